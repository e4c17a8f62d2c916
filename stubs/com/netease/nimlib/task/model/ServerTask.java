// Stand-in for the NetEase IM SDK's com.netease.nimlib.task.model.ServerTask (vendored SDK; no registry serves it);
// written from its caller biz.account.ServerTaskResponse (service 6, command 31, logged as the IM detect notice): a
// task the server hands the client, parsed from the notice's property map, stamped with the time its handling began,
// and answered at once with a biz.request.account.TaskRequest. No caller reads a field of the task by tag, so the
// task keeps its map as it came.
package com.netease.nimlib.task.model;

import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

/** A task the server hands the client: its property map as received and the time handling began. */
public class ServerTask {
    private final PropertyMap properties;
    private long timestamp;

    private ServerTask(PropertyMap properties) {
        this.properties = properties;
    }

    /** The task of a notice's property map (an empty map for none). */
    public static ServerTask parse(PropertyMap properties) {
        return new ServerTask(properties != null ? properties : new PropertyMap());
    }

    public PropertyMap getProperties() {
        return properties;
    }

    /** When handling of the notice began (System.currentTimeMillis), set before the answer is built. */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "ServerTask{timestamp=" + timestamp + ", properties=" + properties + "}";
    }
}
