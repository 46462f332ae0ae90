package PkgInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import unnamed.DependencyHandler;

/**
 * Properties object. Used for getting properties.
 */
public class PkgProps
{
	public Vector propList;
	public String path;

	/* Constructor. */
	public PkgProps( String pathName )
	{
		Properties props;
		File tmpFile = new File( pathName );
		// The filter compares its path with the directory tmpFile.list hands it, so it takes
		// tmpFile's own path, which has no trailing separator.
		FileName filter = new FileName( tmpFile.getPath(), ".info" );
		String name;
		String propValue;
		StringTokenizer nameWExt;
		FileInputStream infoFile;

		/* Set the path. */
		path = (pathName + File.separator);

		/* Create properties List for path. */
		propList = new Vector();
		// Null when pathName is not a readable directory.
		String[] fileList = tmpFile.list( filter );

		if( fileList != null )
		{
			/* Create a Properties object for each file in the list. */
			for( int i = 0; i < fileList.length; i++ )
			{
				try
				{
					props = new Properties();
					infoFile = new FileInputStream( pathName + File.separator + fileList[i] );

					props.load( infoFile );

					/* Check if the file is disabled. */
					propValue = props.getProperty( Constants.stateProp );
					// The comparison is case-sensitive; only exactly DISABLED excludes a file from
					// all lookups.
					if( propValue != null &&
						propValue.equals( Constants.disabled ) )
					{
						/* Do not process file if it is disabled. */
						DependencyHandler.log.info( "Found " + Constants.stateProp + "=" + Constants.disabled + " in "
							+ pathName + File.separator + fileList[i] + "." );
					}
					else
					{
						/* Obtain name of component. */
						nameWExt = new StringTokenizer( fileList[i], "." );
						// The name is the file name up to its first dot, e.g. "base.x.info" gives
						// "base". It overwrites any DH_NAME in the file.
						name = nameWExt.nextToken();
						props.put( Constants.dhnameProp, name );
						propList.addElement( props );
					}

					/* Close Properties file. */
					infoFile.close();
				}
			catch( FileNotFoundException e )
			{
					DependencyHandler.log.error( "In PkgProps, cannot find file, " + pathName + File.separator + fileList[i] + "." );
			}
			catch( IOException e )
			{
					DependencyHandler.log.error( "In PkgProps, unable to read property from " + pathName + File.separator + fileList[i] + "." );
			}
			}
		}
		else
		{
			DependencyHandler.log.info( "In PkgProps, no info files in " + pathName );
		}
	}

	/* Get BackVersion. */
	public Version getBackVersion( String compTag )
	{
		String ver;

		/* Get version information. */
		ver = getProp( compTag, Constants.backverProp );
		if( ver != null )
		{
			try
			{
				return( new Version ( ver.trim() ) );
			}
			catch( Version.BadVersionException bve )
			{
				DependencyHandler.log.info( "Bad back version in " + path + compTag + ".info" + "." );
				return( null );
			}
		}
		else
		{
			DependencyHandler.log.info( "BACKVER property does not exist in " + path + compTag + ".info" + "." );
			return( null );
		}
	}

	/* Get the property specified by the String sent in. */
	public String getProp( String name, String property )
	{
		Properties tmpProp;
		String tmpName;
		String propValue;

		// The first loaded entry whose DH_NAME matches case-insensitively answers, even with null.
		// Later entries of the same name are never read.
		for( int i = 0; i < propList.size(); i++ )
		{
			tmpProp = (Properties)propList.elementAt( i );
			tmpName = tmpProp.getProperty( Constants.dhnameProp );
			if( tmpName != null &&
				name.equalsIgnoreCase( tmpName ) )
			{
				propValue = tmpProp.getProperty( property );
				if( propValue != null )
				{
					/* Remove any quotes from properties. */
					propValue = propValue.replace( '"', ' ' ).trim();
					return( propValue );
				}
				else
				{
					return( null );
				}
			}
		}

		return( null );
	}

	/* Get the version and patchversion properties. */
	public Version getVersion( String compTag )
	{
		String ver;
		String patchVer;
		String completeVer;

		/* Get version information. */
		ver = getProp( compTag, Constants.verProp );
		if( ver != null)
		{
			/* Get patchversion information, if it exists. */
			patchVer = getProp( compTag, Constants.patchverProp );
			if( patchVer == null )
			{
				patchVer = new String( "0" );
			}

			// Same composition as PkgInfoFile.getVersion: VERSION=2.1 without PATCHVER gives
			// 2.1.0.
			completeVer = new String(ver + "." + patchVer);

			try
			{
				return( new Version ( completeVer ) );
			}
			catch( Version.BadVersionException bve )
			{
				DependencyHandler.log.info( "Bad version in " + path + compTag + ".info" + "." );
				return( null );
			}
		}
		else
		{
			DependencyHandler.log.info( "VERSION property does not exist in " + path + compTag + ".info" + "." );
			return( null );
		}
	}
}
