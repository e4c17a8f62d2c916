// Stand-in for the NetEase IM SDK's request com.netease.nimlib.biz.request2.account.NtpRequest (vendored SDK; the class
// is not in the tree and no registry serves it). Written from its caller ntp.NtpDaemon.requestSync, which sends one to
// ask the server's time and logs the answer as "[SID 6, CID 23]": service 6, command 23 (a request and its answer
// share the ids in this tree). The request carries nothing: the send and receive times of the exchange are kept on
// the client (NtpDaemon.addRecord / recordReceiveTime), and the answer brings the server's time.
package com.netease.nimlib.biz.request2.account;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.push.packet.io.PacketWriter;

/** Asks the server for its time. */
public class NtpRequest extends BaseRequest {

    @Override
    public byte getCommandId() {
        return 23;
    }

    @Override
    public byte getServiceId() {
        return 6;
    }

    @Override
    public PacketWriter toPacket() {
        return new PacketWriter();
    }
}
