/*
 * Decodes a service-8 reply for commands 1 and 101 into a header map, plus a string list when the
 * packet type is 1. needsRetry always returns true.
 */
package com.netease.nimlib.biz.response2.team;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import java.util.ArrayList;
import java.util.List;

@ResponseMapping(
        service = 8,
        command = {"1", "101"})
public class MemberNamesResponse extends BaseResponse {

    private PropertyMap header;
    private List<String> names;

    public PropertyMap getHeader() {
        return header;
    }

    // Returns a fresh copy, so callers can change it without touching the stored list; a null list
    // stays null.
    public ArrayList<String> getNames() {
        return names == null ? null : new ArrayList<>(names);
    }

    @Override
    public PacketReader handle(PacketReader reader) throws Exception {
        // The body is read only when the status is OK or 810; otherwise both fields stay null. For
        // any packet type other than 1, only the header map is read.
        if (isCodeOk() || getStatusCode() == 810) {
            header = PacketUtils.readMap(reader);
            if (getPacketType() == 1) {
                names = PacketUtils.readStringList(reader);
            }
        }
        return null;
    }

    @Override
    public boolean needsRetry() {
        return true;
    }
}
