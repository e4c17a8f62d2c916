/*
 * Decides whether the app still needs permission to draw over other apps, and holds a one-shot
 * action that turns on WebView content debugging when a setting allows it. ActivityTracker sends
 * the negation of needsOverlayPermission in its background event.
 */
package app.audio2

import android.os.Build
import android.provider.Settings
import android.webkit.WebView
import app.core2.AppContextHolder
import app.device.DeviceInfo2
import app.locator.Services
import app.logging.ErrorLogHelper
import app.predicate.Predicate
import app.settings.store.AppSettings
import app.text.AppHelper

object OverlayPermission {

    val webDebugLazy = OnceAction(kotlin.jvm.internal.Ref.BooleanRef(), WebDebugInit)

    /** Same as [webDebugLazy]. */
    val isWebDebuggable: OnceAction
        get() = webDebugLazy

    object WebDebugInit : () -> Unit {
        override fun invoke() {
            Logger.debug(
                AppHelper.decode("And(roi)dUt*il"),
                AppHelper.decode("Try( op)en *Web+Vie,w d-ebu.g")
            )
            val enabled = AppSettings.isWebDebugEnabled
            if (enabled) {
                // This only ever enables debugging; a disabled setting leaves the current state as
                // it is.
                WebView.setWebContentsDebuggingEnabled(true)
            }
        }
    }

    @JvmStatic
    fun needsOverlayPermission(): Boolean {
        try {
            if (!DeviceInfo2.isXiaomi() && !DeviceInfo2.isXiaomi()
                || !Services.requireService(Predicate::class.java).isEnabled()
            ) {
                // Reached when DeviceInfo2.isXiaomi() is false or the Predicate service is not
                // enabled. Example: on API 28 this returns false even without overlay access; on
                // API 29 and above it returns true only if canDrawOverlays is false.
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Settings.canDrawOverlays(
                    AppContextHolder.application
                )
            }
            return !Settings.canDrawOverlays(AppContextHolder.application)
        } catch (e: Exception) {
            ErrorLogHelper.logError(
                "can(Not)Dra*wOv+erl,ays- er.r:",
                StringBuilder(),
                e,
                Logger,
                AppHelper.decode("And(roi)dUt*il")
            )
            // Any failure counts as the permission still being needed.
            return true
        }
    }
}
