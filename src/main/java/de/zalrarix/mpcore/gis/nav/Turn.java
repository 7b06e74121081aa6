package de.zalrarix.mpcore.gis.nav;

import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.gis.geo.GeoLineInterpolator;

/**
 * A circular arc joining a from leg and a to leg. As a line interpolator its parameter runs from 0
 * at getFrom() to 1 at getTo(). The center, the radius and the two center bearings describe the
 * circle the arc lies on, and isClockwise() gives the direction of travel.
 */
public interface Turn extends GeoLineInterpolator
{
	/** Returns the turn radius in meters. */
	double getRadiusMeters();

	/** Returns the location of the center of the turn circle. */
	GeoCoordinate getCenter();

	/** Returns the angle (bearing) in degrees from the center of the turn circle to the from point. */
	double getCenterFromDeg();

	/** Returns the angle (bearing) in degrees from the center of the turn circle to the to point. */
	double getCenterToDeg();

	/** Returns the start point of the turn. */
	@Override
	GeoCoordinate getFrom();

	/** Returns the end point of the turn. */
	@Override
	GeoCoordinate getTo();

	/**
	 * Returns the turn angle in degrees.
	 *
	 * @see #getFromAzimuthDeg()
	 * @see #getToAzimuthDeg()
	 */
	double getTurnAngleDeg();

	/** Returns the bearing or heading of the from leg. */
	double getFromAzimuthDeg();

	/** Returns the bearing or heading of the to leg. */
	double getToAzimuthDeg();

	/**
	 * Returns {@code true} if the turn is clockwise.
	 */
	boolean isClockwise();

	/**
	 * Returns the position on the turn along a parameter, where
	 * {@code 0} returns the from point, and {@code 1} returns the to point.
	 */
	@Override
	GeoCoordinate getLocationAt(double parameter);

	/**
	 * Returns the azimuth in degrees at the given parameter.
	 *
	 * @param parameter
	 *            the position along the line where {@code 0} returns the first
	 *            point, and {@code 1} returns the second
	 */
	@Override
	double getAzimuthDegAt(double parameter);

}
