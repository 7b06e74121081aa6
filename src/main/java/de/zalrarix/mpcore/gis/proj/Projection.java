package de.zalrarix.mpcore.gis.proj;

import de.zalrarix.mpcore.gis.geo.Ellipsoid;
import de.zalrarix.mpcore.gis.geo.GeoBounds;
import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.gis.geo.GeoLineType;

import java.util.List;
import java.util.Map;

/**
 * Converts between geographic and projected coordinates. The geographic overloads take (lon, lat)
 * in that order, not (lat, lon). A projection distorts directions and lengths differently from
 * place to place. That is why converting an azimuth or a distance always needs a location, either
 * geographic or projected. getProjectedLineGenerator picks a generator per GeoLineType, because
 * the projected shape of a line depends on whether it is geodesic or rhumb. equals and hashCode
 * are redeclared and must stay consistent, for example when projections are used as map keys.
 */
public interface Projection
{
	/** Returns the ID of this projection. */
	String getID();

	/** Returns the parameters of this projection. */
	Map<String, Object> getParameters();

	/**
	 * Returns the geographic bounds of the projection.
	 */
	GeoBounds getGeoBounds();

	/**
	 * Returns the list of projected coordinates that bounds the projected area.
	 */
	List<ProjectedCoordinate> getProjectedBoundary();

	/**
	 * Returns the cutting info of this projection.
	 */
	CutInfo getCutInfo();

	/**
	 * Returns the ellipsoid of this projection.
	 */
	Ellipsoid getEllipsoid();

	/**
	 * Creates a projected coordinate relative to this projection.
	 */
	ProjectedCoordinate createProjectedCoordinate(double x, double y);

	/**
	 * Creates projected bounds relative to this projection.
	 */
	ProjectedBounds createProjectedBounds(double minX, double minY, double maxX, double maxY);

	/**
	 * Converts projected coordinates to geographic coordinates.
	 */
	GeoCoordinate toGeoCoordinate(double x, double y);

	/**
	 * Converts projected coordinates to a geographic coordinate.
	 */
	GeoCoordinate toGeoCoordinate(ProjectedCoordinate projectedCoordinate);

	/**
	 * Converts projected coordinates and a projected navigation azimuth
	 * (bearing, heading) to a geographic navigation azimuth (bearing, heading).
	 */
	double toGeoAzimuthDeg(double x, double y, double projectedAzimuthDeg);

	/**
	 * Converts a projected coordinate and a projected navigation azimuth
	 * (bearing, heading) to a geographic navigation azimuth (bearing, heading).
	 */
	double toGeoAzimuthDeg(ProjectedCoordinate projectedCoordinate, double projectedAzimuthDeg);

	/**
	 * Converts geographic coordinates to projected coordinates.
	 */
	ProjectedCoordinate toProjectedCoordinate(double lon, double lat);

	/**
	 * Converts a geographic coordinate to a projected coordinate.
	 */
	ProjectedCoordinate toProjectedCoordinate(GeoCoordinate geoCoordinate);

	/**
	 * Converts geographic coordinates, and a geographic navigation azimuth
	 * (bearing, heading) to a projected azimuth (bearing, heading).
	 */
	double toProjectedAzimuthDeg(double lon, double lat, double geoAzimuthDeg);

	/**
	 * Converts a geographic coordinate and a geographic navigation azimuth
	 * (bearing, heading) to a projected navigation azimuth (bearing, heading).
	 */
	double toProjectedAzimuthDeg(GeoCoordinate geoCoordinate, double azimuthDeg);

	/**
	 * Converts a projected coordinate, and a geographic navigation azimuth
	 * (bearing, heading) to a projected navigation azimuth (bearing, heading).
	 */
	double toProjectedAzimuthDeg(ProjectedCoordinate projectedCoordinate, double geoAzimuthDeg);

	/**
	 * Converts a geographic coordinate, and a geographic distance to a projected
	 * distance.
	 */
	double toProjectedDistance(GeoCoordinate geoCoordinate, double geoDist);

	/**
	 * Converts a projected coordinate, and a geographic distance to a projected
	 * distance.
	 */
	double toProjectedDistance(ProjectedCoordinate from, double geoDist);

	/**
	 * Returns a generator that converts geographic lines of the given type into
	 * projected coordinates.
	 *
	 * @return the line generator
	 */
	ProjectedLineGenerator getProjectedLineGenerator(GeoLineType lineType);

	/**
	 * Returns the hash code of this projection.
	 */
	@Override
	int hashCode();

	/**
	 * Determines if two projections are equal.
	 */
	@Override
	boolean equals(Object other);
}
