/*
 * Checks the factory's projections. Web Mercator is tested forward and backward against
 * independently computed values, and the local projection for its origin and true scale at the
 * center. Further tests cover azimuth and distance scaling, the line generator's segment count and
 * its cap, and the rejection of an unknown CRS id.
 */
package de.zalrarix.mpcore.gis.proj.defaults;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.gis.geo.GeoLineType;
import de.zalrarix.mpcore.gis.nav.Navigator;
import de.zalrarix.mpcore.gis.proj.ProjectedCoordinate;
import de.zalrarix.mpcore.gis.proj.ProjectedLineGenerator;
import de.zalrarix.mpcore.gis.proj.Projection;
import de.zalrarix.mpcore.gis.proj.ProjectionFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class DefaultProjectionFactoryTest
{
	private static final GeoCoordinate BERLIN = new GeoCoordinate(13.405, 52.52);
	private static final GeoCoordinate PARIS = new GeoCoordinate(2.3522, 48.8566);

	private final ProjectionFactory factory = ProjectionFactory.get();

	@Test
	void webMercatorForwardAndInverse()
	{
		// x = a * lon, y = a * ln tan(pi / 4 + lat / 2) with a = 6378137 m, computed apart from the library.
		Projection mercator = factory.createDefaultProjection();
		ProjectedCoordinate berlin = mercator.toProjectedCoordinate(BERLIN);
		assertEquals(1492237.774083832, berlin.getX(), 1e-6);
		assertEquals(6894699.801282422, berlin.getY(), 1e-6);
		// The inverse is given the same numbers, so a round trip must return the input place.
		GeoCoordinate back = mercator.toGeoCoordinate(1492237.774083832, 6894699.801282422);
		assertEquals(13.405, back.getLon(), 1e-9);
		assertEquals(52.52, back.getLat(), 1e-9);
	}

	@Test
	void localProjectionIsCenteredAndTrueToScale()
	{
		Projection local = factory.createLocalProjection(BERLIN);
		ProjectedCoordinate center = local.toProjectedCoordinate(BERLIN);
		// The projection is centered on Berlin, so Berlin maps to the origin.
		assertEquals(0, center.getX(), 1e-9);
		assertEquals(0, center.getY(), 1e-9);
		ProjectedCoordinate north = local.toProjectedCoordinate(Navigator.get().geodesicPoint(BERLIN, 0, 1000));
		// The meridian scale uses the navigator's mean radius, so 1000 m north comes out as y 1000
		// to within 1e-6.
		assertEquals(1000, north.getY(), 1e-6);
		ProjectedCoordinate east = local.toProjectedCoordinate(Navigator.get().geodesicPoint(BERLIN, 90, 1000));
		// The tolerance is looser here because an eastward geodesic leaves the parallel, so x is
		// not exactly the walked distance.
		assertEquals(1000, east.getX(), 1e-3);
	}

	@Test
	void azimuthsAndDistancesAtAPlace()
	{
		Projection mercator = factory.createDefaultProjection();
		// Mercator keeps angles, so a geographic azimuth of 30 stays 30 in the plane and back.
		assertEquals(30, mercator.toProjectedAzimuthDeg(BERLIN, 30), 1e-5);
		assertEquals(30, mercator.toGeoAzimuthDeg(mercator.toProjectedCoordinate(BERLIN), 30), 1e-5);
		// Mercator stretches by a / (R cos lat) in every direction, R the mean earth radius.
		assertEquals(1645.2661010106744, mercator.toProjectedDistance(BERLIN, 1000), 1e-3);
		Projection local = factory.createLocalProjection(new GeoCoordinate(0, 0));
		// The assertion requires a difference of more than 1 degree, because the parallel at
		// Berlin is stretched against the meridian.
		assertNotEquals(30, local.toProjectedAzimuthDeg(BERLIN, 30), 1);
		// The local projection keeps the meridian's scale, 1, and stretches the parallel by 1 / cos lat.
		assertEquals(1321.713672883701, local.toProjectedDistance(BERLIN, 1000), 1e-3);
	}

	@Test
	void lineGeneratorAddsSegmentsAlongTheLine()
	{
		Projection mercator = factory.createDefaultProjection();
		ProjectedLineGenerator generator = mercator.getProjectedLineGenerator(GeoLineType.GEODESIC);
		List<ProjectedCoordinate> out = new ArrayList<>();
		// The line is 877 km long: steps of 100 km give 9 segments.
		generator.addLineSegment(BERLIN, PARIS, 100_000, 100, out, true);
		// The 9 segments give 10 points, because the start point is included.
		assertEquals(10, out.size());
		// The last point is the projected end point, Paris.
		assertEquals(mercator.toProjectedCoordinate(PARIS).getX(), out.get(9).getX(), 1e-3);
		// A cap of 4 segments without the start point appends exactly 4 points: 10 + 4 = 14.
		generator.addLineSegment(BERLIN, PARIS, 100_000, 4, out, false);
		assertEquals(14, out.size());
	}

	@Test
	void unknownCrsIdThrows()
	{
		IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> factory.createProjection("EPSG:0"));
		// createProjection appends the unknown id to its message.
		assertTrue(e.getMessage().contains("EPSG:0"));
	}
}
