// Stand-in for the NetEase IM SDK's com.netease.nimlib.push.PushNotifier (vendored SDK; the class is not in the tree and
// no registry serves it). Written from its caller push.login.LoginResponseHandler: after a login answer it hands on the
// account's other signed-in clients, the list without this device (notifyClients; an empty list when only this device
// was listed), or notifyEmpty when the answer listed none. Both reach the observers of the other clients through
// event2.ObserverNotifier.notifyOtherClientsChanged, which takes them as biz.OtherClient (what biz.OnlineClient extends):
// notifyEmpty with an empty list, so the observers learn that no other client is signed in.
package com.netease.nimlib.push;

import com.netease.nimlib.biz.OnlineClient;
import com.netease.nimlib.biz.OtherClient;
import com.netease.nimlib.event2.ObserverNotifier;

import java.util.ArrayList;
import java.util.List;

/** Tells the observers which other clients of the account are signed in. */
public final class PushNotifier {

    private PushNotifier() {
    }

    /** The account's other signed-in clients. */
    public static void notifyClients(List<OnlineClient> clients) {
        ObserverNotifier.notifyOtherClientsChanged(new ArrayList<OtherClient>(clients));
    }

    /** No other client is signed in. */
    public static void notifyEmpty() {
        ObserverNotifier.notifyOtherClientsChanged(new ArrayList<OtherClient>());
    }
}
