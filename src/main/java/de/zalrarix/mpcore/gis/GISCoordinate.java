package de.zalrarix.mpcore.gis;

/**
 * A point of a two-dimensional coordinate space.
 */
public interface GISCoordinate
{
	/** Returns the x coordinate. */
	double getX();

	/** Returns the y coordinate. */
	double getY();
}
