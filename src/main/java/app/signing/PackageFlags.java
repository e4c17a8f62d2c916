/*
 * Wraps a fixed flag value in the PackageInfoFlags type that the newer getPackageInfo overload
 * takes.
 */
package app.signing;

import android.content.pm.PackageManager;

public final class PackageFlags {

    public final static PackageManager.PackageInfoFlags getPackageInfoFlags() {
        PackageManager.PackageInfoFlags of = PackageManager.PackageInfoFlags.of(134217728L);
        return of;
    }
}
