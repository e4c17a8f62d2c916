/*
 * Wraps a platform AutofillId in a field typed as Object.
 */
package app.autofill2;

import android.view.autofill.AutofillId;

public final class AutofillHolder {
    public final Object autofillId;

    public AutofillHolder(AutofillId id) {
        this.autofillId = id;
    }
}
