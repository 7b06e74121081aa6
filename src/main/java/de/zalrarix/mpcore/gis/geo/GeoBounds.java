package de.zalrarix.mpcore.gis.geo;

import de.zalrarix.mpcore.gis.AbstractGISBounds;

/**
 * Geographic bounds in degrees; x is the longitude and y the latitude.
 */
public class GeoBounds extends AbstractGISBounds<GeoCoordinate>
{
	public GeoBounds(double minLon, double minLat, double maxLon, double maxLat)
	{
		super(minLon, minLat, maxLon, maxLat);
	}

	@Override
	public GeoCoordinate getCenter()
	{
		return new GeoCoordinate((getMinX() + getMaxX()) / 2, (getMinY() + getMaxY()) / 2);
	}
}
