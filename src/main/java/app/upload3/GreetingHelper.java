/*
 * Greeting helpers that depend on the current user's purchase state. They provide a purchase flag,
 * a sender that builds, tags, reports and sends a peer-to-peer text message, and a reporter for
 * greeting results.
 */
package app.upload3;

import app.chat.tab.CallReporter;
import app.analytics2.EventRecord;
import app.user.SessionHolder;
import app.report.EventReporter;
import app.im.ExtensionKeys;
import app.msg.MessageWay;
import app.chat5.MessageSender;
import app.format.LogFormatter;
import app.text.StringDecoder.AppHelper;

import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.LinkedHashMap;

public final class GreetingHelper {

    /**
     * Returns 0 if the current user has never purchased, otherwise 1.
     */
    public static int hasPurchased() {
        SessionHolder.UserManager.INSTANCE.getClass();
        UserInfo info = SessionHolder.UserManager.currentUserInfo();
        // Worked values: a never-purchased user gives 1 ^ 1 = 0, a purchased user gives 0 ^ 1 = 1,
        // and missing user info also gives 1.
        return (info != null && info.neverPurchase() ? 1 : 0) ^ 1;
    }

    /**
     * Send a standard greeting text message with extension fields.
     * Returns null when the current user has never purchased.
     * @param targetUid target user ID
     * @param content  message content
     * @param greetingType source written to the message's extension keys
     */
    public static IMMessage sendGreetingMessage(String targetUid, String content, MessageWay greetingType) {
        SessionHolder.UserManager.INSTANCE.getClass();
        UserInfo info = SessionHolder.UserManager.currentUserInfo();
        // Missing user info does not block sending; only a user marked as never purchased gets
        // null.
        if (info != null && info.neverPurchase()) {
            return null;
        }
        IMMessage message = MessageBuilder.createTextMessage(
                targetUid,
                SessionTypeEnum.P2P,
                content
        );
        // Both extension keys receive the same greetingType value.
        CallAPIImpl.putRemoteExtension(
                message,
                ExtensionKeys.KeyWay,
                greetingType.getValue()
        );
        CallAPIImpl.putRemoteExtension(
                message,
                ExtensionKeys.KeyMsgFrom,
                greetingType.getValue()
        );
        LinkedHashMap callCache = CallReporter.callCache;
        String currentUid = SessionHolder.UserManager.getUid();
        // The event always uses MessageWay.FromGreeting, whatever greetingType is passed, and it
        // is reported before the message is sent.
        EventReporter.INSTANCE.report(
                CallReporter.buildMessageEvent(
                        currentUid,
                        message.getSessionId(),
                        message.getMsgType().name(),
                        MessageWay.FromGreeting,
                        message.getUuid(),
                        message.getTime()
                ),
                false,
                3
        );
        // The message returned is the same object handed to sendMessage, so callers see the
        // session id and uuid that were reported.
        MessageSender.sendMessage(message, false, true, null);
        return message;
    }

    /** Reports a greeting event. */
    public static final void logGreetingEvent(String sessionId, Integer screenType, String scene) {
        EventRecord eventRecord = new EventRecord(AppHelper.removeMarkers("gre(et_)sen*d_r+esu,lt"));
        eventRecord.putParam(
                LogFormatter.putAndDecode("tar(get)_ui*d", eventRecord, sessionId, "sta(tus"),
                String.valueOf(screenType)
        );
        eventRecord.putParam(AppHelper.removeMarkers("msg"), scene);
        EventReporter.INSTANCE.report(eventRecord, false, 3);
    }
}
