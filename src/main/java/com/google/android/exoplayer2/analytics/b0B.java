/*
 * Creates a ViewTranslationRequest builder for an autofill id and the long j, and returns it
 * without setting anything else.
 */
package com.google.android.exoplayer2.analytics;

import android.view.autofill.AutofillId;
import android.view.translation.ViewTranslationRequest;

public final class b0B {

    public static ViewTranslationRequest.Builder c3(AutofillId autofillId, long j) {
        return new ViewTranslationRequest.Builder(autofillId, j);
    }
}
