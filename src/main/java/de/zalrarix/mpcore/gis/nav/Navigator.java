package de.zalrarix.mpcore.gis.nav;

import de.zalrarix.mpcore.gis.GISContext;
import de.zalrarix.mpcore.gis.geo.Ellipsoid;
import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.gis.geo.GeoLineType;
import de.zalrarix.mpcore.gis.geo.GeodesicLineInterpolator;
import de.zalrarix.mpcore.gis.geo.RhumbLineInterpolator;
import de.zalrarix.mpcore.gis.proj.ProjectedCoordinate;
import de.zalrarix.mpcore.gis.proj.Projection;

import java.util.List;

/**
 * Navigation operations. The parameter names fix the units: angles in degrees and distances in
 * meters. The geodesic and rhumb methods follow geographic lines between GeoCoordinates.
 * azimuthDeg, distanceMeters and pointAt instead measure straight lines in the projection plane,
 * so the two kinds give different results for the same two places. smallestTurnAngleDeg picks the
 * shorter direction and signs the result. turnAngleDeg turns in the direction the caller gives, so
 * it can return the longer way round.
 */
public interface Navigator
{
	/** Returns the navigator provided by the GIS context. */
	public static Navigator get()
	{
		// Looked up through the GIS context on every call rather than stored, so the caller gets
		// the navigator of the context that is current at that moment.
		return GISContext.get().getNavigator();
	}

	/** Returns the mean earth radius for a given ellipsoid */
	double meanEarthRadius(Ellipsoid ellipsoid);

	/**
	 * Creates a local projection centered on the given coordinate.
	 */
	Projection createLocalProjection(GeoCoordinate center);

	/** Creates a geodesic line interpolator. */
	GeodesicLineInterpolator geodesicLine(GeoCoordinate from, GeoCoordinate to);

	/** Creates a geodesic line interpolator. */
	GeodesicLineInterpolator geodesicLine(GeoCoordinate from, double azimuthDeg, double distanceM);

	/** Returns a point on a geodesic line at given distance from start, along an azimuth. */
	GeoCoordinate geodesicPoint(GeoCoordinate from, double azimuthDeg, double distanceM);

	/** Creates a rhumb line interpolator (loxodrome). */
	RhumbLineInterpolator rhumbLine(GeoCoordinate from, GeoCoordinate to);

	/** Creates a rhumb line interpolator (loxodrome). */
	RhumbLineInterpolator rhumbLine(GeoCoordinate from, double azimuthDeg, double distanceM);

	/** Returns a point on a rhumb line at given distance from start, along an azimuth. */
	GeoCoordinate rhumbPoint(GeoCoordinate from, double azimuthDeg, double distanceM);

	/**
	 * Returns the smallest turn angle required to change heading from
	 * {@code fromAzimuthDeg} to {@code toAzimuthDeg}, including sign.
	 *
	 * @param fromAzimuthDeg
	 *            the start heading
	 * @param toAzimuthDeg
	 *            the end heading
	 *
	 * @return the smallest turn angle between the two headings
	 */
	double smallestTurnAngleDeg(double fromAzimuthDeg, double toAzimuthDeg);

	/**
	 * Returns the angle required to change heading from {@code fromAzimuthDeg}
	 * to {@code toAzimuthDeg} in the given direction.
	 *
	 * @param fromAzimuthDeg
	 *            the start heading
	 * @param toAzimuthDeg
	 *            the end heading
	 * @param clockwise
	 *            {@code true} for a clockwise turn, {@code false} for a
	 *            counter clockwise turn
	 *
	 * @return the turn angle between the two headings
	 */
	double turnAngleDeg(double fromAzimuthDeg, double toAzimuthDeg, boolean clockwise);

	/** Returns the turn radius for the given turn angle and distance. */
	double turnRadiusMeters(double turnAngleDeg, double distanceM);

	/**
	 * Creates a turn.
	 *
	 * @see #createTurn(GeoCoordinate, GeoCoordinate, GeoCoordinate, double, GeoLineType)
	 *
	 * @param from
	 *            the start of the from leg
	 * @param via
	 *            the turn point
	 * @param to
	 *            the end of the to leg
	 */
	Turn createTurn(GeoCoordinate from, GeoCoordinate via, GeoCoordinate to, double distanceM);

	/**
	 * Creates a turn using the given line type.
	 *
	 * @see #createTurn(GeoCoordinate, GeoCoordinate, GeoCoordinate, double)
	 *
	 * @param from
	 *            the start of the from leg
	 * @param via
	 *            the turn point
	 * @param to
	 *            the end of the to leg
	 * @param tangentialRadiusFactor
	 *            how far or near the turn circle is from the turn point
	 * @param lineType
	 *            the line type of the legs
	 */
	Turn createTurn(GeoCoordinate from, GeoCoordinate via, GeoCoordinate to, double tangentialRadiusFactor, GeoLineType lineType);

	/** Returns {@code true} if a polygon is clockwise. */
	boolean isClockwise(List<GeoCoordinate> polygon);

	/**
	 * Returns the projected azimuth (bearing, heading) in degrees, reflecting
	 * the angle of a straight line between the two coordinates.
	 */
	double azimuthDeg(ProjectedCoordinate from, ProjectedCoordinate to);

	/**
	 * Returns the projected distance, reflecting the length of a straight line
	 * between two coordinates.
	 */
	double distanceMeters(ProjectedCoordinate from, ProjectedCoordinate to);

	/**
	 * Returns a projected location in a certain distance from a start
	 * coordinate, along a straight line at angle azimuthDeg.
	 */
	ProjectedCoordinate pointAt(ProjectedCoordinate start, double azimuthDeg, double distanceM);
}
