/*
 * Creates DefaultViewport instances and the default raster coordinate and bounds types.
 * DefaultViewport builds its raster values through ViewportFactory.get(), so these methods serve
 * it whenever this factory is the one returned there.
 */
package de.zalrarix.mpcore.gis.raster.defaults;

import de.zalrarix.mpcore.gis.proj.ProjectedCoordinate;
import de.zalrarix.mpcore.gis.proj.Projection;
import de.zalrarix.mpcore.gis.raster.RasterBounds;
import de.zalrarix.mpcore.gis.raster.RasterCoordinate;
import de.zalrarix.mpcore.gis.raster.Viewport;
import de.zalrarix.mpcore.gis.raster.ViewportFactory;

/**
 * Creates default viewports and their display coordinates and bounds.
 */
public class DefaultViewportFactory implements ViewportFactory
{
	@Override
	public Viewport createViewport(Projection projection, RasterBounds displayBounds, double rotationAngleDeg, double scale,
		double dpi, RasterCoordinate displayRefPoint, ProjectedCoordinate worldRefPoint)
	{
		return new DefaultViewport(projection, displayBounds, rotationAngleDeg, scale, dpi, displayRefPoint, worldRefPoint);
	}

	@Override
	public RasterCoordinate createRasterCoordinate(double x, double y)
	{
		return new DefaultRasterCoordinate(x, y);
	}

	@Override
	public RasterBounds createRasterBounds(RasterCoordinate center, double w, double h)
	{
		// The center and size are turned into corners: center (400, 300) with size 800 by 600
		// gives 0, 0, 800, 600.
		return createRasterBounds(center.getX() - w / 2, center.getY() - h / 2, center.getX() + w / 2, center.getY() + h / 2);
	}

	@Override
	public RasterBounds createRasterBounds(double x1, double y1, double x2, double y2)
	{
		// The arguments pass through unchanged as left, top, right and bottom, so the order is up
		// to the caller.
		return new DefaultRasterBounds(x1, y1, x2, y2);
	}
}
