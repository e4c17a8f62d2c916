package com.alnera.lib.ralratia

import android.app.Application
import android.content.ComponentCallbacks
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import app.cache6.ConcurrentCache
import app.text.StringDecoder.AppHelper

/**
 * The app's service registry: service interfaces map to implementation classes ([ImplRegistry]),
 * and each created implementation is kept in a cache by interface and name. Lookups without a
 * name use the default name; the application's lifecycle calls are passed on to the cached
 * services that take them.
 */
class RalraTia {
    private val cache = ConcurrentCache<Class<*>, String, Any>()
    private val registry = ImplRegistry()
    private var baseContext: Context? = null

    // The cache, under the names its callers use.
    fun serviceCache(): ConcurrentCache<Class<*>, String, Any>? = cache
    fun getServiceCache(): ConcurrentCache<Class<*>, String, Any>? = cache
    fun getCache(): ConcurrentCache<Class<*>, String, Any>? = cache
    fun `is`(): ConcurrentCache<Class<*>, String, Any>? = cache

    // The implementation table, under the names its callers use.
    fun implRegistry(): ImplRegistry = registry
    fun serviceRegistry(): ImplRegistry = registry
    fun serviceClasses(): ImplRegistry = registry
    fun getServiceClasses(): ImplRegistry = registry
    fun getServiceRoutes(): ImplRegistry = registry
    fun getLookup(): ImplRegistry = registry
    fun routes(): ImplRegistry = registry
    fun routers(): ImplRegistry = registry
    fun n0(): ImplRegistry = registry

    /**
     * The implementation of [interfaceClass] under [name]: the cached one, else a new instance of
     * the registered class, which is then cached. Null when none is registered or it can't be made.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> find(interfaceClass: Class<T>, name: String = DEFAULT_NAME): T? {
        synchronized(Companion) {
            val cached = cache.get(interfaceClass, name)
            if (interfaceClass.isInstance(cached)) return cached as T
            val implClass = registry.get(interfaceClass, name) ?: return null
            val created = try {
                implClass.getDeclaredConstructor().newInstance()
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
            if (!interfaceClass.isInstance(created)) return null
            cache.put(interfaceClass, name, created)
            return created as T
        }
    }

    // Lookups under the names their callers use; each answers null (as T) when there is none.
    @Suppress("UNCHECKED_CAST")
    fun <T> service(interfaceClass: Class<T>): T = find(interfaceClass) as T
    fun <T> getService(interfaceClass: Class<T>): T = service(interfaceClass)
    fun <T> findService(interfaceClass: Class<T>): T = service(interfaceClass)
    fun <T> exit(interfaceClass: Class<T>): T = service(interfaceClass)
    fun <T> iZ(interfaceClass: Class<T>): T = service(interfaceClass)

    /** The application whose base context was attached, or null before that. */
    fun application(): Application? = baseContext?.applicationContext as? Application ?: baseContext as? Application

    fun attachBaseContext(base: Context) {
        baseContext = base
    }

    fun onCreate() {
        // Nothing is created eagerly; services are made on first lookup.
    }

    fun onTerminate() {
        synchronized(Companion) { cache.cache.clear() }
    }

    fun onLowMemory() = cachedServices().filterIsInstance<ComponentCallbacks>().forEach { it.onLowMemory() }

    fun onTrimMemory(level: Int) = cachedServices().filterIsInstance<ComponentCallbacks2>().forEach { it.onTrimMemory(level) }

    fun onConfigurationChanged(config: Configuration) =
        cachedServices().filterIsInstance<ComponentCallbacks>().forEach { it.onConfigurationChanged(config) }

    private fun cachedServices(): List<Any> =
        synchronized(Companion) { cache.cache.values.flatMap { it.values }.filterNotNull().distinct() }

    companion object {
        /** The name services are registered and cached under when none is given. */
        val DEFAULT_NAME: String = AppHelper.removeMarkers("__a(pp_)joi*nt_+def,aul-t")

        @JvmField
        val instance = RalraTia()

        fun get(): RalraTia = instance
        fun getInstance(): RalraTia = instance

        /** The service for [interfaceClass], or null (as T) when none is registered. */
        fun <T> get(interfaceClass: Class<T>): T = instance.service(interfaceClass)
        fun <T> service(interfaceClass: Class<T>): T = instance.service(interfaceClass)
        fun <T> getService(interfaceClass: Class<T>): T = instance.service(interfaceClass)

        inline fun <reified T> service(): T = instance.service(T::class.java)

        /** The service for [interfaceClass] registered under [name]; [extra] is not used by the lookup. */
        fun <T> getService(interfaceClass: Class<T>, name: String, extra: String): T? = instance.find(interfaceClass, name)

        /** The service for [T] under [name]; throws IllegalStateException when there is none. */
        inline fun <reified T> getGenericInstance(name: String): T =
            instance.find(T::class.java, name) ?: throw IllegalStateException(
                AppHelper.removeMarkers("Nee(d i)mpl* ") + T::class.java.name + AppHelper.removeMarkers(" in(ter)fac*e")
            )
    }

    /** The registry instance, as Holder.INSTANCE / Holder.instance. */
    class Holder {
        companion object {
            @JvmField
            val INSTANCE: RalraTia = RalraTia.instance
            val instance: RalraTia get() = RalraTia.instance
        }
    }

    /** The registry instance, as RalraTiaHolder.INSTANCE / RalraTiaHolder.instance. */
    class RalraTiaHolder {
        companion object {
            @JvmField
            val INSTANCE: RalraTia = RalraTia.instance
            val instance: RalraTia get() = RalraTia.instance
        }
    }

    /** The registry instance, as ox.iZ. */
    object ox {
        @JvmField
        val iZ: RalraTia = RalraTia.instance
    }

    /** Service lookup, as iZ.iZ(class). */
    object iZ {
        @JvmStatic
        fun <T> iZ(interfaceClass: Class<T>): T = RalraTia.instance.service(interfaceClass)
    }

    /** Service lookup, as RalraTiaCompanion.get/service(class). */
    object RalraTiaCompanion {
        @JvmStatic
        fun <T> get(interfaceClass: Class<T>): T = RalraTia.instance.service(interfaceClass)

        @JvmStatic
        fun <T> service(interfaceClass: Class<T>): T = RalraTia.instance.service(interfaceClass)
    }

    /** Service lookup, as ServiceLoader.get(class). */
    object ServiceLoader {
        @JvmStatic
        fun <T> get(interfaceClass: Class<T>): T = RalraTia.instance.service(interfaceClass)
    }

    /** Service lookup, as Registry.service(class). */
    object Registry {
        @JvmStatic
        fun <T> service(interfaceClass: Class<T>): T = RalraTia.instance.service(interfaceClass)
    }
}
