/*
 * A static method with an empty body, so calling it has no effect.
 */
package com.google.android.exoplayer2.analytics;

public final class b59 {

    public static void is() {
    }
}
