/*
 * Thin wrappers around Android calls that need API level 26 or later. The notification channel is
 * created with importance 2, which is IMPORTANCE_LOW. seekPlayer passes mode 3, SEEK_CLOSEST, so
 * playback moves to the exact time rather than to a sync frame.
 */
package app.ui.util;

import android.app.NotificationChannel;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.media.MediaPlayer;

public final class PlatformHelper {
    public static ColorSpace.Rgb.TransferParameters createTransferParameters(final double n, final double n2, final double n3, final double n4, final double n5, final double n6, final double n7) {
        return new ColorSpace.Rgb.TransferParameters(n, n2, n3, n4, n5, n6, n7);
    }

    public static NotificationChannel createNotificationChannel(final String s, final String s2) {
        return new NotificationChannel(s, s2, 2);
    }

    public static void clearColorSpace(final BitmapFactory.Options options) {
        options.outColorSpace = null;
    }

    public static void seekPlayer(final MediaPlayer mediaPlayer, final long n) {
        mediaPlayer.seekTo(n, 3);
    }
}
