package de.zalrarix.mpcore.gis.raster;

/**
 * A place within display bounds, as fractions of their width and height: (0, 0) is the top left
 * corner, (0.5, 0.5) the center and (1, 1) the bottom right corner.
 */
public final class RelativePosition
{
	private final double x;
	private final double y;

	public RelativePosition(double x, double y)
	{
		this.x = x;
		this.y = y;
	}

	/** Returns the fraction of the width, from the left. */
	public double getX()
	{
		return x;
	}

	/** Returns the fraction of the height, from the top. */
	public double getY()
	{
		return y;
	}
}
