// Stand-in for the NetEase IM UIKit's com.netease.nim.base.common.constant.AVChatExtras (vendored SDK; no registry serves it); written from its callers in this tree.
package com.netease.nim.base.common.constant;

/** Intent and bundle extra keys of the call screens. */
public final class AVChatExtras {
    /** The peer account's id. */
    public static final String EXTRA_ACCOUNT = "account";

    private AVChatExtras() {
    }
}
