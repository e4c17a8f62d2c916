// Stand-in for the NetEase IM SDK's detect task kind enum (vendored SDK; the class is not in the tree
// and no registry serves it). The tree names it report.type.TaskType; that import points here.
// Written from its caller TracerouteTrigger, which puts getValue() under "task_type" in the detect
// task it hands to BizManager.report: TRACEROUTE for a sampled probe, PORT_PROBE otherwise. The
// exception filters report.filter.event.HostDetectRule and BurstDetectRule name it
// report.ReportType.TaskType (HostDetect: the DNS probe of a host, PortDetect: the port probe, the same
// task TracerouteTrigger sends as PORT_PROBE); those references point here. Nothing in the tree fixes
// the numbers, so they follow the order of use.
package com.netease.nimlib.report.model;

/** The kind of network probe a detect task asks for. */
public enum TaskType {
    TRACEROUTE(0),
    PORT_PROBE(1),
    HOST_DETECT(2);

    private final int value;

    TaskType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
