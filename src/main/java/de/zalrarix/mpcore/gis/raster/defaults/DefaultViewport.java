/*
 * Converts between display pixels, projected world coordinates and geographic coordinates for one
 * fixed view. The constructor builds a single affine transform from world to display out of the
 * reference points, rotation, scale and dpi, and it builds its inverse once. Every display
 * conversion runs through one of these two transforms, and geographic points pass through the
 * projection first or last. The with methods always return a new viewport. Pan, zoom and rotation
 * about a point first move the reference points and only then change the offset, scale or
 * rotation. World and geographic bounds come from mapping points on the display boundary and
 * taking their min and max.
 */
package de.zalrarix.mpcore.gis.raster.defaults;

import de.zalrarix.mpcore.gis.GISCoordinate;
import de.zalrarix.mpcore.gis.geo.GeoBounds;
import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.gis.proj.ProjectedBounds;
import de.zalrarix.mpcore.gis.proj.ProjectedCoordinate;
import de.zalrarix.mpcore.gis.proj.Projection;
import de.zalrarix.mpcore.gis.raster.RasterBounds;
import de.zalrarix.mpcore.gis.raster.RasterCoordinate;
import de.zalrarix.mpcore.gis.raster.RelativePosition;
import de.zalrarix.mpcore.gis.raster.Viewport;
import de.zalrarix.mpcore.gis.raster.ViewportFactory;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Shows the world reference point at the display reference point. A world meter spans
 * scale * dpi * 100 / 2.54 pixels; display y points down while world y points up, and the
 * rotation turns the map clockwise on the display.
 */
public class DefaultViewport implements Viewport
{
	// Points sampled on each display edge for the extended geographic bounds.
	private static final int EDGE_SAMPLES = 16;

	private final Projection projection;
	private final RasterBounds displayBounds;
	private final double rotationDeg;
	/**
	 * This is the ratio of display length to world length. Together with dpi it fixes the pixels
	 * per world meter.
	 */
	private final double scale;
	/**
	 * Counts display pixels per inch; the constructor turns it into meters through 2.54 cm per
	 * inch.
	 */
	private final double dpi;
	/**
	 * This display position always shows worldRefPoint, because the transform maps one onto the
	 * other exactly.
	 */
	private final RasterCoordinate displayRefPoint;
	private final ProjectedCoordinate worldRefPoint;
	/**
	 * It is built only in the constructor and never changed afterwards, so the two transforms stay
	 * inverses of each other.
	 */
	private final AffineTransform worldToDisplay = new AffineTransform();
	private final AffineTransform displayToWorld;

	public DefaultViewport(Projection projection, RasterBounds displayBounds, double rotationDeg, double scale, double dpi,
		RasterCoordinate displayRefPoint, ProjectedCoordinate worldRefPoint)
	{
		this.projection = projection;
		this.displayBounds = displayBounds;
		this.rotationDeg = rotationDeg;
		this.scale = scale;
		this.dpi = dpi;
		this.displayRefPoint = displayRefPoint;
		this.worldRefPoint = worldRefPoint;
		// For example, a scale of 0.0001 at 96 dpi gives about 2.646 world meters per pixel, or
		// about 0.378 pixels per meter.
		double pixelsPerWorldMeter = 1 / getWorldMetersPerPixel();
		// AffineTransform applies these steps to a point in reverse order. The world reference
		// point moves to the origin, the y axis flips, the axes are scaled and rotated, and the
		// origin moves to the display reference point. With 1 px per meter, no rotation, world
		// reference (1000, 2000) and display reference (400, 300), world (1010, 2020) lands at
		// (410, 280): 20 m north is 20 px up.
		worldToDisplay.translate(displayRefPoint.getX(), displayRefPoint.getY());
		worldToDisplay.rotate(Math.toRadians(rotationDeg));
		worldToDisplay.scale(pixelsPerWorldMeter, -pixelsPerWorldMeter);
		worldToDisplay.translate(-worldRefPoint.getX(), -worldRefPoint.getY());
		// A scale or dpi of 0 makes the meters per pixel infinite and the pixels per meter 0. The
		// determinant is then 0, and createInverse rejects that.
		try
		{
			displayToWorld = worldToDisplay.createInverse();
		}
		catch (NoninvertibleTransformException e)
		{
			throw new IllegalArgumentException("A viewport needs a scale and dpi other than 0.", e);
		}
	}

