// Stand-in for the NetEase IM SDK's request com.netease.nimlib.message.request.ExportRequest (vendored SDK; the class is
// not in the tree and no registry serves it). Written from its caller message.migration.ExportTask.sendFinalRequest:
// after the exported message file is uploaded, it tells the server where the file is (the uploaded object's name),
// the key the file was encrypted with (the export processor's secretKey), the caller's extra parameters and the
// export's name; the server's status code becomes the export's result. Property-map tags 1 to 4 (the parameters as
// a JSON object) and the ids 7/60 are this tree's own: nothing in the tree gives the vendor's.
package com.netease.nimlib.message.request;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import org.json.JSONObject;

import java.util.Map;

/** Hands the server an exported message history that has been uploaded. */
public class ExportRequest extends BaseRequest {
    private final String secretKey;
    private final String objectName;
    private final Map<String, Object> params;
    private final String exportName;

    public ExportRequest(String secretKey, String objectName, Map<String, Object> params, String exportName) {
        this.secretKey = secretKey;
        this.objectName = objectName;
        this.params = params;
        this.exportName = exportName;
    }

    @Override
    public byte getServiceId() {
        return 7;
    }

    @Override
    public byte getCommandId() {
        return 60;
    }

    @Override
    public PacketWriter toPacket() {
        PropertyMap map = new PropertyMap();
        if (secretKey != null) {
            map.putString(1, secretKey);
        }
        map.putString(2, objectName);
        if (params != null && !params.isEmpty()) {
            map.putString(3, new JSONObject(params).toString());
        }
        if (exportName != null) {
            map.putString(4, exportName);
        }
        PacketWriter packet = new PacketWriter();
        packet.writeMarshallable(map);
        return packet;
    }
}
