// Stand-in for the NetEase IM SDK's com.netease.nimlib.log.Logger (vendored SDK; no registry serves it); written from its callers in this tree.
package com.netease.nimlib.log;

import android.util.Log;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import java.util.List;

/** The SDK's core log: writes each line through android.util.Log under the tag "NIM". */
public final class Logger {
    private static final String TAG = "NIM";

    private Logger() {
    }

    public static boolean isEnabled() {
        return Log.isLoggable(TAG, Log.INFO);
    }

    public static boolean isDebugEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void info(String msg) { Log.i(TAG, msg); }
    public static void infoImportant(String msg) { Log.i(TAG, msg); }
    public static void i(String msg) { Log.i(TAG, msg); }
    public static void notice(String msg) { Log.i(TAG, msg); }
    public static void log(String msg) { Log.i(TAG, msg); }
    public static void logInfo(String msg) { Log.i(TAG, msg); }
    public static void logLine(String msg) { Log.i(TAG, msg); }
    public static void logMessage(String msg) { Log.i(TAG, msg); }
    public static void logSection(String msg) { Log.i(TAG, msg); }
    public static void logEvent(String msg) { Log.i(TAG, msg); }
    public static void logEnd(String msg) { Log.i(TAG, msg); }
    public static void logSync(String msg) { Log.i(TAG, msg); }
    public static void logRaw(String msg) { Log.i(TAG, msg); }
    public static void logPacket(String msg) { Log.i(TAG, msg); }
    public static void debug(String msg) { Log.d(TAG, msg); }
    public static void d(String msg) { Log.d(TAG, msg); }
    public static void logDebug(String msg) { Log.d(TAG, msg); }
    public static void trace(String msg) { Log.v(TAG, msg); }
    public static void logTrace(String msg) { Log.v(TAG, msg); }
    public static void logVerbose(String msg) { Log.v(TAG, msg); }
    public static void warn(String msg) { Log.w(TAG, msg); }
    public static void error(String msg) { Log.e(TAG, msg); }
    public static void logError(String msg) { Log.e(TAG, msg); }

    public static void error(String msg, Throwable tr) { Log.e(TAG, msg, tr); }

    public static void logErrorWithException(String tag, String msg, Throwable tr) { Log.e(tag, msg, tr); }

    /** Logs a packet line prefixed with its command and service ids. */
    public static void logPacket(byte commandId, byte serviceId, String msg) {
        Log.i(TAG, prefix(commandId, serviceId) + msg);
    }

    public static void logMessage(byte commandId, byte serviceId, String msg) { logPacket(commandId, serviceId, msg); }
    public static void logRequest(byte commandId, byte serviceId, String msg) { logPacket(commandId, serviceId, msg); }
    public static void debug(byte commandId, byte serviceId, String msg) {
        Log.d(TAG, prefix(commandId, serviceId) + msg);
    }

    public static void debug(byte commandId, byte serviceId, String msg, PropertyMap map) {
        Log.d(TAG, prefix(commandId, serviceId) + msg + " " + map);
    }

    public static void logProperty(byte commandId, byte serviceId, String msg, PropertyMap map) { debug(commandId, serviceId, msg, map); }
    public static void logProperties(byte commandId, byte serviceId, String msg, PropertyMap map) { debug(commandId, serviceId, msg, map); }
    public static void logPacketData(byte commandId, byte serviceId, String msg, PropertyMap map) { debug(commandId, serviceId, msg, map); }
    public static void logPacketField(byte commandId, byte serviceId, String msg, PropertyMap map) { debug(commandId, serviceId, msg, map); }

    public static void logPacketField(byte commandId, byte serviceId, String msg, List<PropertyMap> maps) {
        Log.d(TAG, prefix(commandId, serviceId) + msg + " " + maps);
    }

    public static void logPacket(PacketHeader header) { Log.i(TAG, String.valueOf(header)); }
    public static void print(PacketHeader header) { Log.i(TAG, String.valueOf(header)); }

    /**
     * A response's opening lines: the banner line (already joined with its header), then the line of the
     * given service id (the response code).
     */
    public static void print(String banner, byte serviceId, String msg) {
        Log.i(TAG, banner);
        Log.i(TAG, "[" + serviceId + "] " + msg);
    }

    public static void log(String banner, byte serviceId, String msg) { print(banner, serviceId, msg); }
    public static void logPacket(String banner, byte serviceId, String msg) { print(banner, serviceId, msg); }
    public static void logCode(String banner, byte serviceId, String msg) { print(banner, serviceId, msg); }
    public static void print(byte commandId, byte serviceId, String msg) { logPacket(commandId, serviceId, msg); }
    public static void log(byte commandId, byte serviceId, String msg) { logPacket(commandId, serviceId, msg); }
    public static void print(byte commandId, byte serviceId, String msg, PropertyMap map) { debug(commandId, serviceId, msg, map); }
    public static void log(byte commandId, byte serviceId, String msg, PropertyMap map) { debug(commandId, serviceId, msg, map); }
    public static void print(byte commandId, byte serviceId, String msg, List<PropertyMap> maps) { logPacketField(commandId, serviceId, msg, maps); }
    public static void log(byte commandId, byte serviceId, String msg, List<PropertyMap> maps) { logPacketField(commandId, serviceId, msg, maps); }
    public static void logProperty(byte commandId, byte serviceId, String msg, List<PropertyMap> maps) { logPacketField(commandId, serviceId, msg, maps); }
    public static void logPacketList(byte commandId, byte serviceId, String msg, List<PropertyMap> maps) { logPacketField(commandId, serviceId, msg, maps); }

    private static String prefix(byte commandId, byte serviceId) {
        return "[" + serviceId + ":" + commandId + "] ";
    }
}
