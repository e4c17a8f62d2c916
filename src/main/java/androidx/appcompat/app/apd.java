package androidx.appcompat.app;

import android.view.View;

/** Stands in for an R8-outlined API 26 helper (no library class): marks a view important for autofill. */
public final class apd {

    private apd() {
    }

    /** Sets the view's importantForAutofill to IMPORTANT_FOR_AUTOFILL_YES (API 26). */
    public static void is(View view) {
        view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
    }
}
