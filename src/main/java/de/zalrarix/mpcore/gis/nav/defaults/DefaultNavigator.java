/*
 * Does navigation on a sphere whose radius is computed from the WGS84 axes. It builds geodesic or
 * rhumb line interpolators, which also give the point reached from a heading and a distance. Turns
 * are built from two legs that meet at a via point: it finds both tangent points and the arc
 * center, then hands them to DefaultTurn along with this navigator. It also has angle arithmetic
 * and plane helpers that treat projected coordinates as flat x/y units.
 */
package de.zalrarix.mpcore.gis.nav.defaults;

import de.zalrarix.mpcore.gis.geo.Ellipsoid;
import de.zalrarix.mpcore.gis.geo.EllipsoidFactory;
import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.gis.geo.GeoLineInterpolator;
import de.zalrarix.mpcore.gis.geo.GeoLineType;
import de.zalrarix.mpcore.gis.geo.GeodesicLineInterpolator;
import de.zalrarix.mpcore.gis.geo.RhumbLineInterpolator;
import de.zalrarix.mpcore.gis.nav.Navigator;
import de.zalrarix.mpcore.gis.nav.Turn;
import de.zalrarix.mpcore.gis.proj.ProjectedCoordinate;
import de.zalrarix.mpcore.gis.proj.Projection;
import de.zalrarix.mpcore.gis.proj.ProjectionFactory;

import java.util.List;

/**
 * Navigates on a sphere of the WGS84 mean earth radius.
 */
public class DefaultNavigator implements Navigator
{
	/**
	 * The radius is computed once per instance, and every line built here uses it.
	 */
	private final double radius = meanEarthRadius(EllipsoidFactory.WGS84());

	@Override
	public double meanEarthRadius(Ellipsoid ellipsoid)
	{
		// Computes the mean radius (2a + b) / 3. For WGS84, b = 6378137 × (1 − 1/298.257223563) ≈
		// 6356752.3, which gives about 6371008.8 m.
		return (2 * ellipsoid.getSemiMajorAxis() + ellipsoid.getSemiMinorAxis()) / 3;
	}

	@Override
	public Projection createLocalProjection(GeoCoordinate center)
	{
		return ProjectionFactory.get().createLocalProjection(center);
	}

	@Override
	public GeodesicLineInterpolator geodesicLine(GeoCoordinate from, GeoCoordinate to)
	{
		return new GeodesicLineInterpolator(from, to, radius);
	}

	@Override
	public GeodesicLineInterpolator geodesicLine(GeoCoordinate from, double azimuthDeg, double distanceM)
	{
		return new GeodesicLineInterpolator(from, azimuthDeg, distanceM, radius);
	}

	@Override
	public GeoCoordinate geodesicPoint(GeoCoordinate from, double azimuthDeg, double distanceM)
	{
		return geodesicLine(from, azimuthDeg, distanceM).getTo();
	}

	@Override
	public RhumbLineInterpolator rhumbLine(GeoCoordinate from, GeoCoordinate to)
	{
		return new RhumbLineInterpolator(from, to, radius);
	}

	@Override
	public RhumbLineInterpolator rhumbLine(GeoCoordinate from, double azimuthDeg, double distanceM)
	{
		return new RhumbLineInterpolator(from, azimuthDeg, distanceM, radius);
	}

	@Override
	public GeoCoordinate rhumbPoint(GeoCoordinate from, double azimuthDeg, double distanceM)
	{
		return rhumbLine(from, azimuthDeg, distanceM).getTo();
	}

	/** Returns the angle in (-180, 180], positive clockwise. */
	@Override
	public double smallestTurnAngleDeg(double fromAzimuthDeg, double toAzimuthDeg)
	{
		// For example, going from 350 to 10 gives 20, a right turn, while going from 10 to 350
		// gives 340, which becomes −20. An angle of exactly 180 stays positive.
		double angle = turnAngleDeg(fromAzimuthDeg, toAzimuthDeg, true);
		return angle > 180 ? angle - 360 : angle;
	}

	/** Returns the angle in [0, 360) clockwise, or in (-360, 0] counter clockwise. */
	@Override
	public double turnAngleDeg(double fromAzimuthDeg, double toAzimuthDeg, boolean clockwise)
	{
		// Java's % keeps the sign of the dividend, so −340 % 360 is −340; adding 360 and taking %
		// again gives 20. On the counter-clockwise branch, 20 becomes −340, but 0 stays 0 rather
		// than becoming −360.
		double angle = ((toAzimuthDeg - fromAzimuthDeg) % 360 + 360) % 360;
		return clockwise || angle == 0 ? angle : angle - 360;
	}

	/** Returns the radius of the arc that meets both legs at distanceM from the turn point. */
	@Override
	public double turnRadiusMeters(double turnAngleDeg, double distanceM)
	{
		// The tangent length d from the corner to each tangent point equals r·tan(θ/2). A 90
		// degree turn with d = 1000 m gives r = 1000 m, and a 0 degree turn divides by zero and
		// gives an infinite radius.
		return distanceM / Math.tan(Math.toRadians(Math.abs(turnAngleDeg)) / 2);
	}

