/*
 * Wire proto3 response that holds a repeated list of GiftAction messages under tag 1 and a ruleUrl
 * string under tag 2, plus unknown field bytes. The constructor stores an immutable copy of the
 * list it receives. The companion ADAPTER writes one tagged record per list element, and writes
 * ruleUrl only when it is not "". decode collects elements into a mutable list, which the
 * constructor then freezes. redact recurses into every GiftAction through that type's adapter.
 */
package app.live.proto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import okio.ByteString
import app.text.StringDecoder
import messages.GiftAction

/**
 * The constructor takes ruleUrl before list, the reverse of tag order. copy and decode pass their
 * arguments in this order so each value lands in the right field.
 */
class GetGiftActionResponse(
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "ruleUrl",
        schemaIndex = 1
    )
    val ruleUrl: String,
    list: List<GiftAction> = emptyList(),
    unknownFields: ByteString
) : Message<GetGiftActionResponse, Nothing>(ADAPTER, unknownFields) {
    /**
     * REPEATED has no identity check. An empty list simply produces no tag-1 records, because the
     * repeated adapter writes one entry per element.
     */
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.api.live.GiftAction#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 0
    )
    /**
     * The list is copied at construction, so the message does not share the caller's list.
     */
    val list: List<GiftAction> = immutableCopyOf(StringDecoder.decode("lis(t"), list)

    constructor() : this(StringDecoder.decode(""), emptyList(), ByteString.EMPTY)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GetGiftActionResponse) return false
        if (unknownFields != other.unknownFields) return false
        if (list != other.list) return false
        // The list is compared element by element through List equality, so order matters.
        if (ruleUrl != other.ruleUrl) return false
        return true
    }

    override fun hashCode(): Int {
        // The same lazy cache as in other Message types; here the list hash is folded in before
        // ruleUrl.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + list.hashCode()
            result = result * 37 + ruleUrl.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // An empty list is left out of the text, while ruleUrl is always shown, even when it is
        // empty.
        if (list.isNotEmpty()) result += StringDecoder.decode("lis(t=") + list
        result += StringDecoder.decode("rul(e_u)rl=") + sanitize(ruleUrl)
        return result.joinToString(
            prefix = StringDecoder.decode("Get(Gif)tAc*tio+nRs,p{"),
            separator = ", ",
            postfix = StringDecoder.decode("}")
        )
    }

    fun copy(
        list: List<GiftAction> = this.list,
        ruleUrl: String = this.ruleUrl,
        unknownFields: ByteString = this.unknownFields
    ): GetGiftActionResponse = GetGiftActionResponse(ruleUrl, list, unknownFields)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<GetGiftActionResponse> = object : ProtoAdapter<GetGiftActionResponse>(
            FieldEncoding.LENGTH_DELIMITED,
            GetGiftActionResponse::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./liv0e.G1etG2ift3Act4ion5Rsp"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("api(/li)ve.*pro+to")
        ) {
            override fun encodedSize(value: GetGiftActionResponse): Int {
                var size = value.unknownFields.size
                // asRepeated sizes each element as its own tag-1 record. Two elements of 10
                // encoded bytes each give 2 × (1 tag + 1 length + 10) = 24.
                size += GiftAction.ADAPTER.asRepeated().encodedSizeWithTag(1, value.list)
                size += if (value.ruleUrl != "") ProtoAdapter.STRING.encodedSizeWithTag(2, value.ruleUrl) else 0
                return size
            }

            override fun encode(writer: ProtoWriter, value: GetGiftActionResponse) {
                GiftAction.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.list)
                if (value.ruleUrl != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.ruleUrl)
                writer.writeBytes(value.unknownFields)
            }

            // Reverse writer order: unknown bytes, then ruleUrl, then the list, which produces the
            // forward layout once the buffer is read from the front.
            override fun encode(writer: ReverseProtoWriter, value: GetGiftActionResponse) {
                writer.writeBytes(value.unknownFields)
                if (value.ruleUrl != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.ruleUrl)
                GiftAction.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.list)
            }

            override fun decode(reader: ProtoReader): GetGiftActionResponse {
                val list = mutableListOf<GiftAction>()
                var ruleUrl = StringDecoder.decode("")
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Each tag-1 occurrence appends one element, so input order is kept and
                        // duplicate elements are all retained.
                        1 -> list.add(GiftAction.ADAPTER.decode(reader))
                        2 -> ruleUrl = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return GetGiftActionResponse(
                    ruleUrl = ruleUrl,
                    list = list,
                    unknownFields = unknownFields
                )
            }

            // redactElements runs GiftAction.ADAPTER's redact on every element, so nested
            // redaction rules apply per item.
            override fun redact(value: GetGiftActionResponse): GetGiftActionResponse = value.copy(
                list = value.list.redactElements(GiftAction.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
