package de.zalrarix.mpcore.gis.geo;

/**
 * A great circle line on a sphere of the given radius, computed with unit vectors: the line turns
 * from the start vector towards its tangent direction.
 */
public class GeodesicLineInterpolator implements GeoLineInterpolator
{
	private final GeoCoordinate from;
	private final GeoCoordinate to;
	private final double radius;
	private final double[] start;
	private final double[] direction;
	private final double angle;

	/** Creates the shorter great circle line between two places. */
	public GeodesicLineInterpolator(GeoCoordinate from, GeoCoordinate to, double radius)
	{
		this.from = from;
		this.to = to;
		this.radius = radius;
		start = vector(from);
		double[] end = vector(to);
		double cos = start[0] * end[0] + start[1] * end[1] + start[2] * end[2];
		double[] normal = { end[0] - cos * start[0], end[1] - cos * start[1], end[2] - cos * start[2] };
		double sin = Math.sqrt(normal[0] * normal[0] + normal[1] * normal[1] + normal[2] * normal[2]);
		angle = Math.atan2(sin, cos);
		direction = sin > 0 ? new double[] { normal[0] / sin, normal[1] / sin, normal[2] / sin } : north(from);
	}

	/** Creates the great circle line that leaves from at the given azimuth for the given distance. */
	public GeodesicLineInterpolator(GeoCoordinate from, double azimuthDeg, double distanceM, double radius)
	{
		this.from = from;
		this.radius = radius;
		start = vector(from);
		double[] north = north(from);
		double[] east = east(from);
		double az = Math.toRadians(azimuthDeg);
		direction = new double[3];
		for (int i = 0; i < 3; i++)
		{
			direction[i] = north[i] * Math.cos(az) + east[i] * Math.sin(az);
		}
		angle = distanceM / radius;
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
		return angle * radius;
	}

	@Override
	public GeoCoordinate getLocationAt(double parameter)
	{
		double[] p = along(parameter, 0);
		return new GeoCoordinate(Math.toDegrees(Math.atan2(p[1], p[0])), Math.toDegrees(Math.atan2(p[2], Math.hypot(p[0], p[1]))));
	}

	@Override
	public double getAzimuthDegAt(double parameter)
	{
		GeoCoordinate location = getLocationAt(parameter);
		double[] tangent = along(parameter, Math.PI / 2);
		double[] north = north(location);
		double[] east = east(location);
		double n = tangent[0] * north[0] + tangent[1] * north[1] + tangent[2] * north[2];
		double e = tangent[0] * east[0] + tangent[1] * east[1];
		return (Math.toDegrees(Math.atan2(e, n)) + 360) % 360;
	}

	// The point at the given parameter, turned on by offset radians: PI / 2 gives its tangent.
	private double[] along(double parameter, double offset)
	{
		double s = parameter * angle + offset;
		double[] p = new double[3];
		for (int i = 0; i < 3; i++)
		{
			p[i] = start[i] * Math.cos(s) + direction[i] * Math.sin(s);
		}
		return p;
	}

	private static double[] vector(GeoCoordinate c)
	{
		double lon = Math.toRadians(c.getLon());
		double lat = Math.toRadians(c.getLat());
		return new double[] { Math.cos(lat) * Math.cos(lon), Math.cos(lat) * Math.sin(lon), Math.sin(lat) };
	}

	private static double[] north(GeoCoordinate c)
	{
		double lon = Math.toRadians(c.getLon());
		double lat = Math.toRadians(c.getLat());
		return new double[] { -Math.sin(lat) * Math.cos(lon), -Math.sin(lat) * Math.sin(lon), Math.cos(lat) };
	}

	private static double[] east(GeoCoordinate c)
	{
		double lon = Math.toRadians(c.getLon());
		return new double[] { -Math.sin(lon), Math.cos(lon), 0 };
	}
}
