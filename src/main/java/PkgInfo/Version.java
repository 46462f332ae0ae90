/*
 * Parses a dotted version string into three integers: major, minor and patch. Any missing, blank
 * or non-numeric part throws BadVersionException.
 */
package PkgInfo;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import unnamed.DependencyHandler;

/**
 * Version class. 
 * Used to take a version String and store the value.
 */
public class Version
{
	public static class BadVersionException extends Exception
	{
		private final Version version;
		public BadVersionException( Version version )
		{
			this.version = version;
		}

		public BadVersionException( Version version, String msg )
		{
			super( msg );
			this.version = version;
		}
	}
	
	public int major;
	public int minor;
	public int patch;
	public String strVer = new String( "" );

	/* Constructor */
	public Version( String strVersion ) throws BadVersionException
	{
		StringTokenizer verTokens = new StringTokenizer( strVersion, "." );
		String tmpMajor;
		String tmpMinor;
		String tmpPatch;

		try
		{
			tmpMajor = verTokens.nextToken();
			tmpMajor = tmpMajor.trim();
			tmpMinor = verTokens.nextToken();
			tmpMinor = tmpMinor.trim();
			tmpPatch = verTokens.nextToken();
			tmpPatch = tmpPatch.trim();
		}
		catch( NoSuchElementException e )
		{
			DependencyHandler.log.info( "Invalid version format, " + strVersion + "." );
			throw( new BadVersionException( this  ) );
		}
		
		// A token of only spaces trims to empty, as in "2. .1".
		if( (tmpMajor.length() == 0) ||
			(tmpMinor.length() == 0) ||
			(tmpPatch.length() == 0) )
		{
			DependencyHandler.log.info( "Invalid version format, " + strVersion + "." );
			throw( new BadVersionException( this  ) );
		}

		/* Store strVer. */
		strVer = strVersion;
		
		// strVer is set before the numbers are parsed, so it already holds the input if this step
		// throws.
		try
		{
			/* Obtain integer value for major and minor. */
			major = Integer.parseInt(tmpMajor);
			// Integer.parseInt accepts a leading sign, so "-1" passes as a part.
			minor = Integer.parseInt(tmpMinor);

			/* Obtain integer value for patch. */
			patch = Integer.parseInt(tmpPatch);
		}
		catch( NumberFormatException e )
		{
			DependencyHandler.log.info( "Invalid version format, " + strVersion + "." );
			throw( new BadVersionException( this  ) );
		}
	}
}
