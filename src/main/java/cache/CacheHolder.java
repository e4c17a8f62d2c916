package cache;

import android.content.Context;

import com.facebook.FacebookSdk;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The icons waiting in the app's icon cache. app.live.task.BundleAdapter's feature callback loads
 * them once the feature is enabled (initCache) and counts the cache as loaded only when some were
 * found, so an empty load is tried again on the next enable.
 */
public final class CacheHolder {
    public static final CacheHolder INSTANCE = new CacheHolder();

    /** True once a load found icons. */
    public static volatile boolean isLoaded;

    /** The names of the icon files in the cache's icon folder, as the last load found them. */
    public static final Set<String> pendingIcons = Collections.synchronizedSet(new LinkedHashSet<String>());

    private CacheHolder() {
    }

    /** Reads the icon folder of the app's cache directory into pendingIcons. */
    public void initCache() {
        Context context = FacebookSdk.getApplicationContext();
        File[] files = new File(context.getCacheDir(), "icons").listFiles();
        synchronized (pendingIcons) {
            pendingIcons.clear();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) {
                        pendingIcons.add(file.getName());
                    }
                }
            }
        }
    }
}
