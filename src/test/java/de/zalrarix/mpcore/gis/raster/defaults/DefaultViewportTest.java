/*
 * Tests that a viewport, built from the default Mercator projection, an 800 x 600 raster, a
 * rotation in degrees, a scale and 96 dpi, maps consistently between display, projected and
 * geographic coordinates. Every test starts from the helper's viewport and derives a changed one
 * through its with-methods, so each check compares a new viewport against the one it came from.
 * The checks cover round trips, the pixel width of a tile, the north direction after rotation,
 * pivots that stay fixed under scaling and rotation, moves of the reference points, and the
 * geographic bounds. Coordinates are compared on both axes within 1e-6.
 */
package de.zalrarix.mpcore.gis.raster.defaults;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.zalrarix.mpcore.gis.GISCoordinate;
import de.zalrarix.mpcore.gis.geo.GeoBounds;
import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.gis.nav.Navigator;
import de.zalrarix.mpcore.gis.proj.ProjectedBounds;
import de.zalrarix.mpcore.gis.proj.ProjectedCoordinate;
import de.zalrarix.mpcore.gis.proj.Projection;
import de.zalrarix.mpcore.gis.proj.ProjectionFactory;
import de.zalrarix.mpcore.gis.raster.RasterCoordinate;
import de.zalrarix.mpcore.gis.raster.RelativePosition;
import de.zalrarix.mpcore.gis.raster.Viewport;
import de.zalrarix.mpcore.gis.raster.ViewportFactory;
import de.zalrarix.mpcore.gis.tiles.GeoTileSchemeSettings;

import java.util.List;

import org.junit.jupiter.api.Test;

class DefaultViewportTest
{
	/**
	 * Longitude comes first and latitude second, as the bounds test reads getLon against x and
	 * getLat against y.
	 */
	private static final GeoCoordinate BERLIN = new GeoCoordinate(13.405, 52.52);

	private final Projection mercator = ProjectionFactory.get().createDefaultProjection();
	private final ViewportFactory factory = ViewportFactory.get();

	// An 800 x 600 display at 96 dpi that shows Berlin at its center.
	private Viewport viewport(double rotationDeg, double scale)
	{
		// Display point (400, 300) is paired with projected Berlin, and this pairing is the anchor
		// that the reference point tests later move.
		return factory.createViewport(mercator, factory.createRasterBounds(0, 0, 800, 600), rotationDeg, scale, 96,
			factory.createRasterCoordinate(400, 300), mercator.toProjectedCoordinate(BERLIN));
	}

	@Test
	void displayToWorldAndBack()
	{
		Viewport viewport = viewport(30, 1e-5);
		RasterCoordinate point = factory.createRasterCoordinate(123, 456);
		// A rotation of 30 degrees mixes both axes, so an error in either direction of the
		// transform shows up in the round trip.
		assertClose(point, viewport.toDisplayCoordinate(viewport.toWorldCoordinate(point)));
		// This round trip also goes through geographic coordinates, so it covers the inverse
		// projection as well.
		assertClose(point, viewport.toDisplayCoordinate(viewport.toGeoCoordinate(point)));
	}

	@Test
	void showsATileAtItsPixelWidth()
	{
		GeoTileSchemeSettings zoom12 = new GeoTileSchemeSettings(GeoTileSchemeSettings.webMercatorTileSchemeInstance(18, false),
			mercator, 256, 256).withZoomLevel(12);
		// Using zoom 12's scale as the viewport scale is expected to draw one 256-pixel tile as
		// 256 display pixels.
		Viewport viewport = viewport(0, zoom12.getScale());
		ProjectedBounds tile = zoom12.getTileBounds(zoom12.getTileID(BERLIN));
		// At rotation 0 the two corners share minY, so only x differs between them.
		double left = viewport.toDisplayCoordinate(mercator.createProjectedCoordinate(tile.getMinX(), tile.getMinY())).getX();
		double right = viewport.toDisplayCoordinate(mercator.createProjectedCoordinate(tile.getMaxX(), tile.getMinY())).getX();
		assertEquals(256, right - left, 1e-6);
	}

