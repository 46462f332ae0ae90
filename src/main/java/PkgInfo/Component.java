package PkgInfo;

import java.io.FileNotFoundException;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import unnamed.DependencyHandler;

import common.ErrorMessages;

/**
 * Component class. Used to store all Component information.
 */
public class Component
{
	/**
	 * IA and CD stay null when the matching .info file is absent; the constructor picks its
	 * property source from which of them is set.
	 */
	public PkgInfoFile IA; /* Installed Area file */
	public PkgInfoFile CD; /* CD file */

	public String compTag;	/* Component tag value */
	/**
	 * Stays the empty unknown value only when neither an installed nor a CD info file exists,
	 * because getCompProps is then never called.
	 */
	public String compType = new String( Constants.unknown );	/* Component type; Must be PKG, IU or SUITE */
	public Version compVer = null;	/* Component version */

	public String errors = new String( "" );	/* Errors in processing */
	public Version dependVer = null;	/* version listed as depend version */
	public String dependsStr = new String( "" );	/* depend string listed for component */

	public boolean install = true;	/* can the component be installed */
	public boolean installedAlready = false; /* component has an install area file */

	public boolean optional = false; /* component is optional */
	public Vector packages;	/* PACKAGES listed for component */
	public String packagesStr = new String( "" );	/* PACKAGES string listed for component */
	public Vector parent = new Vector();	/* parent tag for this component */
	public Vector grandParents = new Vector();	/* grandparent tag(s) for this component */
	public boolean top = false;	/* is this component a highest level component */
	public boolean userSel = false; /* userSelection value */

	/* Constructor - Take in a component string that has a tag name and version number.
	 * Obtain the tag, version, dependencies and other properties from files.
	 * Set up the heirachry of packages.
	 */
	public Component( String tagWVer, String userSels )
	{
		StringTokenizer tokenWVersion;
		String verStr = "";
		String name;

		// tagWVer is "tag [version]", e.g. "base 1.2.0". A blank string makes nextToken throw
		// NoSuchElementException.
		tokenWVersion = new StringTokenizer( tagWVer );

		name = tokenWVersion.nextToken();
		name = name.trim();
		compTag = name;
		/* Check for depend version. */
		if( tokenWVersion.hasMoreTokens( ) )
		{
			verStr = tokenWVersion.nextToken( );
			verStr = verStr.trim();
		}

		/* If a depend version exists, store it in dependVer. */
		if( !verStr.equals( "" ) )
		{
            try
            {
    			// An unparsable depend version is treated the same as no depend version.
    			dependVer = new Version ( verStr );
            }
            catch ( Version.BadVersionException bve )
            {
                dependVer = null;
            }
		}

		/* Set the component to have an Installed Area file, if it exists. */
		IA = existsInInstalledArea( name );
		if( IA != null )
		{
			installedAlready = true;
		}

		/* Set the component to have a CD file, if it exists */
		CD = existsOnCD( name );

		/* Get the properties from the CD file if it exists,
		 * otherwise from the Installed Area file.
		 */
		if( CD != null ) /* Components on the CD */
		{
			// CD properties win whenever a CD file exists, even if the component is also
			// installed.
			getCompProps( DependencyHandler.CDprops );
		}
		else if( IA != null ) /* Components currently installed */
		{
			/* No installing because component is not on the CD. */
			 getCompProps( DependencyHandler.IAprops );
			 // Must follow getCompProps so the packages Vector already exists and its sub-packages
			 // are marked too.
			 setNoInstall( );
		}
		else
		{
			install = false;
			// Error codes are appended as space-separated numbers.
			errors += " " + ErrorMessages.fileNotFoundCD + " " + ErrorMessages.fileNotFoundIA;
			DependencyHandler.log.info( "No package info files exist, cannot get properties for " + name + "." );
		}

		// parent is empty only when no info file was found. User selection is applied only at a
		// component that is its own first parent, and setParentUserSel then pushes the result down
		// to every sub-package.
		if( !parent.isEmpty() && compTag.equalsIgnoreCase( (String)parent.elementAt( 0 ) ) )
			setParentUserSel( userSels );
	}

