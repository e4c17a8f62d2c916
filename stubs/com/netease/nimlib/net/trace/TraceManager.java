// Stand-in for the NetEase IM SDK's link trace manager com.netease.nimlib.net.trace.TraceManager (vendored SDK; the class
// is not in the tree and no registry serves it; not biz.TraceManager). Written from its caller chatroom.ChatRoomConnector,
// which has a room's link address traced when entering the room timed out (traceEnterTimeout) and when the room's
// connection broke while the network was up (traceConnectionBroken). The traces (address, room, what happened, when)
// are kept here, the latest first, up to a bound; no trace server is reached in this build.
package com.netease.nimlib.net.trace;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/** Records link troubles for tracing. */
public final class TraceManager {
    private static final TraceManager INSTANCE = new TraceManager();
    private static final int MAX_TRACES = 50;

    private final LinkedList<Trace> traces = new LinkedList<>();

    private TraceManager() {
    }

    public static TraceManager getInstance() {
        return INSTANCE;
    }

    public void traceEnterTimeout(String linkAddress, String roomId) {
        add(new Trace(linkAddress, roomId, Trace.ENTER_TIMEOUT, System.currentTimeMillis()));
    }

    public void traceConnectionBroken(String linkAddress, String roomId) {
        add(new Trace(linkAddress, roomId, Trace.CONNECTION_BROKEN, System.currentTimeMillis()));
    }

    public synchronized List<Trace> getTraces() {
        return new ArrayList<>(traces);
    }

    private synchronized void add(Trace trace) {
        traces.addFirst(trace);
        while (traces.size() > MAX_TRACES) {
            traces.removeLast();
        }
    }

    /** One traced trouble of a room link. */
    public static final class Trace {
        public static final int ENTER_TIMEOUT = 1;
        public static final int CONNECTION_BROKEN = 2;

        public final String linkAddress;
        public final String roomId;
        public final int kind;
        public final long time;

        Trace(String linkAddress, String roomId, int kind, long time) {
            this.linkAddress = linkAddress;
            this.roomId = roomId;
            this.kind = kind;
            this.time = time;
        }
    }
}
