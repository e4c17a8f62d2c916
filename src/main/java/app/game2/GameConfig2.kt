/*
 * Holds a Gson-mapped scene mode and currency icon, with value equality over both fields.
 */
package app.game2

import androidx.compose.runtime.cD5_2
import com.google.gson.annotations.SerializedName
import androidx.appcompat.app.EW
import app.text.AppHelper

class GameConfig2(
    @SerializedName("sceneMode") private var sceneMode: Int,
    @SerializedName("currencyIcon") private var currencyIcon: String
) {
    /**
     * Chains through the Int constructor, which sets scene mode 0 and takes the currency icon from
     * AppHelper.removeMarkers.
     */
    constructor() : this(0)

    constructor(version: Int) : this(
        0,
        AppHelper.removeMarkers("")
    )

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is GameConfig2)
            return false

        if (sceneMode != other.sceneMode)
            return false

        if (currencyIcon != other.currencyIcon)
            return false

        return true
    }

    /**
     * Mixes both fields so it agrees with equals: scene mode 3 with an icon hash h gives 93 + h.
     */
    override fun hashCode(): Int {
        var result = sceneMode
        result = 31 * result + currencyIcon.hashCode()
        return result
    }

    override fun toString(): String = buildString {
        append(AppHelper.removeMarkers("Gam(eCo)nfi*g(s+cen,eMo-de="))
        EW.Fv(this, sceneMode, ", c(urr)enc*yIc+on=")
        cD5_2.zo(this, currencyIcon, ')')
    }
}
