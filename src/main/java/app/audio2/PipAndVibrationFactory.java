/*
 * Static helpers that create a picture-in-picture params builder and a one-shot vibration lasting
 * a fixed 71 ms at the given amplitude.
 */
package app.audio2;

import android.app.PictureInPictureParams;
import android.os.VibrationEffect;

public final class PipAndVibrationFactory {

    public static PictureInPictureParams.Builder newPictureInPictureBuilder() {
        return new PictureInPictureParams.Builder();
    }

    public static VibrationEffect oneShotVibration(int amp) {
        return VibrationEffect.createOneShot(71L, amp);
    }
}
