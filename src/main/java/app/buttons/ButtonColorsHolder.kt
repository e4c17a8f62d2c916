/*
 * Wraps one ButtonColors so it can travel through a composition local; equality and hash delegate
 * to the wrapped palette, and toString puts a marker-stripped prefix before it.
 */
package app.buttons

class ButtonColorsHolder(
    val colors: ButtonColors
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ButtonColorsHolder) return false
        if (colors != other.colors) return false
        return true
    }

    override fun hashCode(): Int {
        return colors.hashCode()
    }

    override fun toString(): String {
        return app.text.AppHelper.removeMarkers("Rel(ati)onC*olo+rSc,hem-e(n.oti/fic0ati1on=") + colors + ")"
    }
}
