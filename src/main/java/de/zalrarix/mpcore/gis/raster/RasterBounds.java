package de.zalrarix.mpcore.gis.raster;

import de.zalrarix.mpcore.gis.GISBounds;

/**
 * Bounds in raster space. equals and hashCode are redeclared and must stay consistent.
 */
public interface RasterBounds extends GISBounds<RasterCoordinate>
{
	/**
	 * Returns the hash code of this bounds.
	 */
	@Override
	int hashCode();

	/**
	 * Determines if this rectangle equals another rectangle.
	 */
	@Override
	boolean equals(Object other);
}
