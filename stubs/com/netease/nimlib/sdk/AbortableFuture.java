// Stand-in for the NetEase IM SDK (NIM) class of this name, which no registry serves; written from its callers in this tree.
package com.netease.nimlib.sdk;

/** An IM request that can be aborted before its result is delivered. */
public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
