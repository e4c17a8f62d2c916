package app.context

import android.content.Context
import android.os.ConditionVariable
import app.api4.ApplicationProvider
import app.api4.DeviceInfo2
import app.config6.LogConfig
import app.locator.ResourceHelper
import app.util.StringUtils2
import com.alnera.lib.ralratia.RalraTia

/**
 * Application runtime host object.
 */
class AppRuntime {
    var config: LogConfig? = null

    /**
     * @returns `true` if the runtime object is null, or if both
     * [DeviceInfo2.deviceModel] and [DeviceInfo2.appName] are non-empty.
     */
    fun isUnavailable(): Boolean {
        // The first read runs the RalraTia lookup; later calls reuse its result, including null.
        val o = serviceState.value
        return o == null
                || !StringUtils2.isEmpty(o.deviceModel)
                && !StringUtils2.isEmpty(o.appName)
    }

    /**
     * Lazily resolved service locator providing access to [DeviceInfo2] via [RalraTia].
     */
    val serviceState =
        lazy { RalraTia.get(DeviceInfo2::class.java) as DeviceInfo2? }

    companion object {
        val ready = ConditionVariable()

        @Volatile
        var initialized: Boolean = false

        /**
         * Lazily resolved application [Context] obtained from the [ApplicationProvider] service.
         */
        val contextProvider = lazy {
            // requireService runs on the first getContext() call only; that Context is then
            // reused.
            ResourceHelper.requireService(ApplicationProvider::class.java).application
        }

        val instance: AppRuntime
            get() = Holder.instance

        fun getContext(): Context = contextProvider.value
    }

    /**
     * Singleton holder.
     */
    private object Holder {
        /**
         * Created once, when Holder is first loaded by the first read of AppRuntime.instance.
         */
        val instance = AppRuntime()
    }
}
