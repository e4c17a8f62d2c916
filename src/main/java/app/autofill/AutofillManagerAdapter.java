/*
 * Implements AutofillOps by forwarding each call to the wrapped platform AutofillManager,
 * reordering arguments where the interface order differs from the platform method. Visibility
 * changes are forwarded only on API 27 and above, through AutofillVisibility; on older devices
 * they are dropped without error. All other calls are passed through unchanged.
 */
package app.autofill;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.autofill.AutofillManager;
import android.view.autofill.AutofillValue;

public final class AutofillManagerAdapter implements AutofillOps {

    public final AutofillManager manager;

    public AutofillManagerAdapter(AutofillManager autofillManager) {
        this.manager = autofillManager;
    }

    @Override  // app.autofill.AutofillOps
    public final void commit() {
        this.manager.commit();
    }

    @Override  // app.autofill.AutofillOps
    public final void requestAutofill(View view, int i, Rect rect) {
        this.manager.requestAutofill(view, i, rect);
    }

    @Override  // app.autofill.AutofillOps
    public final void notifyValueChanged(View view, int i, AutofillValue autofillValue) {
        this.manager.notifyValueChanged(view, i, autofillValue);
    }

    @Override  // app.autofill.AutofillOps
    public final void notifyViewEntered(View view, int i, Rect rect) {
        this.manager.notifyViewEntered(view, i, rect);
    }

    @Override  // app.autofill.AutofillOps
    public final void notifyViewExited(int i, View view) {
        // The interface takes the id first, but the platform method takes the view first.
        this.manager.notifyViewExited(view, i);
    }

    @Override  // app.autofill.AutofillOps
    public final void notifyVisibilityChanged(View view, int i, boolean isVisible) {
        // The guard is needed because AutofillVisibility calls a platform method that exists only
        // from API 27.
        if (Build.VERSION.SDK_INT >= 27) {
            AutofillVisibility.notifyViewVisibilityChanged(i, view, this.manager, isVisible);
        }
    }
}
