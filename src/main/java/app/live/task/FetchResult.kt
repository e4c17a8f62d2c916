package app.live.task

import android.app.Application

/** The app-events logger PurchaseTracker attaches for an application; [logger] and [loggerImpl] are the same logger. */
class FetchResult(application: Application) {
    @JvmField
    val loggerImpl = EventLoggerImpl(application)

    @JvmField
    val logger = loggerImpl
}
