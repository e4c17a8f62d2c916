/*
 * Wire proto3 message that wraps one optional EnterRoomGuideInfo under tag 1, along with unknown
 * field bytes. Absence is modeled as null. Each adapter path checks for null before sizing or
 * writing, and decode leaves the field null when tag 1 never appears. The class has no copy
 * method, so redact builds a fresh instance and delegates to EnterRoomGuideInfo's own redact.
 */
package guide2

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString
import app.text.StringDecoder

class EnterRoomGuideResponse(

    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.api.guide.EnterRoomGuideInfo#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "enterRoomGuideInfo",
        schemaIndex = 0
    )
    val enterRoomGuideInfo: EnterRoomGuideInfo?,
    unknownFields: ByteString
) : Message<EnterRoomGuideResponse, Nothing>(ADAPTER, unknownFields) {
    /**
     * No-arg constructor gives no guide info and no unknown bytes.
     */
    constructor() : this(null, ByteString.EMPTY)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is EnterRoomGuideResponse) return false
        if (unknownFields != other.unknownFields) return false
        if (enterRoomGuideInfo != other.enterRoomGuideInfo) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // A null field contributes 0 before being folded in with multiplier 37.
            result = result * 37 + (enterRoomGuideInfo?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // The field appears in the text only when present; when it is null, the output is just the
        // prefix and postfix.
        if (enterRoomGuideInfo != null) result += StringDecoder.decode("ent(er_)roo*m_g+uid,e_i-nfo.=") + enterRoomGuideInfo
        return result.joinToString(
            prefix = StringDecoder.decode("Gui(deI)nfo*{"),
            separator = StringDecoder.decode(", "),
            postfix = StringDecoder.decode("}")
        )
    }

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<EnterRoomGuideResponse> = object : ProtoAdapter<EnterRoomGuideResponse>(
            FieldEncoding.LENGTH_DELIMITED,
            EnterRoomGuideResponse::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./gui0de.1Gui2deI3nfo"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("api(/gu)ide*.pr+oto")
        ) {
            override fun encodedSize(value: EnterRoomGuideResponse): Int {
                var size = value.unknownFields.size
                // A present nested message costs tag + length prefix + its own encoded size, even
                // when that message is empty: an empty info still takes 1 + 1 + 0 = 2 bytes.
                size += (if (value.enterRoomGuideInfo != null) EnterRoomGuideInfo.ADAPTER.encodedSizeWithTag(1, value.enterRoomGuideInfo) else 0)
                return size
            }

            override fun encode(writer: ProtoWriter, value: EnterRoomGuideResponse) {
                // The null check gates writing, so absence produces no bytes at all, unlike an
                // empty nested message.
                if (value.enterRoomGuideInfo != null) EnterRoomGuideInfo.ADAPTER.encodeWithTag(writer, 1, value.enterRoomGuideInfo)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: EnterRoomGuideResponse) {
                // Reverse writer: the unknown bytes go in first so they end up after tag 1 in the
                // final output.
                writer.writeBytes(value.unknownFields)
                if (value.enterRoomGuideInfo != null) EnterRoomGuideInfo.ADAPTER.encodeWithTag(writer, 1, value.enterRoomGuideInfo)
            }

            override fun decode(reader: ProtoReader): EnterRoomGuideResponse {
                var enterRoomGuideInfo: EnterRoomGuideInfo? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // If tag 1 occurs more than once, the last decoded message replaces
                        // earlier ones rather than merging with them.
                        1 -> enterRoomGuideInfo = EnterRoomGuideInfo.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return EnterRoomGuideResponse(
                    enterRoomGuideInfo = enterRoomGuideInfo,
                    unknownFields = unknownFields
                )
            }

            // Null stays null, a present value is replaced by its redacted form, and the unknown
            // bytes are dropped.
            override fun redact(value: EnterRoomGuideResponse): EnterRoomGuideResponse = EnterRoomGuideResponse(
                enterRoomGuideInfo = value.enterRoomGuideInfo?.let(EnterRoomGuideInfo.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
