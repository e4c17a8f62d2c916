// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.msg.model.TeamMsgAckInfo (vendored SDK; no registry serves
// it); written from its caller biz.response2.team.TeamMsgAckResponse.
package com.netease.nimlib.sdk.msg.model;

import java.util.List;

/** Who has read a team message and who has not: the message's server id, its client id and the two account lists. */
public class TeamMsgAckInfo {
    private final String msgIdServer;
    private final String msgIdClient;
    private final List<String> ackAccountList;
    private final List<String> unAckAccountList;

    public TeamMsgAckInfo(String msgIdServer, String msgIdClient, List<String> ackAccountList, List<String> unAckAccountList) {
        this.msgIdServer = msgIdServer;
        this.msgIdClient = msgIdClient;
        this.ackAccountList = ackAccountList;
        this.unAckAccountList = unAckAccountList;
    }

    public String getMsgIdServer() {
        return msgIdServer;
    }

    public String getMsgIdClient() {
        return msgIdClient;
    }

    public List<String> getAckAccountList() {
        return ackAccountList;
    }

    public List<String> getUnAckAccountList() {
        return unAckAccountList;
    }

    public int getAckCount() {
        return ackAccountList == null ? 0 : ackAccountList.size();
    }

    public int getUnAckCount() {
        return unAckAccountList == null ? 0 : unAckAccountList.size();
    }
}
