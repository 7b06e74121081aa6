/*
 * Checks the shared Navigator against values computed independently. The geodesic and rhumb lines
 * between two cities are tested for length, azimuth and round trips. Further tests cover turn
 * angles across north, a turn arc at a right-angled corner, polygon winding, and straight lines in
 * the Mercator plane. The private helper measures every distance as a geodesic length.
 */
package de.zalrarix.mpcore.gis.nav.defaults;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.gis.geo.GeoLineInterpolator;
import de.zalrarix.mpcore.gis.geo.GeoLineType;
import de.zalrarix.mpcore.gis.nav.Navigator;
import de.zalrarix.mpcore.gis.nav.Turn;
import de.zalrarix.mpcore.gis.proj.ProjectedCoordinate;
import de.zalrarix.mpcore.gis.proj.Projection;
import de.zalrarix.mpcore.gis.proj.ProjectionFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class DefaultNavigatorTest
{
	/**
	 * GeoCoordinate takes the longitude first and the latitude second.
	 */
	private static final GeoCoordinate BERLIN = new GeoCoordinate(13.405, 52.52);
	private static final GeoCoordinate PARIS = new GeoCoordinate(2.3522, 48.8566);

	private final Navigator navigator = Navigator.get();

	@Test
	void geodesicLineAndPoint()
	{
		// Haversine distance and initial bearing on the mean radius (2a + b) / 3 of WGS84, computed
		// apart from the library.
		GeoLineInterpolator line = navigator.geodesicLine(BERLIN, PARIS);
		assertEquals(877464.5339845705, line.getLengthMeters(), 1e-3);
		assertEquals(246.74342315057362, line.getAzimuthDegAt(0), 1e-9);
		// Walking the measured length on the initial bearing must end at Paris to within 1e-9
		// degrees.
		assertSamePlace(PARIS, navigator.geodesicPoint(BERLIN, 246.74342315057362, 877464.5339845705));
	}

	@Test
	void rhumbLineKeepsOneAzimuth()
	{
		// Computed apart from the library from the Mercator ordinates of both places.
		GeoLineInterpolator line = navigator.rhumbLine(BERLIN, PARIS);
		// The rhumb line is about 817 m longer than the geodesic, which is the shortest path.
		assertEquals(878281.0390897776, line.getLengthMeters(), 1e-3);
		assertEquals(242.3670213362227, line.getAzimuthDegAt(0), 1e-9);
		// Starting from the line's midpoint, the rhumb to Paris keeps the same azimuth, which
		// shows the heading stays constant.
		assertEquals(242.3670213362227, navigator.rhumbLine(line.getLocationAt(0.5), PARIS).getAzimuthDegAt(0), 1e-6);
		assertSamePlace(PARIS, navigator.rhumbPoint(BERLIN, 242.3670213362227, 878281.0390897776));
	}

	@Test
	void turnAnglesAcrossNorth()
	{
		// The signed shortest turn crosses north: 350 to 10 is +20, and 10 to 350 is -20.
		assertEquals(20, navigator.smallestTurnAngleDeg(350, 10));
		assertEquals(-20, navigator.smallestTurnAngleDeg(10, 350));
		// With the direction forced, the long way round is taken: 340 clockwise, or -340
		// counterclockwise.
		assertEquals(340, navigator.turnAngleDeg(10, 350, true));
		assertEquals(-340, navigator.turnAngleDeg(350, 10, false));
	}

	@Test
	void turnAtARightAngleCorner()
	{
		// North along the meridian, then east along the equator: a right turn.
		GeoCoordinate from = new GeoCoordinate(0, -0.1);
		GeoCoordinate via = new GeoCoordinate(0, 0);
		GeoCoordinate to = new GeoCoordinate(0.1, 0);
		// A 90 degree corner puts the tangent points r * tan(45°) = r from the corner, which is
		// why they lie 1000 m from via.
		Turn turn = navigator.createTurn(from, via, to, 1000);
		assertEquals(90, turn.getTurnAngleDeg(), 1e-9);
		assertTrue(turn.isClockwise());
		assertEquals(1000, turn.getRadiusMeters(), 1e-6);
		assertEquals(1000, distance(turn.getFrom(), via), 1e-6);
		assertEquals(1000, distance(turn.getTo(), via), 1e-6);
		for (GeoCoordinate point : List.of(turn.getFrom(), turn.getTo(), turn.getLocationAt(0.5)))
		{
			assertEquals(turn.getRadiusMeters(), distance(turn.getCenter(), point), 1e-3);
		}
		// Halfway round the arc, the heading lies midway between north (0) and east (90).
		assertEquals(45, turn.getAzimuthDegAt(0.5), 1e-3);

		// Heading west and then south is a left turn. This turn is therefore not clockwise, and
		// its halfway heading of 225 lies between 270 and 180.
		Turn rhumbTurn = navigator.createTurn(new GeoCoordinate(0.2, 0), via, from, 0.5, GeoLineType.RHUMB);
		assertFalse(rhumbTurn.isClockwise());
		assertEquals(225, rhumbTurn.getAzimuthDegAt(0.5), 1e-3);
		// With the 0.5 argument, the turn's start lies half as far from via as from lies.
		assertEquals(0.5 * distance(from, via), distance(rhumbTurn.getFrom(), via), 1e-3);
	}

	@Test
	void clockwisePolygons()
	{
		// In longitude and latitude the path goes north, then east, then south, which is clockwise
		// seen with north up; reversing the list makes it counterclockwise.
		List<GeoCoordinate> square = new ArrayList<>(List.of(new GeoCoordinate(0, 0), new GeoCoordinate(0, 1),
			new GeoCoordinate(1, 1), new GeoCoordinate(1, 0)));
		assertTrue(navigator.isClockwise(square));
		Collections.reverse(square);
		assertFalse(navigator.isClockwise(square));
	}

	@Test
	void straightLinesInTheProjectionPlane()
	{
		Projection mercator = ProjectionFactory.get().createDefaultProjection();
		ProjectedCoordinate start = mercator.createProjectedCoordinate(1000, 2000);
		// The point is found in the Mercator plane, so the azimuth and distance measured back must
		// match exactly.
		ProjectedCoordinate end = navigator.pointAt(start, 120, 500);
		// The result keeps the start point's projection.
		assertEquals(mercator, end.getProjection());
		assertEquals(120, navigator.azimuthDeg(start, end), 1e-9);
		assertEquals(500, navigator.distanceMeters(start, end), 1e-9);
	}

	private double distance(GeoCoordinate a, GeoCoordinate b)
	{
		return navigator.geodesicLine(a, b).getLengthMeters();
	}

	private static void assertSamePlace(GeoCoordinate expected, GeoCoordinate actual)
	{
		// An error of 1e-9 degrees is about 0.1 mm on the ground.
		assertEquals(expected.getLon(), actual.getLon(), 1e-9);
		assertEquals(expected.getLat(), actual.getLat(), 1e-9);
	}
}
