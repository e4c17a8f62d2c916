package lang

import android.content.Context
import app.device5.LocaleUtils

/**
 * The language the application runs in, read from the given context before the app is attached.
 */
object LanguageStore {
    @JvmStatic
    fun languageCode(context: Context): String = LocaleUtils.getAppLanguage(context)
}
