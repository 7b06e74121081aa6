package de.zalrarix.mpcore.gis.grid;

/**
 * A grid with fixed levels, ordered from coarse to fine, that picks its level by the visible range.
 */
public class RangeGrid
{
	private final GridIntervalDeltas[] levels;

	public RangeGrid(GridIntervalDeltas[] levels)
	{
		this.levels = levels.clone();
	}

	/**
	 * Returns the coarsest level whose major delta fits into the given range, or the finest level
	 * when none fits.
	 *
	 * @param range
	 *            the visible range, in the grid's unit
	 */
	public GridIntervalDeltas getGridIntervalDeltas(double range)
	{
		for (GridIntervalDeltas level : levels)
		{
			if (level.getMajorDelta() <= range)
			{
				return level;
			}
		}
		return levels[levels.length - 1];
	}
}
