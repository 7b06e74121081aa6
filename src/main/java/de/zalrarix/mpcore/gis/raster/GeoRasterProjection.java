package de.zalrarix.mpcore.gis.raster;

import de.zalrarix.mpcore.gis.geo.GeoCoordinate;

/**
 * Two-way mapping between geographic and raster coordinates, with no projected coordinate exposed
 * in between.
 */
public interface GeoRasterProjection
{
	/**
	 * Converts a geographic coordinate into a raster coordinate.
	 */
	RasterCoordinate toRasterCoordinate(GeoCoordinate geoCoordinate);

	/**
	 * Converts a raster coordinate to a geographic coordinate.
	 */
	GeoCoordinate toGeoCoordinate(RasterCoordinate rasterCoordinate);
}
