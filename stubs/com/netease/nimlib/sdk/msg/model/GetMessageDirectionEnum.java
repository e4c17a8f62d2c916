// Stand-in for the NetEase IM SDK (NIM) class of this name, which no registry serves; written from its caller
// session.reliable.ReliableSessionManager, which reads BACKWARD as "toward newer messages" (QUERY_NEW, ascending
// by time, from fromTime) and FORWARD as "toward older ones" (QUERY_OLD, from toTime).
package com.netease.nimlib.sdk.msg.model;

/** The direction in which GetMessagesDynamicallyParam walks a session's history. */
public enum GetMessageDirectionEnum {
    FORWARD, BACKWARD
}
