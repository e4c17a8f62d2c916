// Stand-in for the NetEase IM SDK's response com.netease.nimlib.biz.response2.account.NtpResponse (vendored SDK; the
// class is not in the tree and no registry serves it). Written from its caller ntp.NtpDaemon, which takes the answer to
// its NtpRequest (service 6, command 23, as its log names them) and reads the server's time from it (getServerTime;
// serial, result and success come from BaseResponse). Like the other one-value answers of service 6 here
// (StringBytesResponse 6/22: the value under tag 1 of the body's property map), the time is read from tag 1.
package com.netease.nimlib.biz.response2.account;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

@ResponseMapping(service = 6, command = "23")
public class NtpResponse extends BaseResponse {

    private long serverTime;

    @Override
    public PacketReader handle(PacketReader in) throws Exception {
        PropertyMap map = PacketUtils.readMap(in);
        serverTime = map.getLong(1);
        return null;
    }

    /** The server's time in ms when it answered. */
    public long getServerTime() {
        return serverTime;
    }
}
