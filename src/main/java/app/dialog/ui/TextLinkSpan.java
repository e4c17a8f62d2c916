/*
 * A clickable span that hands its stored text to a callback when tapped. It draws in the
 * R.color.cq2 color with no underline.
 */
package app.dialog.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.audio2.ResourceUtils;
import app.text.StringDecoder;

import com.alnera.video.vibe.R;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class TextLinkSpan extends ClickableSpan {
    public final Function1<String, Unit> onTextClick;
    public final String text;

    public TextLinkSpan(String text, Function1<String, Unit> onTextClick) {
        this.onTextClick = onTextClick;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        String textValue = this.text;
        // A null text is replaced with a decoded fallback, so the callback receives that value
        // instead of null.
        if (textValue == null) {
            textValue = StringDecoder.AppHelper.decode("");
        }
        this.onTextClick.invoke(textValue);
    }

    /**
     * The super call turns the underline on, and the next lines replace both the color and the
     * underline.
     */
    @Override
    public final void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        int color = (int) ResourceUtils.getColor(R.color.cq2);
        textPaint.setColor(color);
        textPaint.setUnderlineText(false);
    }
}
