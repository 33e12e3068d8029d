/*
 * Exposes two fixed integer resource identifiers as public constants.
 */
package app.res;

public abstract class ResourceIds
{
	public static final int layoutResId = 2131427330;

	public static final int idResId = 2131427378;
}
