// Stand-in for com.netease.nim.highavailable.HighAvailableLogCallback of the IM SDK's native high-availability library (not in the
// tree; no registry serves it). Written from its caller nimlib.highavailable.HighAvailableStarter (which writes each line to the SDK log).
package com.netease.nim.highavailable;

/** Handed each log line the library writes. */
public interface HighAvailableLogCallback {
    void onLog(String log);
}
