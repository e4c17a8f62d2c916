/*
 * Binds a View to the system AutofillManager and to that view's autofill id when it is
 * constructed, and keeps a ViewRegistry alongside them. Construction throws if the service lookup
 * returns null or no autofill id can be obtained. A constructed instance therefore always holds a
 * non-null manager and a non-null id.
 */
package app.autofill;

import android.view.View;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillManager;

import androidx.appcompat.app.apd;
import androidx.appcompat.widget.K3;

import app.autofill2.AutofillHolder;
import app.autofill2.ViewCaptureCompat;

public final class AutofillTarget implements AutofillCallback {

    public final View view;
    public final ViewRegistry registry;
    public final AutofillManager autofillManager;
    public final AutofillId autofillId;

    public AutofillTarget(View view, ViewRegistry viewRegistry) {
        this.view = view;
        this.registry = viewRegistry;
        AutofillManager service = view.getContext().getSystemService(AutofillManager.class);
        if (service == null) {
            // Failing here keeps the autofillManager field non-null for every later use.
            throw new IllegalStateException("Autofill service could not be located.".toString());
        }
        this.autofillManager = service;
        apd.is(view);
        AutofillHolder wrapper = ViewCaptureCompat.wrapAutofillId(view);
        // A null wrapper and a wrapper without an id both reach the same failure below.
        AutofillId autofillId = wrapper != null ? (AutofillId) wrapper.autofillId : null;
        if (autofillId == null) {
            throw K3.n0("Required value was null.");
        } else {
            this.autofillId = autofillId;
        }
    }

}
