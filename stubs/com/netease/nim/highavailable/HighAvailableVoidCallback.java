// Stand-in for com.netease.nim.highavailable.HighAvailableVoidCallback of the IM SDK's native high-availability library (not in the
// tree; no registry serves it). Written from its caller nimlib.highavailable.HighAvailableStarter (the start callback it is handed and hands on).
package com.netease.nim.highavailable;

/** Told that a step finished; it carries nothing. */
public interface HighAvailableVoidCallback {
    void onCallBack();
}
