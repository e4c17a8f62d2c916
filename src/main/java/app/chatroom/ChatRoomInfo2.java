/*
 * Plain data holder for one chat room that can be passed wherever a ChatEntry is expected. It
 * holds text fields for id, name, announcement, creator and avatar, several message-attachment
 * objects, and an open-ended extras map. It has no behaviour, and all its fields are public,
 * mutable and start null.
 */
package app.chatroom;

import app.chat.callback.ChatEntry;
import app.message2.AutoMsgAttachment;
import app.message2.ContributeAttachment;
import app.message2.FollowAttachment;
import app.message2.GiftMessage;
import app.message2.GiftMsgAttachment;
import app.message2.LuckyGiftMessage;

import java.util.Map;

/**
 * 聊天室房间信息
 */
public final class ChatRoomInfo2 implements ChatEntry {
    public String roomId; // 房间ID

    public String roomName; // 房间名称

    public String announcement; // 公告

    public String creator; // 创建人id

    public String avatar; // 头像

    public GiftMsgAttachment status; // 房间状态
    public AutoMsgAttachment accountType;
    public GiftMessage settings;
    public ContributeAttachment quality;
    public FollowAttachment liveType;
    public LuckyGiftMessage ownerInfo;

    // 扩展信息
    public Map<String, Object> extras;
}
