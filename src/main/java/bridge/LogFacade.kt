/*
 * Forwards every Logger call to one implementation that is looked up lazily on first use. Each
 * override calls getLogger(), which reads the private logger lazy. The first read runs the lookup,
 * and later reads reuse its result. If the lookup fails, that read throws IllegalStateException,
 * and the next call tries the lookup again.
 */
package bridge

import com.alnera.lib.ralratia.RalraTia
import classes.ClassText
import app.api4.ApplicationProvider
import app.api4.Logger
import app.text.AppHelper

object LogFacade : Logger {

    override fun v(tag: String, message: String) {
        getLogger().v(tag, message)
    }

    override fun d(tag: String, message: String) {
        getLogger().d(tag, message)
    }

    override fun i(tag: String, message: String) {
        getLogger().i(tag, message)
    }

    override fun w(tag: String, message: String) {
        getLogger().w(tag, message)
    }

    override fun e(tag: String, message: String) {
        getLogger().e(tag, message)
    }

    override fun e(tag: String, message: String, ex: Throwable) {
        getLogger().e(tag, message, ex)
    }

    // Looks up the registered implementation through RalraTia; a newly created instance is cached there.
    private val logger = lazy {
        // The same name keys both the first query and the later c1 call, so the lookup and the
        // caching stay in step.
        val name = AppHelper.removeMarkers("__a(pp_)joi*nt_+def,aul-t")
        var service: Logger? = null
        // Any Throwable is caught, including a failed cast or constructor, and then handled like a
        // missing instance.
        try {
            val ralraTia = RalraTia.ox.iZ
            // With as?, a result that is not a Logger becomes null, and the code falls through to
            // creating one.
            var instance = ralraTia.`is`()?.iZ(Logger::class.java, name) as? Logger
            if (instance == null) {
                // The hard cast throws if the result is not a Class; that is caught below and
                // service stays null.
                val implClass = ralraTia.n0().iZ(Logger::class.java, name) as Class<*>?
                instance = implClass?.newInstance() as? Logger
                // Only a created instance is passed to c1, so a failed creation leaves nothing
                // stored.
                if (instance != null) {
                    ralraTia.`is`()?.c1(Logger::class.java, name, instance)
                }
            }
            service = instance
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Both a null result and a caught exception reach this check.
        if (service == null) {
            throw IllegalStateException(
                ClassText.append("Nee(d i)mpl* ", StringBuilder(), Logger::class.java, " in(ter)fac*e").toString()
            )
        }
        service
    }

    @JvmStatic
    fun getLogger(): Logger {
        return logger.value
    }

    private val application = lazy {
        val name = AppHelper.removeMarkers("__a(pp_)joi*nt_+def,aul-t")
        var service: ApplicationProvider? = null
        try {
            val ralraTia = RalraTia.ox.iZ
            var instance = ralraTia.`is`()?.iZ(ApplicationProvider::class.java, name) as? ApplicationProvider
            if (instance == null) {
                val implClass = ralraTia.n0().iZ(ApplicationProvider::class.java, name) as Class<*>?
                instance = implClass?.newInstance() as? ApplicationProvider
                if (instance != null) {
                    ralraTia.`is`()?.c1(ApplicationProvider::class.java, name, instance)
                }
            }
            service = instance
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        if (service == null) {
            throw IllegalStateException(
                ClassText.append("Nee(d i)mpl* ", StringBuilder(), ApplicationProvider::class.java, " in(ter)fac*e").toString()
            )
        }
        service.getApplication()
    }
}