	@Override
	public Projection getProjection()
	{
		return projection;
	}

	@Override
	public RasterBounds getDisplayBounds()
	{
		return displayBounds;
	}

	@Override
	public RasterCoordinate createRasterCoordinate(double x, double y)
	{
		// Raster values are created by the factory from ViewportFactory.get(), so that factory
		// decides their class.
		return ViewportFactory.get().createRasterCoordinate(x, y);
	}

	@Override
	public RasterBounds createRasterBounds(RasterCoordinate center, double w, double h)
	{
		return ViewportFactory.get().createRasterBounds(center, w, h);
	}

	@Override
	public RasterBounds createRasterBounds(double x1, double y1, double x2, double y2)
	{
		return ViewportFactory.get().createRasterBounds(x1, y1, x2, y2);
	}

	@Override
	public GeoCoordinate toGeoCoordinate(RasterCoordinate rasterCoordinate)
	{
		// The display point becomes a world point through the inverse transform, and the
		// projection then turns it into longitude and latitude.
		return projection.toGeoCoordinate(toWorldCoordinate(rasterCoordinate));
	}

	@Override
	public ProjectedCoordinate toWorldCoordinate(RasterCoordinate rasterCoordinate)
	{
		return toWorldCoordinate(rasterCoordinate.getX(), rasterCoordinate.getY());
	}

	@Override
	public ProjectedCoordinate toWorldCoordinate(double x, double y)
	{
		// A null destination makes transform allocate a new point, so the transform holds no state
		// for each call.
		Point2D world = displayToWorld.transform(new Point2D.Double(x, y), null);
		// The result is tagged with this viewport's projection.
		return projection.createProjectedCoordinate(world.getX(), world.getY());
	}

	@Override
	public RasterCoordinate toDisplayCoordinate(GeoCoordinate geoCoordinate)
	{
		return toDisplayCoordinate(projection.toProjectedCoordinate(geoCoordinate));
	}

	@Override
	public RasterCoordinate toDisplayCoordinate(ProjectedCoordinate projectedCoordinate)
	{
		// Only x and y are read, so the coordinate must already be in this viewport's projection.
		Point2D display = worldToDisplay.transform(new Point2D.Double(projectedCoordinate.getX(), projectedCoordinate.getY()), null);
		return createRasterCoordinate(display.getX(), display.getY());
	}

	@Override
	public ProjectedBounds getWorldBounds()
	{
		// This is the axis-aligned box around the rotated display corners. Under rotation it is
		// larger than the display's own footprint; a square turned by 45 degrees gives a box √2
		// times as wide.
		double[] extent = extent(getWorldBoundary());
		return projection.createProjectedBounds(extent[0], extent[1], extent[2], extent[3]);
	}

	/** Returns the display corners in world coordinates, clockwise on the display from the top left. */
	@Override
	public List<ProjectedCoordinate> getWorldBoundary()
	{
		// One sample per edge yields just the four corners.
		return displayBoundary(1).stream().map(this::toWorldCoordinate).collect(Collectors.toList());
	}

	@Override
	public double getRotation()
	{
		return rotationDeg;
	}

	@Override
	public double getScale()
	{
		return scale;
	}

	@Override
	public double getDPI()
	{
		return dpi;
	}

	@Override
	public RasterCoordinate getDisplayRefPoint()
	{
		return displayRefPoint;
	}

	@Override
	public ProjectedCoordinate getWorldRefPoint()
	{
		return worldRefPoint;
	}

	/** Returns the bounds of the display corners. */
	@Override
	public GeoBounds getGeoBounds()
	{
		return geoBounds(1);
	}

	/** Returns the bounds of the display's boundary, sampled along its edges too. */
	@Override
	public GeoBounds getExtendedGeoBounds()
	{
		// Sampling the edges catches extremes that lie between corners when the projection maps a
		// straight display edge to a curve. The 16 points per edge give 64 boundary points.
		return geoBounds(EDGE_SAMPLES);
	}

	@Override
	public double getWorldMetersPerPixel()
	{
		// For example, a scale of 0.0001 and 96 dpi give 2.54 / 0.96 ≈ 2.646 m per pixel.
		return 2.54 / (100 * scale * dpi);
	}

