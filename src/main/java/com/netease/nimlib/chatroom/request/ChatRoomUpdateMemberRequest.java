/*
 * Sends a chat room member update as service 13, command 15. Each constructor copies the nick,
 * avatar and extension into a keyed property map. It also keeps the notify flag, its text and the
 * update's save flag, and the four-argument constructor may add an anti-spam map. toPacket writes
 * the map, notify flag, text, save flag and the optional anti-spam map in that order. It then logs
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
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate;
import com.netease.nimlib.session.SessionMsgFilter;

import app.text.AppHelper;

/**
 * 携带聊天室成员更新信息的请求
 */
public class ChatRoomUpdateMemberRequest extends BaseRequest {
    private PropertyMap packet16;
    private boolean needNotify;
    private String notifyExt;
    /**
     * Read from the update at construction, so it stays fixed for this instance even if the update
     * object changes later.
     */
    private boolean needSave;
    private PropertyMap antiSpamPacket;

    public ChatRoomUpdateMemberRequest(ChatRoomMemberUpdate update, boolean needNotify, String notifyExt) {
        packet16 = buildMemberPacket(update);
        this.needNotify = needNotify;
        this.notifyExt = notifyExt;
        this.needSave = update.isNeedSave();
    }

    private PropertyMap buildMemberPacket(ChatRoomMemberUpdate update) {
        PropertyMap packet = new PropertyMap();
        packet.putString(5, update.getNick());
        packet.putString(6, update.getAvatar());
        // Unlike the info request, the extension has no null check here, so key 7 is put with
        // whatever mapToString returns.
        packet.putString(7, SessionMsgFilter.mapToString(update.getExtension()));
        return packet;
    }

    public ChatRoomUpdateMemberRequest(ChatRoomMemberUpdate update, boolean needNotify, String notifyExt, AntiSpamConfig antiSpamConfig) {
        packet16 = buildMemberPacket(update);
        this.needNotify = needNotify;
        this.notifyExt = notifyExt;
        this.needSave = update.isNeedSave();
        // A non-null config always gives a map, empty when the business id is blank, and toPacket
        // then writes it; a null config leaves the field null and the block is omitted.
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
        pw.writeMarshallable(packet16);
        pw.writeBoolean(needNotify);
        pw.writeString(notifyExt);
        // needSave is written after notifyExt and before the anti-spam map; both flags are plain
        // booleans, so only their positions tell needNotify and needSave apart.
        pw.writeBoolean(needSave);
        if (antiSpamPacket != null) {
            pw.writeMarshallable(antiSpamPacket);
        }

        Logger.info(AppHelper.decode("***(***)*******+ up,dat-e m.y r/oom0 ro1le 2inf3o r4equ5est6 be7gin8 **9***:***;***<***=**"));
        Logger.debug(getServiceId(), getCommandId(), AppHelper.decode("pro(per)ty"), packet16);
        Logger.debug(getServiceId(), getCommandId(), AppHelper.decode("nee(dNo)tif*y =+ ") + needNotify);
        Logger.debug(getServiceId(), getCommandId(), AppHelper.decode("not(ify)Ext* = ") + notifyExt);
        Logger.debug(getServiceId(), getCommandId(), AppHelper.decode("nee(dSa)ve *= ") + needSave);
        ErrorDispatcher.dispatch(getServiceId(), getCommandId(), AppHelper.decode("ant(isp)amT*ag"), antiSpamPacket,
                "***(***)*******+ up,dat-e m.y r/oom0 ro1le 2inf3o r4equ5est6 en7d *8***9***:***;***<***");

        return pw;
    }

    @Override
    public byte getServiceId() {
        return 13;
    }

    @Override
    public byte getCommandId() {
        return 15;
    }
}
