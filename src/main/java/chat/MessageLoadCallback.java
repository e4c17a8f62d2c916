/*
 * Receives the first page of messages loaded by a chat message list panel and records a passive
 * chat event for some of them. Each message whose sender makes AccountExtKt.matchesName with
 * UserManager return false is passed to AnchorChatTracker.recordEvent with its time and sender;
 * the other messages are skipped. The preload hook does nothing.
 */
package chat;

import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.account.AccountExtKt;
import app.chat.tab.CallReporter;
import app.im.ExtensionKeys;
import app.coroutine2.AnchorChatTracker;
import app.text.AppHelper;
import app.user.UserManager;

import java.util.LinkedHashMap;
import java.util.List;

public final class MessageLoadCallback implements MessageListPanelEx.FirstLoadCallback {
    public final ChatFragment owner;

    public MessageLoadCallback(ChatFragment chatFragment) {
        this.owner = chatFragment;
    }

    @Override
    public final void onLoad(List<IMMessage> list) {
        int zero = ChatFragment.ZERO;
        this.owner.getClass();
        // A null list records nothing, and an empty list skips the loop.
        if (list != null) {
            // Walks the loaded messages from the newest to the oldest.
            for (int size = list.size() - 1; -1 < size; size--) {
                IMMessage iMMessage = list.get(size);
                String fromAccount = iMMessage.getFromAccount();
                // Only messages for which this check is false reach the recording calls.
                if (!AccountExtKt.matchesName(UserManager.INSTANCE, fromAccount)) {
                    // A message from another account with no remote extension is recorded
                    // without reading extension fields, and the walk goes on to older messages.
                    if (iMMessage.getRemoteExtension() == null) {
                        AnchorChatTracker.recordEvent(iMMessage.getTime(), iMMessage.getFromAccount(), AppHelper.removeMarkers("t_c(hat"), 0L, AppHelper.removeMarkers("pas(siv)e"));
                        continue;
                    }
                    Object obj = iMMessage.getRemoteExtension().get(ExtensionKeys.KeyWay.getKey());
                    Object obj2 = iMMessage.getRemoteExtension().get(ExtensionKeys.KeyTag.getKey());
                    Object obj3 = iMMessage.getRemoteExtension().get(ExtensionKeys.KeyEvent.getKey());
                    if (obj instanceof String) {
                        String way = (String) obj;
                    } else {
                        AppHelper.removeMarkers("");
                    }
                    if (obj2 instanceof String) {
                        String tag = (String) obj2;
                    } else {
                        AppHelper.removeMarkers("");
                    }
                    if (obj3 instanceof String) {
                        String event = (String) obj3;
                    } else {
                        AppHelper.removeMarkers("");
                    }
                    LinkedHashMap callCache = CallReporter.callCache;
                    String fromAccount2 = iMMessage.getFromAccount();
                    // The duration argument is 0 for every message, and the sender and time come
                    // straight from the message.
                    AnchorChatTracker.recordEvent(iMMessage.getTime(), fromAccount2, AppHelper.removeMarkers("t_c(hat"), 0L, AppHelper.removeMarkers("pas(siv)e"));
                }
            }
        }
    }

    @Override
    public final void onLoadPre(List<IMMessage> list) {
    }
}
