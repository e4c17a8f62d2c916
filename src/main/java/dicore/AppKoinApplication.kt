package dicore

import org.koin.core.KoinApplication

/**
 * The application's Koin application: the modules are loaded into it, and its [container] is the
 * one the process publishes.
 */
class AppKoinApplication {
    val application: KoinApplication = KoinApplication.init()

    val container: Container = Container(application)

    /** The published Koin container of one [KoinApplication]. */
    class Container(val application: KoinApplication) {
        /** Creates the instances declared as created at start. */
        fun initInstances() {
            application.createEagerInstances()
        }
    }
}
