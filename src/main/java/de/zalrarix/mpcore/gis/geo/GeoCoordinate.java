/*
 * Holds an immutable longitude/latitude pair in degrees and also serves as the generic x/y point,
 * with x as the longitude. Equality and hashing both work on the exact values of the two doubles.
 */
package de.zalrarix.mpcore.gis.geo;

import de.zalrarix.mpcore.gis.GISCoordinate;

/**
 * An immutable geographic coordinate in degrees, longitude first; x is the longitude and y the
 * latitude.
 */
public final class GeoCoordinate implements GISCoordinate
{
	private final double lon;
	private final double lat;

	public GeoCoordinate(double lon, double lat)
	{
		this.lon = lon;
		this.lat = lat;
	}

	public double getLon()
	{
		return lon;
	}

	public double getLat()
	{
		return lat;
	}

	@Override
	public double getX()
	{
		return lon;
	}

	@Override
	public double getY()
	{
		return lat;
	}

	@Override
	public int hashCode()
	{
		return 31 * Double.hashCode(lon) + Double.hashCode(lat);
	}

	@Override
	public boolean equals(Object other)
	{
		// Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which agrees
		// with the Double.hashCode values used above.
		return other instanceof GeoCoordinate && Double.compare(lon, ((GeoCoordinate) other).lon) == 0
			&& Double.compare(lat, ((GeoCoordinate) other).lat) == 0;
	}
}
