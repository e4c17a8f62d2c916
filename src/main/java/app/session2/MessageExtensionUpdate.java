/*
 * Coroutine body that loads the user of a message's session through the DialogCallback service
 * and, if a user is found, resends the message through CallMessageSender. When
 * CommonUtils.isInterviewee() is true, it first writes the user's cash level and message group
 * into the message's remote extension map. That map is created if the message has none. A null
 * user ends the job with no send and no change to the message.
 */
package app.session2;

import app.call6.CallMessageSender;

import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.coroutine.intrinsics.CommonUtils;

import app.dialog6.DialogCallback;

import app.im.ExtensionKeys;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.locator.ResourceHelper;

import app.text.AppHelper;

import java.util.HashMap;
import java.util.Map;

public final class MessageExtensionUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The same message object is changed in place and then sent.
     */
    public final IMMessage $msg;
    public int label;

    public MessageExtensionUpdate(IMMessage message, Continuation<? super MessageExtensionUpdate> continuation) {
        super(2, (Continuation) continuation);
        this.$msg = message;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new MessageExtensionUpdate(this.$msg, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MessageExtensionUpdate) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i == 0) {
            ResultKt.throwOnFailure(obj);
            // The user lookup goes through this service, found by its interface class.
            DialogCallback dialogCallback = (DialogCallback) ResourceHelper.requireService(DialogCallback.class);
            String sessionId = this.$msg.getSessionId();
            // Label 1 is set before the call so that a suspended lookup resumes in the branch that
            // only checks for a failure.
            this.label = 1;
            obj = dialogCallback.loadUser(sessionId, this);
            if (obj == suspended) {
                return suspended;
            }
        } else if (i != 1) {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        } else {
            ResultKt.throwOnFailure(obj);
        }
        // obj holds either the value returned at once or the value delivered on resume; in both
        // cases it is the loaded user or null.
        UserInfo userInfo = (UserInfo) obj;
        if (userInfo != null) {
            MessageExtensionUpdate messageExtensionUpdate = this;
            if (CommonUtils.isInterviewee()) {
                Map<String, Object> remoteExtension = messageExtensionUpdate.$msg.getRemoteExtension();
                // A message with no remote extension gets a new empty map so the two entries can
                // still be added.
                if (remoteExtension == null) {
                    remoteExtension = new HashMap<>();
                }
                // Entries already under these two keys are overwritten with the user's current
                // values.
                remoteExtension.put(ExtensionKeys.KeyCashLevel.getKey(), userInfo.getCashLevel());
                remoteExtension.put(ExtensionKeys.KeyMsgGroup.getKey(), userInfo.getMsgGroup());
                // Set back on the message because the map may be the newly created one.
                messageExtensionUpdate.$msg.setRemoteExtension(remoteExtension);
            }
            CallMessageSender callMessageSender = CallMessageSender.INSTANCE;
            IMMessage message = messageExtensionUpdate.$msg;
            // Passes the message's own from-account and the flag true with the message.
            callMessageSender.sendGeneratedMessage(message, message.getFromAccount(), true);
        }
        return Unit.INSTANCE;
    }
}
