package logging

/**
 * Logger reached through Log.instance; writes each tagged line to logcat through android.util.Log.
 */
class Log private constructor() {

    fun d(tag: String, message: String) {
        android.util.Log.d(tag, message)
    }

    fun e(tag: String, message: String) {
        android.util.Log.e(tag, message)
    }

    companion object {
        @JvmField
        val instance = Log()
    }
}
