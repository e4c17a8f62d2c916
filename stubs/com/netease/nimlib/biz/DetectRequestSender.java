// Stand-in for the NetEase IM SDK's network detect task sender com.netease.nimlib.biz.DetectRequestSender (vendored
// SDK; the class is not in the tree and no registry serves it). Written from its callers, the exception rules
// report.filter.event.HostDetectRule and BurstDetectRule and report.filter2.TracerouteTrigger (which named it
// biz.BizManager.report; that call points here): each hands over one detect task as a map of the task id, the task
// type (report.model.TaskType's value), the host name and, for a port probe, the port as text, and goes on at once.
// The SDK's detect engine is not in the tree, so the task runs here, off the caller's thread: a HOST_DETECT resolves
// the host, a PORT_PROBE opens a TCP connection to the host's port, a TRACEROUTE pings the host (util.NetPinger, the
// tree's own probe of a host's route); the outcome is logged under the task id, which the rules logged when they sent
// the task.
package com.netease.nimlib.biz;

import android.os.Handler;
import android.text.TextUtils;

import app.text.AppHelper;

import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.report.model.TaskType;
import com.netease.nimlib.thread.HandlerThreadManager;
import com.netease.nimlib.util.NetPinger;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Runs the network detect tasks the exception rules send. */
public final class DetectRequestSender {
    private static final String TAG = "DetectRequestSender";

    /** How long a port probe waits for the connection, in ms. */
    private static final int CONNECT_TIMEOUT_MS = 5000;

    private DetectRequestSender() {
    }

    /** Queues the task; a task without a host or with an unknown type is only logged. */
    public static void send(Map<String, Object> task) {
        if (task == null) {
            return;
        }
        final Map<String, Object> copy = new HashMap<>(task);
        Handler handler = HandlerThreadManager.getInstance().getMiscHandler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                runTask(copy);
            }
        });
    }

    private static void runTask(Map<String, Object> task) {
        Object taskId = task.get(AppHelper.removeMarkers("tas(k_i)d"));
        Object type = task.get(AppHelper.removeMarkers("tas(k_t)ype"));
        Object hostValue = task.get(AppHelper.removeMarkers("hos(tna)me"));
        String host = hostValue == null ? null : hostValue.toString();
        if (TextUtils.isEmpty(host) || !(type instanceof Integer)) {
            Logger.logError(TAG, "detect task " + taskId + " dropped: host " + host + ", type " + type);
            return;
        }
        int taskType = (Integer) type;
        String outcome;
        try {
            if (taskType == TaskType.HOST_DETECT.getValue()) {
                outcome = "resolved " + Arrays.toString(InetAddress.getAllByName(host));
            } else if (taskType == TaskType.PORT_PROBE.getValue()) {
                Object portValue = task.get(AppHelper.removeMarkers("por(t"));
                int port = Integer.parseInt(String.valueOf(portValue));
                Socket socket = new Socket();
                try {
                    long start = System.currentTimeMillis();
                    socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
                    outcome = "connected to port " + port + " in " + (System.currentTimeMillis() - start) + " ms";
                } finally {
                    socket.close();
                }
            } else if (taskType == TaskType.TRACEROUTE.getValue()) {
                outcome = "ping " + NetPinger.parsePing(NetPinger.ping(host));
            } else {
                Logger.logError(TAG, "detect task " + taskId + " dropped: unknown type " + taskType);
                return;
            }
        } catch (Throwable e) {
            outcome = "failed: " + e;
        }
        Logger.logInfo(TAG, "detect task " + taskId + " (" + host + "): " + outcome);
    }
}
