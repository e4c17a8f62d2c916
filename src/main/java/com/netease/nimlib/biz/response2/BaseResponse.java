/*
 * Base class for decoded server replies. Callers set the header, status and timeout, subclasses
 * parse the body in handle, and the query methods derive result codes from the header. Each
 * header-based query falls back to a fixed value when no header is set. RawPacket pairs a header
 * with a body reader and an ack id, and can validate a header or wrap a copy with a new tag.
 */
package com.netease.nimlib.biz.response2;

import app.format.IntFormatter;
import app.text.AppHelper;

import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.io.PacketReader;

public abstract class BaseResponse
{

    protected PacketHeader packet;

    protected int status;

    private int timeout;

    public void setStatus(final int status)
    {
        this.status = status;
    }

    public boolean isSuccessful()
    {
        // True when needsRetry holds or the tag is 200. needsRetry returns false here, so only a
        // subclass that overrides it widens this check.
        return needsRetry() || isCodeOk();
    }

    public boolean isCodeOk()
    {
        return packet != null && packet.getTag() == 200;
    }

    public boolean hasNoError()
    {
        return packet != null && packet.getResultCode() == 0;
    }

    public short getPacketCode()
    {
        return packet != null ? packet.getResultCode() : 0;
    }

    public byte getPacketType()
    {
        return packet != null ? packet.getCommandId() : 0;
    }

    /**
     * With no header, this reports 500, while getPacketCode and getPacketType report 0.
     */
    public short getStatusCode()
    {
        return packet != null ? packet.getTag() : 500;
    }

    public void setPacket(final PacketHeader h)
    {
        this.packet = h;
    }

    public abstract PacketReader handle(PacketReader packet) throws Exception;

    public void setTimeout(final int timeout)
    {
        this.timeout = timeout;
    }

    public PacketHeader getPacket()
    {
        return packet;
    }

    public int getStatus()
    {
        return status;
    }

    public boolean needsRetry()
    {
        return false;
    }

    public int getTimeout()
    {
        return timeout;
    }

    /**
     * 原始数据包
     */
    public static final class RawPacket
    {

        public PacketHeader header;

        public PacketReader body;

        public int ackId;

        public boolean isValid()
        {
            // Rejects a missing header, a length above 20971520, a command id outside 0 to 127,
            // and a negative service id or tag.
            return header != null
                    && header.getLength() <= 20971520
                    && header.getCommandId() >= 0
                    && header.getCommandId() <= 127
                    && header.getServiceId() >= 0 && header.getTag() >= 0;
        }

        @Override
        public String toString()
        {
            return IntFormatter.appendIntAndChar(new StringBuilder(AppHelper.removeMarkers("Raw({he)ade*r=")).append(header).append(AppHelper.removeMarkers(", b(ody)=")).append(body).append(AppHelper.removeMarkers(", a(ckI)d=")), ackId, '}');
        }

        public static RawPacket wrap(final PacketHeader h, short tag)
        {
            // A null header yields null rather than an empty wrapper.
            if (h != null)
            {
                RawPacket p = new RawPacket();
                // setTag acts on the result of copy(), not on h itself. body and ackId stay at
                // their defaults, null and 0.
                p.header = h.copy();
                p.header.setTag(tag);
                return p;
            }
            return null;
        }

    }

}
