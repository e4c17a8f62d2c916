// Stand-in for the NetEase IM SDK's WebSocket link probe manager com.netease.nimlib.push.websocket.WebSocketLinkManager
// (vendored SDK; the class is not in the tree and no registry serves it; LoginEventReporter's log names it
// webSocketLinkManager). PushClient held it under the name push.config.PushConfig (made on start, released on
// shutdown); that reference points here. Written from those callers and from the two classes of its package it drives:
// LoginEventReporter.probe(report) after a 408/415 login end schedules a ScheduledTask for the report (which probes the
// current WebSocket link and reports the result), TaskController runs the tasks one at a time, and release() stops it.
package com.netease.nimlib.push.websocket;

import com.netease.nimlib.report.model.LoginEventModel;

/** Schedules WebSocket link probes for failed logins while the push client runs. */
public class WebSocketLinkManager {

    private final TaskController controller = new TaskController();

    /** Queues a probe of the current WebSocket link for this login report. */
    public void probe(LoginEventModel report) {
        controller.submit(new ScheduledTask(report));
    }

    /** Stops taking probes; already queued ones still run. */
    public void release() {
        controller.shutdown();
    }
}
