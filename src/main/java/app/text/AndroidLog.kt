package app.text

import android.util.Log

/**
 * Logs the receiver at debug level through android.util.Log under [tag] and hands the receiver
 * back. Without a tag, the simple name of the calling class is the tag (as Timber's DebugTree
 * does).
 */
fun String.androidLog(tag: String = callerTag()): String {
    Log.d(tag, this)
    return this
}

/** Simple name of the first class on the stack outside this file; the thread's name if none. */
private fun callerTag(): String {
    val frame = Throwable().stackTrace.firstOrNull { !it.className.startsWith("app.text.AndroidLogKt") }
    return frame?.className?.substringAfterLast('.')?.substringBefore('$') ?: Thread.currentThread().name
}
