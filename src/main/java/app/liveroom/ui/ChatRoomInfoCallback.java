/*
 * Receives the result of a chat room info request. When info arrives, it launches an
 * OnlineCountUpdater on the panel's lifecycle scope, so the count refresh is tied to that owner's
 * lifecycle. Failures and exceptions are ignored, so the panel keeps the count it already shows.
 */
package app.liveroom.ui;

import androidx.lifecycle.LifecycleOwnerKt;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class ChatRoomInfoCallback implements RequestCallback<ChatRoomInfo> {
   public final ConsumeRankPanel panel;

   public ChatRoomInfoCallback(ConsumeRankPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void onException(Throwable error) {
   }

   @Override
   public final void onFailed(int code) {
   }

   @Override
   public final void onSuccess(ChatRoomInfo value) {
      ChatRoomInfo info = value;
      if (info != null) {
         ConsumeRankPanel panel = this.panel;
         // A null result launches nothing. The coroutine gets the info and the panel and starts
         // with the default start mode.
         BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(panel.lifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OnlineCountUpdater(info, panel, null));
      }
   }
}
