/*
 * A clickable text span for the chat message adapter. A tap writes a decoded debug message under
 * the adapter's log tag and then runs the supplied callback. The text is drawn in the R.color.cq2
 * color with no underline.
 */
package app.dialog.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.audio2.Logger;
import app.audio2.ResourceUtils;
import app.text.StringDecoder;

import com.alnera.video.vibe.R;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ActionLinkSpan extends ClickableSpan {
    public final ChatMessageAdapter context;
    public final Function0<Unit> onClickAction;

    public ActionLinkSpan(ChatMessageAdapter context, Function0<Unit> onClickAction) {
        this.context = context;
        this.onClickAction = onClickAction;
    }

    @Override
    public final void onClick(View view) {
        Logger.ErrorLogger.d(context.logTag, StringDecoder.AppHelper.decode("on (spa)n c*lic+k"));
        // The action must be non-null, because a null action throws NullPointerException when the
        // span is tapped.
        onClickAction.invoke();
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // The super call sets the link color and turns the underline on, and both are replaced on
        // the next lines, so the final paint shows only these two settings.
        super.updateDrawState(textPaint);
        int color = (int) ResourceUtils.getColor(R.color.cq2);
        textPaint.setColor(color);
        textPaint.setUnderlineText(false);
    }
}
