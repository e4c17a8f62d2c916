// Stand-in for the NetEase IM SDK (NIM) class of this name, which no registry serves; written from its callers in this tree.
package com.netease.nimlib.sdk;

import java.io.Serializable;

/** An observer of one kind of IM event. */
public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
