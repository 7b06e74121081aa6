package de.zalrarix.mpcore.gis.raster;

import de.zalrarix.mpcore.gis.GISCoordinate;

/**
 * A point in raster space. equals and hashCode are redeclared and must agree.
 */
public interface RasterCoordinate extends GISCoordinate
{
	/**
	 * Returns the hash code of this raster coordinate.
	 */
	@Override
	int hashCode();

	/**
	 * Determines if two raster coordinates are equal.
	 */
	@Override
	boolean equals(Object other);
}
