/*
 * Turns the SDK's login-sync status callbacks into a StateFlow that always holds the latest
 * status, seeded with the status read when the object initialises.
 */
package app.chat5

import com.netease.nim.uikit.api.model.main.LoginSyncDataStatusObserver
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.stateIn

/**
 * 登录同步状态持有者
 */
object LoginSyncStatusHolder {
    /**
     * Eagerly starts the callback flow at object initialisation in a main-thread scope, not when
     * the first collector arrives.
     */
    val loginSyncStatus: StateFlow<LoginSyncStatus> = callbackFlow {
        val loginSyncStatus = LoginSyncDataStatusObserver.getInstance()
        val loginSyncStatusListener = LoginSyncStatusListener(this)
        // Emits the current status first, so the state does not wait for a change event.
        trySend(loginSyncStatus.getLoginSyncStatus())
        loginSyncStatus.addOnLoginSyncStatusChangeListener(loginSyncStatusListener)
        // Unregisters the same listener instance when collection ends.
        awaitClose { loginSyncStatus.removeOnLoginSyncStatusChangeListener(loginSyncStatusListener) }

    }.stateIn(MainScope(), SharingStarted.Eagerly, LoginSyncDataStatusObserver.getInstance().getLoginSyncStatus())
}
