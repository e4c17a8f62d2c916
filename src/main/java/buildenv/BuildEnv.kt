package buildenv

import app.audio2.ViewTypeChecker

/**
 * Tells whether this is a debug build, as the app's function entrance reports it.
 */
object BuildEnv {
    @JvmStatic
    fun isDebug(): Boolean = ViewTypeChecker.isDebug()
}
