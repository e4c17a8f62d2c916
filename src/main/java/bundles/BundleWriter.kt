package bundles

import android.os.Bundle
import app.text.StringDecoder

/** Puts two string arguments into a [Bundle] under their keys. */
object BundleWriter {

    @JvmStatic
    fun putStrings(key1: String, bundle: Bundle, value1: String?, key2: String, value2: String?) {
        bundle.putString(StringDecoder.decode(key1), value1)
        bundle.putString(StringDecoder.decode(key2), value2)
    }
}
