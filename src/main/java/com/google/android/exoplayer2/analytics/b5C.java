/*
 * Static helpers for two platform builders. One stores a translation value under the android:text
 * key; the other sets the player name and returns the same builder.
 */
package com.google.android.exoplayer2.analytics;

import android.media.metrics.PlaybackMetrics;
import android.view.translation.TranslationRequestValue;
import android.view.translation.ViewTranslationRequest;

public final class b5C {

    public static void c1(ViewTranslationRequest.Builder builder, TranslationRequestValue value) {
        builder.setValue("android:text", value);
    }

    public static PlaybackMetrics.Builder iZ(PlaybackMetrics.Builder builder) {
        return builder.setPlayerName("ExoPlayerLib");
    }
}
