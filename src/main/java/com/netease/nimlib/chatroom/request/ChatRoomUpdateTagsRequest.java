/*
 * Sends chat room tag settings as service 13, command 34. The constructor turns a ChatRoomTagsInfo
 * into a property map once, putting only the fields that are set. toPacket writes that map as the
 * entire body, logs, and passes it to ErrorDispatcher.
 */
package com.netease.nimlib.chatroom.request;

import ErrorBus.ErrorDispatcher;

import android.text.TextUtils;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomTagsInfo;

import app.text.AppHelper;

/**
 * 携带聊天室标签信息的请求
 */
public class ChatRoomUpdateTagsRequest extends BaseRequest {
    private PropertyMap packet14;

    public ChatRoomUpdateTagsRequest(ChatRoomTagsInfo tagsInfo) {
        packet14 = buildTagsPacket(tagsInfo);
    }

    private PropertyMap buildTagsPacket(ChatRoomTagsInfo tagsInfo) {
        PropertyMap packet = new PropertyMap();
        String tags = tagsInfo.getTags();
        // TextUtils.isEmpty treats null and "" alike, so a blank tags value leaves key 1 out
        // instead of sending an empty string.
        if (!TextUtils.isEmpty(tags)) {
            packet.putString(1, tags);
        }
        String notifyTargetTags = tagsInfo.getNotifyTargetTags();
        if (!TextUtils.isEmpty(notifyTargetTags)) {
            packet.putString(2, notifyTargetTags);
        }
        Boolean isNeedNotify = tagsInfo.getNeedNotify();
        // The three-state Boolean becomes key 3 holding 1 for true and 0 for false, and writes no
        // key at all for null.
        if (isNeedNotify != null) {
            packet.putInt(3, isNeedNotify ? 1 : 0);
        }
        String ext = tagsInfo.getExt();
        // The same emptiness check as the tags applies, so an empty ext leaves key 4 out.
        if (!TextUtils.isEmpty(ext)) {
            packet.putString(4, ext);
        }
        return packet;
    }


    @Override
    public PacketWriter toPacket() {
        PacketWriter pw = new PacketWriter();
        pw.writeMarshallable(packet14);

        Logger.info(AppHelper.decode("***(***)*******+ up,dat-e c.hat/roo0m t1ag 2req3ues4t b5egi6n *7***8***9***:***;***"));
        ErrorDispatcher.dispatch(getServiceId(), getCommandId(), AppHelper.decode("cha(tro)om *upd+ate, ta-g"), packet14,
                "***(***)*******+ up,dat-e c.hat/roo0m t1ag 2req3ues4t e5nd 6***7***8***9***:***;*");

        return pw;
    }

    @Override
    public byte getServiceId() {
        return 13;
    }

    @Override
    public byte getCommandId() {
        return 34;
    }
}
