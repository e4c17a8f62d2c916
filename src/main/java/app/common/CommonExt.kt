package app.common

import android.util.Log
import app.text.AppHelper

/**
 * Logs the step text under the tag and hands back the next key (outlined helper of the push handlers).
 */
fun buildTag(text: String, logger: Any?, tag: String, nextKey: String): String {
    Log.d(tag, AppHelper.removeMarkers(text))
    return AppHelper.removeMarkers(nextKey)
}
