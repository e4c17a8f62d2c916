package app.cyratia.plugin

import com.crash.factory.ForegroundCrashFileSenderFactory
import com.crash.factory.ForegroundCrashInfoSenderFactory
import org.acra.plugins.Plugin
import org.acra.sender.FileSenderFactory
import org.acra.sender.ReportSenderFactory

/**
 * register plugin factories here
 */
object PluginFactoryRegistry {
    /**
     * Keys must be the Class passed to load, and a class with no entry gets no generated instances.
     * Each lambda builds a new instance on every call.
     */
    val factories: Map<Class<out Plugin>, List<() -> Plugin>> = mapOf(
            FileSenderFactory::class.java to listOf({ ForegroundCrashFileSenderFactory() }),
            ReportSenderFactory::class.java to listOf({ ForegroundCrashInfoSenderFactory() }))
}
