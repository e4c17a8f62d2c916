/*
 * Turns the NIM UI kit's login-sync callback into values for a coroutine producer. Each status
 * change is offered with a non-suspending trySend, and the result is ignored, so a refused value
 * is not retried.
 */
package app.chat5;

import com.netease.nim.uikit.api.model.main.OnLoginSyncStatusChangeListener;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

import app.coroutine.ChannelSend;

import kotlinx.coroutines.channels.ProducerScope;

public final class LoginSyncStatusListener implements OnLoginSyncStatusChangeListener {
    public final ProducerScope statusHandler;

    public LoginSyncStatusListener(ProducerScope producerScope) {
        this.statusHandler = producerScope;
    }

    @Override
    public final void onLoginSyncStatusChange(LoginSyncStatus loginSyncStatus) {
        ChannelSend.trySend(statusHandler, loginSyncStatus);
    }
}
