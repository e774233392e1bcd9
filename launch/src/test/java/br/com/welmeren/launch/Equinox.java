/*
 * Builds an embedded Equinox from the bundle list in target/configuration/config.ini. start reads
 * osgi.bundles, drops the event, console and gogo entries, and, for each project bundle, adds its
 * Export-Package to the system packages. It then installs every remaining location, resolves them
 * all and starts the ones flagged to start, in list order. service and bundle look things up in
 * the running framework, and close stops it.
 */
package br.com.welmeren.launch;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ServiceLoader;
import java.util.jar.JarFile;

import org.eclipse.osgi.util.ManifestElement;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.osgi.framework.wiring.FrameworkWiring;

/**
 * Equinox embedded for the tests: it installs the bundles that target/configuration/config.ini lists
 * (less the console, which the tests don't use) and starts those marked to start, in that order. The
 * system bundle exports the project's API packages and org.osgi.service.event, so the tests use the API
 * types of their own class path.
 */
final class Equinox implements AutoCloseable {

	/**
	 * Relative to the process's working directory, so the tests must run from the module folder
	 * that holds target.
	 */
	private static final Path TARGET = Paths.get("target").toAbsolutePath();

	private final Framework framework;

	private Equinox(Framework framework) {
		this.framework = framework;
	}

	static Equinox start(Map<String, String> properties) throws Exception {
		Properties ini = new Properties();
		try (InputStream in = Files.newInputStream(TARGET.resolve("configuration/config.ini"))) {
			ini.load(in);
		}
		List<String> locations = new ArrayList<>();
		// The event packages come from the class path because the event jar is skipped below;
		// their versions are written here by hand.
		StringBuilder extra = new StringBuilder("org.osgi.service.event;version=\"1.4.1\","
				+ "org.osgi.service.event.propertytypes;version=\"1.4.0\",org.osgi.service.event.annotations;version=\"1.4.1\"");
		for (String entry : ini.getProperty("osgi.bundles").split(",")) {
			String location = entry.trim();
			if (location.contains("org.osgi.service.event.jar") || location.contains("console") || location.contains("gogo")) {
				continue;
			}
			locations.add(location);
			if (location.contains("br.com.welmeren")) {
				// For an entry such as reference:file:x.jar@4:start, the prefix and everything
				// from @ on are removed, and x.jar is read under target.
				extra.append(exports(TARGET.resolve(location.replaceFirst("reference:file:", "").replaceFirst("@.*", ""))));
			}
		}

		Map<String, String> config = new HashMap<>(properties);
		// Framework state goes under target/osgi and is wiped the first time the framework
		// initializes.
		config.put(Constants.FRAMEWORK_STORAGE, TARGET.resolve("osgi").toString());
		config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
		config.put(Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA, extra.toString());
		config.put("eclipse.consoleLog", "true");
		// Uses the first FrameworkFactory on the class path; iterator().next() throws
		// NoSuchElementException if there is none.
		Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(config);
		framework.start();
		BundleContext context = framework.getBundleContext();
		List<Bundle> toStart = new ArrayList<>();
		for (String location : locations) {
			// x.jar@4:start splits into x.jar and 4:start, so the bundle is started; an entry with
			// no @ part is only installed.
			String[] parts = location.split("@");
			Bundle bundle = context.installBundle("reference:file:" + TARGET.resolve(parts[0].replaceFirst("reference:file:", "")));
			if (parts.length > 1 && parts[1].endsWith("start")) {
				toStart.add(bundle);
			}
		}
		// Resolving every bundle before the first start means list order matters only for
		// activation, not for wiring.
		framework.adapt(FrameworkWiring.class).resolveBundles(null);
		for (Bundle bundle : toStart) {
			bundle.start();
		}
		return new Equinox(framework);
	}

	/** The Export-Package of a bundle jar, as entries for the system bundle (package and version). */
	private static String exports(Path jar) throws IOException, Exception {
		StringBuilder out = new StringBuilder();
		try (JarFile file = new JarFile(jar.toFile())) {
			String header = file.getManifest().getMainAttributes().getValue(Constants.EXPORT_PACKAGE);
			if (header != null) {
				for (ManifestElement element : ManifestElement.parseHeader(Constants.EXPORT_PACKAGE, header)) {
					String version = element.getAttribute(Constants.VERSION_ATTRIBUTE);
					out.append(',').append(element.getValue()).append(version == null ? "" : ";version=\"" + version + "\"");
				}
			}
		}
		return out.toString();
	}

	<T> T service(Class<T> type) {
		BundleContext context = framework.getBundleContext();
		ServiceReference<T> reference = context.getServiceReference(type);
		// Gives null when no service of that type is registered.
		return reference == null ? null : context.getService(reference);
	}

	Bundle bundle(String symbolicName) {
		// Returns the first bundle whose symbolic name matches, or null.
		for (Bundle bundle : framework.getBundleContext().getBundles()) {
			if (symbolicName.equals(bundle.getSymbolicName())) {
				return bundle;
			}
		}
		return null;
	}

	@Override
	public void close() throws Exception {
		framework.stop();
		// Waits at most 10 seconds and returns whether or not the framework has stopped.
		framework.waitForStop(10_000);
	}
}
