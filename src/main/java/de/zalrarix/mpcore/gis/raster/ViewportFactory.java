package de.zalrarix.mpcore.gis.raster;

import de.zalrarix.mpcore.gis.GISContext;
import de.zalrarix.mpcore.gis.proj.ProjectedCoordinate;
import de.zalrarix.mpcore.gis.proj.Projection;

/**
 * Builds viewports and the raster coordinates and bounds they use. createViewport takes every
 * viewport property at once, including rotation in degrees, scale, dpi, and both the display and
 * world reference points. The two createRasterBounds overloads build bounds either from a center
 * with width and height, or from left, top, right and bottom borders.
 */
public interface ViewportFactory
{
	/** Returns the viewport factory provided by the GIS context. */
	public static ViewportFactory get()
	{
		// Looked up through the GIS context on every call.
		return GISContext.get().getViewportFactory();
	}

	/**
	 * Creates a viewport for the given projection, display bounds,
	 * rotation, scale, dpi, and reference points.
	 *
	 * @param projection
	 *            the projection of this viewport
	 * @param displayBounds
	 *            the display bounds of this viewport
	 * @param rotationAngleDeg
	 *            the rotation angle in degrees
	 * @param scale
	 *            the scale of the map
	 * @param dpi
	 *            the resolution of the viewport
	 * @param displayRefPoint
	 *            the display reference point of this viewport
	 * @param worldRefPoint
	 *            the world reference point of this viewport
	 */
	Viewport createViewport(Projection projection, RasterBounds displayBounds,
							double rotationAngleDeg, double scale, double dpi,
							RasterCoordinate displayRefPoint, ProjectedCoordinate worldRefPoint);

	/**
	 * Creates a new display coordinate.
	 */
	RasterCoordinate createRasterCoordinate(double x, double y);

	/**
	 * Creates a new display bounds.
	 *
	 * @param center
	 *            the center of the bounds
	 * @param w
	 *            the bounds' width
	 * @param h
	 *            the bounds' height
	 */
	RasterBounds createRasterBounds(RasterCoordinate center, double w, double h);

	/**
	 * Creates a new display bounds.
	 *
	 * @param x1
	 *            the bounds' left border
	 * @param y1
	 *            the bounds' top border
	 * @param x2
	 *            the bounds' right border
	 * @param y2
	 *            the bounds' bottom border
	 */
	RasterBounds createRasterBounds(double x1, double y1, double x2, double y2);
}