	/* A CD version with the same major and minor and a patch of 0
	 * is seen as an allowable downgrade.
	 */
	public int allowableDowngrade( Version verCD, Version verIA )
	{
		// Only meaningful after compareVersions reported older. Example: CD 2.3.0 against
		// installed 2.3.4 gives moreRecent, but CD 2.3.1 against 2.3.4 gives older.
		if( (verCD.major == verIA.major) &&
			(verCD.minor == verIA.minor) &&
			(verCD.patch == 0) )
		{
			return( Constants.moreRecent );
		}
		else
		{
			return( Constants.older );
		}
	}

	/* Create a Vector of Components from a list of tags.
	 * Send this Vector to dependOrder.
	 */
	private Vector changeTagsIntoVector( String tags, String delim )
	{
		// Splitting on spaces means these tags carry no version. Each tag builds a full Component,
		// which reads its own info files and builds its own packages. The PACKAGES and TAGS
		// hierarchy must therefore not loop back on itself.
		StringTokenizer tagsList = new StringTokenizer( tags, delim );
		Component comp;
		Vector newVector = new Vector();
		String tmpParent;
		Vector orderedVector;
		Enumeration parentList;
		boolean found = false;

		while( tagsList.hasMoreTokens() )
		{
			comp = new Component( (tagsList.nextToken()).trim(), null );
			parentList = comp.parent.elements();
			found = false;
			while( parentList.hasMoreElements() &&
				!found )
			{
				tmpParent = (String)parentList.nextElement();
				// Moves this component's tag to the front of the child's parent list, so
				// parent.elementAt(0) names the component that built it.
				if( tmpParent.equalsIgnoreCase( compTag ) )
				{
					found = true;
					if( comp.parent.indexOf( tmpParent ) != 0 )
					{
						comp.parent.removeElement( tmpParent );
						comp.parent.insertElementAt( tmpParent, 0 );
					}
				}
			}
			newVector.addElement( comp );
		}

		// dependOrder returns null for an empty list or a dependency loop. In that case the
		// unordered list is returned instead.
		orderedVector = dependOrder( (Vector)newVector.clone() );

		if( orderedVector != null )
		{
			return( orderedVector );
		}
		else
		{
			return( newVector );
		}
	}

	/* Determine if the CD version is newer or older than the installed area version.
	 * The versions are compared with compareVersions.
	 */
	public int checkVersions( )
	{
		Version verCD;
		Version verIA;
		int compareResults = Constants.cannotDetermine;

		/* Continue checking the version if we have access
		 * to installed version information.
		 */
		if( CD == null || IA == null )
		{
			DependencyHandler.log.info( "Unable to determine if CD version is more recent than Installed Area version." );
			return( Constants.cannotDetermine );
		}

		// Versions come from the preloaded directory properties. The IA and CD file objects only
		// decide whether the check runs.
		verCD = DependencyHandler.CDprops.getVersion( compTag );
		verIA = DependencyHandler.IAprops.getVersion( compTag );

		if( verCD == null || verIA == null )
		{
			DependencyHandler.log.info( "Unable to determine if CD version is more recent than Installed Area version." );
			return( Constants.cannotDetermine );
		}

		compareResults = compareVersions( verCD, verIA );

		/* Check for an allowable downgrade. */
		if( compareResults == Constants.older )
		{
			compareResults = allowableDowngrade( verCD, verIA );
		}

		/* Return results. */
		return( compareResults );
	}

