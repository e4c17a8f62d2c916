/*
 * Reports analytics events for incoming chat messages: a before-pay event straight away, and a
 * show event once per message. reportMessageShow filters out messages that lack a uuid, are
 * outgoing, already have a job or are already flagged as shown. For the rest it launches
 * MessageShowReportJob on a single-threaded IO dispatcher and keeps the Job under the message
 * uuid. Both paths end in reportMessage, which reads the remote extension and message fields into
 * an EventRecord and dispatches it.
 */
package com.netease.nim.base.common.util;

import app.log3.FlagDefaults;

import app.coroutines.AppScopes;

import app.analytics2.EventRecord;

import app.live.ui3.BottomInsetListener;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.text.AppHelper;

import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 消息发送来源上报器
 */
public final class MessageSenderSourceReporter {

    private static final String TAG = "MessageShowReporter";

    private static final String KEY_MSG_REMOTE_SENDER_SOURCE_TYPE = "sender_source_type";

    private static final String KEY_MSG_REMOTE_ACTUAL_UID = "anchor_uid";

    public static final MessageSenderSourceReporter INSTANCE = new MessageSenderSourceReporter();

    /**
     * Parallelism 1 makes queued report jobs run one at a time, in launch order.
     */
    private static final CoroutineDispatcher dispatcher = Dispatchers.getIO().limitedParallelism(1);

    /**
     * Jobs live in the application-wide scope, so they outlast any single screen.
     */
    private static final CoroutineScope coroutineScope = CoroutineScopeKt.plus(AppScopes.appScope, dispatcher);

    /**
     * 用于暂存 Job 对象
     */
    private static final Map<String, Job> reportJob = new LinkedHashMap<>();

    private static final String ACTION_CHAT_MESSAGE_BEFORE_PAY = "chat_receive_message_before_pay";

    private static final String ACTION_CHAT_MESSAGE_SHOW = "chat_receive_message_show";

    private MessageSenderSourceReporter() {
    }

    public final void reportMessageBeforePay(final IMMessage message) {
        // Sends at once, on the caller's thread, with no duplicate check, unlike
        // reportMessageShow.
        reportMessage(message, AppHelper.resolve("cha(t_r)ece*ive+_me,ssa-ge_.bef/ore0_pa1y"));
    }

    /**
     * 上报消息展示
     */
    public final void reportMessageShow(final IMMessage message) {
        // The uuid is the map key, so messages without one cannot be de-duplicated and are
        // dropped.
        if (message.getUuid() == null) {
            return;
        }
        if (reportJob.get(message.getUuid()) != null) {
            // 已经提交过任务处理，则不再提交
            return;
        }
        if (message.getDirect() == MsgDirectionEnum.Out) {
            // 仅处理远端消息
            return;
        }
        // Skips messages already flagged as shown, for example by an earlier job that called
        // setShowLocal.
        if (MessageShowExtKt.isShowLocal(message)) {
            return;
        }
        // The job calls reportMessage and then sets the shown flag; the Job is stored at once so
        // that calls arriving before it runs are skipped.
        Job job = BuildersKt.launch(coroutineScope, dispatcher, CoroutineStart.DEFAULT, new MessageShowReportJob(message, null));
        reportJob.put(message.getUuid(), job);
    }

    /**
     * Reads the sender source type and the actual uid from the remote extension; a null map leaves
     * both unset.
     */
    final void reportMessage(final IMMessage message, String action) {
        final Map<String, Object> extensionMap = message.getRemoteExtension();
        String senderSourceType = null;
        if (extensionMap != null) {
            Object sourceType = extensionMap.get(AppHelper.resolve("sen(der)_so*urc+e_t,ype"));
            if (sourceType != null) {
                senderSourceType = sourceType.toString();
            }
        }
        // The session id is used as the target uid and falls back to a resolved default when null.
        String anchorUid = message.getSessionId();
        if (anchorUid == null) {
            anchorUid = AppHelper.resolve("");
        }
        String actualUid = null;
        if (extensionMap != null) {
            Object uid = extensionMap.get(AppHelper.resolve("anc(hor)_ui*d"));
            if (uid != null) {
                actualUid = uid.toString();
            }
        }
        EventRecord record = new EventRecord(action);
        // A missing source type becomes a resolved default, so the parameter is always put.
        if (senderSourceType == null) {
            senderSourceType = AppHelper.resolve("");
        }
        record.putParam(AppHelper.resolve("sen(der)_so*urc+e_t,ype"), senderSourceType);
        record.putParam(AppHelper.resolve("msg(_uu)id"), message.getUuid());
        String msgTypeStr = AppHelper.resolve("msg(_ty)pe");
        String msgTypeEnum = null;
        if (message.getMsgType() != null) {
            msgTypeEnum = message.getMsgType().toString();
        }
        BottomInsetListener.putTwoEntries(record, msgTypeStr, msgTypeEnum, "tar(get)_ui*d", anchorUid);

        // The actual uid is added only when it is present and non-empty.
        if (actualUid != null && actualUid.length() != 0) {
            record.putParam(AppHelper.resolve("act(ual)_ui*d"), actualUid);
        }
        String msgContent = null;
        // For custom, image and audio messages the attachment string is used when both the
        // attachment and its string are set; otherwise, and for other types, the text content is
        // used.
        if ((
                (message.getMsgType() == MsgTypeEnum.custom) || (message.getMsgType() == MsgTypeEnum.image))
                || message.getMsgType() == MsgTypeEnum.audio) {
            if (message.getAttachment() != null && message.getAttachStr() != null) {
                msgContent = message.getAttachStr();
                if (msgContent == null) {
                    msgContent = AppHelper.resolve("");
                }
            } else {
                msgContent = message.getContent();
            }
        } else {
            msgContent = message.getContent();
        }
        record.putParam(AppHelper.resolve("msg(_co)nte*nt"), msgContent);
        // Hands the finished record to FlagDefaults for dispatch.
        FlagDefaults.Companion.dispatchWithDefaults(record, false, 3);

    }
}
