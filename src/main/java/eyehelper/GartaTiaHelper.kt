package eyehelper

import android.app.Application
import buildenv.BuildEnv
import eye.GoldenEye
import util.AppLoggerBase

/**
 * Start-up helper of the in-app monitor: whether one is installed in this process, and which
 * plugins beyond the base monitor are installed.
 */
object GartaTiaHelper {
    @Volatile
    @JvmField
    var started: Boolean = false

    private var application: Application? = null

    /** Hands every monitor report to the app log. */
    @JvmField
    val reportCallback = GoldenEye.Callback { plugin, data -> AppLoggerBase.log("GoldenEye", "$plugin $data") }

    @JvmStatic
    fun init(application: Application) {
        this.application = application
    }

    @JvmStatic
    fun isStarted(): Boolean = started

    /** The analyzer, UI, image and timing plugins are installed in debug builds. */
    @JvmStatic
    fun shouldInitOthers(): Boolean = BuildEnv.isDebug()

    /** The monitor installed in this process, or null. */
    @JvmStatic
    fun getEye(): GoldenEye? = GoldenEye.holder.current()
}
