/*
 * Keeps one lazily created holder that reads the package name from a Context; getInstance builds
 * it once under a shared lock and returns it typed as the member-less PackageNameSource.
 */
package app.pkg;

import android.content.Context;

public final class PackageNameHolder implements PackageNameSource {
    public static PackageNameHolder instance;
    public static final Object lock = new Object();

    public static PackageNameSource getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new PackageNameHolder();
                }
            }
        }
        return instance;
    }

    public final synchronized String readPackageName(Context context) {
        return context.getPackageName();
    }
}
