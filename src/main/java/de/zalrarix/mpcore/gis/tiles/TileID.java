/*
 * Serves as a value key for a tile in hash maps and sets, because equality and hashing both use
 * the zoom level, column and row.
 */
package de.zalrarix.mpcore.gis.tiles;

/**
 * Identifies one tile of a tile scheme by zoom level, column and row.
 */
public final class TileID {
    private final int z;
    private final int x;
    private final int y;

    public TileID(final int z, final int x, final int y) {
        this.z = z;
        this.x = x;
        this.y = y;
    }

    public int getZ() {
        return z;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof TileID)) {
            return false;
        }
        final TileID o = (TileID) other;
        return z == o.z && x == o.x && y == o.y;
    }

    @Override
    public int hashCode() {
        // For example, z 2, x 1 and y 3 give (62 + 1) * 31 + 3 = 1956.
        return (31 * z + x) * 31 + y;
    }

    @Override
    public String toString() {
        // Tile (2, 1, 3) prints as 2/1/3.
        return z + "/" + x + "/" + y;
    }
}
