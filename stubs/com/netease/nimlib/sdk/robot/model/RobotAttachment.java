// Stand-in for the NetEase IM SDK (NIM) class com.netease.nimlib.sdk.robot.model.RobotAttachment, which no registry
// serves; written from its caller nim.uikit BaseHeadImageView.loadBuddyAvatar, which reads, for a message of type
// robot, whether the robot sent it and the robot's account (the avatar shown is then the robot's). The JSON keys are
// this tree's own.
package com.netease.nimlib.sdk.robot.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONException;
import org.json.JSONObject;

/** The payload of a robot message: who the robot is and whether this message came from it. */
public class RobotAttachment implements MsgAttachment {
    private boolean robotSend;
    private String fromRobotAccount;

    public RobotAttachment() {
    }

    public RobotAttachment(String fromRobotAccount, boolean robotSend) {
        this.fromRobotAccount = fromRobotAccount;
        this.robotSend = robotSend;
    }

    /** True when the robot sent the message, false when it was sent to the robot. */
    public boolean isRobotSend() {
        return robotSend;
    }

    public String getFromRobotAccount() {
        return fromRobotAccount;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("robotAccid", fromRobotAccount);
            json.put("robotSend", robotSend);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    /** Rebuilds the attachment from {@link #toJson}; null for text that is not such JSON. */
    public static RobotAttachment parse(String attach) {
        try {
            JSONObject json = new JSONObject(attach);
            return new RobotAttachment(json.optString("robotAccid", null), json.optBoolean("robotSend"));
        } catch (JSONException e) {
            return null;
        }
    }
}
