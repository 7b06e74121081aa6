package de.zalrarix.mpcore.gis.grid.defaults;

import de.zalrarix.mpcore.gis.grid.GridIntervalDeltas;
import de.zalrarix.mpcore.gis.grid.RangeGrid;

/**
 * Longitude/latitude grid with four fixed levels, from 90-degree majors down to 10-arc-minute
 * majors (10.0/60.0, about 0.167 degrees) with 1-arc-minute minors.
 */
public class DefaultLonLatGrid extends RangeGrid
{
	// Major and minor grid deltas in degrees (down to 10 and 1 arc minutes).
	private final static GridIntervalDeltas[] gridIntervals = new GridIntervalDeltas[]
	{
		new GridIntervalDeltas(90, 10),
		new GridIntervalDeltas(10, 1),
		new GridIntervalDeltas(1, 10.0/60.0),
		new GridIntervalDeltas(10.0/60.0, 1.0/60.0)
	};

	public DefaultLonLatGrid()
	{
		super(gridIntervals);
	}
}
