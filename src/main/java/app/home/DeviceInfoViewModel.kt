/*
 * Builds a display text from the device model and the current user id and publishes it through the
 * inherited liveData. clearState refills it only when AppSettings.isEasterEgg is set. The loader
 * launches its coroutine only while liveData holds no text, using mLoaded as the shared one-shot
 * flag.
 */
package app.home

import androidx.lifecycle.viewModelScope
import app.api4.DeviceInfo2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.crash.launch.TextBuilders
import app.debug2.DebugLogUploader
import app.debug2.RetryPolicy
import app.locator.Services
import app.result2.EventChannel
import app.settings.store.AppSettings
import app.ui6.MainThreadViewModel
import app.user.SessionHolder.UserManager

class DeviceInfoViewModel : MainThreadViewModel<String?>() {
    val logUploader = DebugLogUploader()
    /**
     * mLoaded is set before the launch and is never cleared here, so later calls do nothing even
     * if liveData is still empty.
     */
    val loader = RetryPolicy {
        if (!mLoaded) {
            val value: String? = liveData.value
            if (value == null || value.isEmpty()) {
                mLoaded = true
                viewModelScope.launch(block = AnchorModelCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
            }
        }
    }
    val eventChannel = EventChannel<Any?>(0)
    var mLoaded = false

    override fun clearState() {
        if (AppSettings.isEasterEgg) {
            reportDeviceInfo()
        }
    }

    fun reportDeviceInfo() {
        val deviceInfo2 = Services.ResourceHelper.requireService(DeviceInfo2::class.java) as DeviceInfo2
        val did = deviceInfo2.deviceModel
        val uid = UserManager.uid
        // postValue delivers on the main thread later, so reading liveData.value right after this
        // call can still return the old text.
        liveData.postValue(TextBuilders.concat(
            "did(: ", StringBuilder(), did, "\nui(d: ", uid
        ))
    }
}
