/*
 * Decodes a service-8, command-19 reply holding one member-info property map. When a packet header
 * is available, it writes log entries through Logger and ErrorDispatcher. An absent or empty
 * payload is logged and leaves memberInfo null.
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

@ResponseMapping(service = 8, command = "19")
public class MemberInfoResponse extends BaseResponse {

    private PropertyMap memberInfo;

    public PropertyMap getMemberInfo() {
        return memberInfo;
    }

    @Override
    public PacketReader handle(PacketReader reader) throws Exception {
        // getPacket may return null, in which case every logging step below is skipped while the
        // parsing logic still runs.
        PacketHeader header = getPacket();

        // A null reader or one with nothing remaining returns early without reading, so
        // getMemberInfo stays null. The status code is logged together with text chosen by whether
        // the reader was null or just empty.
        if (reader == null || reader.remaining() == 0) {
            if (header != null) {
                Logger.log(cD5_2.Fv("***(***)*******+ Up,dat-eMe.mbe/rIn0foR1esp2ons3e b4egi5n *6***7***8***9***:***", header),
                        header.getServiceId(), AppHelper.removeMarkers("cod(e =) ") + (int) getStatusCode());
                Logger.log(header.getCommandId(), header.getServiceId(), AppHelper.removeMarkers("unp(ack) ==* ").concat(AppHelper.removeMarkers(reader == null ? "nul(l" : "emp(ty")));
                Logger.logEnd(AppHelper.removeMarkers("***(***)*******+ Up,dat-eMe.mbe/rIn0foR1esp2ons3e e4nd 5***6***7***8***9***:*"));
            }
            return null;
        }

        memberInfo = PacketUtils.readMap(reader);

        // On a successful read, the status code is logged first. The parsed map is then passed to
        // ErrorDispatcher.report along with the header's command and service ids.
        if (header != null) {
            Logger.log(cD5_2.Fv("***(***)*******+ Up,dat-eMe.mbe/rIn0foR1esp2ons3e b4egi5n *6***7***8***9***:***", header),
                    header.getServiceId(), AppHelper.removeMarkers("cod(e =) ") + (int) getStatusCode());
            ErrorDispatcher.report(header.getCommandId(), header.getServiceId(), AppHelper.removeMarkers("mem(ber)Inf*o"), memberInfo, "***(***)*******+ Up,dat-eMe.mbe/rIn0foR1esp2ons3e e4nd 5***6***7***8***9***:*");
        }
        return null;
    }
}
