/*
 * Handles three commands of service 4, "4", "9" and "17", with one parser. It reads a count and
 * that many property-map records, optionally logs the status, count and records, then sorts the
 * list in place in ascending order of the long under key 7.
 */
package com.netease.nimlib.biz.response2.sync;

import androidx.compose.runtime.cD5_2;

import util.LoopCounter;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@ResponseMapping(service = 4, command = {"4", "9", "17"})
public class SortedSyncRecordListPacket extends BaseResponse {
    private List<PropertyMap> records;

    // Static ordering by the long under key 7; sortRecords sorts with it.
    public static int compareRecords(PropertyMap record0, PropertyMap record1) {
        return compareByVersion(record0, record1);
    }

    public List<PropertyMap> getRecords() {
        return this.records;
    }

    @Override
    public PacketReader handle(PacketReader in) throws Exception {
        int size = in.readVarInt();
        this.records = new ArrayList<>();
        for (int i = 0; i < size; i = LoopCounter.readNext(in, this.records, i, 1)) {
        }
        // Logging needs both a header and Logger.isEnabled(). It runs before sortRecords, so the
        // logged list shows the records in the order they arrived.
        PacketHeader hdr = getPacket();
        if (hdr != null && Logger.isEnabled()) {
            Logger.logPacket(cD5_2.Fv("***(***)*******+ Sy,ncU-nre.adM/sgR0esp1ons2e b3egi4n *5***6***7***8***9***", hdr), hdr.getServiceId(), AppHelper.removeMarkers("cod(e =) ") + ((int) getStatusCode()));
            Logger.logPacket(hdr.getCommandId(), hdr.getServiceId(), AppHelper.removeMarkers("siz(e =) ") + size);
            Logger.logPacketList(hdr.getCommandId(), hdr.getServiceId(), AppHelper.removeMarkers("pro(per)ty *lis+t"), this.records);
            Logger.logLine(AppHelper.removeMarkers("***(***)*******+ Sy,ncU-nre.adM/sgR0esp1ons2e e3nd 4***5***6***7***8***9*"));
        }
        sortRecords(this.records);
        return null;
    }

    private void sortRecords(List<PropertyMap> records) {
        // Collections.sort is stable, so records with equal key-7 values keep their arrival order.
        Collections.sort(records, SortedSyncRecordListPacket::compareRecords);
    }

    private static int compareByVersion(PropertyMap record0, PropertyMap record1) {
        long version0 = record0.getLong(7);
        long version1 = record1.getLong(7);
        int result = 0;
        if (version0 == version1) {
            return 0;
        }
        // Equal versions have already returned 0. Otherwise a positive difference gives 1 and
        // anything else gives -1; for example, versions 12 and 7 give 5, hence 1.
        if (version0 - version1 > 0) {
            result = 1;
        } else {
            result = -1;
        }
        return result;
    }
}
