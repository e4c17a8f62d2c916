// Stand-in for the NetEase IM SDK's implementation of sdk.msg.MsgService (messages and conversations; vendored SDK, the class is not in
// the tree and no registry serves it). Written from its caller event2.RequestDispatcher, which makes one instance and
// calls the interface's methods on it by reflection. In this build the service is the local IM replacement's: the
// client LocalImServer.client(), the same object NIMClient.getService hands the app, so each call is passed to it.
package com.netease.nimlib.biz.service;

import com.netease.nimlib.event2.ServiceBase;
import com.netease.nimlib.local.LocalImServer;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.*;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RecentSessionList;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;
import java.util.List;

/** MsgService as the SDK's dispatcher serves it: the local IM client's. */
public class MsgServiceImpl extends ServiceBase implements MsgService {
    public MsgServiceImpl() {
    }

    private static MsgService target() {
        return LocalImServer.client();
    }

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        return target().sendMessage(message, resend);
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        return target().saveMessageToLocal(message, notify);
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time) {
        return target().saveMessageToLocalEx(message, notify, time);
    }

    @Override
    public InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage message) {
        return target().sendMessageReceipt(sessionId, message);
    }

    @Override
    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        return target().sendCustomNotification(notification);
    }

    @Override
    public void updateIMMessageStatus(IMMessage message) {
        target().updateIMMessageStatus(message);
    }

    @Override
    public void updateIMMessage(IMMessage message) {
        target().updateIMMessage(message);
    }

    @Override
    public void deleteChattingHistory(IMMessage message) {
        target().deleteChattingHistory(message);
    }

    @Override
    public void deleteChattingHistory(IMMessage message, boolean ignore) {
        target().deleteChattingHistory(message, ignore);
    }

    @Override
    public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        target().clearChattingHistory(account, sessionType);
    }

    @Override
    public void clearChattingHistory(String account, SessionTypeEnum sessionType, boolean ignore) {
        target().clearChattingHistory(account, sessionType, ignore);
    }

    @Override
    public void clearServerHistory(String sessionId, SessionTypeEnum sessionType, boolean sync) {
        target().clearServerHistory(sessionId, sessionType, sync);
    }

    @Override
    public void deleteMySession(String[] sessionKeys) {
        target().deleteMySession(sessionKeys);
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageList(String account, SessionTypeEnum sessionType, long offset, int limit) {
        return target().queryMessageList(account, sessionType, offset, limit);
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        return target().queryMessageListEx(anchor, direction, limit, asc);
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListByType(MsgTypeEnum type, Long anchorTime, int limit) {
        return target().queryMessageListByType(type, anchorTime, limit);
    }

    @Override
    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        return target().queryMessageListByUuidBlock(uuids);
    }

    @Override
    public IMMessage queryLastMessage(String account, SessionTypeEnum sessionType) {
        return target().queryLastMessage(account, sessionType);
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return target().queryRecentContacts();
    }

    @Override
    public List<RecentContact> queryRecentContactsBlock() {
        return target().queryRecentContactsBlock();
    }

    @Override
    public InvocationFuture<RecentSessionList> queryMySessionList(long minTimestamp, Long maxTimestamp, Integer needLastMsg, Integer limit, Integer hasMore) {
        return target().queryMySessionList(minTimestamp, maxTimestamp, needLastMsg, limit, hasMore);
    }

    @Override
    public RecentContact createEmptyRecentContact(String contactId, SessionTypeEnum sessionType, long tag, long time, boolean saveToDB) {
        return target().createEmptyRecentContact(contactId, sessionType, tag, time, saveToDB);
    }

    @Override
    public void updateRecent(RecentContact recent) {
        target().updateRecent(recent);
    }

    @Override
    public void updateRecentByMessage(IMMessage message, boolean needNotify) {
        target().updateRecentByMessage(message, needNotify);
    }

    @Override
    public void deleteRecentContact(RecentContact recent) {
        target().deleteRecentContact(recent);
    }

    @Override
    public void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
        target().deleteRecentContact2(account, sessionType);
    }

    @Override
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        target().clearUnreadCount(account, sessionType);
    }

    @Override
    public void clearAllUnreadCount() {
        target().clearAllUnreadCount();
    }

    @Override
    public int getTotalUnreadCount() {
        return target().getTotalUnreadCount();
    }

    @Override
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        target().setChattingAccount(account, sessionType);
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        target().registerCustomAttachmentParser(parser);
    }

    @Override
    public void registerIMMessageFilter(IMMessageFilter filter) {
        target().registerIMMessageFilter(filter);
    }
}
