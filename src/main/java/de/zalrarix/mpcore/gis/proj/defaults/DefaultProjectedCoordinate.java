/*
 * Holds a point in the plane of one projection and compares it by that projection and by both
 * values.
 */
package de.zalrarix.mpcore.gis.proj.defaults;

import de.zalrarix.mpcore.gis.proj.ProjectedCoordinate;
import de.zalrarix.mpcore.gis.proj.Projection;

import java.util.Objects;

/**
 * An immutable projected coordinate; equal to another of the same projection and values.
 */
public class DefaultProjectedCoordinate implements ProjectedCoordinate
{
	private final Projection projection;
	private final double x;
	private final double y;

	public DefaultProjectedCoordinate(Projection projection, double x, double y)
	{
		this.projection = projection;
		this.x = x;
		this.y = y;
	}

	@Override
	public Projection getProjection()
	{
		return projection;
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
		return Objects.hash(projection, x, y);
	}

	@Override
	public boolean equals(Object other)
	{
		// The instanceof test also returns false for null, before any field is read.
		if (!(other instanceof DefaultProjectedCoordinate))
		{
			return false;
		}
		DefaultProjectedCoordinate o = (DefaultProjectedCoordinate) other;
		// Double.compare treats NaN as equal to itself and 0.0 as different from -0.0. This
		// matches the boxed doubles hashed by Objects.hash, so equal coordinates always hash
		// alike.
		return Double.compare(x, o.x) == 0 && Double.compare(y, o.y) == 0 && projection.equals(o.projection);
	}
}
