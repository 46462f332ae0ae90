/*
 * Writes messages to depend.log in a given directory and flushes after each write, so the file
 * stays current if the process stops early. The constructor writes a banner and sets created only
 * if the file opened; callers check created before using the log, and close only acts when created
 * is true.
 */
package common;

import java.io.FileWriter;
import java.io.IOException;

public class ErrorLog
{
	private final String dependLogFN;
	private FileWriter dependLog;
	public boolean created = false;

	public ErrorLog(String path, String separator)
	{
		dependLogFN = path + separator + "depend.log";

		try
		{
			dependLog = new FileWriter(dependLogFN);
			info("***************************");
			info("Dependency Handler Log File");
			info("***************************");
			info("");
			// created is set even if a banner line failed, because info reports write errors on
			// the console instead of throwing.
			created = true;
		}
		catch(IOException e)
		{
			System.out.println("Cannot create file, " + dependLogFN + ".\n");
		}
	}

	public void close()
	{
		if(created)
		{
			try
			{
				dependLog.close();
			}
			catch(IOException e)
			{
				System.out.println("Cannot close file, " + dependLogFN + ".\n");
			}
		}
	}

	
	public void error(String message)
	{
		try
		{
			dependLog.write("Error: " + message + "\n");
			dependLog.flush();
		}
		catch(IOException e)
		{
			System.out.println("Cannot write to file, " + dependLogFN + ".\n");
		}
	}


	public void info(String message)
	{
		try
		{
			dependLog.write(message + "\n");
			dependLog.flush();
		}
		catch(IOException e)
		{
			System.out.println("Cannot write to file, " + dependLogFN + ".\n");
		}
	}
}
