/*
 * Tests Web Mercator tile scheme settings that use 256 x 256 tiles: locating the tile for a place
 * in XYZ and TMS row order, listing the tiles that cover projected bounds, mapping a tile's bounds
 * back to that tile, and choosing a zoom level for a scale. The helper fixes the zoom level
 * through withZoomLevel, so each test works at one zoom.
 */
package de.zalrarix.mpcore.gis.tiles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.gis.proj.Projection;
import de.zalrarix.mpcore.gis.proj.ProjectionFactory;

import java.util.List;

import org.junit.jupiter.api.Test;

class GeoTileSchemeSettingsTest {
    private static final GeoCoordinate BERLIN = new GeoCoordinate(13.405, 52.52);

    private final Projection projection = ProjectionFactory.get().createDefaultProjection();

    private GeoTileSchemeSettings settings(final boolean tms, final int zoomLevel) {
        return new GeoTileSchemeSettings(GeoTileSchemeSettings.webMercatorTileSchemeInstance(18, tms), projection, 256, 256)
                .withZoomLevel(zoomLevel);
    }

    @Test
    void tileOfAPlace() {
        // From the slippy map formulas, apart from the library: x = floor((lon + 180) / 360 * 2^z),
        // y = floor((1 - asinh(tan(lat)) / pi) / 2 * 2^z); TMS counts rows from the bottom.
        assertEquals(new TileID(12, 2200, 1343), settings(false, 12).getTileID(BERLIN));
        // TMS rows count from the bottom, so the row is 2^12 - 1 - 1343 = 2752.
        assertEquals(new TileID(12, 2200, 2752), settings(true, 12).getTileID(BERLIN));
        // Latitude 89 lies beyond the square Web Mercator extent of about 85.05 degrees, so the
        // lookup throws.
        assertThrows(IllegalArgumentException.class, () -> settings(false, 12).getTileID(new GeoCoordinate(0, 89)));
    }

    @Test
    void tilesCoveringBounds() {
        // At zoom 1 the tile borders lie at x = 0 and y = 0.
        final GeoTileSchemeSettings zoom1 = settings(false, 1);
        // Both boxes have positive y, which places them in row 0. This box straddles x = 0, so it
        // covers both columns, listed in column order.
        assertEquals(List.of(new TileID(1, 0, 0), new TileID(1, 1, 0)),
                     zoom1.getTileIDs(projection.createProjectedBounds(-1000, 1000, 1000, 2000)));
        assertEquals(List.of(new TileID(1, 1, 0)), zoom1.getTileIDs(projection.createProjectedBounds(1000, 1000, 2000, 2000)));
        // Zoom 1 has 2 x 2 = 4 tiles.
        assertEquals(4, zoom1.getAllTileIDs().size());
    }

    @Test
    void boundsOfATileMapBackToIt() {
        final GeoTileSchemeSettings zoom12 = settings(false, 12);
        final TileID tile = new TileID(12, 2200, 1343);
        // The test expects a tile's own bounds to yield only that tile, not the neighbours that
        // share its edges.
        assertEquals(List.of(tile), zoom12.getTileIDs(zoom12.getTileBounds(tile)));
        // A tile from zoom 11 is rejected by settings at zoom 12.
        assertThrows(IllegalArgumentException.class, () -> zoom12.getTileBounds(new TileID(11, 1100, 671)));
    }

    @Test
    void bestZoomLevelForAScale() {
        final GeoTileSchemeSettings zoom0 = settings(false, 0);
        final double scale12 = settings(false, 12).getScale();
        assertEquals(12, zoom0.getBestZoomLevel(scale12, 1.0));
        assertEquals(12, zoom0.withBestZoomLevel(scale12, 1.0).getZoomLevel());
        // A scale below zoom 0's own still gives 0, and a huge scale in the next check stops at
        // 18, the value the scheme was built with.
        assertEquals(0, zoom0.getBestZoomLevel(zoom0.getScale() / 10, 1.0));
        assertEquals(18, zoom0.getBestZoomLevel(scale12 * 1e6, 1.0));
    }
}
