/*
 * Defines a proto3 paged-list message with a has_more flag and a repeated list of UserProfile
 * messages, plus the Wire ProtoAdapter that serialises it. Each list element travels as its own
 * tag 2 entry, and decoding appends one element per entry. has_more is written only when true.
 * encodedSize mirrors encode so that the reported size equals the bytes produced. Unknown tags are
 * preserved in unknownFields, and redact also redacts every list element through
 * UserProfile.ADAPTER.
 */
package app.live.proto

import app.text.StringDecoder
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
 *   分页列表
 */
class LiveRoomPage(
    has_more: Boolean = false,
    list: List<UserProfile> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<LiveRoomPage, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws AssertionError; build pages with the constructor or copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /**
     *   是否还有更多
     */
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "hasMore",
        schemaIndex = 0,
    )
    /**
     * Tag 1 with OMIT_IDENTITY, so false is never written and a missing tag decodes as false.
     */
    val has_more: Boolean =has_more

    /**
     *   数据列表
     */
    @field:WireField(
        tag = 2,
        adapter = "com.alnera.lib.api.live.LiveRoom#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 1,
    )
    /**
     * Stored through Wire's immutableCopyOf, so the message holds its own unmodifiable list, and
     * the label argument is used in that helper's error text.
     */
    val list: List<UserProfile> =immutableCopyOf(StringDecoder.decode("lis(t"), list)

    /**
     * Allows replacing list and unknownFields while keeping has_more, which is the shape redact
     * needs.
     */
    fun copy(
        list: List<UserProfile> = this.list,
        unknownFields: ByteString = this.unknownFields,
    ) = LiveRoomPage(has_more,list, unknownFields)

    /**
     * Compares list element by element and includes unknownFields, so order and preserved unknown
     * bytes both affect equality.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is LiveRoomPage) return false
        if (unknownFields != other.unknownFields) return false
        if (has_more != other.has_more) return false
        if (list != other.list) return false
        return true
    }

    /**
     * Cached in the inherited hashCode field, where 0 means not yet computed. unknownFields,
     * has_more and list are folded in with multiplier 37.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + has_more.hashCode()
            result = result * 37 + list.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += StringDecoder.decode("has(_mo)re=") + has_more
        // has_more is always shown, but the list label appears only when the list has elements.
        if (list.isNotEmpty()) result += StringDecoder.decode("lis(t=") + list
        return result.joinToString(prefix = StringDecoder.decode("Gam(eLi)veP*agi+ngR,sq{"), separator = StringDecoder.decode(", "), postfix = StringDecoder.decode("}"))
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<LiveRoomPage> = object : ProtoAdapter<LiveRoomPage>(
            FieldEncoding.LENGTH_DELIMITED,
            LiveRoomPage::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./liv0e.G1ame2Liv3ePa4gin5gRs6q"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("api(/li)ve.*pro+to")
        ) {
            // An empty list adds nothing, and each element adds its own tag, length and body. For
            // example, has_more true plus two elements of 3 bytes each gives 2 + (1 + 1 + 3) * 2 =
            // 12 bytes.
            override fun encodedSize(`value`: LiveRoomPage): Int {
                var size = value.unknownFields.size
                if (value.has_more != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.has_more)
                size += UserProfile.ADAPTER.asRepeated().encodedSizeWithTag(2, value.list)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: LiveRoomPage) {
                if (value.has_more != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.has_more)
                UserProfile.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.list)
                writer.writeBytes(value.unknownFields)
            }

            // Reverse order of the forward encode, because ReverseProtoWriter fills from the end;
            // the final bytes still read as tag 1, tag 2 entries, then unknown bytes.
            override fun encode(writer: ReverseProtoWriter, `value`: LiveRoomPage) {
                writer.writeBytes(value.unknownFields)
                UserProfile.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.list)
                if (value.has_more != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.has_more)
            }

            override fun decode(reader: ProtoReader): LiveRoomPage {
                var has_more: Boolean = false
                val list = mutableListOf<UserProfile>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> has_more = ProtoAdapter.BOOL.decode(reader)
                        // Every tag 2 occurrence decodes one UserProfile and appends it, so list
                        // order follows the order on the wire.
                        2 -> list.add(UserProfile.ADAPTER.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return LiveRoomPage(
                    has_more = has_more,
                    list = list,
                    unknownFields = unknownFields
                )
            }

            // Each element is redacted with UserProfile.ADAPTER, and the page's own unknown bytes
            // are dropped, while has_more is kept.
            override fun redact(`value`: LiveRoomPage): LiveRoomPage = value.copy(
                list = value.list.redactElements(UserProfile.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
