package de.zalrarix.mpcore.gis.geo;

/**
 * A line on the earth, running from parameter 0 at getFrom() to parameter 1 at getTo().
 */
public interface GeoLineInterpolator
{
	/** Returns the start of the line. */
	GeoCoordinate getFrom();

	/** Returns the end of the line. */
	GeoCoordinate getTo();

	/** Returns the location at the given parameter. */
	GeoCoordinate getLocationAt(double parameter);

	/** Returns the azimuth (heading) in degrees at the given parameter, clockwise from north. */
	double getAzimuthDegAt(double parameter);

	/** Returns the length of the line in meters. */
	double getLengthMeters();
}
