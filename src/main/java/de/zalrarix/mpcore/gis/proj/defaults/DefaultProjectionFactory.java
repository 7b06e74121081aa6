/*
 * Builds projections for two CRS ids from a map of parameters. Every creation path ends in
 * createProjection(crsId, parameters), which first fills in the defaults and then lets the
 * caller's entries override them. Local projections take a geographic point as their origin,
 * either given directly or as the center of some bounds. The meters per degree come from the
 * Navigator's mean radius of WGS84.
 */
package de.zalrarix.mpcore.gis.proj.defaults;

import de.zalrarix.mpcore.gis.geo.EllipsoidFactory;
import de.zalrarix.mpcore.gis.geo.GeoBounds;
import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.gis.nav.Navigator;
import de.zalrarix.mpcore.gis.proj.Projection;
import de.zalrarix.mpcore.gis.proj.ProjectionFactory;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates the spherical Web Mercator projection (the default) and a local equidistant cylindrical
 * projection, both on WGS84.
 */
public class DefaultProjectionFactory implements ProjectionFactory
{
	/**
	 * createProjection matches both ids with equals, so the strings must match exactly.
	 */
	static final String WEB_MERCATOR = "EPSG:3857";
	static final String LOCAL = "EPSG:4087";

	/**
	 * These three keys are the ones parametersForLocation fills and createProjection uses as
	 * defaults.
	 */
	static final String CENTRAL_MERIDIAN = "lon0";
	static final String LATITUDE_OF_ORIGIN = "lat0";
	static final String METERS_PER_DEGREE = "metersPerDeg";

	@Override
	public Collection<String> getSupportedCRSIDs()
	{
		return List.of(WEB_MERCATOR, LOCAL);
	}

	@Override
	public String getDefaultCRSID()
	{
		return WEB_MERCATOR;
	}

	@Override
	public Collection<String> getSupportedParameters()
	{
		return List.of(CENTRAL_MERIDIAN, LATITUDE_OF_ORIGIN, METERS_PER_DEGREE);
	}

	@Override
	public Map<String, Object> parametersForLocation(double lon, double lat, double meanEarthRadiusMetersPerDeg)
	{
		// The returned map is immutable; createProjection copies it into a HashMap before merging.
		return Map.of(CENTRAL_MERIDIAN, lon, LATITUDE_OF_ORIGIN, lat, METERS_PER_DEGREE, meanEarthRadiusMetersPerDeg);
	}

	@Override
	public Projection createDefaultProjection()
	{
		return createProjection(getDefaultCRSID());
	}

	@Override
	public Projection createLocalProjection(GeoCoordinate center)
	{
		// The point becomes lon0 and lat0, so the point itself projects to (0, 0), as the tests
		// check for Berlin.
		return createProjection(LOCAL, parametersForLocation(center.getLon(), center.getLat(), meanEarthRadiusMetersPerDeg()));
	}

	@Override
	public Projection createLocalProjection(GeoBounds geoBounds)
	{
		return createLocalProjection(geoBounds.getCenter());
	}

	@Override
	public Projection createDefaultProjection(Map<String, Object> parameters)
	{
		return createProjection(getDefaultCRSID(), parameters);
	}

	@Override
	public Projection createProjection(String crsId)
	{
		return createProjection(crsId, Map.of());
	}

	/**
	 * Parameters that are not given take their defaults: the central meridian and the latitude of
	 * origin 0, and the meters per degree of the mean earth radius.
	 */
	@Override
	public Projection createProjection(String crsId, Map<String, Object> parameters)
	{
		// Defaults go in first and the caller's entries overwrite them. For example, {lat0: 52.52}
		// yields lon0 0, lat0 52.52 and the default meters per degree. Keys outside the supported
		// three are copied along unchanged.
		Map<String, Object> all = new HashMap<>(parametersForLocation(0, 0, meanEarthRadiusMetersPerDeg()));
		all.putAll(parameters);
		if (WEB_MERCATOR.equals(crsId))
		{
			return new WebMercatorProjection(all);
		}
		if (LOCAL.equals(crsId))
		{
			return new LocalProjection(all);
		}
		// A null id also ends here, because equals(null) is false for both ids.
		throw new IllegalArgumentException("Unsupported CRS ID: " + crsId);
	}

	private static double meanEarthRadiusMetersPerDeg()
	{
		// This is the length of one degree of arc on the mean radius, R * pi / 180. A radius of
		// 6371000 m gives about 111195 m.
		return Navigator.get().meanEarthRadius(EllipsoidFactory.WGS84()) * Math.PI / 180;
	}
}
