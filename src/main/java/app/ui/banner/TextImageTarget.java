/*
 * Glide target that shows a string resource followed by an inline image in a TextView. When the
 * drawable loads, it is sized to 31 by 15 dp and attached as a centered span after the text. When
 * the load is cleared, the view falls back to the plain string.
 */
package app.ui.banner;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.view.View;
import android.widget.TextView;

import app.display.DisplayUtils;
import app.richtext.CenteredBitmapSpan;
import app.text.StringDecoder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class TextImageTarget extends CustomTarget<Drawable> {
    public final TextView textView;
    public final View view;

    public TextImageTarget(View view, TextView textView) {
        this.textView = textView;
        this.view = view;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        Drawable drawable = resource;
        // Setting the bounds fixes the drawn size at 31 by 15 dp, converted to rounded pixels,
        // whatever the image's own size.
        drawable.setBounds(0, 0, DisplayUtils.dpToPxRounded(31), DisplayUtils.dpToPxRounded(15));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(this.view.getContext().getString(com.alnera.video.vibe.R.string.iza));
        spannableStringBuilder.append(StringDecoder.removeMarkers(" "));
        CenteredBitmapSpan centeredBitmapSpan = new CenteredBitmapSpan(drawable);
        // Saving the length here lets the span cover exactly the text appended next and nothing
        // before it.
        int length = spannableStringBuilder.length();
        // placeholder character that the image span replaces
        spannableStringBuilder.append(StringDecoder.removeMarkers("a"));
        // 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE: text inserted at the span's start joins it, and
        // text inserted at its end does not.
        spannableStringBuilder.setSpan(centeredBitmapSpan, length, spannableStringBuilder.length(), 17);
        // Wrapping the builder in a SpannedString gives the TextView an immutable copy, so later
        // edits to the builder cannot reach it.
        this.textView.setText(new SpannedString(spannableStringBuilder));
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // Shows the same string without the image once Glide clears the load, so the view stops
        // holding a drawable that Glide may reuse.
        this.textView.setText(this.view.getContext().getString(com.alnera.video.vibe.R.string.iza));
    }
}
