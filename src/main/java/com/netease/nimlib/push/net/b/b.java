/*
 * Encodes outgoing objects. Requests and packet chunks are each paired with their packet into a
 * PacketBuffer, passed through the handler h, and turned into a ByteBuffer.
 */
package com.netease.nimlib.push.net.b;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.ipc.model.PacketChunk;
import com.netease.nimlib.net.c.b.c_2;
import com.netease.nimlib.net.c.b.d;
import com.netease.nimlib.push.net.h;

import app.text.AppHelper;

import java.nio.ByteBuffer;

public class b extends d<Object> {

    h b;

    public b(h handler) {
        super(Object.class);
        this.b = handler;
    }

    @Override
    public ByteBuffer b(Object obj) throws Exception {
        // A null obj matches neither instanceof test and reaches obj.getClass(), which throws
        // NullPointerException.
        if (obj instanceof BaseRequest) {
            BaseRequest request = (BaseRequest) obj;
            // Request bodies come from toPacket().toBuffer(); chunks supply their bytes through
            // getData().
            return this.b.a(new BaseRequest.PacketBuffer(request.getPacket(), request.toPacket().toBuffer())).toBuffer();
        } else if (obj instanceof PacketChunk) {
            PacketChunk chunk = (PacketChunk) obj;
            return this.b.a(new BaseRequest.PacketBuffer(chunk.toPacket(), chunk.getData())).toBuffer();
        } else {
            throw new c_2(AppHelper.removeMarkers("uns(upp)ort* re+que,st -typ.e: ") + obj.getClass().getName());
        }
    }
}