	/* Compare version info. */
	public int compareVersions( Version ver1, Version ver2 )
	{
		// The result describes ver1 relative to ver2, comparing major, then minor, then patch.
		// Example: 1.4.2 against 1.3.9 gives moreRecent, and 1.4.2 against 1.4.10 gives older.
		if( (ver1.major == ver2.major) &&
			(ver1.minor == ver2.minor) &&
			(ver1.patch == ver2.patch) )
		{
			return( Constants.equal );
		}
		else if ( ver1.major < ver2.major )
		{
			return( Constants.older );
		}
	 	else if ( ver1.major > ver2.major )
		{
			return( Constants.moreRecent );
		}
		else if ( ver1.minor < ver2.minor )
		{
			return( Constants.older );
		}
		else if ( ver1.minor > ver2.minor )
		{
			return ( Constants.moreRecent );
		}
		else if ( ver1.patch < ver2.patch )
		{
			return( Constants.older );
		}
		else
		/* CD version of patch is larger than installed area version */
		{
			return ( Constants.moreRecent );
		}
	}

	/* Go through the components in a given package list.
	 * Place the components in order based on the depends value.
	 */
	public Vector dependOrder( Vector pkgs )
	{
		// Orders the list so each package follows the listed packages it depends on. DEPENDS is
		// comma-separated, with each entry "tag [version]". Depends not in the list are ignored.
		// Returns null for an empty list or a loop.
		Vector newPkgs;
		Vector tmpPkgs;
		Component pkg;
		String dependWTag;
		String depend;
		StringTokenizer depList;
		int dependIndex = 0;
		int replacementCounter = 0;
		boolean dependsNotFound = false;

		/* If there are no packages, return null. */
		if( pkgs.size( ) > 0 )
		{
			newPkgs = new Vector();
			tmpPkgs = (Vector)pkgs.clone( );

			/* Cycle through the unorganized packages in the list. */
			while( tmpPkgs.size( ) > 0 )
			{
				/* Cycle through depends if the package has depends. */
				pkg = ((Component)tmpPkgs.firstElement( ));
				if( pkg.dependsStr != null &&
					pkg.dependsStr.length() > 0 )
				{
					depList = new StringTokenizer( pkg.dependsStr, "," );
					while( depList.hasMoreTokens() &&
						!dependsNotFound )
					{
						dependWTag = depList.nextToken();
						depend = getDependTag( dependWTag );
						if( depend != null )
						{
							// The scan stops at the first depend still waiting in tmpPkgs and not
							// yet placed, leaving dependIndex pointing at it.
							dependIndex = locatePkgComp( depend, tmpPkgs );

							/* If depend package is located, place it first in the list. */
							if( dependIndex != Constants.noIndex &&
								locatePkgComp( depend, newPkgs ) == Constants.noIndex )
							{
								dependsNotFound = true;
							}
						}
					}

					if( !dependsNotFound )
					{
						tmpPkgs.removeElement(pkg);
						newPkgs.addElement(pkg);
						replacementCounter = 0;
					}
					else
					{
						// The unplaced depend moves to the front and is examined next.
						// replacementCounter counts moves since the last placement; once it
						// reaches the number still waiting, the list is taken as circular.
						// Example: if A depends on B and B on A, the count reaches 2 with 2 left,
						// so null is returned.
						pkg = (Component)tmpPkgs.elementAt( dependIndex );
						tmpPkgs.removeElementAt( dependIndex );
						tmpPkgs.insertElementAt( pkg, 0 );
						replacementCounter++;
						if( replacementCounter >= tmpPkgs.size() )
						{
							DependencyHandler.log.error( "Circular depend loop occurring in packages of "
								+ compTag + "." );
							return( null );
						}
						dependsNotFound = false;
					}
				}
				else
				{
					tmpPkgs.removeElement(pkg);
					newPkgs.addElement(pkg);
					replacementCounter = 0;
				}
			}
			return( newPkgs );
		}
		else
		{
			return( null );
		}
	}

	/* Check if the required component exists in the installed area.
	 * If it does, return the info file.
	 */
	private PkgInfoFile existsInInstalledArea( String tag )
	{
		try
		{
			return( new PkgInfoFile( DependencyHandler.installedArea, tag ) );
		}
		catch( FileNotFoundException e )
		{
			return( null );
		}
	}

