/*
 * Attachment of type 21 holding four strings: a user id, a message content, a gift id and a gift
 * group. fromJson2 fills them from JSON, and toPayload writes them back with the same marked keys,
 * so a payload parsed by fromJson2 restores the same values. setValues fills them directly when
 * one is built to send.
 */
package app.message2;

import app.reflect.AttachJson;

import app.text.AppHelper;

public final class GiftMessage extends TypedAttachment {
    public static final Companion Companion = new Companion();
    private static final String USER_ID = "user_id";
    private static final String MSG_CONTENT = "msg_content";
    private static final String GIFT_ID = "gift_id";
    private static final String GIFT_GROUP = "gift_group";
    private String userId;
    private String msgContent;
    private String giftId;
    private String giftGroup;

    public GiftMessage() {
        super(21);
    }

    public final String getUserId() {
        return this.userId;
    }

    public final String getMsgContent() {
        return this.msgContent;
    }

    public final String getGiftId() {
        return this.giftId;
    }

    public final String getGiftGroup() {
        return this.giftGroup;
    }

    /**
     * An invite that names a user (user_id) is private: the chat room delivers it to that user
     * only (ChatRoomManager, kind 8). One without a user goes to everyone.
     */
    public final boolean isPrivate() {
        return this.userId != null && !this.userId.isEmpty();
    }

    /**
     * Overwrites all four fields together, nulls included, so a partial update must pass the
     * current values back in.
     */
    public final void setValues(String userId, String msgContent, String giftId, String giftGroup) {
        this.userId = userId;
        this.msgContent = msgContent;
        this.giftId = giftId;
        this.giftGroup = giftGroup;
    }

    @Override
    public final void fromJson2(AttachJson json) {
        // A null json leaves the previous values in place.
        if (json != null) {
            this.userId = json.getString(AppHelper.removeMarkers("use(r_i)d"));
            this.msgContent = json.getString(AppHelper.removeMarkers("msg(_co)nte*nt"));
            this.giftId = json.getString(AppHelper.removeMarkers("gif(t_i)d"));
            this.giftGroup = json.getString(AppHelper.removeMarkers("gif(t_g)rou*p"));
        }
    }

    @Override
    public final String getSummary() {
        // The summary is a fixed marked string and does not depend on the fields.
        return AppHelper.removeMarkers("inv(ite)Sen*dGi+ft");
    }

    @Override
    public final AttachJson toPayload() {
        AttachJson json = new AttachJson();
        // The keys are the same literals that fromJson2 reads, which keeps parsing and serializing
        // in step.
        json.put(AppHelper.removeMarkers("use(r_i)d"), this.userId);
        json.put(AppHelper.removeMarkers("msg(_co)nte*nt"), this.msgContent);
        json.put(AppHelper.removeMarkers("gif(t_i)d"), this.giftId);
        json.put(AppHelper.removeMarkers("gif(t_g)rou*p"), this.giftGroup);
        return json;
    }

    public static final class Companion {}
}
