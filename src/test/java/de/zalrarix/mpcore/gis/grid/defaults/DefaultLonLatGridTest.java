/*
 * Checks the major and minor grid intervals in degrees that DefaultLonLatGrid returns for ranges
 * of 45, 200 and 0.05 degrees.
 */
package de.zalrarix.mpcore.gis.grid.defaults;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DefaultLonLatGridTest
{
	@Test
	void picksTheCoarsestLevelThatFitsTheRange()
	{
		DefaultLonLatGrid grid = new DefaultLonLatGrid();
		assertEquals(10, grid.getGridIntervalDeltas(45).getMajorDelta());
		assertEquals(1, grid.getGridIntervalDeltas(45).getMinorDelta());
		assertEquals(90, grid.getGridIntervalDeltas(200).getMajorDelta());
		// 1/60 of a degree is one arc minute.
		assertEquals(1.0 / 60.0, grid.getGridIntervalDeltas(0.05).getMinorDelta());
	}
}
