/*
 * Handles a service 6, command 31 push in one pass: it stamps the receive time, reads a property
 * map and logs it when a header is present. It then parses the map into a ServerTask and
 * immediately sends a TaskRequest built from that task through the PushClient singleton. The task
 * is kept in a private field that has no getter.
 */
package com.netease.nimlib.biz.account;

import androidx.compose.runtime.cD5_2;

import com.netease.nimlib.biz.request.account.TaskRequest;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.ipc.model.PacketChunk;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.PushClient;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.task.model.ServerTask;

import app.text.AppHelper;

@ResponseMapping(service = 6, command = "31")
public class ServerTaskResponse extends BaseResponse {

    private ServerTask task;

    @Override
    public PacketReader handle(PacketReader in) throws Exception {
        // Taken before any reading so the stored time reflects arrival rather than the end of
        // parsing and logging.
        long timestamp = System.currentTimeMillis();
        PropertyMap propertyMap = PacketUtils.readMap(in);
        PacketHeader header = getPacket();
        if (header != null) {
            Logger.print(cD5_2.Fv("***(***)*******+ IM,Det-ect.Not/ify0 be1gin2 **3***4***5***6***7**",
                    header), header.getServiceId(), AppHelper.decode("cod(e =) ") + (int) getStatusCode());
            Logger.print(header.getCommandId(), header.getServiceId(), AppHelper.decode("pro(per)ty"), propertyMap);
            Logger.info(AppHelper.decode("***(***)*******+ IM,Det-ect.Not/ify0 en1d *2***3***4***5***6***"));
        }
        // The task is parsed and timestamped before the request is built, since TaskRequest
        // receives this same object.
        task = ServerTask.parse(propertyMap);
        task.setTimestamp(timestamp);
        TaskRequest request = new TaskRequest(task);
        PushClient.getInstance().sendPacket(new PacketChunk(request));
        return null;
    }
}
