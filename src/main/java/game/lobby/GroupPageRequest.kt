/*
 * Defines an immutable proto3 request that holds a string group id and an optional Page, together
 * with the Wire ProtoAdapter that sizes, writes, reads and redacts it. decode fills locals from
 * each tag and builds the message once the reader is exhausted, keeping unrecognised tags as
 * unknownFields, which both encode methods write back after the known fields. A group_id equal to
 * the empty literal and a null page are left off the wire, and encodedSize counts the same cases.
 * hashCode is cached in the base class after it is first computed.
 */
package game.lobby

import com.alnera.lib.scommon.Page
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
import app.text.StringDecoder

/**
 * Each annotated parameter maps to one tag: group_id to 1 and page to 2.
 */
class GroupPageRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "groupId",
        schemaIndex = 0
    )
    val group_id: String = StringDecoder.decode(""),
    @field:WireField(
        tag = 2,
        adapter = "com.alnera.lib.scommon.Page#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val page: Page? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<GroupPageRequest, Nothing>(ADAPTER, unknownFields) {

    /**
     * Always throws, so instances are made only through the constructor or copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GroupPageRequest) return false
        // Unknown fields count toward equality, so messages that differ only in unrecognised bytes
        // are not equal.
        if (unknownFields != other.unknownFields) return false
        if (group_id != other.group_id) return false
        if (page != other.page) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        // A cached value of 0 means not yet computed, so a hash that works out to 0 is recomputed
        // on every call.
        if (result != 0) return result
        result = unknownFields.hashCode()
        result = result * 37 + group_id.hashCode()
        // Fields are folded in with multiplier 37, and a null page adds 0.
        result = result * 37 + (page?.hashCode() ?: 0)
        super.hashCode = result
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // group_id is always shown and passes through sanitize first, while page appears only when
        // non-null.
        result += StringDecoder.decode("gro(up_)id=") + sanitize(group_id)
        if (page != null) result += StringDecoder.decode("pag(e=") + page
        return result.joinToString(
            prefix = StringDecoder.decode("Gam(eLi)stB*yGr+oup,Req-{"),
            separator = StringDecoder.decode(", "),
            postfix = StringDecoder.decode("}")
        )
    }

    /**
     * group_id carries over; only page and unknownFields can be replaced, which is what redact
     * needs.
     */
    fun copy(page: Page?, unknownFields: ByteString): GroupPageRequest =
        GroupPageRequest(group_id, page, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<GroupPageRequest> = object : ProtoAdapter<GroupPageRequest>(
            FieldEncoding.LENGTH_DELIMITED, 
            GroupPageRequest::class, 
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./gam0e.G1ame2Lis3tBy4Gro5upR6eq"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("api(/ga)me.*pro+to")
        ) {
            override fun encodedSize(`value`: GroupPageRequest): Int {
                var size = value.unknownFields.size
                // The comparison with the empty literal matches the checks in both encode methods,
                // so a group_id skipped there also adds no bytes here.
                if (value.group_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.group_id)
                if (value.page != null) size += Page.ADAPTER.encodedSizeWithTag(2, value.page)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: GroupPageRequest) {
                if (value.group_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.group_id)
                if (value.page != null) Page.ADAPTER.encodeWithTag(writer, 2, value.page)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills output back to front, so writing unknown fields, then page,
            // then group_id yields the forward order: tag 1, tag 2, unknown fields.
            override fun encode(writer: ReverseProtoWriter, `value`: GroupPageRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.page != null) Page.ADAPTER.encodeWithTag(writer, 2, value.page)
                if (value.group_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.group_id)
            }

            override fun decode(reader: ProtoReader): GroupPageRequest {
                var group_id: String = StringDecoder.decode("")
                var page: Page? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A repeated tag 1 overwrites the earlier value, so the last string read
                        // wins.
                        1 -> group_id = ProtoAdapter.STRING.decode(reader)
                        // A repeated page tag replaces the earlier Page rather than merging into
                        // it.
                        2 -> page = Page.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return GroupPageRequest(
                    group_id = group_id,
                    page = page,
                    unknownFields = unknownFields
                )
            }

            // Redaction passes page through its own adapter and drops unknown fields, and group_id
            // is kept unchanged.
            override fun redact(`value`: GroupPageRequest): GroupPageRequest = value.copy(
                page = value.page?.let(Page.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
