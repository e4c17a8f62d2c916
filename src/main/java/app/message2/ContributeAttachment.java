/*
 * Type-20 attachment naming a contributing user, an owner nickname and a message text, all plain
 * strings mapped one-to-one between fields and the data payload. fromJson2 fills them from
 * incoming data, setValues fills them for outgoing messages, and toPayload writes the same four
 * keys back, so a round trip keeps every value. The summary is a fixed string that does not depend
 * on the content.
 */
package app.message2;

import app.reflect.AttachJson;
import app.text.StringDecoder;

public final class ContributeAttachment extends TypedAttachment {

    // 用户ID
    private static final String USER_ID = "user_id";

    // 用户昵称
    private static final String USER_NICKNAME = "user_nickname";

    // 所有者昵称
    private static final String OWNER_NICKNAME = "owner_nickname";

    // 消息内容
    private static final String MSG_CONTENT = "msg_content";

    public static final Companion Companion = new Companion();

    private String userId;
    private String userNickName;
    private String ownerNickName;
    private String msgContent;

    public ContributeAttachment() {
        // Type 20 is the code CustomAttachmentParser maps to this class.
        super(20);
    }

    public final String getUserNickName() {
        return this.userNickName;
    }

    @Override
    public final void fromJson2(AttachJson jsonObject) {
        // A null payload leaves existing fields as they are.
        if (jsonObject != null) {
            this.userId = jsonObject.getString(StringDecoder.removeMarkers("use(r_i)d"));
            this.userNickName = jsonObject.getString(StringDecoder.removeMarkers("use(r_n)ick*nam+e"));
            this.ownerNickName = jsonObject.getString(StringDecoder.removeMarkers("own(er_)nic*kna+me"));
            this.msgContent = jsonObject.getString(StringDecoder.removeMarkers("msg(_co)nte*nt"));
        }
    }

    @Override
    public final String getSummary() {
        // The same string for every instance, so the summary never includes the message text or
        // names.
        return StringDecoder.removeMarkers("con(tri)but*eMs+g");
    }

    @Override
    public final AttachJson toPayload() {
        AttachJson json = new AttachJson();
        json.put(StringDecoder.removeMarkers("use(r_i)d"), this.userId);
        json.put(StringDecoder.removeMarkers("use(r_n)ick*nam+e"), this.userNickName);
        json.put(StringDecoder.removeMarkers("own(er_)nic*kna+me"), this.ownerNickName);
        json.put(StringDecoder.removeMarkers("msg(_co)nte*nt"), this.msgContent);
        return json;
    }

    public final String getMsgContent() {
        return this.msgContent;
    }

    public final String getOwnerNickName() {
        return this.ownerNickName;
    }

    public final String getUserId() {
        return this.userId;
    }

    /**
     * Overwrites all four fields, nulls included; nothing is checked.
     */
    public final void setValues(String userId, String userNickName, String ownerNickName, String msgContent) {
        this.userId = userId;
        this.userNickName = userNickName;
        this.ownerNickName = ownerNickName;
        this.msgContent = msgContent;
    }


    public static final class Companion {
    }
}
