/*
 * Sends a single policy id as command 28 of service 6. It is encoded as a collection holding one
 * long value, not as a property map, and toString gives a readable form of the request.
 */
package com.netease.nimlib.biz.request2;

import app.format.TaskFailureLogger;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.io.PacketWriter;

import app.text.AppHelper;

import java.util.ArrayList;

public class MixStorePolicyRequest
        extends BaseRequest {
    private final int policyId;

    public MixStorePolicyRequest(int n) {
        this.policyId = n;
    }

    @Override
    public byte getCommandId() {
        return 28;
    }

    @Override
    public byte getServiceId() {
        return 6;
    }

    @Override
    public PacketWriter toPacket() {
        ArrayList arrayList = new ArrayList();
        // The int id is widened to long before writing, so the collection holds one Long; an id of
        // 5 is written as 5L.
        arrayList.add((long) this.policyId);
        PacketWriter packetWriter = new PacketWriter();
        PacketUtils.writeCollection(packetWriter, arrayList);
        return packetWriter;
    }

    @Override
    public String toString() {
        // The label, the id and a closing brace are handed to a helper that appends them to the
        // builder and returns the text.
        return TaskFailureLogger.appendAndBuild(new StringBuilder().append(AppHelper.removeMarkers("Get(Mix)Sto*reP+oli,cyR-equ.est/2{m0ixS1tor2ePo3lic4y=")), this.policyId,
                '}');
    }
}
