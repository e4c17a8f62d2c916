package androidx.appcompat.widget;

import android.content.Intent;

/** Stands in for an R8-outlined API 29 helper (no library class): sets an Intent's identifier. */
public final class aD5 {

    private aD5() {
    }

    /** Sets the intent's identifier (Intent.setIdentifier, API 29). */
    public static void n0(Intent intent, String identifier) {
        intent.setIdentifier(identifier);
    }
}
