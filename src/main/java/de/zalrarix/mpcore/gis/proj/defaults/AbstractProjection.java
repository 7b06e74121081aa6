/*
 * Forms the shared base of the cylindrical projections on WGS84. It stores an ID and its
 * parameters, reads the central meridian, the latitude of origin and meters per degree from those
 * parameters, and spans 360 degrees of longitude around the central meridian. Subclasses supply
 * the two-double toProjectedCoordinate and toGeoCoordinate methods, and every other conversion
 * here calls them. Azimuths and distances are converted by carrying a short step through these
 * formulas and measuring it with the navigator from Navigator.get(). Two projections are equal
 * when they have the same ID and parameters.
 */
package de.zalrarix.mpcore.gis.proj.defaults;

import de.zalrarix.mpcore.gis.geo.Ellipsoid;
import de.zalrarix.mpcore.gis.geo.EllipsoidFactory;
import de.zalrarix.mpcore.gis.geo.GeoBounds;
import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.gis.geo.GeoLineType;
import de.zalrarix.mpcore.gis.nav.Navigator;
import de.zalrarix.mpcore.gis.proj.CutInfo;
import de.zalrarix.mpcore.gis.proj.ProjectedBounds;
import de.zalrarix.mpcore.gis.proj.ProjectedCoordinate;
import de.zalrarix.mpcore.gis.proj.ProjectedLineGenerator;
import de.zalrarix.mpcore.gis.proj.Projection;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A cylindrical projection on WGS84; subclasses give its two formulas. Azimuths and distances are
 * taken from a short step from the place, so they hold for every subclass.
 */
abstract class AbstractProjection implements Projection
{
	// The step, in meters on the ground or in projected units, that azimuths and distances are
	// measured from.
	private static final double STEP = 1.0;

	private final String id;
	private final Map<String, Object> parameters;
	private final GeoBounds geoBounds;
	protected final double lon0;
	protected final double lat0;
	protected final double metersPerDeg;

	AbstractProjection(String id, Map<String, Object> parameters, double maxLat)
	{
		this.id = id;
		// Map.copyOf makes an unmodifiable copy and throws on null keys or values, so later
		// changes to the caller's map do not affect hashing or equality.
		this.parameters = Map.copyOf(parameters);
		// Each of the three keys must be present with a Number value; otherwise construction fails
		// with a NullPointerException or a ClassCastException.
		lon0 = ((Number) parameters.get(DefaultProjectionFactory.CENTRAL_MERIDIAN)).doubleValue();
		lat0 = ((Number) parameters.get(DefaultProjectionFactory.LATITUDE_OF_ORIGIN)).doubleValue();
		metersPerDeg = ((Number) parameters.get(DefaultProjectionFactory.METERS_PER_DEGREE)).doubleValue();
		// For example, lon0 = 10 with maxLat = 85 gives longitudes −170 to 190 and latitudes −85
		// to 85.
		geoBounds = new GeoBounds(lon0 - 180, -maxLat, lon0 + 180, maxLat);
	}

	@Override
	public String getID()
	{
		return id;
	}

	@Override
	public Map<String, Object> getParameters()
	{
		return parameters;
	}

	@Override
	public GeoBounds getGeoBounds()
	{
		return geoBounds;
	}

	@Override
	public List<ProjectedCoordinate> getProjectedBoundary()
	{
		// Projects the four geographic corners in order: min/min, max/min, max/max, min/max.
		return List.of(toProjectedCoordinate(geoBounds.getMinX(), geoBounds.getMinY()),
			toProjectedCoordinate(geoBounds.getMaxX(), geoBounds.getMinY()),
			toProjectedCoordinate(geoBounds.getMaxX(), geoBounds.getMaxY()),
			toProjectedCoordinate(geoBounds.getMinX(), geoBounds.getMaxY()));
	}

	@Override
	public CutInfo getCutInfo()
	{
		// Builds a new anonymous CutInfo on every call; it reports straight meridians and
		// parallels and a cut 180 degrees either side of lon0.
		return new CutInfo()
		{
			@Override
			public boolean hasStraightParallels()
			{
				return true;
			}

			@Override
			public boolean hasStraightMeridians()
			{
				return true;
			}

			@Override
			public double getCentralMeridian()
			{
				return lon0;
			}

			@Override
			public double getHalfWidthDeg()
			{
				return 180;
			}
		};
	}

	@Override
	public Ellipsoid getEllipsoid()
	{
		return EllipsoidFactory.WGS84();
	}

