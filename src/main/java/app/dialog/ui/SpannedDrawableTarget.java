/*
 * A Glide target that completes a prebuilt message line. It appends the loaded drawable as an
 * inline DrawableSpan, colors the text that follows the message's nickname, and shows the builder
 * in the TextView. Every call adds to the same builder.
 */
package app.dialog.ui;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import app.audio2.ResourceUtils;
import app.message2.LuckyGiftMessage;
import app.richtext.DrawableSpan;
import app.storage.AppUtils;
import app.text.StringDecoder;

import com.alnera.video.vibe.R;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class SpannedDrawableTarget extends CustomTarget {
    public final SpannableStringBuilder builder;
    public final LuckyGiftMessage nameSource;
    public final TextView textView;

    public SpannedDrawableTarget(SpannableStringBuilder builder, LuckyGiftMessage message, TextView textView) {
        this.builder = builder;
        this.nameSource = message;
        this.textView = textView;
    }

    @Override
    public final void onResourceReady(Object p1, Transition p2) {
        Drawable drawable = (Drawable) p1;
        // The image is given a fixed size, 24 by 20 scaled by AppUtils.scaleDpToPx, so the span
        // does not depend on the size of the source image.
        int width = (int) AppUtils.scaleDpToPx(24);
        int height = (int) AppUtils.scaleDpToPx(20);
        drawable.setBounds(0, 0, width, height);
        DrawableSpan span = new DrawableSpan(drawable);
        builder.append(StringDecoder.AppHelper.decode("a"));
        // The image span covers only the last character, from length - 1 to length. Flag 33 is
        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        builder.setSpan(span, builder.length() - 1, builder.length(), 33);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.cq2));
        String nickName = this.nameSource.getNickName();
        // The color starts at the nickname length plus 2. For example, "Ann" gives 5 and a null
        // nickname gives 2. The builder must already be at least that long, or setSpan throws.
        int namePrefix = 2 + (nickName != null ? nickName.length() : 0);
        builder.setSpan(colorSpan, namePrefix, builder.length(), 33);
        this.textView.setText(builder);
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        String blank = StringDecoder.AppHelper.decode("");
        this.textView.setText(blank);
    }
}
