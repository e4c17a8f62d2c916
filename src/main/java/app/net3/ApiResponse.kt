package app.net3

import app.text.AppHelper
import com.squareup.wire.Message

data class ApiResponse<T : Message<*, *>>(
    @JvmField val body: T?,
    @JvmField val headers: Map<String, String>?,
    val timestamp: Long,
    @JvmField val sequenceId: Long
) {
    /**
     * Null body or headers print as "null", because StringBuilder.append accepts null objects.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.removeMarkers("Res(pon)se(*bod+y="))
        builder.append(body)
        builder.append(AppHelper.removeMarkers(", t(oas)t="))
        builder.append(headers)
        builder.append(AppHelper.removeMarkers(", s(erv)erT*ime+="))
        builder.append(timestamp)
        builder.append(AppHelper.removeMarkers(", s(eqI)d="))
        builder.append(sequenceId)
        builder.append(')')
        return builder.toString()
    }
}
