package de.zalrarix.mpcore.gis.geo;

/**
 * An ellipsoid of revolution given by its semi-major axis in meters and its flattening.
 */
public class Ellipsoid
{
	private final double semiMajorAxis;
	private final double flattening;

	public Ellipsoid(double semiMajorAxis, double flattening)
	{
		this.semiMajorAxis = semiMajorAxis;
		this.flattening = flattening;
	}

	public double getSemiMajorAxis()
	{
		return semiMajorAxis;
	}

	public double getSemiMinorAxis()
	{
		return semiMajorAxis * (1 - flattening);
	}
}
