package de.zalrarix.mpcore.gis.geo;

/**
 * The kind of line between two places: a great circle, or a line of constant azimuth.
 */
public enum GeoLineType
{
	GEODESIC, RHUMB
}
