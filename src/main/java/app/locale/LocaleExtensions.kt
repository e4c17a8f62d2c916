package app.locale

import analytics2.GarveFenUtils
import android.content.Context
import java.util.Locale

/** The app language chosen for this context (the setting, else the device language). */
fun Context.getLocaleLanguage(): String = GarveFenUtils.getLocaleLanguage(this)

/** The value in lower case, locale-independent, as language keys are sent. */
val String.lowerKey: String
    get() = lowercase(Locale.ROOT)
