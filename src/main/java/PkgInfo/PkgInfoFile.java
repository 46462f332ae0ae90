package PkgInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import unnamed.DependencyHandler;

/**
 * File object. Used for getting file properties.
 * This object is used to get current Component Version info.
 */
public class PkgInfoFile
{
	public File pkgInfo;		/* File object. */

	/* Constructor */
	public PkgInfoFile( String location, String name )
		throws FileNotFoundException
	{
		// The file is location/name.info, and its existence is checked only here.
		name = new String( name + ".info" );
		pkgInfo = new File( location, name  );

		if( !pkgInfo.exists() )
			throw( new FileNotFoundException() );
	}

	/* Get BackVersion. */
	public Version getBackVersion( )
	{
		String ver;

		/* Get version information. */
		ver = getProp( Constants.backverProp );
		if( ver != null )
		{
			try
			{
				// BACKVER must itself hold all three version parts.
				return( new Version ( ver.trim() ) );
			}
			catch( Version.BadVersionException bve )
			{
				DependencyHandler.log.info( "Bad back version in " + pkgInfo.getPath() + "." );
				return( null );
			}
		}
		else
		{
			DependencyHandler.log.info( "BACKVER property does not exist in " + pkgInfo.getPath() );
			return( null );
		}
	}

	/* Get the property specified by the String sent in. */
	public String getProp( String propName )
	{
		// Reopens and reparses the file on every call. Returns null when the property is missing,
		// but the empty string when the file cannot be opened or read.
		Properties strProp = new Properties();
		String propList = new String();
		try
		{
			FileInputStream strInfo = new FileInputStream( pkgInfo.getPath() );

			strProp.load( strInfo );
			propList = strProp.getProperty( propName );
			if( propList != null )
			{
				/* Remove any quotes from properties. */
				propList = propList.replace( '"', ' ' ).trim();
			}

			strInfo.close();
		}
		catch( FileNotFoundException e )
		{
			DependencyHandler.log.error( "In getProp, cannot find file, " + pkgInfo.getPath() + "." );
		}
		catch( IOException e )
		{
			DependencyHandler.log.error( "In getProp, unable to read property from " + pkgInfo.getPath() + "." );
		}

		return(propList);
	}

	/* Get the version and patchversion properties. */
	public Version getVersion( )
	{
		String ver;
		String patchVer;
		String completeVer;

		/* Get version information. */
		ver = getProp( Constants.verProp );
		if( ver != null)
		{
			/* Get patchversion information, if it exists. */
			patchVer = getProp( Constants.patchverProp );
			if( patchVer == null )
			{
				patchVer = new String( "0" );
			}

			// VERSION holds major.minor and PATCHVER holds the patch, defaulting to 0. Example:
			// VERSION=2.1 with PATCHVER=3 gives 2.1.3, and without PATCHVER gives 2.1.0.
			completeVer = new String(ver + "." + patchVer);

			try
			{
				return( new Version ( completeVer ) );
			}
			catch( Version.BadVersionException bve )
			{
				DependencyHandler.log.info( "Bad version in " + pkgInfo.getPath() + "." );
				return( null );
			}
		}
		else
		{
			DependencyHandler.log.info( "VERSION property does not exist in " + pkgInfo.getPath() );
			return( null );
		}
	}
}
