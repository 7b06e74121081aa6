/*
 * Holds a display position as two doubles and compares and hashes it by exactly those values.
 */
package de.zalrarix.mpcore.gis.raster.defaults;

import de.zalrarix.mpcore.gis.raster.RasterCoordinate;

/**
 * An immutable display coordinate in pixels, x to the right and y down.
 */
public class DefaultRasterCoordinate implements RasterCoordinate
{
	private final double x;
	private final double y;

	public DefaultRasterCoordinate(double x, double y)
	{
		this.x = x;
		this.y = y;
	}

	@Override
	public double getX()
	{
		return x;
	}

	@Override
	public double getY()
	{
		return y;
	}

	@Override
	public int hashCode()
	{
		// The 31 multiplier weights x, so (1, 2) and (2, 1) usually hash differently.
		return 31 * Double.hashCode(x) + Double.hashCode(y);
	}

	@Override
	public boolean equals(Object other)
	{
		// Double.compare makes NaN equal to itself and keeps 0.0 apart from -0.0, which matches
		// Double.hashCode.
		return other instanceof DefaultRasterCoordinate && Double.compare(x, ((DefaultRasterCoordinate) other).x) == 0
			&& Double.compare(y, ((DefaultRasterCoordinate) other).y) == 0;
	}
}
