/*
 * Returning false from onPartialImage makes ImageDecoder fail on incomplete or bad input instead
 * of producing a partial image.
 */
package imagedecode;

import android.graphics.ImageDecoder;

public final class IgnorePartialImageListener implements ImageDecoder.OnPartialImageListener {
    @Override public final boolean onPartialImage(ImageDecoder.DecodeException exception) {
        return false;
    }
}