	@Override
	public double[] getWorldToDisplayTransformMatrixEntries()
	{
		// getMatrix fills the order m00, m10, m01, m11, m02, m12. The new array means callers
		// cannot change the transform.
		double[] entries = new double[6];
		worldToDisplay.getMatrix(entries);
		return entries;
	}

	@Override
	public double[] getDisplayToWorldTransformMatrixEntries()
	{
		double[] entries = new double[6];
		displayToWorld.getMatrix(entries);
		return entries;
	}

	@Override
	public Viewport withProjection(Projection projection)
	{
		return new DefaultViewport(projection, displayBounds, rotationDeg, scale, dpi, displayRefPoint, worldRefPoint);
	}

	@Override
	public Viewport withDisplayBounds(RasterBounds displayBounds)
	{
		return new DefaultViewport(projection, displayBounds, rotationDeg, scale, dpi, displayRefPoint, worldRefPoint);
	}

	@Override
	public Viewport withRotation(double rotationDeg)
	{
		// The reference points stay where they are, so the rotation turns the map about
		// displayRefPoint.
		return new DefaultViewport(projection, displayBounds, rotationDeg, scale, dpi, displayRefPoint, worldRefPoint);
	}

	@Override
	public Viewport withScale(double scale)
	{
		// The reference points stay where they are, so the map zooms about displayRefPoint.
		return new DefaultViewport(projection, displayBounds, rotationDeg, scale, dpi, displayRefPoint, worldRefPoint);
	}

	@Override
	public Viewport withDPI(double dpi)
	{
		return new DefaultViewport(projection, displayBounds, rotationDeg, scale, dpi, displayRefPoint, worldRefPoint);
	}

	@Override
	public Viewport withDisplayRefPoint(RasterCoordinate displayRefPoint)
	{
		// The world reference point is kept, so the whole map shifts along with the new display
		// position.
		return new DefaultViewport(projection, displayBounds, rotationDeg, scale, dpi, displayRefPoint, worldRefPoint);
	}

	@Override
	public Viewport withWorldRefPoint(ProjectedCoordinate worldRefPoint)
	{
		return new DefaultViewport(projection, displayBounds, rotationDeg, scale, dpi, displayRefPoint, worldRefPoint);
	}

	/** Moves the display reference point only, so the map moves with it. */
	@Override
	public Viewport withRelativeDisplayRefPoint(RelativePosition viewportRef)
	{
		return withDisplayRefPoint(getDisplayRefPoint(viewportRef));
	}

	@Override
	public Viewport withBothRefPoints(RelativePosition refPointPosition)
	{
		return withBothRefPoints(getDisplayRefPoint(refPointPosition));
	}

	/** Moves both reference points, so the map stays where it is. */
	@Override
	public Viewport withBothRefPoints(RasterCoordinate displayRefPoint)
	{
		// The new world reference point is the one currently under the display point. With 2 px
		// per meter, no rotation and references (400, 300) / (1000, 2000), the display point (500,
		// 300) pairs with world (1050, 2000).
		return new DefaultViewport(projection, displayBounds, rotationDeg, scale, dpi, displayRefPoint, toWorldCoordinate(displayRefPoint));
	}

	@Override
	public Viewport withBothRefPoints(ProjectedCoordinate worldRefPoint)
	{
		// The display reference point is where the world point appears now, and it may lie outside
		// the display bounds.
		return new DefaultViewport(projection, displayBounds, rotationDeg, scale, dpi, toDisplayCoordinate(worldRefPoint), worldRefPoint);
	}

	@Override
	public RasterCoordinate getDisplayRefPoint(RelativePosition relativePosition)
	{
		// For example, bounds of 0..800 by 0..600 and the position (0.5, 0.25) give (400, 150).
		return createRasterCoordinate(displayBounds.getMinX() + relativePosition.getX() * displayBounds.getWidth(),
			displayBounds.getMinY() + relativePosition.getY() * displayBounds.getHeight());
	}

	/** Returns the rotation plus the projection's azimuth of geographic north at the point. */
	@Override
	public double getNorthUpOffset(ProjectedCoordinate worldCoordinate)
	{
		// The projection is asked for the projected azimuth of azimuth 0 at the point. With a
		// projection that keeps azimuths, the offset is just the rotation.
		return rotationDeg + projection.toProjectedAzimuthDeg(worldCoordinate, 0);
	}

