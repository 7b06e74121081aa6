package de.zalrarix.mpcore.gis.raster;

import de.zalrarix.mpcore.gis.geo.GeoBounds;
import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.gis.proj.ProjectedBounds;
import de.zalrarix.mpcore.gis.proj.ProjectedCoordinate;
import de.zalrarix.mpcore.gis.proj.Projection;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Links three coordinate spaces: display (raster), world (projected) and geographic. Every with
 * method returns a Viewport, so callers must keep the returned instance. getGeoBounds only
 * approximates the display area. withRotation takes degrees, while withRotationBy takes radians.
 */
public interface Viewport
{
	/**
	 * Returns the projection of this viewport.
	 */
	@NotNull
	Projection getProjection();

	/**
	 * Returns the display bounds of this viewport, measured in display
	 * coordinates.
	 */
	@NotNull
	RasterBounds getDisplayBounds();

	/**
	 * Creates a new display coordinate in this viewport.
	 */
	@NotNull
	RasterCoordinate createRasterCoordinate(double x, double y);

	/**
	 * Creates a new display bounds in this viewport.
	 *
	 * @param center
	 *            the center of the bounds
	 * @param w
	 *            the bounds' width
	 * @param h
	 *            the bounds' height
	 */
	@NotNull
	RasterBounds createRasterBounds(@NotNull RasterCoordinate center, double w, double h);

	/**
	 * Creates a new display bounds in this viewport.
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
	@NotNull
	RasterBounds createRasterBounds(double x1, double y1, double x2, double y2);

	@NotNull
	GeoCoordinate toGeoCoordinate(@NotNull RasterCoordinate rasterCoordinate);

	/**
	 * Display to world (projected) coordinates. The double overload takes display x and y.
	 */
	@NotNull
	ProjectedCoordinate toWorldCoordinate(@NotNull RasterCoordinate rasterCoordinate);

	@NotNull
	ProjectedCoordinate toWorldCoordinate(double x, double y);

	@NotNull
	RasterCoordinate toDisplayCoordinate(@NotNull GeoCoordinate geoCoordinate);

	@NotNull
	RasterCoordinate toDisplayCoordinate(@NotNull ProjectedCoordinate projectedCoordinate);

	@NotNull
	ProjectedBounds getWorldBounds();

	@NotNull
	List<ProjectedCoordinate> getWorldBoundary();

	double getRotation();

	double getScale();

	double getDPI();

	@NotNull
	RasterCoordinate getDisplayRefPoint();

	@NotNull
	ProjectedCoordinate getWorldRefPoint();

	/**
	 * Returns the geographic bounds approximating the viewports bounds.
	 */
	@NotNull
	GeoBounds getGeoBounds();

	/**
	 * Returns extended geographic bounds of the viewport.
	 */
	@NotNull
	GeoBounds getExtendedGeoBounds();

	double getWorldMetersPerPixel();

	@NotNull
	double[] getWorldToDisplayTransformMatrixEntries();

	@NotNull
	double[] getDisplayToWorldTransformMatrixEntries();

	@NotNull
	Viewport withProjection(@NotNull Projection projection);

	@NotNull
	Viewport withDisplayBounds(@NotNull RasterBounds displayBounds);

	/**
	 * Absolute rotation in degrees, unlike withRotationBy.
	 */
	@NotNull
	Viewport withRotation(double rotationDeg);

	@NotNull
	Viewport withScale(double scale);

	@NotNull
	Viewport withDPI(double dpi);

	@NotNull
	Viewport withDisplayRefPoint(@NotNull RasterCoordinate displayRefPoint);

	@NotNull
	Viewport withWorldRefPoint(@NotNull ProjectedCoordinate worldRefPoint);

	@NotNull
	Viewport withRelativeDisplayRefPoint(@NotNull RelativePosition viewportRef);

	/**
	 * Sets the display and world reference points together from one relative position.
	 */
	@NotNull
	Viewport withBothRefPoints(@NotNull RelativePosition refPointPosition);

	@NotNull
	Viewport withBothRefPoints(@NotNull RasterCoordinate displayRefPoint);

	@NotNull
	Viewport withBothRefPoints(@NotNull ProjectedCoordinate worldRefPoint);

	/**
	 * Returns a display reference point specified by a relative position
	 * within the display bounds of this viewport.
	 */
	@NotNull
	RasterCoordinate getDisplayRefPoint(@NotNull RelativePosition relativePosition);

	/**
	 * Returns the angle offset from the north direction for a given projected
	 * point.
	 */
	double getNorthUpOffset(@NotNull ProjectedCoordinate worldCoordinate);

	@NotNull
	Viewport withTranslationBy(double dx, double dy);

	/**
	 * Scales by a factor around the given display position.
	 */
	@NotNull
	Viewport withScaleBy(double factor, @NotNull RasterCoordinate position);

	/**
	 * The angle here is in radians, unlike withRotation, which takes degrees.
	 */
	@NotNull
	Viewport withRotationBy(double angleRad, @NotNull RasterCoordinate pivot);

	/**
	 * Returns the hash code of this viewport.
	 */
	@Override
	int hashCode();

	/**
	 * Determines if two viewports are equal.
	 */
	@Override
	boolean equals(Object other);
}
