/*
 * Describes one selectable shortcut entry: a target component, a display label, an icon resource
 * and an enabled flag.
 */
package app.textedit

import android.content.ComponentName
import app.text.AppHelper

data class ShortcutItem(
    val componentName: ComponentName,
    val label: String,
    val iconRes: Int,
    val enabled: Boolean
) {
    /**
     * Only toString is replaced. The generated equals, hashCode and copy still cover all four
     * properties, and LoadedState equality relies on them.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.removeMarkers("Ali(asL)aun*che+r(c,omp-one.ntN/ame0="))
        builder.append(componentName)
        builder.append(AppHelper.removeMarkers(", l(abe)l="))
        builder.append(label)
        builder.append(AppHelper.removeMarkers(", i(con)Res*Id="))
        builder.append(iconRes)
        builder.append(AppHelper.removeMarkers(", e(nab)led*AtM+ani,fes-t="))
        builder.append(enabled)
        builder.append(')')
        return builder.toString()
    }
}
