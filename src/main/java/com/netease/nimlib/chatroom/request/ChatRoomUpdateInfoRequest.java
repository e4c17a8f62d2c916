/*
 * Sends an update of chat room info as service 13, command 14. Each constructor turns a
 * ChatRoomUpdateInfo into a property map with numeric keys and keeps the notify flag and its
 * extension text. The five-argument constructor can also build an anti-spam map. toPacket writes
 * the info map, the flag and the text, and then the anti-spam map only if it exists. It then logs
 * each value and hands the anti-spam map to ErrorDispatcher.
 */
package com.netease.nimlib.chatroom.request;

import ErrorBus.ErrorDispatcher;

import android.text.TextUtils;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.sdk.antispam.model.AntiSpamConfig;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomUpdateInfo;
import com.netease.nimlib.session.SessionMsgFilter;

import app.text.AppHelper;

/**
 * 携带聊天室信息更新的请求
 */
public class ChatRoomUpdateInfoRequest extends BaseRequest {
    /**
     * Built once per instance by buildInfoPacket from the getters' values at that moment, so later
     * changes to the ChatRoomUpdateInfo are not sent.
     */
    private PropertyMap packet17;
    private boolean needNotify;
    private String notifyExt;
    /**
     * Stays null unless the five-argument constructor receives a non-null config; toPacket uses
     * that null to leave the block out.
     */
    private PropertyMap antiSpamPacket;

    public ChatRoomUpdateInfoRequest(String roomId, ChatRoomUpdateInfo updateInfo, boolean needNotify, String notifyExt) {
        packet17 = buildInfoPacket(roomId, updateInfo);
        this.needNotify = needNotify;
        this.notifyExt = notifyExt;
    }

    /**
     * Keys 3, 4, 5 and 16 are put on every call whatever the getters return; only key 12 depends
     * on a check.
     */
    private PropertyMap buildInfoPacket(String roomId, ChatRoomUpdateInfo updateInfo) {
        PropertyMap packet = new PropertyMap();
        packet.putString(3, updateInfo.getName());
        packet.putString(4, updateInfo.getAnnouncement());
        // 聊天室直播地址
        packet.putString(5, updateInfo.getBroadcastUrl());
        // 聊天室更新排队权值
        packet.putInt(16, updateInfo.getQueueLevel());
        // 聊天室信息扩展
        if (updateInfo.getExtension() != null) {
            // The extension map is flattened into one string by SessionMsgFilter.mapToString; with
            // no extension, key 12 is left out rather than sent.
            packet.putString(12, SessionMsgFilter.mapToString(updateInfo.getExtension()));
        }
        return packet;
    }

    public ChatRoomUpdateInfoRequest(String roomId, ChatRoomUpdateInfo updateInfo, boolean needNotify, String notifyExt, AntiSpamConfig antiSpamConfig) {
        packet17 = buildInfoPacket(roomId, updateInfo);
        this.needNotify = needNotify;
        this.notifyExt = notifyExt;
        // A non-null config always yields a map, even an empty one when the business id is empty,
        // and toPacket then still writes that block.
        if (antiSpamConfig != null) {
            this.antiSpamPacket = new PropertyMap();
            String businessId = antiSpamConfig.getAntiSpamBusinessId();
            if (!TextUtils.isEmpty(businessId)) {
                antiSpamPacket.putString(1, businessId);
            }
        }
    }

    @Override
    public PacketWriter toPacket() {
        PacketWriter pw = new PacketWriter();
        pw.writeMarshallable(packet17);
        // The flag and text follow the info map at fixed positions, and the optional anti-spam map
        // can only go last because nothing written before it signals whether it is present.
        pw.writeBoolean(needNotify);
        pw.writeString(notifyExt);
        if (antiSpamPacket != null) {
            pw.writeMarshallable(antiSpamPacket);
        }

        Logger.info(AppHelper.decode("***(***)*******+ up,dat-e c.hat/roo0m i1nfo2 re3que4st 5beg6in 7***8***9***:***;***<*"));
        Logger.debug(getServiceId(), getCommandId(), AppHelper.decode("pro(per)ty"), packet17);
        Logger.debug(getServiceId(), getCommandId(), AppHelper.decode("nee(dNo)tif*y =+ ") + needNotify);
        Logger.debug(getServiceId(), getCommandId(), AppHelper.decode("not(ify)Ext* = ") + notifyExt);
        ErrorDispatcher.dispatch(getServiceId(), getCommandId(), AppHelper.decode("ant(isp)amT*ag"), antiSpamPacket,
                "***(***)*******+ up,dat-e c.hat/roo0m i1nfo2 re3que4st 5end6 **7***8***9***:***;**");

        return pw;
    }

    @Override
    public byte getServiceId() {
        return 13;
    }

    @Override
    public byte getCommandId() {
        return 14;
    }
}
