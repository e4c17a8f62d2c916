/*
 * Base for custom message attachments: toJson wraps the subclass payload in an envelope holding
 * the numeric type and a data object. CustomAttachmentParser reads this same envelope back.
 */
package app.message2;

import app.reflect.AttachJson;
import app.text.StringDecoder;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.UnsupportedEncodingException;

public abstract class BaseAttachment implements MsgAttachment {
    public int type;

    public abstract void fromJson2(AttachJson data) throws UnsupportedEncodingException;

    @Override
    public final String toJson(boolean send) {
        AttachJson payload = toPayload();
        AttachJson jsonObject = new AttachJson();
        String typeKey = StringDecoder.removeMarkers("typ(e");
        jsonObject.putField(this.type, typeKey);
        // A null payload leaves the data key out entirely.
        if (payload != null) {
            jsonObject.putField(payload, StringDecoder.removeMarkers("dat(a"));
        }
        return jsonObject.toJsonString();
    }

    public abstract AttachJson toPayload();
}
