package de.zalrarix.mpcore.gis.nav.defaults;

import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.gis.geo.GeoLineInterpolator;
import de.zalrarix.mpcore.gis.nav.Navigator;
import de.zalrarix.mpcore.gis.nav.Turn;

/**
 * A circular arc around a center, from the point where it meets the from leg to the point where
 * it meets the to leg.
 */
public class DefaultTurn implements Turn
{
	private final Navigator navigator;
	private final GeoCoordinate from;
	private final GeoCoordinate to;
	private final GeoCoordinate center;
	private final double radiusMeters;
	private final double fromAzimuthDeg;
	private final double toAzimuthDeg;
	private final double turnAngleDeg;
	private final double centerFromDeg;
	private final double centerToDeg;
	// The angle swept around the center, positive clockwise.
	private final double sweepDeg;

	public DefaultTurn(Navigator navigator, GeoCoordinate from, GeoCoordinate to, GeoCoordinate center, double radiusMeters,
		double fromAzimuthDeg, double toAzimuthDeg)
	{
		this.navigator = navigator;
		this.from = from;
		this.to = to;
		this.center = center;
		this.radiusMeters = radiusMeters;
		this.fromAzimuthDeg = fromAzimuthDeg;
		this.toAzimuthDeg = toAzimuthDeg;
		turnAngleDeg = navigator.smallestTurnAngleDeg(fromAzimuthDeg, toAzimuthDeg);
		centerFromDeg = navigator.geodesicLine(center, from).getAzimuthDegAt(0);
		centerToDeg = navigator.geodesicLine(center, to).getAzimuthDegAt(0);
		sweepDeg = navigator.turnAngleDeg(centerFromDeg, centerToDeg, isClockwise());
	}

	@Override
	public double getRadiusMeters()
	{
		return radiusMeters;
	}

	@Override
	public GeoCoordinate getCenter()
	{
		return center;
	}

	@Override
	public double getCenterFromDeg()
	{
		return centerFromDeg;
	}

	@Override
	public double getCenterToDeg()
	{
		return centerToDeg;
	}

	@Override
	public GeoCoordinate getFrom()
	{
		return from;
	}

	@Override
	public GeoCoordinate getTo()
	{
		return to;
	}

	@Override
	public double getTurnAngleDeg()
	{
		return turnAngleDeg;
	}

	@Override
	public double getFromAzimuthDeg()
	{
		return fromAzimuthDeg;
	}

	@Override
	public double getToAzimuthDeg()
	{
		return toAzimuthDeg;
	}

	@Override
	public boolean isClockwise()
	{
		return turnAngleDeg > 0;
	}

	@Override
	public GeoCoordinate getLocationAt(double parameter)
	{
		return radial(parameter).getTo();
	}

	/** The heading of travel: at right angles to the radius, in the direction of the turn. */
	@Override
	public double getAzimuthDegAt(double parameter)
	{
		return navigator.turnAngleDeg(0, radial(parameter).getAzimuthDegAt(1) + (isClockwise() ? 90 : -90), true);
	}

	@Override
	public double getLengthMeters()
	{
		return radiusMeters * Math.toRadians(Math.abs(sweepDeg));
	}

	// The line from the center to the arc at the given parameter.
	private GeoLineInterpolator radial(double parameter)
	{
		return navigator.geodesicLine(center, centerFromDeg + parameter * sweepDeg, radiusMeters);
	}
}
