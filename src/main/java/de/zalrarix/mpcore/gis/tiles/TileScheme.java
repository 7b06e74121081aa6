package de.zalrarix.mpcore.gis.tiles;

/**
 * Defines a tiling scheme, including minimum covered bounds as well as number of min tiles.
 * NOTE: This implementation only supports "square pixels".
 */
public class TileScheme {
    // Members specified in constructor.
    private final boolean lowerLeftOrigin; // true for TMS tile scheme, false for others

    /**
     * Extent in projected coordinates that the tiles cover at every zoom level.
     */
    private final double minX, maxX;
    private final double minY, maxY;

    /**
     * Tile counts per axis at zoom level 0, even when minZoomLevel is higher. Level z has
     * minTilesX * 2^z columns and minTilesY * 2^z rows.
     */
    private final int minTilesX, minTilesY;
    private final int minZoomLevel, maxZoomLevel;

    /**
     * Constructs a new TileScheme with XYZ tile scheme.
     * 
     * @param minX
     * @param maxX
     * @param minY
     * @param maxY
     * @param minTilesX
     * @param minTilesY
     * @param minZoomLevel
     * @param maxZoomLevel
     */
    public TileScheme(final double minX, final double maxX, final double minY, final double maxY, final int minTilesX,
                      final int minTilesY, final int minZoomLevel, final int maxZoomLevel) {
        // Without the flag, the XYZ layout is used, with tile row 0 at maxY.
        this(minX, maxX, minY, maxY, minTilesX, minTilesY, minZoomLevel, maxZoomLevel, false);
    }

    /**
     * Constructs a new TileScheme.
     * 
     * @param minX
     * @param maxX
     * @param minY
     * @param maxY
     * @param minTilesX
     * @param minTilesY
     * @param minZoomLevel
     * @param maxZoomLevel
     * @param lowerLeftOrigin if true, use TMS tile scheme, else use tile origin at upper left
     */
    public TileScheme(final double minX, final double maxX, final double minY, final double maxY, final int minTilesX,
                      final int minTilesY, final int minZoomLevel, final int maxZoomLevel, final boolean lowerLeftOrigin) {
        // These checks run only with assertions enabled. Otherwise inverted extents, zero tile
        // counts or inverted levels are stored as given.
        assert maxX >= minX;
        assert maxY >= minY;
        assert minTilesX >= 1;
        assert minTilesY >= 1;
        assert minZoomLevel >= 0;
        assert maxZoomLevel >= minZoomLevel;

        this.lowerLeftOrigin = lowerLeftOrigin;

        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;

        this.minTilesX = minTilesX;
        this.minTilesY = minTilesY;
        this.minZoomLevel = minZoomLevel;
        this.maxZoomLevel = maxZoomLevel;
    }

    /**
     * True means row 0 starts at minY, as in TMS.
     */
    public boolean hasLowerLeftOrigin() {
        return lowerLeftOrigin;
    }

    public double getMinX() {
        return minX;
    }

    public double getMaxX() {
        return maxX;
    }

    public double getMinY() {
        return minY;
    }

    public double getMaxY() {
        return maxY;
    }

    public int getMinTilesX() {
        return minTilesX;
    }

    public int getMinTilesY() {
        return minTilesY;
    }

    public int getMinZoomLevel() {
        return minZoomLevel;
    }

    public int getMaxZoomLevel() {
        return maxZoomLevel;
    }
}
