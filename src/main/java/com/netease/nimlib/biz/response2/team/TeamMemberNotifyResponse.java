/*
 * Decodes a service-8, command-119 reply into a single property map stored in header. When the
 * packet header is available, it reports that map through Logger and ErrorDispatcher.
 */
package com.netease.nimlib.biz.response2.team;

import ErrorBus.ErrorDispatcher;

import androidx.compose.runtime.cD5_2;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import app.text.AppHelper;

@ResponseMapping(service = 8, command = "119")
public class TeamMemberNotifyResponse extends BaseResponse {

    private PropertyMap header;

    public PropertyMap getHeader() {
        return header;
    }

    @Override
    public PacketReader handle(PacketReader reader) throws Exception {

        // The map is read before the packet check, so getHeader returns it even when no logging
        // takes place.
        header = PacketUtils.readMap(reader);

        PacketHeader packet = getPacket();
        // Two headers are in play: the local packet is the PacketHeader used for logging ids,
        // while the field header is the parsed property map being reported.
        if (packet != null) {
            Logger.log(cD5_2.Fv("***(***)*******+ Sy,ncU-pda.teT/eam0Mem1ber2Not3ify4 be5gin6 **7***8***9***:***;**", packet),
                    packet.getServiceId(), AppHelper.removeMarkers("cod(e =) ") + (int) getStatusCode());
            ErrorDispatcher.report(packet.getCommandId(), packet.getServiceId(), AppHelper.removeMarkers("mem(ber)s"), header, "***(***)*******+ Sy,ncU-pda.teT/eam0Mem1ber2Not3ify4 en5d *6***7***8***9***:***");
        }
        return null;
    }
}
