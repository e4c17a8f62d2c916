/*
 * Handles a click on the splash content, choosing the action by jump_object. Room targets whose
 * stored flag is on run a room-jump coroutine. Room targets with the flag off cancel splashJob and
 * follow the rule's deeplink. NONE does nothing. Every other target cancels splashJob and runs the
 * info's default jump. After any of these, a click event is logged.
 */
package app.splash2

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.analytics3.EventTracker
import app.game.ui.SplashActivity
import app.splash.SplashScreenJumpObject
import app.storage.KvStore
import app.text.AppHelper
import app.upload3.DeepLinkNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Lambda

class SplashJumpClickHandler(val viewModel: SplashActivity) : Lambda<Unit>(1), (View?) -> Unit {
    override fun invoke(view: View?) {
        val info = viewModel.splashInfo
        // With no splashInfo, nothing happens, not even the click event.
        if (info != null) {
            when (info.jump_object) {
                SplashScreenJumpObject.SPLASH_SCREEN_JUMP_OBJECT_COMMON_ROOM, SplashScreenJumpObject.SPLASH_SCREEN_JUMP_OBJECT_CHAT_ROOM -> {
                    // Each room type is paired with its own stored flag, and readBooleanOrFalse
                    // treats a missing key as false. For example, a common-room target whose flag
                    // is unset takes the deeplink path.
                    if (info.jump_object == SplashScreenJumpObject.SPLASH_SCREEN_JUMP_OBJECT_COMMON_ROOM
                        && KvStore.readBooleanOrFalse(KvStore.instance, AppHelper.decode("sho(w_l)ive*_ta+b"))
                        || info.jump_object == SplashScreenJumpObject.SPLASH_SCREEN_JUMP_OBJECT_CHAT_ROOM
                        && KvStore.readBooleanOrFalse(KvStore.instance, AppHelper.decode("sho(w_p)art*y_t+ab"))
                    ) {
                        // The room jump is started on Main and leaves splashJob running, unlike
                        // the other two navigating paths.
                        viewModel.lifecycleScope.launch(Dispatchers.Main, block = SplashRoomJump(viewModel, info, null) as suspend CoroutineScope.() -> Unit)
                    } else {
                        // splashJob is cancelled before navigating, and the deeplink is passed
                        // along even when jump_rule or its deeplink is null.
                        viewModel.splashJob?.cancel(null)
                        DeepLinkNavigator.navigate(viewModel, info.jump_rule?.deeplink)
                    }
                }

                // No navigation happens here, but the click is still logged below.
                SplashScreenJumpObject.SPLASH_SCREEN_JUMP_OBJECT_NONE -> Unit

                else -> {
                    viewModel.splashJob?.cancel(null)
                    viewModel.lifecycleScope.launch {
                        info.splashDefaultJump(viewModel)
                    }
                }
            }
            // The logged count is the retryCount the countdown last set.
            EventTracker.logSplashScreen(AppHelper.decode("cli(ck"), info.id.toString(), viewModel.retryCount.toString())
        }
    }
}