	@Override
	public ProjectedCoordinate createProjectedCoordinate(double x, double y)
	{
		return new DefaultProjectedCoordinate(this, x, y);
	}

	@Override
	public ProjectedBounds createProjectedBounds(double minX, double minY, double maxX, double maxY)
	{
		return new DefaultProjectedBounds(this, minX, minY, maxX, maxY);
	}

	@Override
	public GeoCoordinate toGeoCoordinate(ProjectedCoordinate projectedCoordinate)
	{
		return toGeoCoordinate(projectedCoordinate.getX(), projectedCoordinate.getY());
	}

	@Override
	public ProjectedCoordinate toProjectedCoordinate(GeoCoordinate geoCoordinate)
	{
		return toProjectedCoordinate(geoCoordinate.getLon(), geoCoordinate.getLat());
	}

	@Override
	public double toGeoAzimuthDeg(double x, double y, double projectedAzimuthDeg)
	{
		Navigator navigator = Navigator.get();
		ProjectedCoordinate start = createProjectedCoordinate(x, y);
		// Steps one projected unit along the projected heading, unprojects both ends, and takes
		// the geodesic heading at the start. The result approximates the local direction, so its
		// accuracy depends on how large a projected unit is on the ground.
		ProjectedCoordinate step = navigator.pointAt(start, projectedAzimuthDeg, STEP);
		return navigator.geodesicLine(toGeoCoordinate(start), toGeoCoordinate(step)).getAzimuthDegAt(0);
	}

	@Override
	public double toGeoAzimuthDeg(ProjectedCoordinate projectedCoordinate, double projectedAzimuthDeg)
	{
		return toGeoAzimuthDeg(projectedCoordinate.getX(), projectedCoordinate.getY(), projectedAzimuthDeg);
	}

	@Override
	public double toProjectedAzimuthDeg(double lon, double lat, double geoAzimuthDeg)
	{
		Navigator navigator = Navigator.get();
		GeoCoordinate start = new GeoCoordinate(lon, lat);
		// Does the reverse: it takes a 1 m geodesic step, projects both ends, and measures the
		// heading in the plane.
		GeoCoordinate step = navigator.geodesicPoint(start, geoAzimuthDeg, STEP);
		return navigator.azimuthDeg(toProjectedCoordinate(start), toProjectedCoordinate(step));
	}

	@Override
	public double toProjectedAzimuthDeg(GeoCoordinate geoCoordinate, double azimuthDeg)
	{
		return toProjectedAzimuthDeg(geoCoordinate.getLon(), geoCoordinate.getLat(), azimuthDeg);
	}

	@Override
	public double toProjectedAzimuthDeg(ProjectedCoordinate projectedCoordinate, double geoAzimuthDeg)
	{
		return toProjectedAzimuthDeg(toGeoCoordinate(projectedCoordinate), geoAzimuthDeg);
	}

	/**
	 * Scales the distance by the mean of the projection's scales along the meridian and along the
	 * parallel at the place.
	 */
	@Override
	public double toProjectedDistance(GeoCoordinate geoCoordinate, double geoDist)
	{
		Navigator navigator = Navigator.get();
		ProjectedCoordinate start = toProjectedCoordinate(geoCoordinate);
		// Each step is one meter, so these distances are projected units per meter north and east
		// of the place.
		double alongMeridian = navigator.distanceMeters(start, toProjectedCoordinate(navigator.geodesicPoint(geoCoordinate, 0, STEP)));
		double alongParallel = navigator.distanceMeters(start, toProjectedCoordinate(navigator.geodesicPoint(geoCoordinate, 90, STEP)));
		// For example, if the north step projects to 1.4 units and the east step to 1.6 units, the
		// scale is 1.5, and 100 m becomes 150 units.
		return geoDist * (alongMeridian + alongParallel) / (2 * STEP);
	}

	@Override
	public double toProjectedDistance(ProjectedCoordinate from, double geoDist)
	{
		return toProjectedDistance(toGeoCoordinate(from), geoDist);
	}

	@Override
	public ProjectedLineGenerator getProjectedLineGenerator(GeoLineType lineType)
	{
		return new DefaultProjectedLineGenerator(this, lineType);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(id, parameters);
	}

	@Override
	public boolean equals(Object other)
	{
		// Uses instanceof AbstractProjection, so different subclasses with the same ID and
		// parameters compare equal; hashCode uses the same two fields.
		return other instanceof AbstractProjection && id.equals(((AbstractProjection) other).id)
			&& parameters.equals(((AbstractProjection) other).parameters);
	}
}
