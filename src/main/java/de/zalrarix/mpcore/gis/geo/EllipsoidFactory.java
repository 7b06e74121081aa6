package de.zalrarix.mpcore.gis.geo;

/**
 * Provides the ellipsoids in use.
 */
public class EllipsoidFactory
{
	private static final Ellipsoid WGS84 = new Ellipsoid(6378137.0, 1 / 298.257223563);

	/** Returns the WGS84 ellipsoid. */
	public static Ellipsoid WGS84()
	{
		return WGS84;
	}
}
