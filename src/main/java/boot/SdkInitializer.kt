package boot

import android.util.Log

/**
 * Start-up of the statistics SDK: whether it was set up in this process and whether it logs in
 * debug mode.
 */
object SdkInitializer {
    @Volatile
    @JvmField
    var initialized: Boolean = false

    @Volatile
    @JvmField
    var debug: Boolean = false

    @JvmStatic
    fun init() {
        initialized = true
    }

    @JvmStatic
    fun setDebug(debug: Boolean) {
        this.debug = debug
        if (debug) {
            Log.d("SdkInitializer", "debug on")
        }
    }
}
