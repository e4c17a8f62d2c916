/*
 * Keeps an attachment as raw JSON text and shows a fallback tip wherever a summary is requested.
 * fromJson2 captures the text, toPayload parses it back into an AttachJson, and getSummary
 * delegates to getUnsupportedTips.
 */
package app.message2;

import android.content.Context;
import android.text.TextUtils;

import com.alnera.video.vibe.R;
import com.netease.nim.uikit.business.session.custom.UnknownMsgProvider;

import app.core2.CoreApplication;
import app.reflect.AttachJson;
import app.reflect.AttachJsonParser;
import app.text.AppHelper;

public final class AnchorChangeAvatarNotifyType extends TypedAttachment implements UnknownMsgProvider {
    private String content;

    private String unsupportedTips;

    public AnchorChangeAvatarNotifyType() {
        super(0);
    }

    @Override
    public final String getUnsupportedTips() {
        String str = this.unsupportedTips;
        // An empty or null tip falls back to a string resource read through the context held in
        // CoreApplication.appInstance.
        if (TextUtils.isEmpty(str)) {
            Context context = CoreApplication.appInstance;
            if (context == null) {
                context = null;
            }
            String string = context.getString(R.string.f7z);
            return string;
        }
        return str;
    }

    @Override
    public final void fromJson2(AttachJson attachJson) {
        // Stores the serialized text instead of individual fields, so the argument must be
        // non-null.
        this.content = attachJson.toJsonString();
    }

    @Override
    public final String getSummary() {
        return getUnsupportedTips();
    }

    @Override
    public final AttachJson toPayload() {
        // Any exception thrown while parsing is swallowed, and the method returns null.
        AttachJson attachJson = null;
        try {
            attachJson = AttachJsonParser.parse(this.content);
        } catch (Exception unused) {
        }
        return attachJson;
    }

    public final void setUnsupportedTips(String str) {
        // Null is replaced by the result of AppHelper.removeMarkers before storing.
        if (str == null) {
            str = AppHelper.removeMarkers("");
        }
        this.unsupportedTips = str;
    }
}
