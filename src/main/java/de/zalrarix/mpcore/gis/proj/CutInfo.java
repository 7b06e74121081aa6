package de.zalrarix.mpcore.gis.proj;

/**
 * Describes the shape of a projection for cutting geometry: whether parallels and meridians stay
 * straight, the central meridian, and a half width in degrees.
 */
public interface CutInfo
{
	/** Returns {@code true} if parallels (lines of latitude) are always straight. */
	boolean hasStraightParallels();

	/** Returns {@code true} if meridians (lines of longitude) are always straight. */
	boolean hasStraightMeridians();

	/** Returns the central meridian in degrees. */
	double getCentralMeridian();

	/** Returns the horizontal projection half width in degrees. */
	double getHalfWidthDeg();
}
