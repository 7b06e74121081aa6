package de.zalrarix.mpcore.gis;

import de.zalrarix.mpcore.gis.nav.Navigator;
import de.zalrarix.mpcore.gis.nav.defaults.DefaultNavigator;
import de.zalrarix.mpcore.gis.proj.ProjectionFactory;
import de.zalrarix.mpcore.gis.proj.defaults.DefaultProjectionFactory;
import de.zalrarix.mpcore.gis.raster.ViewportFactory;
import de.zalrarix.mpcore.gis.raster.defaults.DefaultViewportFactory;

/**
 * Holds the services of the library. Navigator.get(), ProjectionFactory.get() and
 * ViewportFactory.get() reach the default implementations through this context, each created once.
 */
public class GISContext
{
	private static final GISContext context = new GISContext();

	private final Navigator navigator = new DefaultNavigator();
	private final ProjectionFactory projectionFactory = new DefaultProjectionFactory();
	private final ViewportFactory viewportFactory = new DefaultViewportFactory();

	/** Returns the context in use. */
	public static GISContext get()
	{
		return context;
	}

	public Navigator getNavigator()
	{
		return navigator;
	}

	public ProjectionFactory getProjectionFactory()
	{
		return projectionFactory;
	}

	public ViewportFactory getViewportFactory()
	{
		return viewportFactory;
	}
}
