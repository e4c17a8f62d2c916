@file:JvmName("MiscUtilsExt")

package unnamed

import android.util.Log
import app.text.StringDecoder

/** Appends this label and [value] to [builder] and logs the text under [tag] (the extension form of MiscUtils.appendAndSend). */
fun String.appendAndSend(builder: StringBuilder, value: Any?, tag: String) {
    builder.append(StringDecoder.removeMarkers(this)).append(value)
    Log.i(tag, builder.toString())
}
