/*
 * Entry point taking an installed-area location, a CD location and a component file. It opens
 * depend.log beside that file and, only if the log was created, stores PkgProps for both locations
 * in public static fields, then passes the file to DependInfo.createLists. A wrong argument count
 * exits with code 1 before log is used.
 */
package unnamed;

import Lists.DependInfo;

import PkgInfo.PkgProps;

import common.ErrorLog;

import java.io.File;

public class DependencyHandler
{
	static public ErrorLog log;
	static public String CDLocation;
	static public String installedArea;
	static public PkgProps CDprops;
	static public PkgProps IAprops;

	public static void main(String[] args)
	{
		int numExpectedParams = 3;

		if(args.length == numExpectedParams)
		{
			installedArea = args[0];
			CDLocation = args[1];
			File installComponents = new File(args[2]);

			// getAbsoluteFile keeps getParent from being null for a bare file name.
			String path = installComponents.getAbsoluteFile().getParent();
			log = new ErrorLog(path, File.separator);

			if(log.created == true)
			{
				System.out.println("Loading properties from info files, working...");
				CDprops = new PkgProps(CDLocation);
				IAprops = new PkgProps(installedArea);
				DependInfo dependInfo = new DependInfo(path, File.separator);
				dependInfo.createLists(installComponents);
			}
		}
		else
		{
			System.out.println("Incorrect number of parameters.");
			System.out.println("Usage: DependencyHandler <Installed Area location> <CD location> <filename>");
			System.exit(1);
		}
		log.close();
	}
}
