// Stand-in for the NetEase IM SDK (NIM) class of this name, which no registry serves; written from its callers in this tree.
package com.netease.nimlib.sdk.misc;

import com.netease.nimlib.sdk.InvocationFuture;

/** Server time and log packing. */
public interface MiscService {
    InvocationFuture<Long> getServerTime();

    InvocationFuture<String> zipLogs();
}
