// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.friend.model.BlackListChangedNotify (vendored SDK; no
// registry serves it); written from its callers: biz.notify.UserNotifyHandler builds it from a black-list sync (the
// accounts that became black-listed and the ones that left the list) and event2.ObserverNotifier hands it to the
// black-list observers.
package com.netease.nimlib.sdk.friend.model;

import java.io.Serializable;
import java.util.List;

/** A change of the black list: accounts added to it and accounts removed from it. */
public class BlackListChangedNotify implements Serializable {
    private final List<String> addedAccounts;
    private final List<String> removedAccounts;

    public BlackListChangedNotify(List<String> addedAccounts, List<String> removedAccounts) {
        this.addedAccounts = addedAccounts;
        this.removedAccounts = removedAccounts;
    }

    public List<String> getAddedAccounts() {
        return addedAccounts;
    }

    public List<String> getRemovedAccounts() {
        return removedAccounts;
    }
}
