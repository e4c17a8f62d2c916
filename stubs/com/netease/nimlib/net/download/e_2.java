// Stand-in for the NetEase IM SDK's com.netease.nimlib.net.download.e (a download task; named e_2 in
// this tree; vendored SDK, obfuscated in the SDK itself, not in this tree and served by no registry).
// Written from its callers, app/dispatch/EventDispatchTask.kt (type 9) and
// app/call/runtime/CleanupRunnable.kt (default branch), which hand it to d.qD and d.up; the only thing
// those need of it is the key the registry files it under.
package com.netease.nimlib.net.download;

public final class e_2 {
    /** The key the task is filed under in {@link d}: the url it downloads. */
    public final String url;

    public e_2(String url) {
        this.url = url;
    }
}
