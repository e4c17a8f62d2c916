// Stand-in for the NetEase IM SDK (NIM) class of this name, which no registry serves; written from its callers in this tree.
package com.netease.nimlib.sdk.msg.attachment;

import com.netease.nimlib.sdk.msg.constant.NotificationType;
import org.json.JSONException;
import org.json.JSONObject;

/** The payload of a team notification message. */
public class NotificationAttachment implements MsgAttachment {
    private NotificationType type = NotificationType.undefined;
    protected String extension;

    public NotificationType getType() {
        return type;
    }

    public void setType(NotificationType type) {
        this.type = type;
    }

    public String getExtension() {
        return extension;
    }

    protected void save(JSONObject json) throws JSONException {
    }

    protected void load(JSONObject json) {
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", type.getValue());
            json.putOpt("ext", extension);
            save(json);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    /** Rebuilds a notification attachment (of the subclass its type names) from its JSON. */
    public static NotificationAttachment parse(String attach) {
        try {
            JSONObject json = new JSONObject(attach);
            NotificationType type = NotificationType.typeOfValue(json.optInt("id", -1));
            NotificationAttachment a;
            switch (type) {
                case InviteMember:
                case KickMember:
                    a = new com.netease.nimlib.sdk.team.model.MemberChangeAttachment();
                    break;
                case LeaveTeam:
                    a = new com.netease.nimlib.sdk.team.model.LeaveTeamAttachment();
                    break;
                case MuteTeamMember:
                    a = new com.netease.nimlib.sdk.team.model.MuteMemberAttachment();
                    break;
                default:
                    a = new NotificationAttachment();
                    break;
            }
            a.type = type;
            a.extension = json.optString("ext", null);
            a.load(json);
            return a;
        } catch (JSONException e) {
            return null;
        }
    }
}
