package de.zalrarix.mpcore.gis;

import java.util.Arrays;

/**
 * Holds the borders that every bounds implementation shares; equal when of the same class with
 * the same borders.
 *
 * @param <C>
 *            the coordinate type of the space
 */
public abstract class AbstractGISBounds<C extends GISCoordinate> implements GISBounds<C>
{
	private final double minX, minY, maxX, maxY;

	protected AbstractGISBounds(double minX, double minY, double maxX, double maxY)
	{
		this.minX = minX;
		this.minY = minY;
		this.maxX = maxX;
		this.maxY = maxY;
	}

	@Override
	public double getMinX()
	{
		return minX;
	}

	@Override
	public double getMinY()
	{
		return minY;
	}

	@Override
	public double getMaxX()
	{
		return maxX;
	}

	@Override
	public double getMaxY()
	{
		return maxY;
	}

	@Override
	public double getWidth()
	{
		return maxX - minX;
	}

	@Override
	public double getHeight()
	{
		return maxY - minY;
	}

	@Override
	public int hashCode()
	{
		return Arrays.hashCode(new double[] { minX, minY, maxX, maxY });
	}

	@Override
	public boolean equals(Object other)
	{
		if (other == null || other.getClass() != getClass())
		{
			return false;
		}
		AbstractGISBounds<?> o = (AbstractGISBounds<?>) other;
		return Double.compare(minX, o.minX) == 0 && Double.compare(minY, o.minY) == 0
			&& Double.compare(maxX, o.maxX) == 0 && Double.compare(maxY, o.maxY) == 0;
	}
}
