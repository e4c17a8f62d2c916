/*
 * Holds one event report as an immutable proto3 message with three fields: a repeated list of
 * ReportPlatform values, a string name and a string-to-string params map. It also keeps any
 * unknown field bytes carried over from decoding. The companion ADAPTER, an EventReportAdapter,
 * reads and writes the message and builds instances on decode. Callers make changed instances with
 * copy, because newBuilder always throws. equals, hashCode and toString each cover the same three
 * fields plus unknownFields, so a new field has to be added to each of them and to the adapter.
 */
package app.privateroom3

import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

class EventReport(
    platforms: List<ReportPlatform> = emptyList(),
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "eventName",
        schemaIndex = 1
    )
    val event_name: String = StringDecoder.removeMarkers(""),
    params: Map<String, String> = emptyMap(),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<EventReport, Nothing>(ADAPTER, unknownFields) {

    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.api.hiiu.ReportPlatform#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 0
    )
    /**
     * The constructor argument is not stored as it is. It goes through immutableCopyOf because the
     * adapter's decode passes in a mutable list that it filled itself.
     */
    val platforms: List<ReportPlatform> = immutableCopyOf(StringDecoder.removeMarkers("pla(tfo)rms"), platforms)

    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
        schemaIndex = 2
    )
    /**
     * The map gets the same treatment as platforms, since decode also builds it as a mutable map.
     */
    val params: Map<String, String> = immutableCopyOf(StringDecoder.removeMarkers("par(ams"), params)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<EventReport> = EventReportAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            EventReport::class,
            Syntax.PROTO_3
        )
        private const val serialVersionUID: Long = 0L
    }

    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    fun copy(
        platforms: List<ReportPlatform> = this.platforms,
        event_name: String = this.event_name,
        params: Map<String, String> = this.params,
        unknownFields: ByteString = this.unknownFields,
    ): EventReport = EventReport(platforms, event_name, params, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is EventReport) return false
        if (unknownFields != other.unknownFields) return false
        if (platforms != other.platforms) return false
        if (event_name != other.event_name) return false
        if (params != other.params) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        // Message uses a hashCode value of zero to mean "not cached yet", so the hash is normally
        // computed once per instance. If the combined value happens to be 0, it is simply
        // recomputed on every call.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + platforms.hashCode()
            result = result * 37 + event_name.hashCode()
            result = result * 37 + params.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Empty collections are left out of the text. event_name always appears, escaped through
        // sanitize.
        if (platforms.isNotEmpty()) result += StringDecoder.removeMarkers("pla(tfo)rms*=") + platforms
        result += StringDecoder.removeMarkers("eve(nt_)nam*e=") + sanitize(event_name)
        if (params.isNotEmpty()) result += StringDecoder.removeMarkers("par(ams)=") + params
        return result.joinToString(
            prefix = StringDecoder.removeMarkers("Com(mon)Rep*ort+Msg,{"),
            separator = StringDecoder.removeMarkers(", "),
            postfix = StringDecoder.removeMarkers("}")
        )
    }
}
