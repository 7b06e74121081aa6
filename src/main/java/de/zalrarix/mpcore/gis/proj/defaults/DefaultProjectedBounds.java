/*
 * Holds a bounding rectangle in the plane of one projection. The four borders are kept by the
 * generic base class, and this class adds the projection. The projection is used to build the
 * center as a coordinate of that projection, and it also takes part in equality and hashing.
 */
package de.zalrarix.mpcore.gis.proj.defaults;

import de.zalrarix.mpcore.gis.AbstractGISBounds;
import de.zalrarix.mpcore.gis.proj.ProjectedBounds;
import de.zalrarix.mpcore.gis.proj.ProjectedCoordinate;
import de.zalrarix.mpcore.gis.proj.Projection;

/**
 * Immutable projected bounds; equal to others of the same projection and borders.
 */
public class DefaultProjectedBounds extends AbstractGISBounds<ProjectedCoordinate> implements ProjectedBounds
{
	private final Projection projection;

	public DefaultProjectedBounds(Projection projection, double minX, double minY, double maxX, double maxY)
	{
		super(minX, minY, maxX, maxY);
		this.projection = projection;
	}

	@Override
	public ProjectedCoordinate getCenter()
	{
		// The center is the midpoint of each pair of borders, so x 0..10 and y 4..8 give (5, 6).
		// It is built through the projection, so it carries that projection.
		return projection.createProjectedCoordinate((getMinX() + getMaxX()) / 2, (getMinY() + getMaxY()) / 2);
	}

	@Override
	public int hashCode()
	{
		// Mixing the projection into the base hash keeps bounds with equal borders but different
		// projections apart in most cases.
		return 31 * super.hashCode() + projection.hashCode();
	}

	@Override
	public boolean equals(Object other)
	{
		return super.equals(other) && projection.equals(((DefaultProjectedBounds) other).projection);
	}
}
