/*
 * Hands out NIM SDK service interfaces only once an init gate reports the SDK ready, so callers
 * get null instead of touching an uninitialised client. Every per-service accessor funnels into
 * getService, which checks NimSdkInitGate, then calls NIMClient.getService. Failures, timeouts and
 * early calls are logged and turned into a null result. withAuthService instead defers its work
 * through the gate until the SDK is ready.
 */
package com.netease.nim.base.common

import android.os.Looper
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver
import com.netease.nimlib.sdk.misc.MiscService
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.nos.NosService
import com.netease.nimlib.sdk.team.TeamService
import com.netease.nimlib.sdk.team.TeamServiceObserver
import app.format.LogFormatter
import app.audio2.AppLogger
import app.text.AppHelper

object NimHelper {
    private const val TAG = "NimHelper"

    @JvmStatic
    fun authService(): AuthService? = getService(AuthService::class.java)

    @JvmStatic
    fun authServiceObserver(): AuthServiceObserver? = getService(AuthServiceObserver::class.java)

    @JvmStatic
    fun chatRoomService(): ChatRoomService? = getService(ChatRoomService::class.java)

    @JvmStatic
    fun chatRoomServiceObserver(): ChatRoomServiceObserver? = getService(ChatRoomServiceObserver::class.java)

    /**
     * Returns null in three cases: the gate is not ready on the main thread, the gate stays not
     * ready after the bounded wait off the main thread, or any exception is thrown. Callers must
     * therefore handle null even after startup.
     */
    @JvmStatic
    fun <T> getService(c: Class<T>): T? {
        try {
            if (!NimSdkInitGate.INSTANCE.isReady()) {
                // If SDK init isn't finished, never block the main thread.
                // Off the main thread, block briefly; if still not ready, return null.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    AppLogger.ErrorLogger.e(
                        AppHelper.removeMarkers("Nim(Hel)per"),
                        AppHelper.removeMarkers("get(Ser)vic*e b+efo,re -ini.t (/mai0n t1hre2ad)")
                    )
                    return null
                }
                // Blocks this background thread via awaitReady(2000) and continues to NIMClient
                // only if it reports ready in time.
                val ready = NimSdkInitGate.INSTANCE.awaitReady(2000)
                if (!ready) {
                    AppLogger.ErrorLogger.e(
                        AppHelper.removeMarkers("Nim(Hel)per"),
                        AppHelper.removeMarkers("get(Ser)vic*e b+efo,re -ini.t (/tim0eou1t)")
                    )
                    return null
                }
            }
            return NIMClient.getService(c)
        } catch (e: Exception) {
            // Catching Exception here also covers errors thrown by the gate itself, so getService
            // never propagates an exception.
            LogFormatter.appendAndLog(
                "get(Ser)vic*e e+rro,r:",
                StringBuilder(),
                e,
                AppLogger.ErrorLogger,
                AppHelper.removeMarkers("Nim(Hel)per")
            )
        }
        return null
    }

    @JvmStatic
    fun miscService(): MiscService? = getService(MiscService::class.java)

    @JvmStatic
    fun msgService(): MsgService? = getService(MsgService::class.java)

    @JvmStatic
    fun msgServiceObserve(): MsgServiceObserve? = getService(MsgServiceObserve::class.java)

    @JvmStatic
    fun nosService(): NosService? = getService(NosService::class.java)

    @JvmStatic
    fun teamService(): TeamService? = getService(TeamService::class.java)

    @JvmStatic
    fun teamServiceObserver(): TeamServiceObserver? = getService(TeamServiceObserver::class.java)

    /**
     * Any exception from NIMClient.getSDKVersion is swallowed, and the removeMarkers result is
     * returned in its place.
     */
    fun getSdkVersion(): String = runCatching { NIMClient.getSDKVersion() }
        .getOrDefault(AppHelper.removeMarkers(""))

    /**
     * The action is queued through runWhenReady and runs only if authService() is non-null at that
     * moment; otherwise it is silently dropped. crossinline is required because action is invoked
     * inside the runWhenReady lambda.
     */
    inline fun withAuthService(crossinline action: (AuthService) -> Unit) {
        NimSdkInitGate.INSTANCE.runWhenReady {
            authService()?.let { action(it) }
        }
    }
}
