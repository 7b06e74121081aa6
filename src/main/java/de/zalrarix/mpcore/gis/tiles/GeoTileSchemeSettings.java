package de.zalrarix.mpcore.gis.tiles;

import de.zalrarix.mpcore.gis.geo.EllipsoidFactory;
import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.gis.proj.ProjectedBounds;
import de.zalrarix.mpcore.gis.proj.ProjectedCoordinate;
import de.zalrarix.mpcore.gis.proj.Projection;

import java.util.ArrayList;
import java.util.List;

/**
 * GeoTileSchemeSettings extends TileScheme with all settings that are necessary to map
 * any location in the projected coordinate frame to a {@link TileID} of a defined DPI
 * and zoom level.
 */
public class GeoTileSchemeSettings {
    // Members specified in constructor.
    private final TileScheme tileScheme; // Immutable
    private final Projection projection; // Immutable
    private final int tileWidthPix;
    private final int tileHeightPix;

    // Derived members.
    private double dpi;
    /**
     * Although not final, the derived fields are assigned only in the constructor. The with...
     * methods build a new instance instead, and only the scales array is filled later, on first
     * use.
     */
    private int zoomLevel;
    private double pixelsPerScreenMeter;
    private double pixelsPerWorldMeter;
    private double scale;
    private double tileWidth;
    private double tileHeight;
    private double[] scales;

    // Performance mem cache.
    private double dx, dy;
    /**
     * Equals 2^zoomLevel, the factor applied to the scheme's zoom-0 tile counts.
     */
    private int pz;

    /**
     * Returns a TileScheme for Web Mercator.
     * 
     * @param maxZoomLevel
     * @param tmsTileScheme if true, use TMS tile origin in lower left corner
     * @return TileScheme
     */
    public static TileScheme webMercatorTileSchemeInstance(final int maxZoomLevel, final boolean tmsTileScheme) {
        assert maxZoomLevel >= 0;

        // Half the equator circumference. With the WGS84 semi-major axis of 6378137 m this is
        // about 20037508.34 m, so the square extent is about 40075016.69 m wide.
        final double halfSize = Math.PI * EllipsoidFactory.WGS84().getSemiMajorAxis();
        final double minX = -halfSize;
        final double maxX = halfSize;
        final double minY = -halfSize;
        final double maxY = halfSize;

        // One tile covers the whole extent at zoom 0, so level z has 2^z by 2^z tiles.
        return new TileScheme(minX, maxX, minY, maxY, 1, 1, 0, maxZoomLevel, tmsTileScheme);
    }

    /**
     * @param tileScheme the TileScheme
     * @param projection the {@link Projection}
     * @param tileWidthPix tile width in pixels
     * @param tileHeightPix tile height in pixels
     */
    public GeoTileSchemeSettings(final TileScheme tileScheme, final Projection projection, final int tileWidthPix,
                                 final int tileHeightPix) {
        // Defaults to 96 DPI and the scheme's lowest zoom level.
        this(tileScheme, projection, 96.0, tileScheme.getMinZoomLevel(), tileWidthPix, tileHeightPix);
    }

