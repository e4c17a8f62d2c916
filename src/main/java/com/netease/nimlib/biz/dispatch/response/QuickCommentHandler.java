/*
 * Applies quick-comment responses and server notifications to the local message store and reports
 * the outcome. handle posts null for any failed response; otherwise the first matching branch of
 * its instanceof chain wins, and an unmatched type gets no postResult. The add and remove
 * confirmations and both notifications change stored quick comments only for a message found by
 * uuid through MsgDBHelper whose hasPulledQuickComment is true. They then stamp that message's
 * update time via updateQuickCommentTime. A sync response builds one wrapper per requested message
 * by merging server data from buildQuickCommentMap with local rows.
 */
package com.netease.nimlib.biz.dispatch.response;

import android.text.TextUtils;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.biz.dispatch.BaseHandler;
import com.netease.nimlib.biz.request.message.MessageQueryRequest;
import com.netease.nimlib.biz.request.message.QuickCommentQueryRequest;
import com.netease.nimlib.biz.request.message.QuickCommentRemoveRequest;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.session.BlobPairResponse;
import com.netease.nimlib.biz.response2.session.ChatMessageListResponse;
import com.netease.nimlib.biz.response2.session.ExtraBlobPairResponse;
import com.netease.nimlib.biz.response2.message.QuickCommentQueryResponse;
import com.netease.nimlib.biz.response2.message.QuickCommentRemoveQueryResponse;
import com.netease.nimlib.event2.ObserverNotifier;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.sdk.msg.model.HandleQuickCommentOption;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageKey;
import com.netease.nimlib.sdk.msg.model.QuickCommentOption;
import com.netease.nimlib.sdk.msg.model.QuickCommentOptionWrapper;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.session.MsgDBHelper;

