// Stand-in for the NetEase IM SDK's chat room address answer com.netease.nimlib.push.protocol.response.TokenResponse
// (vendored SDK; the class is not in the tree and no registry serves it; not biz.account.TokenResponse). Written from its
// caller chatroom.TraceAddressStore: the answer to a TokenRequest carries the room's link addresses ("host:port"), stored
// on an OK code; in independent mode the store builds one itself from the app's callback (setLinkAddresses, a local
// header with code 1001 when the app gave none). Same ids as the request (13/1, our own numbers); the body is the
// address list (PacketUtils.readStringList).
package com.netease.nimlib.push.protocol.response;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketUtils;

import java.util.ArrayList;
import java.util.List;

/** A chat room's link addresses. */
@ResponseMapping(service = 13, command = "1")
public class TokenResponse extends BaseResponse {
    private List<String> linkAddresses = new ArrayList<>();

    @Override
    public PacketReader handle(PacketReader in) throws Exception {
        linkAddresses = in.remaining() > 0 ? PacketUtils.readStringList(in) : new ArrayList<String>();
        return null;
    }

    public List<String> getLinkAddresses() {
        return linkAddresses;
    }

    public void setLinkAddresses(List<String> linkAddresses) {
        this.linkAddresses = linkAddresses == null ? new ArrayList<String>() : linkAddresses;
    }
}
