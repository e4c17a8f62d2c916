/*
 * Three platform calls: the language region on a track change builder, the flags on a ContentInfo
 * builder, and clearing a View's render effect by passing null.
 */
package com.google.android.exoplayer2.analytics;

import android.media.metrics.TrackChangeEvent;
import android.view.ContentInfo;
import android.view.View;

public final class cmy {

    public static void c3(TrackChangeEvent.Builder builder, String languageRegion) {
        builder.setLanguageRegion(languageRegion);
    }

    public static void is(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void n0(View view) {
        view.setRenderEffect(null);
    }
}
