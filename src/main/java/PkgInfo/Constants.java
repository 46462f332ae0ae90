/*
 * Constants shared by Component, PkgInfoFile and PkgProps: component types, the four results of a
 * version comparison, property keys read from .info files, the value that disables a file, and the
 * index returned when a search finds nothing.
 */
package PkgInfo;

/** 
 * Package info constants.
*/ 
public interface Constants {
	/* Package Types (Component Types) */
	final String pkg = "PKG";
	final String IU = "IU";
	final String suite = "SUITE";
	/**
	 * Component starts with this empty type until getCompProps reads the properties.
	 */
	final String unknown = "";

	/* Version Comparison. */
	final int moreRecent = 1;
	final int equal = 2;
	final int older = 3;
	final int cannotDetermine = 4;

	/* Properties */
	final String backverProp = "BACKVER";
	final String dependProp = "DEPENDS";
	final String optionalProp = "OPTIONAL";
	final String packagesProp = "PACKAGES";
	final String patchverProp = "PATCHVER";
	final String pkgProp = "PKG";
	final String suiteProp = "SUITE";
	final String tagsProp = "TAGS";
	final String verProp = "VERSION";
	final String nameProp = "NAME";
	final String visibleProp = "VISIBLE";
	/**
	 * DH_NAME does not come from the file. PkgProps adds it as the file name up to the first dot,
	 * and getProp matches tags against it.
	 */
	final String dhnameProp = "DH_NAME";
	final String stateProp = "STATE";

	/* Disabled State. */
	final String disabled = "DISABLED";

	/* Index */
	final int noIndex = -1;
}
