/*
 * Static helper that forwards a visibility change to the given AutofillManager, reordering the
 * arguments into the platform's view, id, visible order.
 */
package app.autofill;

import android.view.View;
import android.view.autofill.AutofillManager;

public final class AutofillVisibility {

    // Requires API 27; callers check the SDK level.
    public static void notifyViewVisibilityChanged(int i, View view, AutofillManager autofillManager, boolean isVisible) {
        autofillManager.notifyViewVisibilityChanged(view, i, isVisible);
    }
}
