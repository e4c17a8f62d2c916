/*
 * A single Path created at class load and exposed as a shared static field.
 */
package app.svga;

import android.graphics.Path;

public final class PathHolder {
    public static final Path sharedPath = new Path();
}
