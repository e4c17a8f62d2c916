/*
 * Interface over the platform autofill calls, so callers can report view entry, exit, value and
 * visibility changes through a replaceable implementation such as AutofillManagerAdapter.
 */
package app.autofill;

import android.graphics.Rect;
import android.view.View;
import android.view.autofill.AutofillValue;

public interface AutofillOps {

    void commit();

    void notifyValueChanged(View view, int i, AutofillValue autofillValue);

    void notifyVisibilityChanged(View view, int i, boolean z);

    void notifyViewEntered(View view, int i, Rect rect);

    void notifyViewExited(int i, View view);

    void requestAutofill(View view, int i, Rect rect);
}
