/*
 * Listens for double taps and confirmed single taps from a GestureDetector and forwards each one
 * to the iq held in field is. It does nothing when that field is null.
 */
package uk.co.senab.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class iZ implements GestureDetector.OnDoubleTapListener {
    public final iq is;

    public iZ(final iq is) {
        this.is = is;
    }

    @Override // android.view.GestureDetector.OnDoubleTapListener
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        if (this.is == null) {
            return false;
        }
        try {
            float scale = this.is.zq();
            float x = motionEvent.getX();

            iq target = is;

            // The value from zq() picks the target: below EY it passes EY, from EY up to below Kw
            // it passes Kw, otherwise field zq. For example, with EY 1.75 and Kw 3, a value of 2
            // sends 3, and a value of 3 sends zq.
            float mediumScale = target.EY;
            float minimumScale = target.zq;
            float maximumScale = target.Kw;
            float height = motionEvent.getY();

            // Cycle through medium, maximum and minimum zoom levels
            if (scale < mediumScale) {
                target.M9(mediumScale, x, height, true);
            } else if (scale >= mediumScale && scale < maximumScale) {
                target.M9(maximumScale, x, height, true);
            } else {
                target.M9(minimumScale, x, height, true);
            }
        } catch (ArrayIndexOutOfBoundsException ignored) {
        }
        // Returns true whenever is is non-null, so the double tap counts as consumed even when the
        // caught exception ends the block early.
        return true;
    }

    @Override // android.view.GestureDetector.OnDoubleTapListener
    public final boolean onDoubleTapEvent(MotionEvent motionEvent) {
        // Returns false, so the down, move and up events inside a double tap are not consumed
        // here.
        return false;
    }

    @Override // android.view.GestureDetector.OnDoubleTapListener
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        iq target = this.is;
        if (target == null) {
            return false;
        }
        target.zX();
        // zX is called, but the method still returns false, so the confirmed single tap is
        // reported as not consumed.
        return false;
    }
}
