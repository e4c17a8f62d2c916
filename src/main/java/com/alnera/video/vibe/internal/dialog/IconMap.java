/*
 * Read-only key-to-drawable table with a single entry; ScaledImageGetter resolves image sources
 * here, and keys not in it give null.
 */
package com.alnera.video.vibe.internal.dialog;

import com.alnera.video.vibe.R;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import app.text.StringDecoder;

/** Icon drawables by key, used by {@link ScaledImageGetter}. */
public final class IconMap {
    public static final Map<String, Integer> iconResources = MapsKt.mapOf(new Pair<>(StringDecoder.removeMarkers("ic_(coi)n"), Integer.valueOf(R.mipmap.ihc)));
}
