// Stand-in for the NetEase IM SDK's push-side handler com.netease.nimlib.push.protocol.handler.ClientListHandler
// (vendored SDK; no registry serves it); written from its caller biz.dispatch.DefaultResponseFactory, which registers it
// for push.response.ClientListResponse (2/7, the account's other logged-in clients). It reports the list as
// push.login.LoginResponseHandler reports the one of the login answer: without this device (its entry carries
// DeviceIdStore's id), through PushNotifier, and an empty list as notifyEmpty.
package com.netease.nimlib.push.protocol.handler;

import com.netease.nimlib.biz.OnlineClient;
import com.netease.nimlib.biz.dispatch.BaseHandler;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.push.DeviceIdStore;
import com.netease.nimlib.push.PushNotifier;
import com.netease.nimlib.push.response.ClientListResponse;

import java.util.ArrayList;
import java.util.Iterator;

/** Reports the account's other clients. */
public class ClientListHandler extends BaseHandler {
    @Override
    public void handle(BaseResponse response) {
        if (!(response instanceof ClientListResponse) || !response.isCodeOk()) {
            return;
        }
        ArrayList<OnlineClient> clients = ((ClientListResponse) response).getClients();
        if (clients == null || clients.isEmpty()) {
            PushNotifier.notifyEmpty();
            return;
        }
        String thisId = DeviceIdStore.getDeviceId();
        for (Iterator<OnlineClient> it = clients.iterator(); it.hasNext(); ) {
            String id = it.next().getDeviceId();
            if (id != null && id.equals(thisId)) {
                it.remove();
            }
        }
        PushNotifier.notifyClients(clients);
    }
}
