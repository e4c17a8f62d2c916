/*
 * Holds the shared 1920 by 1080 SmartSize, whose long side is 1920 and short side 1080.
 */
package camera;

public final class SizeConstants {
    public static final SmartSize FULL_HD = new SmartSize(1920, 1080);
}
