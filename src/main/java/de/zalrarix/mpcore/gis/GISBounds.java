package de.zalrarix.mpcore.gis;

/**
 * An axis-aligned rectangle of a two-dimensional coordinate space.
 *
 * @param <C>
 *            the coordinate type of the space
 */
public interface GISBounds<C extends GISCoordinate>
{
	double getMinX();

	double getMinY();

	double getMaxX();

	double getMaxY();

	double getWidth();

	double getHeight();

	/** Returns the center of the bounds. */
	C getCenter();
}
