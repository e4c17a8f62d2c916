/*
 * Plays haptic feedback on an Android View, using the same code it receives. Codes outside its
 * fixed set are ignored.
 */
package app.haptics;

import android.view.View;

public final class ViewHapticListener implements HapticListener {
    public final View view;

    public ViewHapticListener(View view) {
        this.view = view;
    }

    /**
     * Twelve codes are recognised: 16, 6, 13, 23, 0, 17, 27, 26, 9, 22, 21 and 1. Each is
     * forwarded unchanged to View.performHapticFeedback, and the tests stop at the first match. An
     * unlisted code such as 2 falls through every test and does nothing, so a new code needs its
     * own branch.
     */
    @Override
    public void onHapticEvent(int feedbackType) {
        if (HapticEffects.equalsValue(feedbackType, 16)) {
            this.view.performHapticFeedback(16);
            return;
        }

        if (HapticEffects.equalsValue(feedbackType, 6)) {
            this.view.performHapticFeedback(6);
            return;
        }

        if (HapticEffects.equalsValue(feedbackType, 13)) {
            this.view.performHapticFeedback(13);
            return;
        }

        if (HapticEffects.equalsValue(feedbackType, 23)) {
            this.view.performHapticFeedback(23);
            return;
        }

        if (HapticEffects.equalsValue(feedbackType, 0)) {
            this.view.performHapticFeedback(0);
            return;
        }

        if (HapticEffects.equalsValue(feedbackType, 17)) {
            this.view.performHapticFeedback(17);
            return;
        }

        if (HapticEffects.equalsValue(feedbackType, 27)) {
            this.view.performHapticFeedback(27);
            return;
        }

        if (HapticEffects.equalsValue(feedbackType, 26)) {
            this.view.performHapticFeedback(26);
            return;
        }

        if (HapticEffects.equalsValue(feedbackType, 9)) {
            this.view.performHapticFeedback(9);
            return;
        }

        if (HapticEffects.equalsValue(feedbackType, 22)) {
            this.view.performHapticFeedback(22);
            return;
        }

        if (HapticEffects.equalsValue(feedbackType, 21)) {
            this.view.performHapticFeedback(21);
        } else if (HapticEffects.equalsValue(feedbackType, 1)) {
            this.view.performHapticFeedback(1);
        }
    }
}
