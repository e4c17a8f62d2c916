// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.msg.model.MsgTimingFullKeywordSearchConfig (vendored SDK; no
// registry serves it); written from its caller biz.session.TimingKeywordSearchRequest.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.io.Serializable;
import java.util.List;

/**
 * A server-side keyword search over messages in time order: the keyword and time range, how many messages, the order,
 * and optional filters (one-to-one sessions, teams, senders, message types and subtypes; null = no filter).
 */
public class MsgTimingFullKeywordSearchConfig implements Serializable {
    private final String keyword;
    private final long fromTime;
    private final long toTime;
    private int msgLimit;
    private SearchOrderEnum order = SearchOrderEnum.DESC;
    private List<String> p2pList;
    private List<String> teamList;
    private List<String> senderList;
    private List<MsgTypeEnum> msgTypeList;
    private List<Integer> msgSubtypeList;

    public MsgTimingFullKeywordSearchConfig(String keyword, long fromTime, long toTime) {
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

    public int getMsgLimit() {
        return msgLimit;
    }

    public void setMsgLimit(int msgLimit) {
        this.msgLimit = msgLimit;
    }

    public SearchOrderEnum getOrder() {
        return order;
    }

    public void setOrder(SearchOrderEnum order) {
        this.order = order;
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
