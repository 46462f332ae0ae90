/*
 * Numeric error codes; uninstall writes unableToRemove as the first field of each errors.depend
 * line.
 */
package common;

public interface ErrorMessages
{
	final int reqCompNotAvail = 1;
	final int reqVerNotAvail  = 2;
	final int notBackCompat   = 3;
	final int downgradeWarn   = 4;
	final int fileNotFoundCD  = 5;
	final int fileNotFoundIA  = 6;
	final int unableToRemove  = 7;
	final int tagsNotFound    = 8;
}
