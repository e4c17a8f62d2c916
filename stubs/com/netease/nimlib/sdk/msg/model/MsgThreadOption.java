// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.msg.model.MsgThreadOption (vendored SDK; no registry serves
// it); written from its callers (message.MessageSerializer writes both references, biz.request.msg.QueryHistoryRequest
// anchors a thread query on the thread reference).
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/**
 * Where a message sits in a reply thread: the message it replies to, and the root message of its thread (each by
 * sender, receiver, time, server id and client id). Empty for a message that replies to nothing.
 */
public class MsgThreadOption implements Serializable {
    private String replyMsgFromAccount = "";
    private String replyMsgToAccount = "";
    private long replyMsgTime;
    private long replyMsgIdServer;
    private String replyMsgIdClient = "";
    private String threadMsgFromAccount = "";
    private String threadMsgToAccount = "";
    private long threadMsgTime;
    private long threadMsgIdServer;
    private String threadMsgIdClient = "";

    public String getReplyMsgFromAccount() {
        return replyMsgFromAccount;
    }

    public void setReplyMsgFromAccount(String replyMsgFromAccount) {
        this.replyMsgFromAccount = replyMsgFromAccount;
    }

    public String getReplyMsgToAccount() {
        return replyMsgToAccount;
    }

    public void setReplyMsgToAccount(String replyMsgToAccount) {
        this.replyMsgToAccount = replyMsgToAccount;
    }

    public long getReplyMsgTime() {
        return replyMsgTime;
    }

    public void setReplyMsgTime(long replyMsgTime) {
        this.replyMsgTime = replyMsgTime;
    }

    public long getReplyMsgIdServer() {
        return replyMsgIdServer;
    }

    public void setReplyMsgIdServer(long replyMsgIdServer) {
        this.replyMsgIdServer = replyMsgIdServer;
    }

    public String getReplyMsgIdClient() {
        return replyMsgIdClient;
    }

    public void setReplyMsgIdClient(String replyMsgIdClient) {
        this.replyMsgIdClient = replyMsgIdClient;
    }

    public String getThreadMsgFromAccount() {
        return threadMsgFromAccount;
    }

    public void setThreadMsgFromAccount(String threadMsgFromAccount) {
        this.threadMsgFromAccount = threadMsgFromAccount;
    }

    public String getThreadMsgToAccount() {
        return threadMsgToAccount;
    }

    public void setThreadMsgToAccount(String threadMsgToAccount) {
        this.threadMsgToAccount = threadMsgToAccount;
    }

    public long getThreadMsgTime() {
        return threadMsgTime;
    }

    public void setThreadMsgTime(long threadMsgTime) {
        this.threadMsgTime = threadMsgTime;
    }

    public long getThreadMsgIdServer() {
        return threadMsgIdServer;
    }

    public void setThreadMsgIdServer(long threadMsgIdServer) {
        this.threadMsgIdServer = threadMsgIdServer;
    }

    public String getThreadMsgIdClient() {
        return threadMsgIdClient;
    }

    public void setThreadMsgIdClient(String threadMsgIdClient) {
        this.threadMsgIdClient = threadMsgIdClient;
    }
}
