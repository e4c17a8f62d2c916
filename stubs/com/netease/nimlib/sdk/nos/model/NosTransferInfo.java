// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.nos.model.NosTransferInfo (vendored SDK; no registry serves it); written from its one use in the
// tree: event2.ObserverNotifier.notifyNosTransferStatus hands it to the observers registered for it. Nothing in the tree builds one or
// reads a member of it (that notify method has no caller), so it carries no members.
package com.netease.nimlib.sdk.nos.model;

import java.io.Serializable;

/** The status of one NOS file transfer. */
public class NosTransferInfo implements Serializable {
}
