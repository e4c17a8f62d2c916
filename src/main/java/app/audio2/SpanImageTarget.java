/*
 * Glide target that, when an image finishes loading, stores the drawable under its key, sizes it,
 * attaches it as a CenteredBitmapSpan over a fixed range of a SpannableStringBuilder and hands the
 * builder to a callback. Clearing the load removes the stored drawable again.
 */
package app.audio2;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import app.richtext.CenteredBitmapSpan;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.bumptech.glide.request.target.CustomTarget;

import java.util.LinkedHashMap;
import java.util.Map;
import com.bumptech.glide.request.transition.Transition;

public final class SpanImageTarget extends CustomTarget {

    /**
     * The caller's map is kept by reference, so the put and remove calls here change the map the
     * caller passed in.
     */
    public final Map<String, Drawable> drawables;
    public final String key;
    public final int width;
    public final int height;
    public final SpannableStringBuilder builder;
    public final int spanStart;
    public final int spanEnd;
    public final Function1<SpannableStringBuilder, Unit> callback;

    public SpanImageTarget(LinkedHashMap<String, Drawable> drawables, String key,
                           int width, int height,
                           SpannableStringBuilder builder,
                           int spanStart, int spanEnd,
                           Function1<SpannableStringBuilder, Unit> callback) {
        this.drawables  = drawables;this.key    = key;
        this.width      = width;this.height     = height;
        this.builder    = builder;this.spanStart= spanStart;this.spanEnd = spanEnd;
        this.callback   = callback;
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        drawables.remove(key);
    }

    @Override
    public final void onResourceReady(Object o, Transition transition) {

        Drawable drawable = (Drawable) o;
        drawables.put(key, drawable);
        // Fixes the size the drawable is drawn at to the width and height given at construction.
        drawable.setBounds(0, 0, width, height);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the spanStart to spanEnd
        // range out of the image span.
        builder.setSpan(new CenteredBitmapSpan(drawable), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The callback receives the same builder, now carrying the span, so it can show the
        // updated text.
        callback.invoke(builder);
    }

}
