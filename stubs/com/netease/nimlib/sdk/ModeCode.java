// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.ModeCode (vendored SDK; no registry serves it); written from its callers.
package com.netease.nimlib.sdk;

/** The mode the SDK runs in; IM once signed in to the IM link. */
public enum ModeCode {
    IM
}
