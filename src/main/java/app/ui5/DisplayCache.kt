package app.ui5

import android.os.Build
import java.util.Locale

/**
 * The navigation bar height measured for one screen height, kept so that a floating view attached
 * again on a screen of the same height need not measure it again; and the device maker.
 */
object DisplayCache {
    /** Screen height in px that [cachedNavBarHeight] was measured for. */
    @JvmField
    var cachedHeightPixels = 0

    @JvmField
    var cachedNavBarHeight = 0

    /** Build.MANUFACTURER in lower case. */
    @JvmField
    val manufacturer: String = Build.MANUFACTURER.lowercase(Locale.ROOT)
}
