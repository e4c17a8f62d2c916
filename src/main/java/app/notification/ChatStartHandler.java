/*
 * Handles an intent opened from an IM notification that carries a serialized IMMessage under a
 * fixed extra key. It removes that extra, then opens a group chat for team sessions or launches a
 * room for any other session type. An intent without the extra is left untouched. Either way it
 * logs and returns an InterceptResult under a fixed tag saying whether the intent was handled. The
 * result is returned directly without suspending, so the continuation is never used.
 */
package app.notification;

import static app.text.AppHelper.getString;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import app.audio2.AppLogger;
import app.call3.FollowType;
import app.chat.ChatGroupType;
import app.coroutine.intrinsics.CommonUtils;
import app.message2.CallMessage;
import app.notify2.InterceptResult;
import app.notify2.NotificationHandler;
import app.room3.RoomLauncher;

import com.alnera.video.vibe.thirdlib.nimsdk.activity.GroupChatActivity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import kotlin.coroutines.Continuation;

public final class ChatStartHandler implements NotificationHandler {

    @Override
    public final Object handle(AppCompatActivity startClass, Intent intent, boolean isLaunch, Continuation<? super InterceptResult> continuation) {
        boolean page;
        if (intent.hasExtra(getString("com(.ne)tea*se.+nim,.EX-TRA..NO/TIF0Y_C1ONT2ENT"))) {
            IMMessage message = (IMMessage) intent.getSerializableExtra(getString("com(.ne)tea*se.+nim,.EX-TRA..NO/TIF0Y_C1ONT2ENT"));
            // Removing the extra means a second call with the same intent finds nothing and
            // returns false.
            intent.removeExtra(getString("com(.ne)tea*se.+nim,.EX-TRA..NO/TIF0Y_C1ONT2ENT"));
            if (message.getSessionType() == SessionTypeEnum.Team) {
                GroupChatActivity.Starter.start(startClass, message.getSessionId(), ChatGroupType.Notification);
            } else {
                String sessionId = message.getSessionId();
                // For a CallMessage attachment, the agent id replaces the session id unless the
                // user is an interviewee or the agent id is null or empty.
                if (message.getAttachment() instanceof CallMessage) {
                    CallMessage attachment = (CallMessage) message.getAttachment();
                    if (!CommonUtils.isInterviewee()) {
                        String agentId = attachment.getAgentId();
                        if (agentId != null && agentId.length() != 0) {
                            sessionId = attachment.getAgentId();
                        }
                    }
                }
                RoomLauncher.launch(startClass, sessionId, ChatGroupType.Notification, FollowType.Notification, null, null, 48);
            }
            // True whenever the extra was present, whichever screen was opened.
            page = true;
        } else {
            page = false;
        }
        AppLogger.INSTANCE.d(getString("Fcm(Sta)rtC*hat+Not,ifi-cat.ion/Int0ent"), getString("con(tex)t ") + startClass + getString(" re(sul)t ") + page);
        return new InterceptResult(getString("fcm(_st)art*_ch+at"), page);
    }
}
