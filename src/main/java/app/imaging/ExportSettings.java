package app.imaging;

import android.graphics.Bitmap;

/**
 * Mutable holder of the settings for a bitmap export.
 */
public final class ExportSettings {
    /**
     * Fields start as null or zero, and nothing here checks them.
     */
    public String fileName;
    public String directory;
    public int width;
    public int height;
    public Bitmap.CompressFormat format;
    public int quality;
}
