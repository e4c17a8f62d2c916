/*
 * Small-window settings read by Gson. Every parameter has a default, so Kotlin provides a
 * no-argument constructor, and missing keys leave an empty list and false. equals and hashCode
 * come from the data class; only toString is custom.
 */
package app.live.model

import app.crash.launch.ListFieldFormatter
import app.text.StringDecoder
import com.google.gson.annotations.SerializedName

data class SmallWindowConfig(
    @SerializedName("list") val items: List<RoomInfo2> = arrayListOf(),
    @SerializedName("small_window_switch") val smallWindowSwitch: Boolean = false,
) {
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Liv(eCo)nfi*gIn+fo(,tab-Inf.o="))
        ListFieldFormatter.appendList(builder, items, ", p(ipE)nab*le=")
        return ListFieldFormatter.closeWithBoolean(builder, smallWindowSwitch, ')')
    }
}
