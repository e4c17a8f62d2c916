/*
 * Type-3 attachment with an optional expire time and a reference id, read from and written to the
 * data payload; its summary is a localized string.
 */
package app.message2;

import app.audio2.ResourceUtils;
import app.parsing.FloatParser;
import app.reflect.AttachJson;
import app.text.StringDecoder;

import com.alnera.video.vibe.R;

public final class ExpireAttachment extends TypedAttachment {

    // 过期时间
    private static final String KEY_EXPIRE_TIME = "expire_time";

    // 引用ID
    private static final String KEY_REF_ID = "ref_id";

    public static final Companion Companion = new Companion();

    /**
     * Boxed so it can hold null, which the constructor sets for both fields until fromJson2 runs.
     */
    private Long expireTime;
    private String refId;

    public ExpireAttachment() {
        super(3);
        this.expireTime = null;
        this.refId = null;
    }

    @Override
    public final void fromJson2(AttachJson jsonObject) {
        // Needs a non-null payload, as there is no null check here; the raw value goes through
        // FloatParser.parseLong, so the time is read as a long rather than an int.
        this.expireTime = FloatParser.parseLong(jsonObject.get(StringDecoder.removeMarkers("exp(ire)_ti*me")));
        this.refId = jsonObject.getString(StringDecoder.removeMarkers("ref(_id"));
    }

    @Override
    public final String getSummary() {
        return ResourceUtils.getString3(R.string.fot);
    }

    @Override
    public final AttachJson toPayload() {
        AttachJson json = new AttachJson();
        // A null expireTime is handed to put as it is.
        json.put(StringDecoder.removeMarkers("exp(ire)_ti*me"), this.expireTime);
        json.put(StringDecoder.removeMarkers("ref(_id"), this.refId);
        return json;
    }

    public final Long getExpireTime() {
        return this.expireTime;
    }

    public final String getRefId() {
        return this.refId;
    }

    public static final class Companion {
    }
}
