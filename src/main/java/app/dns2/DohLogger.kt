/*
 * Resolves service implementations through RalraTia and builds analytics events and debug log
 * lines for the DoH code. findService first looks for a cached instance by interface class and a
 * fixed name. Otherwise it instantiates the routed implementation class and caches it.
 * requireService turns a missing implementation into an exception, and the lazy fields put off
 * that lookup until first use. EventBuilder wraps a request from the event factory and lets send
 * calls through only when the sampling service is absent or enabled.
 */
package app.dns2

import app.api4.ApplicationProvider
import app.api4.Logger
import app.api4.ParamsBuilder
import app.api4.RequestFactory
import app.text.AppHelper
import com.alnera.lib.ralratia.RalraTia
import data.CameraController

object DohLogger {

    @JvmField
    val tracker: Lazy<ApplicationProvider> = lazy { requireService<ApplicationProvider>() }
    private val reporter: Logger by lazy { requireService<Logger>() }
    private val eventFactory: RequestFactory by lazy { requireService<RequestFactory>() }

    @JvmField
    val emptyList: List<DohProvider> = emptyList()
    private const val debugEnabled = true
    @JvmField
    val cacheSize = 30

    fun newEvent(name: String): EventBuilder = EventBuilder(eventFactory.createSimpleRequest(name))

    @JvmStatic
    fun logDebug(prefix: String, msg: String) {
        // debugEnabled is a constant true, so every call reaches the reporter's e method with the
        // prefix wrapped into the tag.
        if (debugEnabled) {
            reporter.e(AppHelper.removeMarkers("DoH([") + prefix + "]", msg)
        }
    }

    // 通过 RalraTia 查找服务实现，找不到时返回 null
    internal inline fun <reified T> findService(): T? {
        val name = AppHelper.removeMarkers("__a(pp_)joi*nt_+def,aul-t")
        var service: T? = null
        // Any failure here, such as a missing router entry or a failing newInstance, is caught
        // below and yields null instead of propagating.
        try {
            val ralraTia = RalraTia.get()
            var instance = ralraTia.serviceCache()?.get(T::class.java, name) as? T
            if (instance == null) {
                val implClass = ralraTia.routers().get(T::class.java, name) as Class<*>?
                instance = implClass?.newInstance() as? T
                // Only a successfully created instance is cached, so a failed lookup is tried
                // again on the next call.
                if (instance != null) {
                    ralraTia.serviceCache()?.put(T::class.java, name, instance)
                }
            }
            service = instance
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return service
    }

    private inline fun <reified T> requireService(): T =
        findService<T>() ?: throw IllegalStateException("Nee(d i)mpl* ${T::class.java} in(ter)fac*e")

    class EventBuilder(private val delegate: ParamsBuilder) : ParamsBuilder {

        // If no implementation is found, sendWithPercent and send always forward to the delegate.
        private val sampling: CameraController? by lazy { findService<CameraController>() }

        override fun setPriority(priority: Int): ParamsBuilder {
            return delegate.setPriority(priority)
        }

        override fun sendWithPercent(percent: Int) {
            val current = sampling
            if (current == null || current.isEnabled()) delegate.sendWithPercent(percent)
        }

        override fun send() {
            val current = sampling
            if (current == null || current.isEnabled()) delegate.send()
        }

        override fun put(key: String, value: String): ParamsBuilder = delegate.put(key, value)

        override fun putAll(data: MutableMap<String, String>): ParamsBuilder = delegate.putAll(data)
    }
}
