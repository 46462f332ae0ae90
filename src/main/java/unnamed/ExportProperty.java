/*
 * Prints the java.compiler and java.home system properties to standard output or, when a file name
 * is given as the first argument, to that file, by redirecting System.out for the duration and
 * restoring it afterwards.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class ExportProperty
{
	public static void main(String[] args)
	{
		PrintStream outP = null;

		PrintStream outSaved = null; 

		if(args.length >= 1)
		{
			try
			{
				// Autoflush makes each println reach the file; outSaved keeps the console stream
				// for the restore at the end.
				outP = new PrintStream(new FileOutputStream(args[0]), true);
				outSaved = System.out; 
				System.setOut(outP);
			}
			catch (IOException e)
			{
				System.out.println("Cannot create output file");
				return;
			}
		}

		try
		{
			System.out.println("java.compiler=" + System.getProperty("java.compiler"));
		}
		catch (Exception e)
		{
			System.out.println("exception getting java.compiler" + e.toString());
			e.printStackTrace();			
		}

		try
		{
			System.out.println("java.home=" + System.getProperty("java.home") + "\n\n");
		}
		catch (Exception e)
		{
			System.out.println("exception getting java.home" + e.toString());
			e.printStackTrace();			
		}

		if(args.length >= 1)
		{
			System.setOut(outSaved);
			outP.close(); 
		}
	}
}
