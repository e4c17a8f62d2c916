// Stand-in for the NetEase IM SDK's internal log helper com.netease.nimlib.log.b (named b_2 in the vendored
// classes; no registry serves the SDK's internals). Written from its callers: the NIO read/write classes of
// push.net.a (D, E, F), the mix-push classes (l, o) and the packet handlers of biz.e (a, J).
package com.netease.nimlib.log;

import android.util.Log;

import com.netease.nimlib.push.packet.keyvalue.c_2;

/** Each line goes to android.util.Log under the SDK's log tag, with the channel it belongs to in front. */
public final class b_2 {
    private static final String TAG = "NIM";

    private b_2() {
    }

    /** NIO channel, debug level. */
    public static void D(String msg) {
        Log.d(TAG, "[nio] " + msg);
    }

    /** NIO channel, detail level. */
    public static void E(String msg) {
        Log.v(TAG, "[nio] " + msg);
    }

    /** NIO channel, info level. */
    public static void F(String msg) {
        Log.i(TAG, "[nio] " + msg);
    }

    /** Packet channel: a line about a packet. */
    public static void J(String msg) {
        Log.i(TAG, "[packet] " + msg);
    }

    /** Mix-push channel, debug level. */
    public static void l(String msg) {
        Log.d(TAG, "[mixpush] " + msg);
    }

    /** Mix-push channel, info level. */
    public static void o(String msg) {
        Log.i(TAG, "[mixpush] " + msg);
    }

    /** Packet channel: a line about the packet of the given command id. */
    public static void a(String msg, byte commandId, String detail) {
        Log.i(TAG, "[packet] " + msg + " cid=" + commandId + " " + detail);
    }

    /** Packet channel: a line about the packet of the given service id and command id. */
    public static void a(byte serviceId, byte commandId, String msg) {
        Log.i(TAG, "[packet] sid=" + serviceId + " cid=" + commandId + " " + msg);
    }

    /** Packet channel: the property map that the packet (service id, command id) carried. */
    public static void a(byte serviceId, byte commandId, String name, c_2 properties) {
        Log.i(TAG, "[packet] sid=" + serviceId + " cid=" + commandId + " " + name + "=" + properties);
    }
}
