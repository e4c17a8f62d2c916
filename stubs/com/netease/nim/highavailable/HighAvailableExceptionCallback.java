// Stand-in for com.netease.nim.highavailable.HighAvailableExceptionCallback of the IM SDK's native high-availability library (not in the
// tree; no registry serves it). Written from its caller nimlib.highavailable.HighAvailableStarter (which reports each payload as a JSON event).
package com.netease.nim.highavailable;

/** Handed each exception report of the library, as JSON text. */
public interface HighAvailableExceptionCallback {
    void onExceptionDataReport(String data);
}
