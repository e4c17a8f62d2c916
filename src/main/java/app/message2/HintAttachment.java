/*
 * Type-18 attachment holding a single hint text, which also serves as its summary.
 */
package app.message2;

import app.reflect.AttachJson;
import app.text.StringDecoder;

public final class HintAttachment extends TypedAttachment {

    private String hintMsg;

    public HintAttachment() {
        super(18);
    }

    @Override
    public final void fromJson2(AttachJson jsonObject) {
        if (jsonObject != null) {
            this.hintMsg = jsonObject.getString(StringDecoder.removeMarkers("hin(t_m)sg"));
        }
    }

    @Override
    public final String getSummary() {
        String str = this.hintMsg;
        // A hint that was never read yields a default from StringDecoder instead of null.
        return str == null ? StringDecoder.removeMarkers("") : str;
    }

    @Override
    public final AttachJson toPayload() {
        AttachJson json = new AttachJson();
        json.put(StringDecoder.removeMarkers("hin(t_m)sg"), this.hintMsg);
        return json;
    }

    public final String getHintMsg() {
        return this.hintMsg;
    }

}
