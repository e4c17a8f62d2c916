/*
 * Represents a response made of an optional Page and a list of strings, encoded as proto3 through
 * the companion ADAPTER. The page is written as a nested message under tag 1 via Page.ADAPTER. The
 * strings go under tag 2 as one record per element, and decode collects them back into a list in
 * the order read. The list arrives as a plain constructor parameter and is stored by the class
 * body through immutableCopyOf. The constructor, copy and decode all build instances through that
 * constructor, so every instance passes through that step.
 */
package app.privateroom3

import app.text.StringDecoder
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

class RecommendTitleListRsp(
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.scommon.Page#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val page: Page? = null,
    title_list: List<String> = emptyList(),
    unknown: ByteString = ByteString.EMPTY,
) : Message<RecommendTitleListRsp, Nothing>(ADAPTER, unknown) {

    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
        jsonName = "titleList",
        schemaIndex = 1
    )
    /**
     * The string argument gives immutableCopyOf the field's name. Declaring the property in the
     * body, not the constructor, lets the stored list be the result of that call.
     */
    val title_list: List<String> = immutableCopyOf(StringDecoder.removeMarkers("tit(le_)lis*t"), title_list)

    override fun newBuilder(): Nothing {
        throw AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RecommendTitleListRsp) return false
        if (unknownFields != other.unknownFields) return false
        if (page != other.page) return false
        // Lists are compared element by element in order, so the same titles in a different order
        // are not equal.
        if (title_list != other.title_list) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        // The hash is cached in super.hashCode, where 0 means not yet computed. A null page
        // contributes 0.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (page?.hashCode() ?: 0)
            result = result * 37 + title_list.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        if (page != null) result += StringDecoder.removeMarkers("pag(e=") + page
        // The list is passed through sanitize before printing, and an empty list is left out
        // entirely.
        if (title_list.isNotEmpty()) result += StringDecoder.removeMarkers("tit(le_)lis*t=") + sanitize(title_list)
        return result.joinToString(
            prefix = StringDecoder.removeMarkers("Get(Rec)omm*end+Tit,leL-ist.Rsp/{"),
            separator = StringDecoder.removeMarkers(", "),
            postfix = StringDecoder.removeMarkers("}")
        )
    }

    fun copy(
        page: Page? = this.page,
        title_list: List<String> = this.title_list,
        unknown: ByteString = this.unknownFields,
    ): RecommendTitleListRsp = RecommendTitleListRsp(page, title_list, unknown)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<RecommendTitleListRsp> = object : ProtoAdapter<RecommendTitleListRsp>(
            FieldEncoding.LENGTH_DELIMITED,
            RecommendTitleListRsp::class,
            StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.G1etR2eco3mme4ndT5itl6eLi7stR8sp"),
            Syntax.PROTO_3,
            null,
            StringDecoder.removeMarkers("api(/pr)iva*te_+roo,m.p-rot.o")
        ) {
            override fun encodedSize(value: RecommendTitleListRsp): Int {
                var size = value.unknownFields.size
                if (value.page != null) size += Page.ADAPTER.encodedSizeWithTag(1, value.page)
                // Strings are not packed, so each title is its own tag-2 record. For example,
                // ["a", "b"] costs 3 bytes per item (tag, length 1, one character), 6 in all. An
                // empty list adds 0, and no null check is needed because the list is never null.
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.title_list)
                return size
            }

            override fun encode(writer: ProtoWriter, value: RecommendTitleListRsp) {
                if (value.page != null) Page.ADAPTER.encodeWithTag(writer, 1, value.page)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.title_list)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: RecommendTitleListRsp) {
                writer.writeBytes(value.unknownFields)
                // The list is written before the page because the reverse writer fills back to
                // front. The finished bytes come out in the same order as the forward encode.
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.title_list)
                if (value.page != null) Page.ADAPTER.encodeWithTag(writer, 1, value.page)
            }

            override fun decode(reader: ProtoReader): RecommendTitleListRsp {
                var page: Page? = null
                val titleList = mutableListOf<String>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> page = Page.ADAPTER.decode(reader)
                        // Each tag-2 record appends one string, so titles spread across the stream
                        // are all kept in the order read.
                        2 -> titleList.add(ProtoAdapter.STRING.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return RecommendTitleListRsp(
                    page = page,
                    title_list = titleList,
                    unknown = unknownFields
                )
            }

            // The page is redacted through its own adapter, the titles are kept unchanged, and the
            // unknown bytes are cleared.
            override fun redact(value: RecommendTitleListRsp): RecommendTitleListRsp = value.copy(
                page = value.page?.let(Page.ADAPTER::redact),
                unknown = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
