// Stand-in for the NetEase IM SDK's request com.netease.nimlib.biz.request2.SafeUrlRequest (vendored SDK; the class is
// not in the tree and no registry serves it). Written from its caller net.download.DownloadManager2.fetchSafeUrl, which
// asks the server for the safe form of a download url and reads the answer as biz.account.StringBytesResponse (the
// url to download in the answer map's tag 1). A request and its answer share service and command ids in this tree
// (NosTokenRequest/MapListResponse 6/1, AppGrayConfigRequest/ConfigResponse2 6/27, MixStorePolicyRequest/
// RawDataResponse 6/28, UploadDetectRequest/EmptyBodyResponse 6/32), so this request is 6/22 like StringBytesResponse;
// the url goes in tag 1 of the request's property map, as the answer carries its url. biz.highavailable.
// HighAvailableFCSManager sends the same request for the native high-availability library's safe-url channel function
// with a body of the library's own making (bytes), which goes to the server as it came.
package com.netease.nimlib.biz.request2;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

/** Asks for the safe (signed) form of a download url. */
public class SafeUrlRequest extends BaseRequest {
    private final String url;
    private final byte[] body;

    public SafeUrlRequest(String url) {
        this.url = url;
        this.body = null;
    }

    /** The high-availability library's safe-url request, its body as the library made it. */
    public SafeUrlRequest(byte[] body) {
        this.url = null;
        this.body = body;
    }

    @Override
    public byte getCommandId() {
        return 22;
    }

    @Override
    public byte getServiceId() {
        return 6;
    }

    @Override
    public PacketWriter toPacket() {
        PacketWriter packetWriter = new PacketWriter();
        if (body != null) {
            packetWriter.writeBytes(body);
            return packetWriter;
        }
        PropertyMap propertyMap = new PropertyMap();
        propertyMap.putString(1, url);
        packetWriter.writeMarshallable(propertyMap);
        return packetWriter;
    }
}
