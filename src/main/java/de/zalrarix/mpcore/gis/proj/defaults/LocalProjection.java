package de.zalrarix.mpcore.gis.proj.defaults;

import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.gis.proj.ProjectedCoordinate;

import java.util.Map;

/**
 * Equidistant cylindrical projection, true to scale at its center: x = m * (lon - lon0) * cos lat0,
 * y = m * (lat - lat0), with m meters per degree.
 */
final class LocalProjection extends AbstractProjection
{
	private final double metersPerDegLon = metersPerDeg * Math.cos(Math.toRadians(lat0));

	LocalProjection(Map<String, Object> parameters)
	{
		super(DefaultProjectionFactory.LOCAL, parameters, 90);
	}

	@Override
	public ProjectedCoordinate toProjectedCoordinate(double lon, double lat)
	{
		return createProjectedCoordinate(metersPerDegLon * (lon - lon0), metersPerDeg * (lat - lat0));
	}

	@Override
	public GeoCoordinate toGeoCoordinate(double x, double y)
	{
		return new GeoCoordinate(lon0 + x / metersPerDegLon, lat0 + y / metersPerDeg);
	}
}
