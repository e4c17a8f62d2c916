package app.audio2

import android.content.Context

/** Names shown to the user in prompts. */
object NameFormatter {
    /** The app's label, as the system shows it for [context]'s application. */
    @JvmStatic
    fun nameOf(context: Context): String =
        context.applicationInfo.loadLabel(context.packageManager).toString()
}