import logging.DebugLog;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuickCommentHandler extends BaseHandler {
    /**
     * Reads the message list from the request that produced the response. A missing request and a
     * null list both yield an empty list, so handleSyncRequest then posts an empty result instead
     * of failing.
     */
    private List<IMMessage> queryMessages(ChatMessageListResponse response) {
        MessageQueryRequest messageQueryRequest = (MessageQueryRequest) getRequest((BaseResponse) response);
        if (messageQueryRequest != null) {
            List<IMMessage> messageList = messageQueryRequest.getMessages();
            if (messageList != null) {
                return messageList;
            }
        }
        return new ArrayList<>(0);
    }

    // Keyed by the uuid of the message each wrapper belongs to
    private HashMap<String, QuickCommentOptionWrapper> buildQuickCommentMap(ChatMessageListResponse chatMessageListResponse) {
        HashMap<String, QuickCommentOptionWrapper> hashMap;
        // Records with no message key or an empty uuid are dropped. If two records carry the same
        // uuid, the later one replaces the earlier in the map.
        List<PropertyMap> records = chatMessageListResponse.getMessages();
        if (records == null) {
            records = new ArrayList<>(0);
        }
        // Capacity is twice the record count, e.g. 10 records give 20 slots, which keeps the
        // default 0.75 load factor from forcing a resize while filling.
        hashMap = new HashMap<>(records.size() << 1);
        for (PropertyMap record : records) {
            QuickCommentOptionWrapper commentOptionWrapper = QuickCommentOptionWrapper.fromProperty(record);
            MessageKey messageKey = commentOptionWrapper.getKey();
            if (messageKey != null) {
                String msgId = messageKey.getUuid();
                if (!TextUtils.isEmpty(msgId)) {
                    hashMap.put(msgId, commentOptionWrapper);
                }
            }
        }
        return hashMap;
    }

    @Override
    public void handle(BaseResponse response) {
        if (!response.isCodeOk()) {
            postResult(response, null);
            return;
        }
        if (response instanceof QuickCommentQueryResponse) {
            handleQuickCommentQuery((QuickCommentQueryResponse) response);
        } else if (response instanceof QuickCommentRemoveQueryResponse) {
            handleQuickCommentRemoveQuery((QuickCommentRemoveQueryResponse) response);
        } else if (response instanceof BlobPairResponse) {
            handleAddNotify((BlobPairResponse) response);
        } else if (response instanceof ExtraBlobPairResponse) {
            handleRemoveNotify((ExtraBlobPairResponse) response);
        } else if (response instanceof ChatMessageListResponse) {
            handleSyncRequest((ChatMessageListResponse) response);
        }
    }

    private void handleQuickCommentQuery(QuickCommentQueryResponse response) {
        // Without the originating request there is no message or reply type to record, so null is
        // posted and nothing is stored.
        QuickCommentQueryRequest request = (QuickCommentQueryRequest) getRequest(response);
        if (request == null) {
            Logger.logDebug(AppHelper.removeMarkers("Qui(ckC)omm*ent+Res,pon-seH.and/ler"),
                    AppHelper.removeMarkers("ret(rie)veR*equ+est, fa-ile.d"));
            postResult(response, null);
            return;
        }
        // The server time of this response serves both as the new comment's time and as the
        // message's quick-comment update time.
        long timeTag = response.getTime();
        IMMessageImpl message = findMessageImpl(request.getMessage());
        if (message == null) {
            Logger.logDebug(AppHelper.removeMarkers("Qui(ckC)omm*ent+Res,pon-seH.and/ler"),
                    AppHelper.removeMarkers("add(: m)sg *not+ in, db"));
            postResult(response, null);
            return;
        }
        // Only messages whose quick comments were already pulled get the new row. For any other
        // message the table is left untouched and a debug line is logged. The caller receives null
        // in both cases.
        if (message.hasPulledQuickComment()) {
            updateQuickCommentTime(message, timeTag);
            // The comment is attributed to the current account from NimCore, with reply type and
            // extension taken from the request.
            QuickCommentOption option = new QuickCommentOption(NimCore.getAccount(), request.getReplyType(), timeTag, request.getExt());
            saveQuickComment(message.getUuid(), option);
            postResult(response, null);
            return;
        }
        Logger.logDebug(AppHelper.removeMarkers("Qui(ckC)omm*ent+Res,pon-seH.and/ler"),
                AppHelper.removeMarkers("add(: s)ync* qu+ick, co-mme.nt /to 0ena1ble2 th3e t4abl5e"));
        postResult(response, null);
    }

    private void handleQuickCommentRemoveQuery(QuickCommentRemoveQueryResponse response) {
        QuickCommentRemoveRequest request = (QuickCommentRemoveRequest) getRequest(response);
        // A request without a message is handled the same as a missing request.
        if (request == null || request.getMessage() == null) {
            Logger.logDebug(AppHelper.removeMarkers("Qui(ckC)omm*ent+Res,pon-seH.and/ler"),
                    AppHelper.removeMarkers("ret(rie)veR*equ+est, fa-ile.d"));
            postResult(response, null);
            return;
        }
        long timeTag = response.getTime();
        IMMessageImpl message = findMessageImpl(request.getMessage());
        if (message == null) {
            Logger.logDebug(AppHelper.removeMarkers("Qui(ckC)omm*ent+Res,pon-seH.and/ler"),
                    AppHelper.removeMarkers("rem(ove): m*sg +not, in- db"));
            postResult(response, null);
            return;
        }
        if (message.hasPulledQuickComment()) {
            updateQuickCommentTime(message, timeTag);
            // Deletes only the current account's comment of the requested reply type; comments
            // from other accounts on the message stay.
            MsgDBHelper.deleteQuickComment(message.getUuid(), NimCore.getAccount(), request.getReplyType());
            postResult(response, null);
            return;
        }
        Logger.logDebug(AppHelper.removeMarkers("Qui(ckC)omm*ent+Res,pon-seH.and/ler"),
                AppHelper.removeMarkers("rem(ove): s*ync+ qu,ick- co.mme/nt 0to 1ena2ble3 th4e t5abl6e"));
        postResult(response, null);
    }

    private void handleAddNotify(BlobPairResponse response) {
        PropertyMap headerBlob = response.getHeaderBlob();
        PropertyMap bodyBlob = response.getBodyBlob();
        // The option is built from the header and body blobs. A missing key or comment option
        // skips all storage, but observers are still notified.
        HandleQuickCommentOption option = new HandleQuickCommentOption(headerBlob, bodyBlob);
        MessageKey key = option.getKey();
        QuickCommentOption commentOption = option.getCommentOption();
        if (key != null && commentOption != null) {
            String uuid = key.getUuid();
            IMMessageImpl imMessage = (IMMessageImpl) MsgDBHelper.queryMessageByUuid(uuid);
            // Storage happens only for a locally stored message with pulled quick comments. The
            // update time is taken from the notified comment, not from the local clock.
            if (imMessage != null && imMessage.hasPulledQuickComment()) {
                Logger.logDebug(AppHelper.removeMarkers("Qui(ckC)omm*ent+Res,pon-seH.and/ler"),
                        AppHelper.removeMarkers("not(ify) ad*d: +msg, no-t e.xis/t o0r h1as 2not3 sy4nc 5yet"));
                saveQuickComment(uuid, commentOption);
                updateQuickCommentTime(imMessage, commentOption.getTime());
            }
        }
        // Observers are notified whether or not anything was stored locally.
        ObserverNotifier.notifyAddQuickComment(option);
    }

    private void handleRemoveNotify(ExtraBlobPairResponse response) {
        PropertyMap headerBlob = response.getHeaderBlob();
        PropertyMap bodyBlob = response.getBodyBlob();
        HandleQuickCommentOption option = new HandleQuickCommentOption(headerBlob, bodyBlob);
        MessageKey key = option.getKey();
        QuickCommentOption commentOption = option.getCommentOption();
        if (key != null && commentOption != null) {
            String uuid = key.getUuid();
            IMMessageImpl imMessage = (IMMessageImpl) MsgDBHelper.queryMessageByUuid(uuid);
            if (imMessage != null && imMessage.hasPulledQuickComment()) {
                Logger.logDebug(AppHelper.removeMarkers("Qui(ckC)omm*ent+Res,pon-seH.and/ler"),
                        AppHelper.removeMarkers("not(ify) re*mov+e: ,msg- no.t e/xis0t o1r h2as 3not4 sy5nc 6yet"));
                // Unlike the remove confirmation, the account and reply type come from the
                // notified comment, so removals by any account are mirrored.
                MsgDBHelper.deleteQuickComment(uuid, commentOption.getFromAccount(), commentOption.getReplyType());
                updateQuickCommentTime(imMessage, commentOption.getTime());
            }
        }
        // Reached on every remove notification, including ones that changed nothing locally.
        ObserverNotifier.notifyRemoveQuickComment(option);
    }

    private void handleSyncRequest(ChatMessageListResponse response) {
        List<IMMessage> messages = queryMessages(response);
        int size = messages.size();
        HashMap<String, QuickCommentOptionWrapper> map = buildQuickCommentMap(response);
        ArrayList<QuickCommentOptionWrapper> resultList = new ArrayList<>(size);
        // Requested messages not found in the database are skipped, so the result can be shorter
        // than the request, e.g. 3 requested with 1 missing yields 2 wrappers.
        for (IMMessage message : messages) {
            IMMessageImpl imMessageImpl = findMessageImpl(message);
            if (imMessageImpl != null) {
                String uuid = imMessageImpl.getUuid();
                QuickCommentOptionWrapper wrapper = map.get(uuid);
                QuickCommentOptionWrapper resultWrapper;
                // A modified server wrapper replaces the stored set wholesale. All rows for the
                // uuid are deleted first, then the server list is saved, so no stale entry
                // survives.
                if (wrapper != null && wrapper.isModify()) {
                    MsgDBHelper.deleteQuickComment(uuid);
                    MsgDBHelper.saveQuickComment(uuid, wrapper.getQuickCommentList());
                    resultWrapper = wrapper;
                } else {
                    // Otherwise the local rows are returned as they are, marked not modified. The
                    // time comes from the server wrapper when one exists, or else from the
                    // message's stored update time.
                    ArrayList<QuickCommentOption> optionList = MsgDBHelper.queryQuickCommentByUuid(uuid);
                    long time = wrapper == null ? imMessageImpl.getQuickCommentUpdateTime() : wrapper.getTime();
                    resultWrapper = new QuickCommentOptionWrapper(imMessageImpl.getMessageKey(), optionList, false, time);
                }
                // Every returned wrapper's time is written back to the message, even when it did
                // not change.
                updateQuickCommentTime(imMessageImpl, resultWrapper.getTime());
                resultList.add(resultWrapper);
            }
        }
        postResult(response, resultList);
    }

    /**
     * Logs the time, sets the field, then writes the whole message with updateMessage, so the new
     * time is persisted only by that last call.
     */
    private void updateQuickCommentTime(IMMessageImpl message, long time) {
        String tag = AppHelper.removeMarkers("Qui(ckC)omm*ent+Res,pon-seH.and/ler");
        DebugLog.appendAndLog("do (upd)ate* ti+me ,tag-, t.ime/=", new StringBuilder(), time, tag);
        message.setQuickCommentUpdateTime(time);
        MsgDBHelper.updateMessage(message);
    }

    private void saveQuickComment(String msgUuid, QuickCommentOption quickCommentOption) {
        // Wraps one option in a list because MsgDBHelper.saveQuickComment takes a list, the same
        // call the sync path uses for full replacements.
        ArrayList<QuickCommentOption> list = new ArrayList<>(1);
        list.add(quickCommentOption);
        MsgDBHelper.saveQuickComment(msgUuid, list);
    }

    /**
     * Returns null for a null message, an empty uuid, no stored match, or a stored object that is
     * not an IMMessageImpl. Callers then post null or skip the message.
     */
    private IMMessageImpl findMessageImpl(IMMessage msg) {
        if (msg != null) {
            String uuid = msg.getUuid();
            if (!TextUtils.isEmpty(uuid)) {
                IMMessage message = MsgDBHelper.queryMessageByUuid(uuid);
                if (message instanceof IMMessageImpl) {
                    return (IMMessageImpl) message;
                }
                return null;
            }
            return null;
        }
        return null;
    }
}
