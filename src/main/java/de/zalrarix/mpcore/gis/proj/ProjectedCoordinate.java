package de.zalrarix.mpcore.gis.proj;

import de.zalrarix.mpcore.gis.GISCoordinate;

/**
 * A point in projection space that carries its own projection. equals and hashCode are redeclared
 * and must agree with each other.
 */
public interface ProjectedCoordinate extends GISCoordinate
{
	/**
	 * Returns the projection of this projected coordinate.
	 */
	Projection getProjection();

	/**
	 * Returns the hash code of this coordinate.
	 */
	@Override
	int hashCode();

	/**
	 * Determines if two projected coordinates are equal.
	 */
	@Override
	boolean equals(Object other);
}
