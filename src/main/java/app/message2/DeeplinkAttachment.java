/*
 * Type-22 attachment carrying a message text and a deeplink string, copied one-to-one between
 * fields and the data payload; its summary is a fixed string.
 */
package app.message2;

import app.reflect.AttachJson;
import app.text.StringDecoder;

public final class DeeplinkAttachment extends TypedAttachment {

    // 消息内容
    private static final String MSG = "msg";
    // 跳转链接
    private static final String DEEPLINK = "deeplink";

    public static final Companion Companion = new Companion();

    private String msg;

    private String deeplink;

    public DeeplinkAttachment() {
        super(22);
    }

    @Override
    public final void fromJson2(AttachJson jsonObject) {
        // A null payload keeps the existing values.
        if (jsonObject != null) {
            this.msg = jsonObject.getString(StringDecoder.removeMarkers("msg"));
            this.deeplink = jsonObject.getString(StringDecoder.removeMarkers("dee(pli)nk"));
        }
    }

    @Override
    public final String getSummary() {
        return StringDecoder.removeMarkers("sys(tem");
    }

    @Override
    public final AttachJson toPayload() {
        AttachJson json = new AttachJson();
        json.put(StringDecoder.removeMarkers("msg"), this.msg);
        json.put(StringDecoder.removeMarkers("dee(pli)nk"), this.deeplink);
        return json;
    }

    public final String getDeeplink() {
        return this.deeplink;
    }

    public final String getMsg() {
        return this.msg;
    }

    /**
     * Only the text can be changed after construction; the deeplink is set only by fromJson2.
     */
    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public static final class Companion {
    }
}
