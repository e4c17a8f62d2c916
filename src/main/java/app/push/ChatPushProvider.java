/*
 * Supplies the text and payload for chat push notifications. Content comes from the message itself
 * when possible. The payload map carries a title, an account id and a numeric session type, each
 * with fallbacks when the message or user data is missing.
 */
package app.push;

import app.message2.TranslatableMessage;
import app.text.AppHelper;
import app.user.UserManager;

import android.content.Context;

import com.alnera.video.vibe.DatingApplication;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.UserProperties;
import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import kotlin.collections.MapsKt;

import kotlin.Pair;

import java.util.Map;

public final class ChatPushProvider implements CustomPushContentProvider {
    @Override
    public String getPushContent(IMMessage message) {
        String content;
        // A null message gives a null type and so takes the last branch, which returns the string
        // resource.
        MsgTypeEnum type = message != null ? message.getMsgType() : null;
        if (type == MsgTypeEnum.text) {
            content = message.getContent();
        } else if (type == MsgTypeEnum.custom) {
            // Custom messages use the attachment's summary only when the attachment is a
            // TranslatableMessage; any other attachment gets the same resource text.
            if (message.getAttachment() instanceof TranslatableMessage) {
                content = ((TranslatableMessage) message.getAttachment()).getSummary();
            } else {
                Context instance = DatingApplication.instance;
                content = instance.getString(R.string.fah);
            }
        } else {
            Context instance2 = DatingApplication.instance;
            content = instance2.getString(R.string.fah);
        }
        return content;
    }

    @Override
    public Map<String, Object> getPushPayload(IMMessage message, String pushTitle) {
        UserProperties currentUserInfo = UserManager.getCurrentUserInfo();
        // The account prefers the session id, then the sender account, then a constant when the
        // message is null or both are missing.
        String str = message != null ? message.getSessionId() : null;
        if (str == null) {
            str = message != null ? message.getFromAccount() : null;
            if (str == null) {
                str = AppHelper.removeMarkers("");
            }
        }

        if (pushTitle == null) {
            // Only a null pushTitle is replaced, first by the current user's display name, then by
            // the account string.
            pushTitle = currentUserInfo != null ? currentUserInfo.getDisplayName() : null;
            if (pushTitle == null) {
                pushTitle = str;
            }
        }

        SessionTypeEnum sessionType = message != null ? message.getSessionType() : null;
        // A missing session type is sent as 0.
        int sessionTypeValue = sessionType != null ? sessionType.getValue() : 0;

        return MapsKt.mapOf(new Pair[]{new Pair<>(AppHelper.removeMarkers("pus(hTi)tle"), pushTitle), new Pair<>(AppHelper.removeMarkers("acc(oun)t"), str), new Pair<>(AppHelper.removeMarkers("ses(sio)n_t*ype"), Integer.valueOf(sessionTypeValue))});
    }
}
