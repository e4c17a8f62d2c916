// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.msg.model.MsgFullKeywordSearchConfig (vendored SDK; no
// registry serves it); written from its caller biz.session.FullKeywordSearchRequest.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.io.Serializable;
import java.util.List;

/**
 * A server-side keyword search over messages, grouped by session: the keyword and time range, how many sessions and
 * messages per session, the order, and optional filters (one-to-one sessions, teams, senders, message types and
 * subtypes; null = no filter).
 */
public class MsgFullKeywordSearchConfig implements Serializable {
    private final String keyword;
    private final long fromTime;
    private final long toTime;
    private int sessionLimit;
    private int msgLimit;
    private boolean asc;
    private List<String> p2pList;
    private List<String> teamList;
    private List<String> senderList;
    private List<MsgTypeEnum> msgTypeList;
    private List<Integer> msgSubtypeList;

    public MsgFullKeywordSearchConfig(String keyword, long fromTime, long toTime) {
        this.keyword = keyword;
        this.fromTime = fromTime;
        this.toTime = toTime;
    }

    public String getKeyword() {
        return keyword;
    }

    public long getFromTime() {
        return fromTime;
    }

    public long getToTime() {
        return toTime;
    }

    public int getSessionLimit() {
        return sessionLimit;
    }

    public void setSessionLimit(int sessionLimit) {
        this.sessionLimit = sessionLimit;
    }

    public int getMsgLimit() {
        return msgLimit;
    }

    public void setMsgLimit(int msgLimit) {
        this.msgLimit = msgLimit;
    }

    public boolean isAsc() {
        return asc;
    }

    public void setAsc(boolean asc) {
        this.asc = asc;
    }

    public List<String> getP2pList() {
        return p2pList;
    }

    public void setP2pList(List<String> p2pList) {
        this.p2pList = p2pList;
    }

    public List<String> getTeamList() {
        return teamList;
    }

    public void setTeamList(List<String> teamList) {
        this.teamList = teamList;
    }

    public List<String> getSenderList() {
        return senderList;
    }

    public void setSenderList(List<String> senderList) {
        this.senderList = senderList;
    }

    public List<MsgTypeEnum> getMsgTypeList() {
        return msgTypeList;
    }

    public void setMsgTypeList(List<MsgTypeEnum> msgTypeList) {
        this.msgTypeList = msgTypeList;
    }

    public List<Integer> getMsgSubtypeList() {
        return msgSubtypeList;
    }

    public void setMsgSubtypeList(List<Integer> msgSubtypeList) {
        this.msgSubtypeList = msgSubtypeList;
    }
}
