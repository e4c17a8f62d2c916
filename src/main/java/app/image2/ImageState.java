/*
 * Holds one process-wide mutable counter in a static field.
 */
package app.image2;

public final class ImageState {
    public static int count;
}
