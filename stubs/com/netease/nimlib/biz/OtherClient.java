// Stand-in for the NetEase IM SDK's com.netease.nimlib.biz.OtherClient (vendored SDK; no registry serves it); written from its one use in the
// tree: event2.ObserverNotifier.notifyOtherClientsChanged (as a list) hands it to the observers registered for it. biz.OnlineClient extends it and
// push.PushNotifier hands such lists to that notify method (all three left out with the start cycle); nothing reads a member of it, so it carries
// no members.
package com.netease.nimlib.biz;

import java.io.Serializable;

/** Another client signed in with this account. */
public class OtherClient implements Serializable {
}
