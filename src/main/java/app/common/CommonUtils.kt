package app.common

import app.render.util.ComposeUtils

/**
 * CommonUtils.x() access to the app-wide user and value helpers that stand as top-level functions in app.coroutine.intrinsics.
 */
object CommonUtils {
    /** True for an anchor, or a user whose info marks them as an interviewee. */
    @JvmStatic
    fun isInterviewee(): Boolean = app.coroutine.intrinsics.isInterviewee()

    /** True for an interviewee who has no name yet (view type 0 only). */
    @JvmStatic
    fun isUnnamedInterviewee(): Boolean = app.coroutine.intrinsics.isUnnamedInterviewee()

    @JvmStatic
    fun checkNotNull(value: Any?) = app.coroutine.intrinsics.checkNotNull(value)

    /** Packs two floats into one Long: first in the high 32 bits, second in the low 32. */
    @JvmStatic
    fun packFloats(first: Float, second: Float): Long = ComposeUtils.packFloats(first, second)
}
