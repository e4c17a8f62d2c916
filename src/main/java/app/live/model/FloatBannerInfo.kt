/*
 * Holds an icon URL, an optional name and two Int codes as vals with fixed initializers. It adds
 * value equality over all four properties and a labelled toString built from shared helpers.
 */
package app.live.model

import app.format.TaskFailureLogger
import app.socket.FieldFormatter2.MessageLogFilter
import app.text.AppHelper
import androidx.appcompat.app.EW

class FloatBannerInfo {
    val iconUrl: String = AppHelper.decode("")
    val name: String? = null
    val target: Int = 0
    val type: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FloatBannerInfo) return false

        if (iconUrl != other.iconUrl) return false
        if (name != other.name) return false
        if (target != other.target) return false
        if (type != other.type) return false

        return true
    }

    /**
     * iconUrl is non-null and is hashed directly, name falls back to 0 when null, and target and
     * type are added as raw Ints after each multiply by 31.
     */
    override fun hashCode(): Int {
        var result = iconUrl.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + target
        result = 31 * result + type
        return result
    }

    /**
     * The last property, type, goes to IntFormatter together with ')', and that call's return
     * value is the string.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Flo(atB)ann*erI+nfo,(ty-pe="))
        MessageLogFilter.appendField(builder, iconUrl, ", g(ift)Ico*nUr+l=")
        MessageLogFilter.appendField(builder, name, ", c(oll)ect*=")
        EW.Fv(builder, target, ", t(arg)et=")
        return app.format.IntFormatter.appendAndClose(builder, type, ')')
    }

}
