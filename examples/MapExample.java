/*
 * Reads two or three longitude/latitude pairs from the command line and prints, for each place,
 * its projected coordinate and the tile ID from a zoom-12 tile scheme. It then prints the geodesic
 * and rhumb line from place 1 to place 2, a 1 km turn at place 2 when a third place is given, grid
 * spacing for the longitude span, and each place's pixel position in an 800 x 600 viewport. Every
 * later step reads places.get(0) and places.get(1), so parse must first guarantee at least two
 * places.
 */
import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.gis.geo.GeoLineInterpolator;
import de.zalrarix.mpcore.gis.grid.GridIntervalDeltas;
import de.zalrarix.mpcore.gis.grid.defaults.DefaultLonLatGrid;
import de.zalrarix.mpcore.gis.nav.Navigator;
import de.zalrarix.mpcore.gis.nav.Turn;
import de.zalrarix.mpcore.gis.proj.ProjectedCoordinate;
import de.zalrarix.mpcore.gis.proj.Projection;
import de.zalrarix.mpcore.gis.proj.ProjectionFactory;
import de.zalrarix.mpcore.gis.raster.RasterCoordinate;
import de.zalrarix.mpcore.gis.raster.Viewport;
import de.zalrarix.mpcore.gis.raster.ViewportFactory;
import de.zalrarix.mpcore.gis.tiles.GeoTileSchemeSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the library from two or three places given on the command line, after the build:
 * java -cp target/classes examples/MapExample.java LON LAT LON LAT [LON LAT]
 */
public class MapExample
{
	public static void main(String[] args)
	{
		List<GeoCoordinate> places = parse(args);
		if (places == null)
		{
			System.err.println("usage: java -cp target/classes examples/MapExample.java LON LAT LON LAT [LON LAT]");
			// Ends the run here, because every step below dereferences the list.
			System.exit(2);
		}

		Projection mercator = ProjectionFactory.get().createDefaultProjection();
		GeoTileSchemeSettings zoom12 = new GeoTileSchemeSettings(GeoTileSchemeSettings.webMercatorTileSchemeInstance(18, false),
			mercator, 256, 256).withZoomLevel(12);
		for (int i = 0; i < places.size(); i++)
		{
			ProjectedCoordinate p = mercator.toProjectedCoordinate(places.get(i));
			System.out.printf("place %d: Web Mercator (%.1f, %.1f), XYZ tile %s%n", i + 1, p.getX(), p.getY(), zoom12.getTileID(places.get(i)));
		}

		Navigator navigator = Navigator.get();
		// Both lines run from place 1 to place 2, so their lengths compare the great circle with
		// the constant-heading path between the same ends.
		GeoLineInterpolator geodesic = navigator.geodesicLine(places.get(0), places.get(1));
		GeoLineInterpolator rhumb = navigator.rhumbLine(places.get(0), places.get(1));
		// Parameter 0 is the start of each line; a geodesic's heading changes along the way, so
		// only the rhumb azimuth holds for the whole line.
		System.out.printf("place 1 to 2: geodesic %.1f m at %.2f deg, rhumb %.1f m at %.2f deg%n", geodesic.getLengthMeters(),
			geodesic.getAzimuthDegAt(0), rhumb.getLengthMeters(), rhumb.getAzimuthDegAt(0));
		if (places.size() == 3)
		{
			// The arc meets both legs 1000 m from place 2, and its radius and center follow from
			// the angle between the legs.
			Turn turn = navigator.createTurn(places.get(0), places.get(1), places.get(2), 1000);
			System.out.printf("turn at place 2 for 1 km: radius %.1f m, center (%.6f, %.6f), turn angle %.2f deg%n", turn.getRadiusMeters(),
				turn.getCenter().getLon(), turn.getCenter().getLat(), turn.getTurnAngleDeg());
		}

		// Computes the largest minus the smallest longitude; for example, places at 8.5 and 13.4
		// give 4.9 degrees. getAsDouble cannot fail, because parse returns at least two places.
		double span = places.stream().mapToDouble(GeoCoordinate::getLon).max().getAsDouble()
			- places.stream().mapToDouble(GeoCoordinate::getLon).min().getAsDouble();
		GridIntervalDeltas grid = new DefaultLonLatGrid().getGridIntervalDeltas(span);
		System.out.printf("lon/lat grid for %.4f deg: major %.4f deg, minor %.4f deg%n", span, grid.getMajorDelta(), grid.getMinorDelta());

		ViewportFactory factory = ViewportFactory.get();
		// Pairs the display's middle pixel (400, 300) with place 1's projected coordinate and uses
		// the zoom-12 scale, so later positions are placed relative to place 1.
		Viewport viewport = factory.createViewport(mercator, factory.createRasterBounds(0, 0, 800, 600), 0, zoom12.getScale(), 96,
			factory.createRasterCoordinate(400, 300), mercator.toProjectedCoordinate(places.get(0)));
		for (int i = 0; i < places.size(); i++)
		{
			RasterCoordinate d = viewport.toDisplayCoordinate(places.get(i));
			System.out.printf("place %d on an 800 x 600 display at zoom 12: (%.1f, %.1f)%n", i + 1, d.getX(), d.getY());
		}
	}

	// Returns the places, or null unless there are two or three of them, all numbers.
	private static List<GeoCoordinate> parse(String[] args)
	{
		// Four or six arguments mean two or three pairs; any other count is rejected before
		// parsing.
		if (args.length != 4 && args.length != 6)
		{
			return null;
		}
		List<GeoCoordinate> places = new ArrayList<>();
		try
		{
			// Steps by two, reading each pair longitude first, as the GeoCoordinate constructor
			// expects.
			for (int i = 0; i < args.length; i += 2)
			{
				places.add(new GeoCoordinate(Double.parseDouble(args[i]), Double.parseDouble(args[i + 1])));
			}
		}
		catch (NumberFormatException e)
		{
			// A single bad number discards every place, so the caller sees the same null as for a
			// wrong count.
			return null;
		}
		return places;
	}
}
