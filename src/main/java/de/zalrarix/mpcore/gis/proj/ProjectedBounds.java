package de.zalrarix.mpcore.gis.proj;

import de.zalrarix.mpcore.gis.GISBounds;

/**
 * Bounds in projection coordinates. equals and hashCode are redeclared here and must stay
 * consistent with each other.
 */
public interface ProjectedBounds extends GISBounds<ProjectedCoordinate>
{
	/**
	 * Returns the hash code of this bounds.
	 */
	@Override
	int hashCode();

	/**
	 * Determines if this bounds equals another bounds.
	 */
	@Override
	boolean equals(Object other);
}
