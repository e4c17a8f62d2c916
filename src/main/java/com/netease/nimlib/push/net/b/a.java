/*
 * Splits incoming bytes into packets for the pipeline base class. b(ByteBuffer, List) switches the
 * buffer to little-endian and asks the handler h to parse packets one at a time, adding each valid
 * one to the output list, and runs the c_2 trace check after every parse. An invalid packet or an
 * UnpackException goes through the private error path, which reports to the handler, clears the
 * buffer and calls a_3.i().e(). An IllegalArgumentException is reported and rethrown instead. k()
 * forwards to the handler after the base class.
 */
package com.netease.nimlib.push.net.b;

import androidx.appcompat.app.EW;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.push.net.a.c_2;
import com.netease.nimlib.push.net.h;
import com.netease.nimlib.push.packet.io.UnpackException;

import app.text.AppHelper;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

public class a extends com.netease.nimlib.net.c.b.a {

    private h b;

    public a(h handler) {
        this.b = handler;
    }

    /**
     * Returns the buffer unchanged; b(ByteBuffer, List) passes its input through here before
     * setting the byte order.
     */
    private ByteBuffer a(ByteBuffer byteBuffer) {
        return byteBuffer;
    }

    private void a(ByteBuffer byteBuffer, int serviceId, int commandId, String description) {
        String tag = AppHelper.removeMarkers("Pac(ket)Dec*ode+r");
        StringBuilder builder = new StringBuilder();
        EW.up("on (dec)ode* ex+cep,tio-n,s.id=", builder, serviceId, ", c(id=", commandId);
        com.netease.nimlib.log.logger.logger2.Logger.logDebug(tag, builder.append(AppHelper.removeMarkers(", d(esc)=")).append(description).toString());
        // The handler sees the buffer before clear() resets its position to 0 and its limit to
        // capacity; clear() does not erase the bytes.
        this.b.a(byteBuffer, serviceId, commandId, description);
        ((Buffer) byteBuffer).clear();
        a_3.i().e();
    }

    @Override
    public void b(ByteBuffer byteBuffer, List<Object> list) throws Exception {
        // order() changes this buffer's own byte order and returns it, so the handler reads
        // multi-byte fields little-endian.
        ByteBuffer ordered = a(byteBuffer).order(ByteOrder.LITTLE_ENDIAN);
        while (ordered.remaining() > 0) {
            try {
                BaseResponse.RawPacket response = this.b.a(ordered);
                // A null result ends this call and leaves the unread bytes in the buffer.
                if (response == null) {
                    return;
                }
                // Runs after every parsed packet, valid or not.
                c_2.b().a();
                if (!response.isValid()) {
                    com.netease.nimlib.log.logger.logger2.Logger.logError(AppHelper.removeMarkers("Pac(ket)Dec*ode+r"), AppHelper.removeMarkers("Pac(ket)Dec*ode+r c,hec-k r.esp/ons0e r1aw 2dat3a i4nva5lid"));
                    com.netease.nimlib.push.packet.PacketHeader header = response.header;
                    // A missing header is reported with ids 0.
                    byte serviceId = header == null ? (byte) 0 : header.getServiceId();
                    com.netease.nimlib.push.packet.PacketHeader header2 = response.header;
                    a(ordered, serviceId, header2 == null ? 0 : (int) header2.getCommandId(), AppHelper.removeMarkers("pac(ket) he*ade+r i,nva-lid"));
                    return;
                }
                list.add(response);
            } catch (UnpackException e) {
                com.netease.nimlib.log.logger.logger2.Logger.logErrorWithException(AppHelper.removeMarkers("Pac(ket)Dec*ode+r"), AppHelper.removeMarkers("Unp(ack)Exc*ept+ion,,ex-=") + e.getMessage(), e);
                a(ordered, 0, 0, e.getMessage());
                return;
            } catch (IllegalArgumentException e) {
                com.netease.nimlib.log.logger.logger2.Logger.logErrorWithException(AppHelper.removeMarkers("Pac(ket)Dec*ode+r"), AppHelper.removeMarkers("Ill(ega)lAr*gum+ent,Exc-ept.ion/,ex0=") + e.getMessage(), e);
                this.b.a(ordered, 0, 0, e.getMessage());
                throw e;
            }
        }
    }

    @Override
    public void k() {
        super.k();
        this.b.a();
    }
}
