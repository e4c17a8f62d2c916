/*
 * Mutable settings holder with public fields. The nested builder only holds defaults: enabled is
 * true, maxSize is 100, and name, path and key are each set from AppHelper.removeMarkers on a
 * literal. The executor, verbose flag and cache directory exist on the outer class only.
 */
package app.locator;

import app.text.AppHelper;
import java.util.concurrent.ExecutorService;

public final class ResourceConfig2 {
    public boolean enabled;
    public String name;
    public String path;
    public String key;
    public int maxSize;

    public static final class ResourceConfigBuilder {
        public boolean enabled = true;
        public String name = AppHelper.removeMarkers("");
        public String path = AppHelper.removeMarkers("");
        public String key = AppHelper.removeMarkers("");
        public int maxSize = 100;

        public ResourceConfigBuilder() {
            AppHelper.removeMarkers("");
        }

    }

    public ExecutorService executor;
    public boolean verbose;
    public String cacheDir;
}