	@Test
	void northPointsRightAfterRotatingBy90()
	{
		Viewport viewport = viewport(0, 1e-5).withRotation(90);
		assertEquals(90, viewport.getNorthUpOffset(viewport.getWorldRefPoint()), 1e-6);
		// After a 90 degree rotation, the point north of Berlin lands to the right of the center
		// (x above 401) but stays on the center row y = 300.
		RasterCoordinate north = viewport.toDisplayCoordinate(Navigator.get().geodesicPoint(BERLIN, 0, 1000));
		assertTrue(north.getX() > 401);
		assertEquals(300, north.getY(), 1e-6);
	}

	@Test
	void scaleAndRotationKeepTheirPivot()
	{
		Viewport viewport = viewport(30, 1e-5);
		RasterCoordinate pivot = factory.createRasterCoordinate(100, 200);
		ProjectedCoordinate world = viewport.toWorldCoordinate(pivot);
		Viewport scaled = viewport.withScaleBy(2, pivot);
		// withScaleBy multiplies the scale, so 1e-5 times 2 gives 2e-5.
		assertEquals(2e-5, scaled.getScale(), 1e-15);
		assertClose(world, scaled.toWorldCoordinate(pivot));
		// The change is given in radians: PI / 3 is 60 degrees, which is added to 30 to give a
		// rotation of 90 degrees.
		Viewport rotated = viewport.withRotationBy(Math.PI / 3, pivot);
		assertEquals(90, rotated.getRotation(), 1e-9);
		assertClose(world, rotated.toWorldCoordinate(pivot));
	}

	@Test
	void referencePointsMoveTheMapOrKeepIt()
	{
		Viewport viewport = viewport(30, 1e-5);
		ProjectedCoordinate world = mercator.toProjectedCoordinate(new GeoCoordinate(13.5, 52.6));
		// Each variant moves both reference points together, so the world point keeps its place on
		// the display.
		for (Viewport moved : List.of(viewport.withBothRefPoints(new RelativePosition(0, 1)),
			viewport.withBothRefPoints(factory.createRasterCoordinate(700, 50)), viewport.withBothRefPoints(world)))
		{
			assertClose(viewport.toDisplayCoordinate(world), moved.toDisplayCoordinate(world));
		}
		ProjectedCoordinate center = viewport.getWorldRefPoint();
		// With RelativePosition(0, 1) only the display anchor moves, to (0 x 800, 1 x 600) = (0,
		// 600), and the world reference point follows it there.
		assertClose(factory.createRasterCoordinate(0, 600),
			viewport.withRelativeDisplayRefPoint(new RelativePosition(0, 1)).toDisplayCoordinate(center));
		// A translation of (10, 20) moves the center from (400, 300) to (410, 320).
		assertClose(factory.createRasterCoordinate(410, 320), viewport.withTranslationBy(10, 20).toDisplayCoordinate(center));
	}

	@Test
	void geoBoundsHoldTheCenter()
	{
		GeoBounds bounds = viewport(30, 1e-5).getGeoBounds();
		// The comparisons are strict, so Berlin must lie inside the bounds and not on their edge.
		assertTrue(bounds.getMinX() < BERLIN.getLon() && BERLIN.getLon() < bounds.getMaxX());
		assertTrue(bounds.getMinY() < BERLIN.getLat() && BERLIN.getLat() < bounds.getMaxY());
	}

	/**
	 * This helper works for raster and projected coordinates alike, because it reads only getX and
	 * getY.
	 */
	private static void assertClose(GISCoordinate expected, GISCoordinate actual)
	{
		assertEquals(expected.getX(), actual.getX(), 1e-6);
		assertEquals(expected.getY(), actual.getY(), 1e-6);
	}
}
