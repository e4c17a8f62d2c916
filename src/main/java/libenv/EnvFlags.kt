package libenv

import buildenv.BuildEnv

/**
 * Defaults that depend on the build: the monitor's debug default follows the debug build.
 */
object EnvFlags {
    @JvmStatic
    val defaultDebug: Boolean
        get() = BuildEnv.isDebug()
}