	/** The arc meets the geodesic legs at distanceM from via. */
	@Override
	public Turn createTurn(GeoCoordinate from, GeoCoordinate via, GeoCoordinate to, double distanceM)
	{
		return createTurn(geodesicLine(from, via), geodesicLine(via, to), distanceM, GeoLineType.GEODESIC);
	}

	/** The arc meets the legs at tangentialRadiusFactor times the shorter leg's length from via. */
	@Override
	public Turn createTurn(GeoCoordinate from, GeoCoordinate via, GeoCoordinate to, double tangentialRadiusFactor, GeoLineType lineType)
	{
		GeoLineInterpolator fromLeg = line(lineType, from, via);
		GeoLineInterpolator toLeg = line(lineType, via, to);
		// For example, a factor of 0.5 with legs of 4000 m and 10000 m puts both tangent points
		// 2000 m from via.
		double distanceM = tangentialRadiusFactor * Math.min(fromLeg.getLengthMeters(), toLeg.getLengthMeters());
		return createTurn(fromLeg, toLeg, distanceM, lineType);
	}

	private Turn createTurn(GeoLineInterpolator fromLeg, GeoLineInterpolator toLeg, double distanceM, GeoLineType lineType)
	{
		// Both public overloads build toLeg from via, so its start is the corner where the legs
		// meet.
		GeoCoordinate via = toLeg.getFrom();
		// Uses the heading on arrival at via and the heading on leaving it, not the headings at
		// the far ends of the legs.
		double fromAzimuthDeg = fromLeg.getAzimuthDegAt(1);
		double toAzimuthDeg = toLeg.getAzimuthDegAt(0);
		double turnAngleDeg = smallestTurnAngleDeg(fromAzimuthDeg, toAzimuthDeg);
		double radiusMeters = turnRadiusMeters(turnAngleDeg, distanceM);
		// Goes back from via along the reversed arrival heading; its end is the tangent point
		// where the arc begins.
		GeoLineInterpolator back = line(lineType, via, fromAzimuthDeg + 180, distanceM);
		// The heading at the start of the arc, towards via, and the center on the inner side of it.
		double startAzimuthDeg = back.getAzimuthDegAt(1) + 180;
		// Turns right from the arc's starting heading for a clockwise turn and left for a
		// counter-clockwise one, then walks out by the radius to reach the center.
		GeoCoordinate center = geodesicPoint(back.getTo(), startAzimuthDeg + Math.signum(turnAngleDeg) * 90, radiusMeters);
		// The arc's end point lies the same distance from via along the departure heading.
		GeoCoordinate end = line(lineType, via, toAzimuthDeg, distanceM).getTo();
		return new DefaultTurn(this, back.getTo(), end, center, radiusMeters, fromAzimuthDeg, toAzimuthDeg);
	}

	private GeoLineInterpolator line(GeoLineType lineType, GeoCoordinate from, GeoCoordinate to)
	{
		return lineType == GeoLineType.RHUMB ? rhumbLine(from, to) : geodesicLine(from, to);
	}

	private GeoLineInterpolator line(GeoLineType lineType, GeoCoordinate from, double azimuthDeg, double distanceM)
	{
		return lineType == GeoLineType.RHUMB ? rhumbLine(from, azimuthDeg, distanceM) : geodesicLine(from, azimuthDeg, distanceM);
	}

	/** Decides by the sign of the polygon's signed area in longitude and latitude. */
	@Override
	public boolean isClockwise(List<GeoCoordinate> polygon)
	{
		// Uses the shoelace sum over the edges, closing the ring through the modulo, so the first
		// point need not be repeated. For example, (0,0), (0,1), (1,1), (1,0) sums to −2, which
		// counts as clockwise. An empty list sums to 0 and gives false.
		double area = 0;
		for (int i = 0; i < polygon.size(); i++)
		{
			GeoCoordinate a = polygon.get(i);
			GeoCoordinate b = polygon.get((i + 1) % polygon.size());
			area += a.getLon() * b.getLat() - b.getLon() * a.getLat();
		}
		return area < 0;
	}

	/** Measures clockwise from the projection plane's +y axis. */
	@Override
	public double azimuthDeg(ProjectedCoordinate from, ProjectedCoordinate to)
	{
		// Passing dx first to atan2 makes 0 point along +y and 90 point along +x.
		return (Math.toDegrees(Math.atan2(to.getX() - from.getX(), to.getY() - from.getY())) + 360) % 360;
	}

	@Override
	public double distanceMeters(ProjectedCoordinate from, ProjectedCoordinate to)
	{
		return Math.hypot(to.getX() - from.getX(), to.getY() - from.getY());
	}

	@Override
	public ProjectedCoordinate pointAt(ProjectedCoordinate start, double azimuthDeg, double distanceM)
	{
		double azimuth = Math.toRadians(azimuthDeg);
		// This undoes azimuthDeg above: the sine goes to x and the cosine goes to y.
		return start.getProjection().createProjectedCoordinate(start.getX() + distanceM * Math.sin(azimuth),
			start.getY() + distanceM * Math.cos(azimuth));
	}
}
