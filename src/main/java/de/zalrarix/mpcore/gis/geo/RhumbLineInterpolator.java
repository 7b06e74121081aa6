package de.zalrarix.mpcore.gis.geo;

/**
 * A rhumb line (loxodrome) on a sphere of the given radius: it keeps one azimuth, and is a straight
 * line in the Mercator projection.
 */
public class RhumbLineInterpolator implements GeoLineInterpolator
{
	private final GeoCoordinate from;
	private final GeoCoordinate to;
	private final double radius;
	private final double azimuthDeg;
	private final double lengthMeters;

	/** Creates the rhumb line between two places, crossing less than 180 degrees of longitude. */
	public RhumbLineInterpolator(GeoCoordinate from, GeoCoordinate to, double radius)
	{
		this.from = from;
		this.to = to;
		this.radius = radius;
		double lat = Math.toRadians(from.getLat());
		double dLat = Math.toRadians(to.getLat()) - lat;
		double dLon = Math.IEEEremainder(Math.toRadians(to.getLon() - from.getLon()), 2 * Math.PI);
		double dPsi = psi(Math.toRadians(to.getLat())) - psi(lat);
		azimuthDeg = (Math.toDegrees(Math.atan2(dLon, dPsi)) + 360) % 360;
		lengthMeters = Math.hypot(dLat, stretch(lat, dLat, dPsi) * dLon) * radius;
	}

	/** Creates the rhumb line that leaves from at the given azimuth for the given distance. */
	public RhumbLineInterpolator(GeoCoordinate from, double azimuthDeg, double distanceM, double radius)
	{
		this.from = from;
		this.radius = radius;
		this.azimuthDeg = azimuthDeg;
		this.lengthMeters = distanceM;
		to = getLocationAt(1);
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
	public double getLengthMeters()
	{
		return lengthMeters;
	}

	@Override
	public GeoCoordinate getLocationAt(double parameter)
	{
		double angle = parameter * lengthMeters / radius;
		double az = Math.toRadians(azimuthDeg);
		double lat = Math.toRadians(from.getLat());
		double dLat = angle * Math.cos(az);
		double dPsi = psi(lat + dLat) - psi(lat);
		double dLon = angle * Math.sin(az) / stretch(lat, dLat, dPsi);
		return new GeoCoordinate(Math.IEEEremainder(from.getLon() + Math.toDegrees(dLon), 360), Math.toDegrees(lat + dLat));
	}

	@Override
	public double getAzimuthDegAt(double parameter)
	{
		return azimuthDeg;
	}

	// The Mercator ordinate of a latitude in radians.
	private static double psi(double lat)
	{
		return Math.log(Math.tan(Math.PI / 4 + lat / 2));
	}

	// The ratio of latitude to Mercator ordinate along the line; the cosine of the latitude on an
	// east-west line.
	private static double stretch(double lat, double dLat, double dPsi)
	{
		return Math.abs(dPsi) > 1e-12 ? dLat / dPsi : Math.cos(lat);
	}
}
