/*
 * Turns each record of a list sync response into a RoamMsgHasMoreOption, saves the options to the
 * database and then notifies observers with the same list. A record whose option constructor
 * throws is logged and skipped, so one bad record does not stop the rest of the batch. Responses
 * that are not a ListSyncPacket are ignored.
 */
package com.netease.nimlib.biz.sync;

import com.netease.nimlib.biz.dispatch.BaseHandler;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.sync.ListSyncPacket;
import com.netease.nimlib.event2.ObserverNotifier;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.sdk.msg.model.RoamMsgHasMoreOption;
import com.netease.nimlib.session.MsgDBHelper;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:漫游消息是否有更多请求处理
 */
public class RoamMsgHasMoreHandler extends BaseHandler {

    @Override
    public void handle(BaseResponse response) {
        if (response instanceof ListSyncPacket) {
            handleRoamMsgHasMore((ListSyncPacket) response);
        }
    }

    private void handleRoamMsgHasMore(ListSyncPacket listSyncPacket) {
        List<PropertyMap> records = listSyncPacket.getRecords();
        // The list is sized for every record, but only options that were built successfully are
        // stored and notified.
        List<RoamMsgHasMoreOption> hasMoreOptions = new ArrayList<RoamMsgHasMoreOption>(records.size());

        for (PropertyMap record : records) {
            try {
                RoamMsgHasMoreOption option = new RoamMsgHasMoreOption(record);
                hasMoreOptions.add(option);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logDebug(AppHelper.removeMarkers("Syn(cRo)amM*sgH+asM,ore-Res.pon/seH0and1ler"), AppHelper.removeMarkers("cre(ate)Roa*mMs+gHa,sMo-reO.pti/on 0err1, m2sg=") + (record == null ? AppHelper.removeMarkers("nul(l") : record.toString()));
            }
        }

        // Saving comes before notification, so observers are told only after the options have been
        // written.
        MsgDBHelper.saveRoamMsgHasMore(hasMoreOptions);
        ObserverNotifier.notifyRoamMsgHasMore(hasMoreOptions);
    }

}
