/*
 * A Glide target that turns a loaded drawable into a CenteredBitmapSpan over a fixed range of the
 * caller's SpannableStringBuilder, then passes that builder to a callback. The ImageHolder is told
 * about each load and each clear under the same key.
 */
package app.dialog.ui;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;

import app.richtext.CenteredBitmapSpan;
import app.ui6.ImageHolder;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class SpannedImageTarget extends CustomTarget {
    public final ImageHolder<String> loader;
    public final String key;
    public final int width;
    public final int height;
    public final SpannableStringBuilder spanBuilder;
    public final int start;
    public final int end;
    public final Function1<SpannableStringBuilder, Unit> onReady;

    public SpannedImageTarget(ImageHolder<String> loader, String key, int width,
                              int height, SpannableStringBuilder spanBuilder, int start,
                              int end, Function1<SpannableStringBuilder, Unit> onReady) {
        this.loader = loader;
        this.key = key;
        this.width = width;
        this.height = height;
        this.spanBuilder = spanBuilder;
        this.start = start;
        this.end = end;
        this.onReady = onReady;
    }

    @Override
    public final void onResourceReady(Object p1, Transition p2) {
        Drawable drawable = (Drawable) p1;
        loader.onLoaded(drawable, key);
        // The bounds come from the constructor, so the span is drawn at width by height rather
        // than at the image's own size.
        drawable.setBounds(0, 0, width, height);
        CenteredBitmapSpan span = new CenteredBitmapSpan(drawable);
        // start and end must lie inside the builder with start <= end, or setSpan throws. Flag 33
        // (SPAN_EXCLUSIVE_EXCLUSIVE) keeps text inserted at either edge out of the span.
        spanBuilder.setSpan(span, start, end, 33);
        // onReady receives the same builder instance, which now carries the span.
        onReady.invoke(spanBuilder);
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        loader.clear(key);
    }
}
