/*
 * Defines an immutable proto3 message carrying three string fields: countryCode, name and flagUrl.
 * Its companion Wire adapter sizes, writes and reads it in the same way as the other decoration
 * messages. On encode, fields equal to "" are skipped, and the bytes kept from unknown tags are
 * written back after the known fields. decode collects the field values and the unknown bytes,
 * then builds a new instance. Instances cannot be built through newBuilder; copy produces changed
 * values.
 */
package app.decoration

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Tags 1 to 3 follow declaration order; name declares no jsonName, unlike the other two fields.
 */
class CountryInfo(
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "countryCode",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val countryCode: String = AppHelper.removeMarkers(""),
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val name: String = AppHelper.removeMarkers(""),
    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "flagUrl",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2
    )
    val flagUrl: String = AppHelper.removeMarkers(""),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<CountryInfo, Nothing>(ADAPTER, unknownFields) {
    
    /**
     * Declared to return Nothing and always throws an AssertionError, so callers must use copy.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError(
            AppHelper.removeMarkers(
                "Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"
            )
        )
    }
    
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CountryInfo) return false
        // Retained unknown bytes count toward equality along with the three strings.
        return unknownFields == other.unknownFields
                && countryCode == other.countryCode
                && name == other.name
                && flagUrl == other.flagUrl
    }
    
    override fun hashCode(): Int {
        // Cached in Message.hashCode; 0 means not computed yet
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Fields are folded in with a factor of 37 in a fixed order, matching the order used
            // by equals.
            result = result * 37 + countryCode.hashCode()
            result = result * 37 + name.hashCode()
            result = result * 37 + flagUrl.hashCode()
            hashCode = result
        }
        return result
    }
    
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += AppHelper.removeMarkers("cou(ntr)y_c*ode+=") + sanitize(countryCode)
        result += AppHelper.removeMarkers("nam(e=") + sanitize(name)
        result += AppHelper.removeMarkers("fla(g_u)rl=") + sanitize(flagUrl)
        // The sanitized fields are joined with ", " between the prefix and the closing brace.
        return result.joinToString(
            prefix = AppHelper.removeMarkers("Cou(ntr)yIn*fo{"),
            separator = ", ",
            postfix = AppHelper.removeMarkers("}")
        )
    }
    
    /**
     * Defaults to the current values for every argument, unknownFields included.
     */
    fun copy(
        countryCode: String = this.countryCode,
        name: String = this.name,
        flagUrl: String = this.flagUrl,
        unknownFields: ByteString = this.unknownFields
    ): CountryInfo = CountryInfo(countryCode, name, flagUrl, unknownFields)
    
    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CountryInfo> = object :
            ProtoAdapter<CountryInfo>(
                FieldEncoding.LENGTH_DELIMITED,
                CountryInfo::class,
                AppHelper.removeMarkers(
                    "typ(e.g)oog*lea+pis,.co-m/a.pi./mco0mmo1n.C2oun3try4Inf5o"
                ),
                Syntax.PROTO_3,
                null,
                AppHelper.removeMarkers("api(/mc)omm*on.+pro,to")
            ) {
            // Must equal the byte count that encode writes. For example, name "Peru" under tag 2
            // costs 1 tag byte, 1 length byte and 4 data bytes, so 6.
            override fun encodedSize(value: CountryInfo): Int {
                var size = value.unknownFields.size
                if (value.countryCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(
                    1,
                    value.countryCode
                )
                if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.name)
                if (value.flagUrl != "") size += ProtoAdapter.STRING.encodedSizeWithTag(
                    3,
                    value.flagUrl
                )
                return size
            }
            
            // Ascending tag order, then the unknown bytes, which always come last.
            override fun encode(writer: ProtoWriter, value: CountryInfo) {
                if (value.countryCode != "") ProtoAdapter.STRING.encodeWithTag(
                    writer,
                    1,
                    value.countryCode
                )
                if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
                if (value.flagUrl != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.flagUrl)
                writer.writeBytes(value.unknownFields)
            }
            
            // Writes back to front, so the unknown bytes come first and the tags descend; the
            // finished output matches the forward overload.
            override fun encode(writer: ReverseProtoWriter, value: CountryInfo) {
                writer.writeBytes(value.unknownFields)
                if (value.flagUrl != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.flagUrl)
                if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
                if (value.countryCode != "") ProtoAdapter.STRING.encodeWithTag(
                    writer,
                    1,
                    value.countryCode
                )
            }
            
            override fun decode(reader: ProtoReader): CountryInfo {
                var countryCode: String = AppHelper.removeMarkers("")
                var name: String = AppHelper.removeMarkers("")
                var flagUrl: String = AppHelper.removeMarkers("")
                // Each known tag overwrites its local, so a later duplicate wins, and other tags
                // are gathered into the returned unknown bytes.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> countryCode = ProtoAdapter.STRING.decode(reader)
                        2 -> name = ProtoAdapter.STRING.decode(reader)
                        3 -> flagUrl = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CountryInfo(
                    countryCode = countryCode,
                    name = name,
                    flagUrl = flagUrl,
                    unknownFields = unknownFields
                )
            }
            
            // Only the unknown bytes are removed; all three known fields survive redaction
            // unchanged.
            override fun redact(value: CountryInfo): CountryInfo = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
        
        // Fixed serialization version id for this Message subclass.
        private const val serialVersionUID: Long = 0L
    }
}