	/* Check if the required component exists on the CD.
	 * If it does, return the info file.
	 */
	private PkgInfoFile existsOnCD( String tag )
	{
		try
		{
			return( new PkgInfoFile( DependencyHandler.CDLocation, tag ) );
		}
		catch( FileNotFoundException e )
		{
			return( null );
		}
	}

	/* Find all of the parents of the current component. */
	private void findParents( Vector list, PkgProps props, String tag )
	{
		StringTokenizer pkgsList;
		Properties tmpProps;
		String pkgs = "";
		String pkg;

		// Every loaded properties set is scanned. A parent's children come from PACKAGES, or from
		// TAGS when PACKAGES is absent.
		for( int i = 0; props.propList != null && i < props.propList.size(); i++ )
		{
			tmpProps = (Properties)props.propList.elementAt( i );
			pkgs = tmpProps.getProperty( Constants.packagesProp );
			if( pkgs == null )
			{
				pkgs = tmpProps.getProperty( Constants.tagsProp );
			}

			if( pkgs != null )
			{
				/* Remove any quotes from pkgs. */
				pkgs = pkgs.replace( '"', ' ' ).trim();
				pkgsList = new StringTokenizer( pkgs );
				while( pkgsList.hasMoreTokens() )
				{
					pkg = pkgsList.nextToken();
					pkg = pkg.trim();
					if( pkg.equalsIgnoreCase( tag ) )
					{
						// A match adds the listing component's name, then recursively collects
						// that parent's own parents into grandParents. A listing loop would
						// recurse without end. A parent naming the tag twice is added twice.
						list.addElement( tmpProps.getProperty(Constants.dhnameProp) );
						findParents( grandParents, props, tmpProps.getProperty(Constants.dhnameProp) );
					}
				}
			}
		}
	}

	/* Put the properties in the Component. */
	private void getCompProps( PkgProps props )
	{
		String pkgsProp = new String( "" );

		/* Set compType. */
		if( props.getProp( compTag, Constants.suiteProp ) != null )
		{
			compType = Constants.suite;
			top = true;
			pkgsProp = Constants.tagsProp;
		}
		else if( props.getProp( compTag, Constants.packagesProp ) != null )
		{
			compType = Constants.IU;
			pkgsProp = Constants.packagesProp;
		}
		else
		{
			compType = Constants.pkg;
		}

		if( !pkgsProp.equals( "" ) )
		{
			/* Set packagesStr. */
			packagesStr = props.getProp( compTag, pkgsProp );
			if( packagesStr != null )
			{
				/* Set packages Vector. */
				packages = changeTagsIntoVector( packagesStr, " " );
			}
		}

		/* Set depends. */
		dependsStr = props.getProp( compTag, Constants.dependProp );

		/* Set optional. */
		if( (props.getProp( compTag, Constants.optionalProp ) != null) &&
			(props.getProp(compTag,Constants.optionalProp).equalsIgnoreCase("Y")) )
		{
			optional = true;
		}

		/* Set version. */
		compVer = props.getVersion( compTag );

		/* Set parents; a component without parents is its own parent. */
		whoIsMyParent( props );
	}

	/* Extract the component tag from a string that contains
	 * the tag and a version.
	 */
	public String getDependTag( String tagWithVer )
	{
		StringTokenizer verTokens = new StringTokenizer( tagWithVer );
		String tag;

		try
		{
			// Returns only the first whitespace token, e.g. "base 1.2.0" gives "base". A blank
			// entry gives null.
			tag = verTokens.nextToken();
			tag = tag.trim();
		}
		catch( NoSuchElementException e )
		{
			DependencyHandler.log.info( "Unable to extract name from dependency for " + tagWithVer + "." );
			return( null );
		}

		return( tag );
	}

