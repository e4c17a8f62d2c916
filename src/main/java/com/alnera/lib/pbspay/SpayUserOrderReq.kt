/*
 * Wire protobuf message for the proto3 request SpayUserOrderReq: an optional nested Page, a
 * pay_type string, two int64 values start_time and end_time, and a string-to-string map ext under
 * tag 20. The companion ADAPTER encodes, decodes and redacts it. It uses a lazily built map
 * adapter for ext, which is always passed to the encoder, while the other fields are skipped at
 * their defaults. decode gathers map entries into a mutable map and the constructor stores ext
 * through immutableCopyOf. equals, hashCode, copy and CREATOR cover the same fields plus
 * unknownFields.
 */
package com.alnera.lib.pbspay

import android.os.Parcelable
import app.text.StringDecoder
import com.alnera.lib.scommon.Page
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Constructor parameters are the proto fields; ext is taken as a plain parameter and turned into
 * the annotated property in the class body.
 */
class SpayUserOrderReq(
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.scommon.Page#ADAPTER",
        schemaIndex = 0,
        label = WireField.Label.OMIT_IDENTITY,
    )
    val page: Page? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        schemaIndex = 1,
        jsonName = "payType",
        label = WireField.Label.OMIT_IDENTITY,
    )
    val pay_type: String = StringDecoder.decode(""),
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        schemaIndex = 2,
        jsonName = "startTime",
        label = WireField.Label.OMIT_IDENTITY,
    )
    val start_time: Long = 0L,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        schemaIndex = 3,
        jsonName = "endTime",
        label = WireField.Label.OMIT_IDENTITY,
    )
    val end_time: Long = 0L,
    ext: Map<String, String> = emptyMap(),
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<SpayUserOrderReq, Nothing>(ADAPTER, unknownFields) {
    /**
     * Map fields carry both a key adapter and a value adapter and no OMIT_IDENTITY label; an empty
     * map simply has no entries to write.
     */
    @field:WireField(
        tag = 20,
        keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        schemaIndex = 4,
    )
    /**
     * The stored map is the result of Wire's immutableCopyOf, named "ext" for its error messages,
     * and not the caller's map object itself.
     */
    val ext: Map<String, String> = immutableCopyOf(StringDecoder.decode("ext"), ext)

    /**
     * Builders are not supported: the call always throws AssertionError; use copy to change
     * fields.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /**
     * page is compared with its own equals, so nested Page contents matter; a null page equals
     * only another null page.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SpayUserOrderReq) return false
        if (unknownFields != other.unknownFields) return false
        if (page != other.page) return false
        if (pay_type != other.pay_type) return false
        if (start_time != other.start_time) return false
        if (end_time != other.end_time) return false
        if (ext != other.ext) return false
        return true
    }

    /**
     * Cached in the inherited hashCode field, with 0 meaning not yet computed, the same scheme as
     * the other messages.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // A null page contributes 0 before the next multiply by 37.
            result = result * 37 + (page?.hashCode() ?: 0)
            result = result * 37 + pay_type.hashCode()
            result = result * 37 + start_time.hashCode()
            result = result * 37 + end_time.hashCode()
            result = result * 37 + ext.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Unlike the scalar fields, page is printed only when present and ext only when it has
     * entries.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (page != null) result += """page=$page"""
        result += """pay_type=${sanitize(pay_type)}"""
        result += """start_time=$start_time"""
        result += """end_time=$end_time"""
        if (ext.isNotEmpty()) result += """ext=$ext"""
        return result.joinToString(prefix = StringDecoder.decode("Spa(yUs)erO*rde+rRe,q{"), separator = StringDecoder.decode(", "), postfix = StringDecoder.decode("}"))
    }

    /**
     * Returns a new instance with chosen fields replaced; a passed ext goes through
     * immutableCopyOf again in the constructor.
     */
    fun copy(
        page: Page? = this.page,
        pay_type: String = this.pay_type,
        start_time: Long = this.start_time,
        end_time: Long = this.end_time,
        ext: Map<String, String> = this.ext,
        unknownFields: ByteString = this.unknownFields
    ): SpayUserOrderReq = SpayUserOrderReq(page, pay_type, start_time, end_time, ext, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SpayUserOrderReq> = object :
                ProtoAdapter<SpayUserOrderReq>(
            FieldEncoding.LENGTH_DELIMITED, 
            SpayUserOrderReq::class, 
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/p.bsp/ay.0Spa1yUs2erO3rde4rRe5q"), 
            Syntax.PROTO_3, 
            null, 
            StringDecoder.decode("pro(tob)uf/*api+/pa,y/p-ay..pro/to")
        ) {
            // Built on first use and then reused by encodedSize, both encode methods and decode.
            private val mapAdapter: ProtoAdapter<Map<String, String>> by lazy {
                ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)
            }

            // Must stay in step with encode: page only when non-null, scalars only when
            // non-default, ext always. Example: one ext entry costs two bytes of key for tag 20
            // plus the entry's length prefix and contents.
            override fun encodedSize(value: SpayUserOrderReq): Int {
                var size = value.unknownFields.size
                // The nested size includes Page's own length prefix, as produced by
                // encodedSizeWithTag.
                if (value.page != null) size +=
                    Page.ADAPTER.encodedSizeWithTag(1, value.page)
                if (value.pay_type != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.pay_type)
                if (value.start_time != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.start_time)
                if (value.end_time != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.end_time)
                // No emptiness check is needed here; with an empty ext the map adapter has no
                // entries to count.
                size += mapAdapter.encodedSizeWithTag(20, value.ext)
                return size
            }

            // Writes tags 1 to 4, then the ext entries under tag 20, then the unknown bytes, in
            // that order.
            override fun encode(writer: ProtoWriter, value: SpayUserOrderReq) {
                if (value.page != null) Page.ADAPTER.encodeWithTag(writer, 1, value.page)
                if (value.pay_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.pay_type)
                if (value.start_time != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.start_time)
                if (value.end_time != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.end_time)
                // Each ext entry goes out as its own tag-20 record, so entry order follows the
                // map's iteration order.
                mapAdapter.encodeWithTag(writer, 20, value.ext)
                writer.writeBytes(value.unknownFields)
            }

            // Mirror of the forward encode for ReverseProtoWriter: steps run last field first so
            // the output keeps ascending tag order with unknownFields at the end.
            override fun encode(writer: ReverseProtoWriter, value: SpayUserOrderReq) {
                writer.writeBytes(value.unknownFields)
                mapAdapter.encodeWithTag(writer, 20, value.ext)
                if (value.end_time != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.end_time)
                if (value.start_time != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.start_time)
                if (value.pay_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.pay_type)
                if (value.page != null) Page.ADAPTER.encodeWithTag(writer, 1, value.page)
            }

            // Fields start at their defaults; for tags 1 to 4 a repeated tag replaces the earlier
            // value, including a second page, which replaces the first rather than merging with
            // it.
            override fun decode(reader: ProtoReader): SpayUserOrderReq {
                var page: Page? = null
                var pay_type: String = StringDecoder.decode("")
                var start_time: Long = 0L
                var end_time: Long = 0L
                // Mutable while reading so several tag-20 records can be added up; the constructor
                // then stores it through immutableCopyOf.
                val ext = mutableMapOf<String, String>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> page = Page.ADAPTER.decode(reader)
                        2 -> pay_type = ProtoAdapter.STRING.decode(reader)
                        3 -> start_time = ProtoAdapter.INT64.decode(reader)
                        4 -> end_time = ProtoAdapter.INT64.decode(reader)
                        // Each tag-20 record is merged in with putAll, so a key that appears twice
                        // keeps the value read last.
                        20 -> ext.putAll(mapAdapter.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Unrecognized tags gathered by readUnknownField are kept in unknownFields so a
                // later encode writes them back.
                return SpayUserOrderReq(
                    page = page,
                    pay_type = pay_type,
                    start_time = start_time,
                    end_time = end_time,
                    ext = ext,
                    unknownFields = unknownFields
                )
            }

            // Strips unknownFields here and, through Page.ADAPTER.redact, inside a present page;
            // pay_type, times and ext are kept unchanged.
            override fun redact(value: SpayUserOrderReq): SpayUserOrderReq = value.copy(
                page = value.page?.let(Page.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        // Parcelable support that goes through ADAPTER's binary encoding in both directions.
        @JvmField
        val CREATOR: Parcelable.Creator<SpayUserOrderReq> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
