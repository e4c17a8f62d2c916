/*
 * Defines a proto3 response that carries an optional Page, a repeated list of IntimacyLevelInfo
 * entries and an int64 level limit, plus the adapter that converts it to and from protobuf bytes.
 * Fields that hold their proto3 default (a null page or a zero limit) are skipped on encode, and
 * decode restores the same defaults, so a zero limit and an absent one cannot be told apart.
 * Unknown tags are captured during decode and written back after the known fields. copy derives
 * changed instances, and redact builds on it.
 */
package app.relation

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

class IntimacyListResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.scommon.Page#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val page: Page? = null,
    list: List<IntimacyLevelInfo> = emptyList(),
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        jsonName = "levelLimit",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    val levelLimit: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<IntimacyListResponse, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 2,
        adapter = "com.alnera.lib.hiiu.api.relation.IntimacyDetail#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 1,
    )
    val list: List<IntimacyLevelInfo> = immutableCopyOf(AppHelper.removeMarkers("lis(t"), list)

    override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is IntimacyListResponse) return false
        if (unknownFields != other.unknownFields) return false
        if (page != other.page) return false
        if (list != other.list) return false
        if (levelLimit != other.levelLimit) return false
        return true
    }

    /**
     * The fields are folded in declaration order with a multiplier of 37 at each step, and a null
     * page contributes 0; the result is cached the same way as in the other messages.
     */
    override fun hashCode(): Int = hashCode.takeUnless { it == 0 }
        ?: (((((unknownFields.hashCode() * 37 + (page?.hashCode() ?: 0)) * 37 + list.hashCode()) * 37 + levelLimit.hashCode())).also { hashCode = it })

    override fun toString(): String {
        val result = mutableListOf<String>()
        if (page != null) result += AppHelper.removeMarkers("pag(e=") + page
        if (list.isNotEmpty()) result += AppHelper.removeMarkers("lis(t=") + list
        // Unlike page and list, the level limit is printed even when it is zero.
        result += AppHelper.removeMarkers("lev(el_)lim*it=") + levelLimit
        return result.joinToString(prefix = AppHelper.removeMarkers("Lis(tIn)tim*acy+Rsp,{"), separator = ", ", postfix = AppHelper.removeMarkers("}"))
    }

    /**
     * Any argument left out keeps this instance's value, unknownFields included; pass
     * ByteString.EMPTY to drop them.
     */
    fun copy(page: Page? = this.page, list: List<IntimacyLevelInfo> = this.list, levelLimit: Long = this.levelLimit, unknownFields: ByteString = this.unknownFields): IntimacyListResponse = IntimacyListResponse(page, list, levelLimit, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<IntimacyListResponse> = object : ProtoAdapter<IntimacyListResponse>(
            FieldEncoding.LENGTH_DELIMITED, 
            IntimacyListResponse::class, 
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./rel0ati1on.2Lis3tIn4tim5acy6Rsp"), 
            Syntax.PROTO_3, 
            null, 
            AppHelper.removeMarkers("api(/re)lat*ion+.pr,oto")
        ) {
            override fun encodedSize(value: IntimacyListResponse): Int {
                var size = value.unknownFields.size
                if (value.page != null) size += Page.ADAPTER.encodedSizeWithTag(1, value.page)
                size += IntimacyLevelInfo.ADAPTER.asRepeated().encodedSizeWithTag(2, value.list)
                // Zero is skipped here to match encode. For example, levelLimit 5 adds 2 bytes: a
                // one-byte key for tag 3 plus a one-byte varint. A negative value such as -1 adds
                // 11 bytes, because negative int64 values take ten varint bytes.
                if (value.levelLimit != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.levelLimit)
                return size
            }

            override fun encode(writer: ProtoWriter, value: IntimacyListResponse) {
                if (value.page != null) Page.ADAPTER.encodeWithTag(writer, 1, value.page)
                IntimacyLevelInfo.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.list)
                if (value.levelLimit != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.levelLimit)
                writer.writeBytes(value.unknownFields)
            }

            // This mirrors the forward encode in reverse order: unknown bytes first, then tags 3,
            // 2 and 1.
            override fun encode(writer: ReverseProtoWriter, value: IntimacyListResponse) {
                writer.writeBytes(value.unknownFields)
                if (value.levelLimit != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.levelLimit)
                IntimacyLevelInfo.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.list)
                if (value.page != null) Page.ADAPTER.encodeWithTag(writer, 1, value.page)
            }

            override fun decode(reader: ProtoReader): IntimacyListResponse {
                var page: Page? = null
                val list = mutableListOf<IntimacyLevelInfo>()
                var levelLimit: Long = 0L
                val token = reader.beginMessage()
                while (true) {
                    val field = reader.nextTag()
                    if (field == -1) break
                    when (field) {
                        // A second tag-1 field replaces the Page decoded earlier instead of
                        // combining with it; tag 3 likewise keeps only its last value.
                        1 -> page = Page.ADAPTER.decode(reader)
                        2 -> list.add(IntimacyLevelInfo.ADAPTER.decode(reader))
                        3 -> levelLimit = ProtoAdapter.INT64.decode(reader)
                        else -> reader.readUnknownField(field)
                    }
                }
                return IntimacyListResponse(page, list, levelLimit, reader.endMessageAndGetUnknownFields(token))
            }

            // The level limit is carried over unchanged, while the page and each list element are
            // redacted through their own adapters and the unknown fields are cleared.
            override fun redact(value: IntimacyListResponse): IntimacyListResponse = value.copy(
                page = value.page?.let { Page.ADAPTER.redact(it) },
                list = value.list.redactElements(IntimacyLevelInfo.ADAPTER),
                unknownFields = ByteString.EMPTY,
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
