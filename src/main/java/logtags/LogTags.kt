package logtags

import android.os.Build

/**
 * Log tag helper: before API 26 a logcat tag may be at most 23 characters, so longer ones are cut.
 */
object LogTags {

    @JvmStatic
    fun tag(name: String): String =
        if (Build.VERSION.SDK_INT < 26 && name.length > 23) name.substring(0, 23) else name
}
