/*
 * Samples a line between two geographic points and appends the projected samples to a list owned
 * by the caller. The RHUMB type takes a rhumb interpolator from the shared Navigator, and any
 * other type takes a geodesic one. The line is cut into equal fractions of its length, and each
 * sample goes through the projection this generator was built with. Because the method appends, a
 * caller can chain segments into one polyline.
 */
package de.zalrarix.mpcore.gis.proj.defaults;

import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.gis.geo.GeoLineInterpolator;
import de.zalrarix.mpcore.gis.geo.GeoLineType;
import de.zalrarix.mpcore.gis.nav.Navigator;
import de.zalrarix.mpcore.gis.proj.ProjectedCoordinate;
import de.zalrarix.mpcore.gis.proj.ProjectedLineGenerator;
import de.zalrarix.mpcore.gis.proj.Projection;

import java.util.List;

/**
 * Projects a geodesic or rhumb line in segments of at most step meters, bounded by maxSegments.
 */
class DefaultProjectedLineGenerator implements ProjectedLineGenerator
{
	private final Projection projection;
	private final GeoLineType lineType;

	DefaultProjectedLineGenerator(Projection projection, GeoLineType lineType)
	{
		this.projection = projection;
		this.lineType = lineType;
	}

	/** Takes the longitude and latitude of a and of b. */
	@Override
	public void addLineSegment(double ax, double ay, double bx, double by, double step, int maxSegments, List<ProjectedCoordinate> out, boolean addStart)
	{
		addLineSegment(new GeoCoordinate(ax, ay), new GeoCoordinate(bx, by), step, maxSegments, out, addStart);
	}

	@Override
	public void addLineSegment(GeoCoordinate a, GeoCoordinate b, double step, int maxSegments, List<ProjectedCoordinate> out, boolean addStart)
	{
		Navigator navigator = Navigator.get();
		GeoLineInterpolator line = lineType == GeoLineType.RHUMB ? navigator.rhumbLine(a, b) : navigator.geodesicLine(a, b);
		// The count is ceil(length / step), clamped to at least 1 and at most maxSegments. For
		// example, 877 km with steps of 100 km gives ceil(8.77) = 9. A maxSegments of 4 cuts that
		// to 4, and a zero-length line still gets 1 segment.
		int segments = (int) Math.max(1, Math.min(maxSegments, Math.ceil(line.getLengthMeters() / step)));
		// Starting at 1 skips fraction 0, so a chained segment does not repeat the point it shares
		// with the one before. The list then grows by segments points instead of segments + 1.
		for (int i = addStart ? 0 : 1; i <= segments; i++)
		{
			// The fractions run from 0 (or 1/segments) up to exactly 1, for example 0, 1/9, ...,
			// 9/9. The end point b is therefore always the last point added.
			out.add(projection.toProjectedCoordinate(line.getLocationAt((double) i / segments)));
		}
	}
}
