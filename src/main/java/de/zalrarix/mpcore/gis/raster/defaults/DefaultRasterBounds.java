/*
 * Holds a rectangle on the display in pixels, and builds its center as a raster coordinate.
 */
package de.zalrarix.mpcore.gis.raster.defaults;

import de.zalrarix.mpcore.gis.AbstractGISBounds;
import de.zalrarix.mpcore.gis.raster.RasterBounds;
import de.zalrarix.mpcore.gis.raster.RasterCoordinate;

/**
 * Immutable display bounds; the min corner is the top left one.
 */
public class DefaultRasterBounds extends AbstractGISBounds<RasterCoordinate> implements RasterBounds
{
	public DefaultRasterBounds(double left, double top, double right, double bottom)
	{
		super(left, top, right, bottom);
	}

	@Override
	public RasterCoordinate getCenter()
	{
		// The center is the midpoint of the borders, so a display of 0..800 by 0..600 gives (400,
		// 300).
		return new DefaultRasterCoordinate((getMinX() + getMaxX()) / 2, (getMinY() + getMaxY()) / 2);
	}
}