    /**
     * @param tileScheme the TileScheme
     * @param projection the Projection
     * @param dpi the screen resolution in dots per inch (usually 96.0)
     * @param zoomLevel the zoom level
     * @param tileWidthPix tile width in pixels
     * @param tileHeightPix tile height in pixels
     */
    public GeoTileSchemeSettings(final TileScheme tileScheme, final Projection projection, final double dpi,
                                 final int zoomLevel, final int tileWidthPix, final int tileHeightPix) {
        this.tileScheme = tileScheme;
        this.projection = projection;
        this.dpi = dpi;
        this.zoomLevel = zoomLevel;
        this.tileWidthPix = tileWidthPix;
        this.tileHeightPix = tileHeightPix;

        this.dx = tileScheme.getMaxX() - tileScheme.getMinX();
        this.dy = tileScheme.getMaxY() - tileScheme.getMinY();
        // Screen pixels per physical meter; 96 DPI gives 9600 / 2.54 ≈ 3779.5.
        this.pixelsPerScreenMeter = 100.0 * dpi / 2.54;

        // Holds 2^zoomLevel only for zoom levels 0 to 30; higher levels do not fit a positive int.
        pz = 1 << zoomLevel;
        // Example: Web Mercator with 256-pixel tiles at zoom 0 gives 256 / 40075016.69 ≈ 6.39e-6
        // pixels per world meter, and each level doubles it.
        this.pixelsPerWorldMeter = ((double) tileScheme.getMinTilesX() * tileWidthPix * pz) / dx;
        // Compares doubles exactly and runs only with assertions enabled, so the X and Y ratios
        // must come out bit-identical.
        assert this.pixelsPerWorldMeter == ((double) tileScheme.getMinTilesY() * tileHeightPix * pz) / dy : "Non-square pixels are not supported.";

        // Since pz doubles per level, this scale also doubles per level, which getBestZoomLevel
        // relies on.
        this.scale = pixelsPerWorldMeter / pixelsPerScreenMeter;
        // World units covered by one tile; Web Mercator at zoom 1 gives about 20037508.34 per
        // tile.
        this.tileWidth = dx / (tileScheme.getMinTilesX() * pz);
        this.tileHeight = dy / (tileScheme.getMinTilesY() * pz);
    }

    public GeoTileSchemeSettings withTileScheme(final TileScheme tileScheme) {
        // Compares by identity, so an equal but distinct scheme still yields a new instance.
        // Unchanged input returns this.
        if (this.tileScheme != tileScheme) {
            return new GeoTileSchemeSettings(tileScheme, projection, dpi, zoomLevel, tileWidthPix, tileHeightPix);
        } else {
            return this;
        }
    }

    public GeoTileSchemeSettings withProjection(final Projection projection) {
        if (this.projection != projection) {
            return new GeoTileSchemeSettings(tileScheme, projection, dpi, zoomLevel, tileWidthPix, tileHeightPix);
        } else {
            return this;
        }
    }

    public GeoTileSchemeSettings withDPI(final double dpi) {
        // A NaN argument never compares equal and always produces a new instance.
        if (this.dpi != dpi) {
            return new GeoTileSchemeSettings(tileScheme, projection, dpi, zoomLevel, tileWidthPix, tileHeightPix);
        } else {
            return this;
        }
    }

    public GeoTileSchemeSettings withZoomLevel(final int zoomLevel) {
        if (this.zoomLevel != zoomLevel) {
            return new GeoTileSchemeSettings(tileScheme, projection, dpi, zoomLevel, tileWidthPix, tileHeightPix);
        } else {
            return this;
        }
    }

    /**
     * Returns an instance with the appropriate zoom level, auto-selected by the given scale.
     * 
     * @param scale the map scale
     * @param levelSwitchFactor a positive factor to tune level switching
     * @return the GeoTileSchemeSettings instance
     * @see #getBestZoomLevel(double, double)
     */
    public GeoTileSchemeSettings withBestZoomLevel(final double scale, final double levelSwitchFactor) {
        // Fills this instance's scales cache on the first call.
        final int bestZoomLevel = getBestZoomLevel(scale, levelSwitchFactor);
        if (zoomLevel != bestZoomLevel) {
            return new GeoTileSchemeSettings(tileScheme, projection, dpi, bestZoomLevel, tileWidthPix, tileHeightPix);
        } else {
            return this;
        }
    }

    public TileScheme getTileScheme() {
        return tileScheme;
    }

    public Projection getProjection() {
        return projection;
    }

