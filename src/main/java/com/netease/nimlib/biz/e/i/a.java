/*
 * Reads a list of strings from the packet body into a list field that persists between calls. When
 * a packet header is attached, it also passes the command and service ids, the status code and the
 * list contents to the logging helpers. A caller can replace the list through a(List) and read it
 * back through a().
 */
package com.netease.nimlib.biz.e.i;

import androidx.compose.runtime.cD5_2;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.io.PacketReader;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.List;

@ResponseMapping(service = 24, command = "1#2")
public class a extends BaseResponse {
    private List<String> c = new ArrayList();

    @Override // com.netease.nimlib.biz.e.a_2
    public PacketReader handle(PacketReader packetReader) throws Exception {
        // addAll appends rather than replaces, so two handle calls with no a(List) in between
        // leave both batches of strings in the list.
        this.c.addAll(PacketUtils.readStringList(packetReader));
        com.netease.nimlib.push.packet.PacketHeader packet = getPacket();
        // Without a header the strings are still stored; only the logging is skipped.
        if (packet != null) {
            com.netease.nimlib.log.b_2.a(cD5_2.Fv("***(***)*******+ QC,hat-Tok.enR/esp0ons1e b2egi3n *4***5***6***7***8***", packet), packet.getServiceId(), AppHelper.removeMarkers("cod(e =) ") + ((int) getStatusCode()));
            com.netease.nimlib.log.b_2.a(packet.getCommandId(), packet.getServiceId(), AppHelper.removeMarkers("lin(kLi)st *= ") + this.c);
            com.netease.nimlib.log.b_2.J(AppHelper.removeMarkers("***(***)*******+ QC,hat-Tok.enR/esp0ons1e e2nd 3***4***5***6***7***8*"));
        }
        return null;
    }

    /**
     * Clearing first means the list then holds exactly the given strings; the caller's list object
     * itself is not kept.
     */
    public void a(List<String> list) {
        this.c.clear();
        this.c.addAll(list);
    }

    /**
     * Returns the live field, so caller edits show up in later logging and in later appends by
     * handle.
     */
    public List<String> a() {
        return this.c;
    }
}
