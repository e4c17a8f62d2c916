/*
 * Holds a protobuf response made of two repeated FollowItem lists and an optional Page, along with
 * any unrecognised field bytes, and converts it to and from the wire format through the Wire
 * ProtoAdapter in the companion. Decoding collects tags 1 and 2 into mutable lists and the tag 3
 * value, then hands them to the constructor, which stores immutable copies of the lists.
 * encodedSize and both encode overloads must cover the same fields for sizes and output to match.
 * Equality and the cached hash take in all four values, unknown bytes included.
 */
package app.follow4

import app.text.AppHelper
import com.alnera.lib.scommon.Page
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
import okio.ByteString

/**
 * The list parameters are not properties themselves; the class body copies them into the
 * properties of the same names.
 */
class FollowPageResponse(
    list: List<FollowItem> = emptyList(),
    recoList: List<FollowItem> = emptyList(),
    @WireField(
        tag = 3,
        adapter = "com.alnera.lib.scommon.Page#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2
    )
    val page: Page? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<FollowPageResponse, Nothing>(ADAPTER, unknownFields) {
    @WireField(
        tag = 1,
        adapter = "com.alnera.lib.api.follow.FollowPageItem#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 0
    )
    /**
     * Copying here means later changes to the caller's list cannot alter this message; the first
     * argument only labels the field for the copy helper.
     */
    val list: List<FollowItem> = immutableCopyOf(AppHelper.removeMarkers("lis(t"), list)

    @WireField(
        tag = 2,
        adapter = "com.alnera.lib.api.follow.FollowPageItem#ADAPTER",
        label = WireField.Label.REPEATED,
        jsonName = "recoList",
        schemaIndex = 1
    )
    val recoList: List<FollowItem> = immutableCopyOf(AppHelper.removeMarkers("rec(o_l)ist"), recoList)

    /**
     * No builder exists for this message, so any call throws and new instances come only from the
     * constructor.
     */
    override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is FollowPageResponse) return false
        // Unknown fields take part, so two responses with identical known fields but different
        // unrecognised bytes are unequal; list comparison is element by element and
        // order-sensitive.
        return this.unknownFields == other.unknownFields && this.list == other.list && this.recoList == other.recoList && this.page == other.page
    }

    override fun hashCode(): Int {
        // The Message base keeps this field at 0 until first computed, so later calls reuse it; a
        // result that happens to be 0 is simply recomputed each time.
        var result = this.hashCode
        if (result == 0) {
            result = this.unknownFields.hashCode()
            result = result * 37 + this.list.hashCode()
            result = result * 37 + this.recoList.hashCode()
            result = result * 37 + (this.page?.hashCode() ?: 0)
            this.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Empty lists and a null page are left out, and unknown fields are never printed.
        if (list.isNotEmpty()) result += AppHelper.removeMarkers("lis(t=") + list
        if (recoList.isNotEmpty()) result += AppHelper.removeMarkers("rec(o_l)ist*=") + recoList
        if (page != null) result += AppHelper.removeMarkers("pag(e=") + page
        return result.joinToString(
            AppHelper.removeMarkers(", "),
            AppHelper.removeMarkers("Lis(tFo)llo*wPa+geR,sp{"),
            AppHelper.removeMarkers("}")
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<FollowPageResponse> = object : ProtoAdapter<FollowPageResponse>(
            FieldEncoding.LENGTH_DELIMITED,
            FollowPageResponse::class,
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./fol0low1.Li2stF3oll4owP5age6Rsp"),
            Syntax.PROTO_3,
            null,
            AppHelper.removeMarkers("api(/fo)llo*w.p+rot,o")
        ) {
            // A repeated message field has no tag or bytes when empty; otherwise each element is
            // tagged separately, so two items of 5 bytes each cost (1 key + 1 length + 5) × 2 =
            // 14.
            override fun encodedSize(value: FollowPageResponse): Int {
                var size = value.unknownFields.size
                size += FollowItem.ADAPTER.asRepeated().encodedSizeWithTag(1, value.list)
                size += FollowItem.ADAPTER.asRepeated().encodedSizeWithTag(2, value.recoList)
                if (value.page != null) size += Page.ADAPTER.encodedSizeWithTag(3, value.page)
                return size
            }

            override fun encode(writer: ProtoWriter, value: FollowPageResponse) {
                // Fields go out in tag order, with the preserved unknown bytes last.
                FollowItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.list)
                FollowItem.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.recoList)
                if (value.page != null) Page.ADAPTER.encodeWithTag(writer, 3, value.page)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end, so calling in the opposite order
            // yields the same byte layout as the forward encoder.
            override fun encode(writer: ReverseProtoWriter, value: FollowPageResponse) {
                writer.writeBytes(value.unknownFields)
                if (value.page != null) Page.ADAPTER.encodeWithTag(writer, 3, value.page)
                FollowItem.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.recoList)
                FollowItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.list)
            }

            // Absent tags leave empty lists and a null page; repeated occurrences of tag 1 or 2
            // append in wire order.
            override fun decode(reader: ProtoReader): FollowPageResponse {
                val list = mutableListOf<FollowItem>()
                val recoList = mutableListOf<FollowItem>()
                var page: Page? = null
                // forEachTag returns the bytes that readUnknownField gathered for tags outside 1
                // to 3.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> list.add(FollowItem.ADAPTER.decode(reader))
                        2 -> recoList.add(FollowItem.ADAPTER.decode(reader))
                        // If tag 3 appears more than once, the last decoded Page replaces earlier
                        // ones.
                        3 -> page = Page.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return FollowPageResponse(list, recoList, page, unknownFields)
            }

            // Each list element and the page are redacted through their own adapters, and unknown
            // fields are discarded.
            override fun redact(value: FollowPageResponse): FollowPageResponse = FollowPageResponse(
                list = value.list.redactElements(FollowItem.ADAPTER),
                recoList = value.recoList.redactElements(FollowItem.ADAPTER),
                page = value.page?.let(Page.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
