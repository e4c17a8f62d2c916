/*
 * A single mutable static flag, false until a caller assigns it.
 */
package app.coroutine2;

public final class Switches {
    public static boolean enabled;
}
