/*
 * Gson model pairing a free-seconds count with an optional list of TicketInfo entries, with value
 * equality and hashing over both.
 */
package app.live.model

import app.offline.resource.ListFormatter
import app.text.StringDecoder
import androidx.appcompat.app.EW
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.TicketInfo

class TicketConfig {
    @SerializedName("free_sec")
    val freeSec: Int = 0

    @SerializedName("ticket_list")
    val ticketList: List<TicketInfo>? = null

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is TicketConfig) return false
        val that = o
        if (freeSec != that.freeSec) return false
        // List equality is element-wise, so equal TicketInfo items in the same order make two
        // configs equal; a null list only matches null.
        if (if (ticketList != null) ticketList != that.ticketList else that.ticketList != null) return false
        return true
    }

    override fun hashCode(): Int {
        var result = freeSec
        // Example: freeSec 30 with a null list hashes to 31 * 30 + 0 = 930.
        result = 31 * result + if (ticketList != null) ticketList.hashCode() else 0
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Tic(ket)Con*fig+(fr,eeS-ec="))
        EW.Fv(builder, freeSec, ", t(ick)etL*ist+=")
        return ListFormatter.appendLast(builder, ticketList, ')')
    }
}
