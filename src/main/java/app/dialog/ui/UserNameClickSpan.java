/*
 * A clickable span tied to a chat user. A tap logs a decoded debug message under the adapter's log
 * tag and passes the user's uid to the callback. The text is drawn in R.color.cq2 with no
 * underline.
 */
package app.dialog.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.audio2.Logger;
import app.audio2.ResourceUtils;
import app.text.StringDecoder;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.NimChatUserInfo;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class UserNameClickSpan extends ClickableSpan {
    public final ChatMessageAdapter context;
    public final Function1<String, Unit> onUserClick;
    public final NimChatUserInfo userInfo;

    public UserNameClickSpan(ChatMessageAdapter context,
                             Function1<String, Unit> onUserClick,
                             NimChatUserInfo userInfo) {
        this.context = context;
        this.onUserClick = onUserClick;
        this.userInfo = userInfo;
    }

    @Override
    public final void onClick(View view) {
        Logger.ErrorLogger.d(context.logTag, StringDecoder.AppHelper.decode("on (spa)n c*lic+k"));
        // The uid is read at tap time, not at construction. userInfo and the callback must be
        // non-null, or the tap throws NullPointerException.
        onUserClick.invoke(userInfo.getUid());
    }

    /**
     * The super call's color and underline are both replaced on the next lines.
     */
    @Override
    public final void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        int color = (int) ResourceUtils.getColor(R.color.cq2);
        textPaint.setColor(color);
        textPaint.setUnderlineText(false);
    }
}
