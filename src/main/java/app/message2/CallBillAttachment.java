/*
 * Type-1 call bill attachment holding a call duration and optional extra text, read from and
 * written to the data payload; its summary is a bracketed localized string.
 */
package app.message2;

import android.content.Context;

import app.core2.AppContextHolder;
import app.reflect.AttachJson;
import app.text.StringDecoder;
import app.util2.AppUtils;

import com.alnera.video.vibe.R;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

public final class CallBillAttachment extends TypedAttachment {
    public static final String KEY_EXT = "ext";

    public static final String KEY_DURATION = "duration";
    public static final String KEY_STATE = "state_local";

    public static final Companion Companion = new Companion();

    private String extMessage;

    private int callDuration;

    public CallBillAttachment() {
        super(1);
    }

    @Override
    public final void fromJson2(AttachJson jsonObject) {
        // A null payload resets duration to 0 and the extra text to null instead of keeping the
        // old values.
        this.callDuration = jsonObject != null ? jsonObject.getInt(StringDecoder.removeMarkers("dur(ati)on")) : 0;
        int number = jsonObject != null ? jsonObject.getInt(StringDecoder.removeMarkers("sta(te_)loc*al")) : NotificationType.NetCallBill.getValue();
        this.extMessage = jsonObject != null ? jsonObject.getString(StringDecoder.removeMarkers("ext")) : null;
    }

    @Override
    public final String getSummary() {
        // Reads the statically held application context, so it must be set before a summary is
        // requested.
        Context context = AppContextHolder.appInstance;
        String text = context.getString(R.string.foo);

        return AppUtils.bracket(text);
    }

    @Override
    public final AttachJson toPayload() {
        AttachJson json = new AttachJson();
        json.put(StringDecoder.removeMarkers("dur(ati)on"), this.callDuration);
        String str = this.extMessage;
        // The extra text is written only when non-null and non-empty, while duration is always
        // written, 0 by default.
        if (str != null && str.length() != 0) {
            json.put(StringDecoder.removeMarkers("ext"), this.extMessage);
        }
        return json;
    }

    public static final class Companion {

    }
}
