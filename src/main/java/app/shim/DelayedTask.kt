/*
 * Runnable whose taskId picks one deferred action, each branch casting target to the type it
 * needs; a target of another type throws ClassCastException, and any id outside 0 to 6 treats
 * target as a MessageListPanelEx. Branch 0 ignores target: it launches a coroutine on the main
 * dispatcher, logs GarveFenManager's initialized flag, starts SetFlagJob on OfflineManager's scope
 * only when that flag is set, and always ends by calling setRecordingActive(true).
 */
package app.shim

import app.session2.AppUtils as AlbumLifecycleObserver
import kotlinx.coroutines.CoroutineScope
import app.audio2.Logger
import app.audio2.GarveFenManager
import app.audio2.ReviewBootstrap
import app.cache.ResponseCache
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import app.audience.PrivateRoomCallFragment
import app.locator.OfflineSyncTask as ContentPickFragment
import app.live.room.TicketController
import app.live4.CameraPreviewHolder
import app.log3.ErrorReporter
import app.main.MainActivity
import app.rtc2.RtcManager
import app.view.util.ScreenMetrics
import app.storage.AppUtils
import app.text.AppHelper
import androidx.activity.ComponentActivity as HostActivity
import app.locator.OfflineManager
import app.locator.ResourceHelper
import app.locator.SetFlagJob
import com.alnera.video.vibe.internal.widget.autowrap.AutoWrapTabView
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx

/** Runnable that performs one of several deferred actions on [target], selected by [taskId]. */
internal class DelayedTask(
    private val target: Any,
    private val taskId: Int
) : Runnable {
    override fun run() {
        when (taskId) {
            0 -> {
                MainActivity.ZERO_VALUE
                TicketController.liveId

                CoroutineScope(Dispatchers.Main).launch(
                    block = ContentPickFragment(2, null)
                )

                val initialized = GarveFenManager.initialized
                Logger.info(
                    AppHelper.removeMarkers("Off(lin)eWe*bUt+ils"),
                    AppHelper.removeMarkers("che(ckA)llR*eso+urc,esC-onf.ig /isI0nit1=") +
                            initialized.get()
                )

                // The flag is read again here instead of reusing the value just logged.
                if (initialized.get()) {
                    val imageHelper = AlbumLifecycleObserver()
                    ResourceHelper.checkInitialized()
                    OfflineManager.scope.launch(block = SetFlagJob(true, imageHelper, null) as suspend CoroutineScope.() -> Unit)
                }

                ReviewBootstrap.setRecordingActive(true)
            }
            1 -> {
                val targetActivity = target as HostActivity
                // Only exceptions whose message equals one of these exact texts are swallowed; any
                // other IllegalStateException or NullPointerException is rethrown.
                try {
                    targetActivity.onBackPressed()
                } catch (e: IllegalStateException) {
                    if (e.message == "Can not perform this action after onSaveInstanceState") {
                        return
                    }
                    throw e
                } catch (e: NullPointerException) {
                    if (e.message == "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference") {
                        return
                    }
                    throw e
                }
            }
            2 -> {
                (target as ErrorReporter).future.cancel(true)
            }
            3 -> {
                val callback = target as ResponseCache.Callback
                callback.onError()
            }
            4 -> {
                (target as AutoWrapTabView).requestLayout()
            }
            5 -> {
                val fragment = target as PrivateRoomCallFragment
                val location = IntArray(2) { 0 }
                fragment.priceText!!.getLocationOnScreen(location)

                // A position of (0, 0) is skipped, so the effect keeps its current visibility.
                if (location[0] > 0 || location[1] > 0) {
                    val screenHeight = ScreenMetrics.screenHeight
                    // Example: with screenHeight 2000, dpToPxRounded(204) at 612, priceText at y
                    // 800 and 90 tall, availableSpace is 2000 - 612 - 800 - 90 = 498; if
                    // dpToPxRounded(115) is 345, the effect is shown.
                    val spaceBelow = screenHeight - AppUtils.dpToPxRounded(204)
                    val availableSpace = spaceBelow - location[1] - fragment.priceText!!.measuredHeight
                    val shouldShowEffect = availableSpace > AppUtils.dpToPxRounded(115)
                    AppUtils.setVisible(fragment.effectView, shouldShowEffect)
                }
            }
            6 -> {
                val capturer = target as CameraPreviewHolder
                // Preview starts only when resumed2 is false and RtcManager has an engine;
                // otherwise the task does nothing.
                if (!capturer.resumed2) {
                    val engine = RtcManager.engine
                    if (engine != null) {
                        capturer.startLocalPreview(engine)
                    }
                }
            }
            else -> {
                val panel = target as MessageListPanelEx
                panel.doScrollToBottom()
            }
        }
    }
}
