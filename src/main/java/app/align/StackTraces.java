/*
 * Shared zero-length stack trace array, reusable wherever an empty trace is needed.
 */
package app.align;

public final class StackTraces
{
    public static final StackTraceElement[] EMPTY = new StackTraceElement[0];
}
