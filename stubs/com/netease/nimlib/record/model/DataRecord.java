// Stand-in for the NetEase IM SDK's com.netease.nimlib.record.model.DataRecord (vendored SDK; no registry serves it);
// written from its caller biz.response.record.RecordListResponse (one record per property map of the list, in wire
// order), as a map-backed item like session.SessionItem.
package com.netease.nimlib.record.model;

import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

/** One record of a server record list: its properties as sent, read by tag. */
public class DataRecord {
    private final PropertyMap properties;

    public DataRecord(PropertyMap properties) {
        this.properties = properties;
    }

    /** The record of one map of the list (biz.response.record.RecordListResponse). */
    public static DataRecord fromPacket(PropertyMap properties) {
        return new DataRecord(properties);
    }

    public PropertyMap getProperties() {
        return properties;
    }
}