	/** Moves the map's content by dx, dy pixels. */
	@Override
	public Viewport withTranslationBy(double dx, double dy)
	{
		// Only the display reference point moves, so every world point shifts by the same pixels;
		// dx 10 moves the map 10 px to the right.
		return withDisplayRefPoint(createRasterCoordinate(displayRefPoint.getX() + dx, displayRefPoint.getY() + dy));
	}

	/** Keeps the world point under the position in place. */
	@Override
	public Viewport withScaleBy(double factor, RasterCoordinate position)
	{
		// The order matters. The position is pinned first and the scale changed second; the other
		// way round would zoom about the old display reference point. A factor of 2 doubles the
		// pixels per meter.
		return withBothRefPoints(position).withScale(scale * factor);
	}

	/** Keeps the world point under the pivot in place. */
	@Override
	public Viewport withRotationBy(double angleRad, RasterCoordinate pivot)
	{
		// The angle is given in radians and added in degrees, so pi / 2 adds 90.
		return withBothRefPoints(pivot).withRotation(rotationDeg + Math.toDegrees(angleRad));
	}

	@Override
	public int hashCode()
	{
		// Only the seven constructor values are hashed, because both transforms are derived from
		// them.
		return Objects.hash(projection, displayBounds, rotationDeg, scale, dpi, displayRefPoint, worldRefPoint);
	}

	@Override
	public boolean equals(Object other)
	{
		if (!(other instanceof DefaultViewport))
		{
			return false;
		}
		DefaultViewport o = (DefaultViewport) other;
		// The doubles are compared with Double.compare, which keeps equals consistent with the
		// boxed doubles in hashCode.
		return projection.equals(o.projection) && displayBounds.equals(o.displayBounds) && Double.compare(rotationDeg, o.rotationDeg) == 0
			&& Double.compare(scale, o.scale) == 0 && Double.compare(dpi, o.dpi) == 0 && displayRefPoint.equals(o.displayRefPoint)
			&& worldRefPoint.equals(o.worldRefPoint);
	}

	// The display boundary clockwise from the top left corner, with samples points on each edge.
	private List<RasterCoordinate> displayBoundary(int samples)
	{
		// Because min y is the top edge, the corners run top left, top right, bottom right and
		// bottom left.
		double[] xs = { displayBounds.getMinX(), displayBounds.getMaxX(), displayBounds.getMaxX(), displayBounds.getMinX() };
		double[] ys = { displayBounds.getMinY(), displayBounds.getMinY(), displayBounds.getMaxY(), displayBounds.getMaxY() };
		List<RasterCoordinate> boundary = new ArrayList<>();
		for (int corner = 0; corner < 4; corner++)
		{
			int next = (corner + 1) % 4;
			// Each edge adds samples points, starting at its own corner and stopping before the
			// next corner, so no point is repeated. The total is 4 * samples, and a samples value
			// of 0 gives an empty list.
			for (int i = 0; i < samples; i++)
			{
				double t = (double) i / samples;
				boundary.add(createRasterCoordinate(xs[corner] + t * (xs[next] - xs[corner]), ys[corner] + t * (ys[next] - ys[corner])));
			}
		}
		return boundary;
	}

	private GeoBounds geoBounds(int samples)
	{
		// Each boundary point goes from display to world to geographic coordinates before the
		// extent is taken.
		double[] extent = extent(displayBoundary(samples).stream().map(this::toGeoCoordinate).collect(Collectors.toList()));
		return new GeoBounds(extent[0], extent[1], extent[2], extent[3]);
	}

	// Returns min x, min y, max x and max y of the points.
	private static double[] extent(List<? extends GISCoordinate> points)
	{
		// Starting at the infinities lets the first point set all four values. An empty list
		// returns them unchanged, with min above max.
		double[] extent = { Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY };
		for (GISCoordinate point : points)
		{
			extent[0] = Math.min(extent[0], point.getX());
			extent[1] = Math.min(extent[1], point.getY());
			extent[2] = Math.max(extent[2], point.getX());
			extent[3] = Math.max(extent[3], point.getY());
		}
		return extent;
	}
}
