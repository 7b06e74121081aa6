package de.zalrarix.mpcore.gis.proj.defaults;

import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.gis.proj.ProjectedCoordinate;

import java.util.Map;

/**
 * Spherical Mercator on the WGS84 semi-major axis a: x = a * lon, y = a * ln tan(pi / 4 + lat / 2),
 * with the longitude taken from the central meridian.
 */
final class WebMercatorProjection extends AbstractProjection
{
	private final double a = getEllipsoid().getSemiMajorAxis();

	WebMercatorProjection(Map<String, Object> parameters)
	{
		super(DefaultProjectionFactory.WEB_MERCATOR, parameters, 85.0511287798);
	}

	@Override
	public ProjectedCoordinate toProjectedCoordinate(double lon, double lat)
	{
		return createProjectedCoordinate(a * Math.toRadians(lon - lon0), a * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2)));
	}

	@Override
	public GeoCoordinate toGeoCoordinate(double x, double y)
	{
		return new GeoCoordinate(lon0 + Math.toDegrees(x / a), Math.toDegrees(2 * Math.atan(Math.exp(y / a)) - Math.PI / 2));
	}
}
