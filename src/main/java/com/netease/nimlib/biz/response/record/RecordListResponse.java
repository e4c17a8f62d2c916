/*
 * Decodes a service 7, command 29 reply as a varint count followed by that many property maps.
 * Each map is converted into a DataRecord through DataRecord.fromPacket. The raw maps are kept
 * only in a local list, used to log the status code and properties when a header is present.
 */
package com.netease.nimlib.biz.response.record;

import androidx.compose.runtime.cD5_2;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.record.model.DataRecord;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.List;

@ResponseMapping(service = 7, command = "29")
public class RecordListResponse extends BaseResponse {
    /**
     * Has no access modifier, so classes in the same package can read it directly as well as
     * through getRecords.
     */
    List<DataRecord> records;

    @Override
    public PacketReader handle(PacketReader in) throws Exception {
        int count = in.readVarInt();
        records = new ArrayList<>(count);
        ArrayList<PropertyMap> logMapList = new ArrayList<>();
        // For a count of 2, two maps are read in order, and records and logMapList each end with
        // two entries at matching indices.
        for (int i = 0; i < count; i++) {
            // A new map for each entry keeps the logged maps distinct; reusing one would leave
            // logMapList holding the same object count times.
            PropertyMap propertyMap = new PropertyMap();
            in.readInto(propertyMap);
            logMapList.add(propertyMap);
            DataRecord record = DataRecord.fromPacket(propertyMap);
            records.add(record);
        }
        PacketHeader header = getPacket();
        if (header != null) {
            Logger.print(cD5_2.Fv("***(***)*******+ Ac,kSe-ssi.onB/atc0hRo1ute2Pas3sTh4rou5ghR6esp7ons8e b9egi:n *;***<***=***>***?***",
                    header), header.getServiceId(), AppHelper.decode("cod(e =) ") + (int) getStatusCode());
            Logger.print(header.getCommandId(), header.getServiceId(), AppHelper.decode("pro(per)tyL*ist"), logMapList);
            Logger.info(AppHelper.decode("***(***)*******+ Ac,kSe-ssi.onB/atc0hRo1ute2Pas3sTh4rou5ghR6esp7ons8e e9nd :***;***<***=***>***?*"));
        }
        return null;
    }

    public List<DataRecord> getRecords() {
        return records;
    }
}