	/* Locate the index position of a package component within Component packages.
	 * Take in a component tag to find match for.
	 */
	public int locatePkgComp( String tag )
	{
		Component tmpComp;

		// packages is null for PKG components, so this overload needs an IU or a suite.
		Enumeration enumList = packages.elements();

		while( enumList.hasMoreElements() )
		{
			tmpComp = (Component)enumList.nextElement();
			if( tmpComp.compTag.equalsIgnoreCase( tag ) )
			{
				// The first case-insensitive match wins.
				return( packages.indexOf(tmpComp) );
			}
		}

		return( Constants.noIndex );
	}

	/* Locate the index position of a package component within Component pkgs.
	 * Take in a component tag and the packages to match.
	 */
	public int locatePkgComp( String tag, Vector pkgs )
	{
		Component tmpComp;

		Enumeration enumList = pkgs.elements();

		while( enumList.hasMoreElements() )
		{
			tmpComp = (Component)enumList.nextElement();
			if( tmpComp.compTag.equalsIgnoreCase( tag ) )
			{
				return( pkgs.indexOf(tmpComp) );
			}
		}

		return( Constants.noIndex );
	}


	/* Mark the component and its follow packages as not needing to be installed. */
	public void setNoInstall( )
	{
		Component tmpPkg;

		install = false;

		/* Mark the sub-packages of the component as not needing to be installed. */
		for( int i = 0; packages != null && i < packages.size( ); i++ )
		{
			tmpPkg = (Component) packages.elementAt( i );
			tmpPkg.setNoInstall( );
		}
	}

	/* Mark component as userSel, if its tag is among the user selected tags. */
	public void setParentUserSel( String userSels )
	{
		StringTokenizer sels;
		String tag;

		if( userSels != null )
		{
			sels = new StringTokenizer( userSels );
			// Selections are whitespace-separated tags matched case-insensitively.
			while( sels.hasMoreTokens() &&
					!userSel )
			{
				tag = sels.nextToken();
				tag = tag.trim();
				if( tag.equalsIgnoreCase( compTag ) )
				{
					userSel = true;
				}
			}
		}
		// Runs even without a match, so a false userSel also overwrites every sub-package.
		setUserSel();
	}

	/* Pass userSel down to all packages in the packages Vector. */
	private void setUserSel()
	{
		Component tmpPkg;

		for( int i = 0; packages != null && i < packages.size( ); i++ )
		{
			tmpPkg = (Component) packages.elementAt( i );
			tmpPkg.userSel = userSel;
			tmpPkg.setUserSel();
		}
	}

	/* Return result of checkVersions as a boolean.
	 * This is for TRUE or FALSE values.
	 */
	public boolean versionMoreRecent()
	{
		boolean newerCDVersion = true;

		// Only an installed version newer than the CD that is not an allowed downgrade blocks
		// installation. Equal and undeterminable versions still install.
		switch( checkVersions() )
		{
			case Constants.moreRecent:
				DependencyHandler.log.info( "The following component needs to be installed since CD version is more current, " + compTag + "." );
				newerCDVersion = true;
				break;
			case Constants.equal:
				DependencyHandler.log.info( "The following component needs to be installed since versions are identical, " + compTag + "." );
				newerCDVersion = true;
				break;
			case Constants.older:
				DependencyHandler.log.info( "The following component will not be installed since installed version is more current, " + compTag + "." );
				newerCDVersion = false;
				errors += " " + ErrorMessages.downgradeWarn;
				break;
			case Constants.cannotDetermine:
				DependencyHandler.log.info( "The following component will be installed because version information could not be determined, " + compTag + "." );
				newerCDVersion = true;
				break;
			default:
				DependencyHandler.log.error( "Internal, unknown versionMoreRecent return type." );
				newerCDVersion = false;
		}

		return( newerCDVersion );
	}

	/* Determine the parents of this component. */
	private void whoIsMyParent( PkgProps props )
	{
		findParents( parent, props, compTag );
		if( parent.isEmpty() )
		{
			// Keeps parent non-empty so parent.elementAt(0) always holds a tag.
			parent.addElement(compTag);
		}
	}
}
