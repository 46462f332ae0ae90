package PkgInfo;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Class to generate a Filename filter for certain extensions.
 */
class FileName implements FilenameFilter
{
	public String path;
	public String fileExt;

	/* Constructor */
	FileName( String dirPath, String ext )
	{
		/* Set path. */
		path = dirPath;

		/* Set extension. */
		fileExt = ext;
	}

	/* Determine if directory matches the path and if the file exts match. */
	public boolean accept( File dir, String name )
	{
		// Accepts only regular files listed from exactly the dirPath string given, since path is
		// compared with dir.getPath(). Only the name is lowercased, so fileExt must be lowercase.
		File tmpFile = new File( dir, name );

		name = name.toLowerCase();

		/* Is it a file? */
		return( ((tmpFile.isFile()) &&

		/* Does it match the path? */
			(path.equals( dir.getPath() )) &&

		/* Does it match the extension? */
			(name.endsWith( fileExt ))) );
	}
}
