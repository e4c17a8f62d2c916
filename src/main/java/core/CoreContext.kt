package core

import android.app.Application

/**
 * Holds the running Application for code outside the app module.
 */
object CoreContext {
    @JvmStatic
    lateinit var application: Application
}
