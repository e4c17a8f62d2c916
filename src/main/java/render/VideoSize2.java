/*
 * Mutable holder for width, height, rotation and scale type. The fields start at zero and are not
 * checked.
 */
package render;

public final class VideoSize2 {
    public int height;
    public int rotation;
    public int scaleType;
    public int width;
}
