/*
 * Type-16 call tip attachment with text content, a duration and a call status, mapped between
 * fields and the data payload; the summary is a bracketed localized string.
 */
package app.message2;

import app.audio2.ResourceUtils;
import app.jsbridge.commands.BridgeLogHelper;
import app.reflect.AttachJson;
import app.text.StringDecoder;
import app.util2.AppUtils;

import com.alnera.video.vibe.R;

public final class CallTipAttachment extends TypedAttachment {

    // 信息内容
    private static final String CONTENT = "content";

    // 通话时长
    private static final String DURATION = "duration";

    // 通话状态
    private static final String CALL_STATUS = "call_status";

    public static final Companion Companion = new Companion();

    private String content;
    private int duration;
    private int callStatus;


    public CallTipAttachment() {
        super(16);
    }

    @Override
    public final void fromJson2(AttachJson jsonObject) {
        // A null payload leaves all three fields untouched.
        if (jsonObject != null) {
            this.content = jsonObject.getString(StringDecoder.removeMarkers("con(ten)t"));
            this.duration = jsonObject.getInt(StringDecoder.removeMarkers("dur(ati)on"));
            this.callStatus = jsonObject.getInt(StringDecoder.removeMarkers("cal(l_s)tat*us"));
        }
    }

    @Override
    public final String getSummary() {
        String text = ResourceUtils.getString3(R.string.fag);

        return AppUtils.bracket(text);
    }

    public final String getContent() {
        return this.content;
    }

    @Override
    public final AttachJson toPayload() {
        AttachJson json = new AttachJson();
        json.put(StringDecoder.removeMarkers("con(ten)t"), this.content);
        // The content and duration keys go through removeMarkers, but the status key is handed raw
        // to the helper, whose return value becomes the key for callStatus.
        String durationKey = StringDecoder.removeMarkers("dur(ati)on");
        // 写入时长后取得通话状态的键
        json.put(BridgeLogHelper.recordCode(this.duration, json, durationKey, "cal(l_s)tat*us"), this.callStatus);
        return json;
    }

    /**
     * True only for a positive duration, so the default 0 and any negative value both count as
     * none.
     */
    public final boolean hasDuration() {
        return this.duration > 0;
    }

    public static final class Companion {
    }
}
