/*
 * A clickable text span that draws its text in a color chosen by the caller, with no underline,
 * and runs an optional no-argument callback when tapped.
 */
package app.dialog.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ActionClickSpan extends ClickableSpan {
    public final Function0<Unit> onClickAction;
    public final int linkColor;

    public ActionClickSpan(int linkColor, Function0 onClickAction) {
        this.onClickAction = onClickAction;
        this.linkColor = linkColor;
    }

    @Override
    public final void onClick(View view) {
        Function0<Unit> clickAction = onClickAction;
        // A null callback is allowed, and a tap on the span then does nothing.
        if (clickAction != null) {
            clickAction.invoke();
        }
    }

    /**
     * This skips the super call. That is harmless, because ClickableSpan's default only sets the
     * link color and the underline, and both are overwritten here.
     */
    @Override
    public final void updateDrawState(TextPaint textPaint) {
        textPaint.setColor(linkColor);
        textPaint.setUnderlineText(false);
    }
}
