package de.zalrarix.mpcore.gis.proj;

import de.zalrarix.mpcore.gis.GISContext;
import de.zalrarix.mpcore.gis.geo.GeoBounds;
import de.zalrarix.mpcore.gis.geo.GeoCoordinate;

import java.util.Collection;
import java.util.Map;

/**
 * Creates projections by CRS identifier, either with default parameters or with an explicit
 * parameter map. The keys of that map are listed by getSupportedParameters().
 * parametersForLocation takes longitude before latitude. Local projections can be centered on a
 * single coordinate or fitted to geographic bounds.
 */
public interface ProjectionFactory
{
	/** Returns the projection factory provided by the GIS context. */
	public static ProjectionFactory get()
	{
		// Looked up through the GIS context on every call, like Navigator.get().
		return GISContext.get().getProjectionFactory();
	}

	/**
	 * Returns the CRS identifiers supported by the projection factory.
	 */
	Collection<String> getSupportedCRSIDs();

	/**
	 * Returns the default CRS identifier of the projection factory.
	 */
	String getDefaultCRSID();

	/**
	 * Returns the parameter identifiers supported by this projection factory.
	 */
	Collection<String> getSupportedParameters();

	/**
	 * Returns projection parameters for the given location.
	 *
	 * @param lon
	 *            the longitude of the location
	 * @param lat
	 *            the latitude of the location
	 */
	Map<String, Object> parametersForLocation(double lon, double lat, double meanEarthRadiusMetersPerDeg);

	/**
	 * Creates a projection for the {@link #getDefaultCRSID() default CRS}.
	 */
	Projection createDefaultProjection();

	/**
	 * Creates a local projection centered on the given coordinate.
	 */
	Projection createLocalProjection(GeoCoordinate center);

	/**
	 * Creates a local projection for the given geographic bounds.
	 */
	Projection createLocalProjection(GeoBounds geoBounds);

	/**
	 * Creates a projection for the {@link #getDefaultCRSID() default CRS}
	 * with the given parameters.
	 *
	 * @param parameters
	 *            the projection parameters
	 */
	Projection createDefaultProjection(Map<String, Object> parameters);

	/**
	 * Creates a projection based on a supported CRSID.
	 *
	 * @param crsId
	 *            the CRS identifier
	 */
	Projection createProjection(String crsId);

	/**
	 * Creates a projection based on a supported CRSID and a set of parameters.
	 *
	 * @param crsId
	 *            the CRS identifier
	 * @param parameters
	 *            the projection parameters
	 */
	Projection createProjection(String crsId, Map<String, Object> parameters);
}