    public double getDPI() {
        return dpi;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public boolean isTmsTileScheme() {
        return tileScheme.hasLowerLeftOrigin();
    }

    public double getMinX() {
        return tileScheme.getMinX();
    }

    public double getMaxX() {
        return tileScheme.getMaxX();
    }

    public double getMinY() {
        return tileScheme.getMinY();
    }

    public double getMaxY() {
        return tileScheme.getMaxY();
    }

    public int getMinTilesX() {
        return tileScheme.getMinTilesX();
    }

    public int getMinTilesY() {
        return tileScheme.getMinTilesY();
    }

    public int getMinZoomLevel() {
        return tileScheme.getMinZoomLevel();
    }

    public int getMaxZoomLevel() {
        return tileScheme.getMaxZoomLevel();
    }

    public int getTileWidthPix() {
        return tileWidthPix;
    }

    public int getTileHeightPix() {
        return tileHeightPix;
    }

    public double getTileWidth() {
        return tileWidth;
    }

    public double getTileHeight() {
        return tileHeight;
    }

    public double getPixelsPerScreenMeter() {
        return pixelsPerScreenMeter;
    }

    public double getPixelsPerWorldMeter() {
        return pixelsPerWorldMeter;
    }

    public double getScale() {
        return scale;
    }

    /**
     * Returns the {@link TileID} of the tile containing the given coordinate.
     * 
     * @param location in projected coordinates
     * @return the TileID
     */
    public TileID getTileID(final ProjectedCoordinate location) {
        return getTileID(location.getX(), location.getY());
    }

    /**
     * Returns the {@link TileID} of the tile containing the given coordinate.
     * 
     * @param location in WGS84 coordinates
     * @return the TileID
     */
    public TileID getTileID(final GeoCoordinate location) {
        return getTileID(projection.toProjectedCoordinate(location));
    }

    /**
     * Returns the {@link TileID} of the tile containing the given coordinates.
     * 
     * @param x coordinate
     * @param y coordinate
     * @return the TileID
     */
    public TileID getTileID(final double x,
                            final double y) {
        // Bounds are inclusive, so points exactly on maxX or maxY are accepted and mapped to the
        // last column or row below.
        if ((tileScheme.getMinX() > x) || (x > tileScheme.getMaxX())) {
            throw new IllegalArgumentException(String.format("X-Coordinate out of range [%f, %f]: %f", tileScheme.getMinX(),
                                                             tileScheme.getMaxX(), x));
        }
        if ((tileScheme.getMinY() > y) || (y > tileScheme.getMaxY())) {
            throw new IllegalArgumentException(String.format("Y-Coordinate out of range [%f, %f]: %f", tileScheme.getMinY(),
                                                             tileScheme.getMaxY(), y));
        }

        final int tileCountX = tileScheme.getMinTilesX() * pz;
        final double tx = tileCountX * ((x - tileScheme.getMinX()) / dx);
        // x == maxX gives tx == tileCountX, one past the last column; clamping keeps it in range.
        final int ix = Math.min((int) tx, tileCountX - 1);

        final int tileCountY = tileScheme.getMinTilesY() * pz;
        final double ty;
        if (tileScheme.hasLowerLeftOrigin()) {
            ty = tileCountY * ((y - tileScheme.getMinY()) / dy);
        } else {
            // With the origin at the upper left, row 0 starts at maxY, so y is measured downward
            // from the top.
            ty = tileCountY * (1.0 - ((y - tileScheme.getMinY()) / dy));
        }
        // y == minY here, or y == maxY with a lower-left origin, yields tileCountY and is clamped to
        // the last row.
        final int iy = Math.min((int) ty, tileCountY - 1);

        return new TileID(zoomLevel, ix, iy);
    }

    /**
     * Returns a list of all TileIDs intersecting the given bounds.
     * 
     * @param bounds
     * @return list of TileIDs
     */
    public List<TileID> getTileIDs(final ProjectedBounds bounds) {
        return getTileIDs(bounds.getMinX(), bounds.getMinY(), bounds.getWidth(), bounds.getHeight());
    }

    /**
     * Returns a list of all TileIDs intersecting the given bounds.
     * 
     * @param x
     * @param y
     * @param width
     * @param height
     * @return list of TileIDs
     */
    public List<TileID> getTileIDs(final double x,
                                   final double y,
                                   final double width,
                                   final double height) {
        assert (width >= 0.0) && (height >= 0.0);

        // NOTE: since the bounds of a tile are calculated from the tile coordinates, and the
        // inverse transformation from calculated coordinates to tile-coordinates sometimes
        // results in tile-coordinates exceeding the bounds of the tileScheme by a fraction of ULP.
        // We therefore clip the points to be processed to reside parts of ULP inside the bounds.
        double cxMin = Math.max(x, tileScheme.getMinX());
        double cyMin = Math.max(y, tileScheme.getMinY());
        // Pulling the far edges in by 10 ULP keeps a bound that lies exactly on a tile border from
        // adding the neighbouring row or column. Results below zero are floored at zero.
        double cw = Math.max(width - 10.0 * Math.ulp(width), 0.0); // Clip by 10 x ULP
        double ch = Math.max(height - 10.0 * Math.ulp(height), 0.0);
        // Capped just inside the scheme edge, so an extent reaching maxX or maxY still maps to the
        // last column or row.
        double cxMax = Math.min(x + cw, tileScheme.getMaxX() - 10.0 * Math.ulp(tileScheme.getMaxX()));
        double cyMax = Math.min(y + ch, tileScheme.getMaxY() - 10.0 * Math.ulp(tileScheme.getMaxY()));

        return doGetTileIDs(cxMin, cyMin, cxMax, cyMax);
    }

    public List<TileID> getAllTileIDs() {
        double cxMin = tileScheme.getMinX();
        double cyMin = tileScheme.getMinY();
        double cxMax = tileScheme.getMaxX() - 10.0 * Math.ulp(tileScheme.getMaxX());
        double cyMax = tileScheme.getMaxY() - 10.0 * Math.ulp(tileScheme.getMaxY());

        return doGetTileIDs(cxMin, cyMin, cxMax, cyMax);
    }

    private List<TileID> doGetTileIDs(final double cxMin,
                                      final double cyMin,
                                      final double cxMax,
                                      final double cyMax) {
        final List<TileID> idList = new ArrayList<>();

        // Zero-size bounds, bounds fully outside the scheme (where clipping leaves max below min)
        // and NaN coordinates all end here with an empty list, before getTileID could throw.
        if (!(cxMax - cxMin > 0.0) || !(cyMax - cyMin > 0.0)) {
            return idList;
        }

        // Identify coordinates minima and maxima with their associated TileIDs.
        // Note that, when the tile origin is at the upper left, coordinate extrema do not
        // match tile index extrema, e.g. y-min with i-min etc.
        final TileID ll = getTileID(cxMin, cyMin);
        final TileID ur = getTileID(cxMax, cyMax);

        // Min and max are taken per axis because, with an upper-left origin, cyMin maps to the
        // largest row index.
        final int minIX = Math.min(ll.getX(), ur.getX());
        final int maxIX = Math.max(ll.getX(), ur.getX());
        final int minIY = Math.min(ll.getY(), ur.getY());
        final int maxIY = Math.max(ll.getY(), ur.getY());

        // Tiles will be returned in ascending order.
        for (int iy = minIY; iy <= maxIY; ++iy) {
            for (int ix = minIX; ix <= maxIX; ++ix) {
                idList.add(new TileID(zoomLevel, ix, iy));
            }
        }

        return idList;
    }

    /**
     * Returns the bounds of the {@link TileID}
     * 
     * @param tileID the TileID
     * @return the bounds
     */
    public ProjectedBounds getTileBounds(final TileID tileID) {
        // Bounds use this instance's tile size, which matches only tiles of the same zoom level.
        if (tileID.getZ() != zoomLevel) {
            throw new IllegalArgumentException("Incompatible zoom levels.");
        }
        final double bndMinX = tileScheme.getMinX() + (tileID.getX() * tileWidth);
        final double bndMinY;
        if (tileScheme.hasLowerLeftOrigin()) {
            bndMinY = tileScheme.getMinY() + (tileID.getY() * tileHeight);
        } else {
            // Upper-left origin: row i spans from maxY - (i + 1) * tileHeight to maxY - i *
            // tileHeight.
            bndMinY = tileScheme.getMaxY() - (tileID.getY() * tileHeight) - tileHeight;
        }

        // Note that simple multiplication and addition of floating-point values introduces rounding
        // errors up to 1/2 ULP. When calculating subsequent multiples, errors will grow linearly.
        // We therefore trim off 10 x ULP of the scheme's extent on each side, which no tile corner
        // rounds away, and proceed under the assumption that the x and y
        // values are used in calculations of type (x - minX) etc., thereby expecting that
        // an error of up to a couple of ULP does not matter.
        final double epsX = 10.0 * Math.ulp(dx);
        final double epsY = 10.0 * Math.ulp(dy);

        // The trimmed bounds lie strictly inside the tile, so passing them to getTileIDs yields
        // just this tile.
        return projection.createProjectedBounds(bndMinX + epsX, bndMinY + epsY,
                                                bndMinX + tileWidth - epsX, bndMinY + tileHeight - epsY);
    }

    /**
     * Returns the appropriate zoom level for the given map scale between the minimum and
     * maximum zoom level of the tile scheme.
     * <p>
     * A comparison is done between the given scale and the scales available with different
     * zoom levels. Between two levels, an arithmetic average is assumed.
     * <p>
     * levelSwitchFactor defines biased switching between zoom levels. If set to 1, the switch
     * will be done at the arithmetic middle between two levels, smaller values will prepone,
     * and greater values will delay switching to the next zoom level.
     * 
     * @param scale the map scale
     * @param levelSwitchFactor a positive factor to tune level switching
     * @return the zoom level best suited for the given scale
     */
    public int getBestZoomLevel(final double scale,
                                final double levelSwitchFactor) {
        if (null == scales) {
            createScales();
        }

        // scales ascends with zoom level, so any scale outside the covered range snaps to the
        // nearest end.
        if (scale <= scales[0]) {
            return getMinZoomLevel();
        } else if (scale >= scales[scales.length - 1]) {
            return getMaxZoomLevel();
        } else {
            for (int dz = 0; dz < (scales.length - 1); ++dz) {
                // Example: neighbouring scales 1.0 and 2.0 switch at 1.5 × levelSwitchFactor, so a
                // factor of 1.2 moves the switch to 1.8.
                final double s = (scales[dz] + scales[dz + 1]) / 2.0; // Arithmetic average.
                if (scale <= (levelSwitchFactor * s)) {
                    // scales[0] belongs to minZoomLevel, so dz is an offset from that level.
                    final int z = tileScheme.getMinZoomLevel() + dz; // Allow for minZoomLevel > 0.
                    return Math.max(Math.min(z, getMaxZoomLevel()), getMinZoomLevel());
                }
            }
            // Reached when the scale lies above the last switching threshold but below the largest
            // scale.
            return tileScheme.getMaxZoomLevel();
        }
    }

    // Creates the scales array.
    private void createScales() {
        // One entry per level, with min and max inclusive; scales[i] is the scale at minZoomLevel
        // + i.
        scales = new double[tileScheme.getMaxZoomLevel() - tileScheme.getMinZoomLevel() + 1];
        int index = 0;
        for (int zl = tileScheme.getMinZoomLevel(); zl <= tileScheme.getMaxZoomLevel(); ++zl) {
            // Tile size and DPI stay fixed, so the entries differ only through the zoom level.
            scales[index++] = withZoomLevel(zl).getScale();
        }
    }
}
