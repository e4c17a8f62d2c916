/*
 * Base for outgoing requests. Subclasses supply a service id, a command id and a PacketWriter
 * holding the body. The base class builds the header from those ids and carries a caller-set data
 * object, a serial number and an ack flag alongside the request.
 */
package com.netease.nimlib.biz.request;

import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.io.PacketWriter;

import app.text.AppHelper;

import java.nio.ByteBuffer;

public abstract class BaseRequest {

    /**
     * Built on the first getPacket call and then reused, so the service and command ids must stay
     * fixed for the object's life.
     */
    private PacketHeader packet;
    /**
     * An opaque value carried with the request. Nothing here reads it.
     */
    private Object data;
    private int serial;
    private boolean ackRequired;
    
    public abstract byte getServiceId();

    public abstract byte getCommandId();

    public abstract PacketWriter toPacket();

    public PacketHeader getPacket() {
        if (packet == null) {
            packet = new PacketHeader(getServiceId(), getCommandId());
        }
        return packet;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public int getSerial() {
        return serial;
    }

    public void setAckRequired(boolean ack) {
        this.ackRequired = ack;
    }

    public boolean isAckRequired() {
        return ackRequired;
    }

    @Override
    public String toString() {
        return AppHelper.removeMarkers("Req(ues)t [*SID+ ") + getServiceId() + AppHelper.removeMarkers(" , (CID) ") + getCommandId() + AppHelper.removeMarkers("]");
    }

    /**
     * Pairs a header with a byte buffer in public, mutable fields. The buffer holds the body
     * bytes.
     */
    public static class PacketBuffer {

        public PacketHeader packet;
        public ByteBuffer buffer;

        public PacketBuffer(PacketHeader packet, ByteBuffer buffer) {
            this.packet = packet;
            this.buffer = buffer;
        }
    }

}
