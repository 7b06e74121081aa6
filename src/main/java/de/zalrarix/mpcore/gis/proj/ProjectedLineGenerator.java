package de.zalrarix.mpcore.gis.proj;

import de.zalrarix.mpcore.gis.geo.GeoCoordinate;

import java.util.List;

/**
 * Appends the projected points of one segment to a list owned by the caller. With addStart false
 * the start point is left out, so consecutive segments can share an end point without adding it
 * twice. step and maxSegments bound how finely a segment is subdivided.
 */
public interface ProjectedLineGenerator
{
	/**
	 * Converts a single line segment from a to b, and adds it to out.
	 *
	 * @param ax
	 *            x of the start point
	 * @param ay
	 *            y of the start point
	 * @param bx
	 *            x of the end point
	 * @param by
	 *            y of the end point
	 * @param step
	 *            step size
	 * @param maxSegments
	 *            max number of segments
	 * @param out
	 *            the output list
	 * @param addStart
	 *            {@code true} to add the start coordinate a
	 */
	void addLineSegment(double ax, double ay, double bx, double by, double step, int maxSegments, List<ProjectedCoordinate> out, boolean addStart);

	/**
	 * Converts a single line segment from a to b, and adds it to out.
	 *
	 * @param a
	 *            start coordinate
	 * @param b
	 *            end coordinate
	 * @param step
	 *            step size
	 * @param maxSegments
	 *            max number of segments
	 * @param out
	 *            the output list
	 * @param addStart
	 *            {@code true} to add the start coordinate a
	 */
	void addLineSegment(GeoCoordinate a, GeoCoordinate b, double step, int maxSegments, List<ProjectedCoordinate> out, boolean addStart);
}
