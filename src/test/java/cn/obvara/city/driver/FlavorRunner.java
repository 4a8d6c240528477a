/*
 * A Robolectric runner that loads the resource package of one build flavour instead of the default
 * one. It copies the build system properties the base runner reads and replaces
 * android_resource_apk with flavors_dir + "/" + flavor + "/resources.ap_". The public constructor
 * takes the flavour from the "flavor" system property, falling back to hui. The nested Hui and
 * City runners fix the flavour, so a test class can pin one through @RunWith.
 */
package cn.obvara.city.driver;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.util.Properties;

/**
 * Runs a test on one flavour's resource package (target/flavors/NAME/resources.ap_): the
 * "flavor" system property's, or hui or city for the nested runners.
 */
public class FlavorRunner extends RobolectricTestRunner {
    private final String flavor;

    public FlavorRunner(Class<?> testClass) throws InitializationError {
        this(testClass, System.getProperty("flavor", "hui"));
    }

    FlavorRunner(Class<?> testClass, String flavor) throws InitializationError {
        super(testClass);
        this.flavor = flavor;
    }

    @Override
    protected Properties getBuildSystemApiProperties() {
        Properties properties = new Properties();
        // The base values are copied into a new Properties, so only this copy is changed; if
        // flavors_dir is absent, the path starts with "null".
        properties.putAll(super.getBuildSystemApiProperties());
        properties.setProperty("android_resource_apk", properties.getProperty("flavors_dir") + "/" + flavor + "/resources.ap_");
        return properties;
    }

    public static class Hui extends FlavorRunner {
        public Hui(Class<?> testClass) throws InitializationError {
            super(testClass, "hui");
        }
    }

    public static class City extends FlavorRunner {
        public City(Class<?> testClass) throws InitializationError {
            super(testClass, "city");
        }
    }
}
