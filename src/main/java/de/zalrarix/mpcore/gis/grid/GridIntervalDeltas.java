package de.zalrarix.mpcore.gis.grid;

/**
 * The spacing of one grid level: major and minor grid lines, in the grid's unit.
 */
public class GridIntervalDeltas
{
	private final double majorDelta;
	private final double minorDelta;

	public GridIntervalDeltas(double majorDelta, double minorDelta)
	{
		this.majorDelta = majorDelta;
		this.minorDelta = minorDelta;
	}

	public double getMajorDelta()
	{
		return majorDelta;
	}

	public double getMinorDelta()
	{
		return minorDelta;
	}
}
