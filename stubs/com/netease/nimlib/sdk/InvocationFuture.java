// Stand-in for the NetEase IM SDK (NIM) class of this name, which no registry serves; written from its callers in this tree.
package com.netease.nimlib.sdk;

/** The pending result of an IM request; the callback is called once the result is known. */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
