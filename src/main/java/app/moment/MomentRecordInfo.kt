/*
 * Defines a proto3 record message with an int32 id (tag 1), a string item_url (tag 2) and an int64
 * ctime (tag 3), along with the Wire ProtoAdapter that sizes, encodes, decodes and redacts it. The
 * constructor lists ctime before item_url, but every wire path works in tag order, so property
 * order does not change the bytes. Fields equal to their zero value are skipped on encode and
 * restored as defaults on decode. Unknown tags round-trip as raw bytes appended after the known
 * fields.
 */
package app.moment

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString
import app.text.AppHelper

/**
 * All three fields are required primary-constructor parameters; the secondary constructor supplies
 * defaults. unknownFields takes part in equality and hashing.
 */
class MomentRecordInfo(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val id: Int,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    val ctime: Long,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "itemUrl",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val item_url: String,
    unknownFields: ByteString = ByteString.EMPTY,
) :
    Message<MomentRecordInfo, Nothing>(ADAPTER, unknownFields) {

    /**
     * Builds an instance with id 0, ctime 0 and empty unknown bytes, with item_url taken from
     * AppHelper.removeMarkers applied to an empty string.
     */
    constructor() : this(0, 0L, AppHelper.removeMarkers(""), ByteString.EMPTY)

    /**
     * Always throws AssertionError, so instances come only from the constructors, copy or decode.
     */
    override fun newBuilder(): Nothing {
        // Builder is not available.
        throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    /**
     * Replaces only the unknown bytes while keeping id, ctime and item_url; redact calls this to
     * clear them.
     */
    fun copy(unknownFields: ByteString): MomentRecordInfo =
        MomentRecordInfo(id, ctime, item_url, unknownFields)

    /**
     * Equality requires the unknown bytes and all three fields to match.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is MomentRecordInfo) return false
        if (unknownFields != other.unknownFields) return false
        if (id != other.id) return false
        if (item_url != other.item_url) return false
        if (ctime != other.ctime) return false
        return true
    }

    /**
     * The hash is cached in the base class, with 0 meaning not yet computed. Fields fold in as
     * unknownFields, id, item_url, ctime with multiplier 37, so reordering these lines changes the
     * hash values.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + id.hashCode()
            result = result * 37 + item_url.hashCode()
            result = result * 37 + ctime.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += AppHelper.removeMarkers("id=") + id
        result += AppHelper.removeMarkers("ite(m_u)rl=") + item_url
        result += AppHelper.removeMarkers("cti(me=") + ctime
        return result.joinToString(
            ", ",
            AppHelper.removeMarkers("Mom(ent)Rec*ord+Con,ten-tIn.fo{"),
            AppHelper.removeMarkers("}")
        )
    }

    companion object {

        @JvmField
        val ADAPTER: ProtoAdapter<MomentRecordInfo> = object : ProtoAdapter<MomentRecordInfo>(
            FieldEncoding.LENGTH_DELIMITED,
            MomentRecordInfo::class,
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./mom0ent1.Mo2men3tRe4cor5dCo6nte7ntI8nfo"),
            Syntax.PROTO_3,
            null,
            AppHelper.removeMarkers("api(/mo)men*t.p+rot,o")
        ) {
            // Must mirror encode's skip rules. For example, id 5 with an empty item_url, ctime 0
            // and no unknown bytes sizes as one key byte plus one varint byte, for a total of 2.
            override fun encodedSize(value: MomentRecordInfo): Int {
                var size = value.unknownFields.size
                if (value.id != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.id)
                if (value.item_url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.item_url)
                if (value.ctime != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.ctime)
                return size
            }

            override fun encode(writer: ProtoWriter, value: MomentRecordInfo) {
                if (value.id != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.id)
                if (value.item_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.item_url)
                if (value.ctime != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.ctime)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer emits back to front, so it writes tags 3, 2, 1 after the unknown
            // bytes. The result is forward order 1, 2, 3 followed by the unknown bytes, the same
            // as encode with ProtoWriter.
            override fun encode(writer: ReverseProtoWriter, value: MomentRecordInfo) {
                writer.writeBytes(value.unknownFields)
                if (value.ctime != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.ctime)
                if (value.item_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.item_url)
                if (value.id != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.id)
            }

            // The locals start at zero values, so any tag missing from the input decodes to its
            // default. A repeated tag keeps its last value.
            override fun decode(reader: ProtoReader): MomentRecordInfo {
                var id = 0
                var itemUrl = AppHelper.removeMarkers("")
                var ctime = 0L
                val token = reader.beginMessage()
                while (true) {
                    // nextTag returns -1 at the end of the message. Unhandled tags such as 4 are
                    // consumed by readUnknownField, and endMessageAndGetUnknownFields returns them
                    // as bytes.
                    when (val tag = reader.nextTag()) {
                        1 -> id = ProtoAdapter.INT32.decode(reader)
                        2 -> itemUrl = ProtoAdapter.STRING.decode(reader)
                        3 -> ctime = ProtoAdapter.INT64.decode(reader)
                        -1 -> break
                        else -> reader.readUnknownField(tag)
                    }
                }
                return MomentRecordInfo(
                    id = id,
                    ctime = ctime,
                    item_url = itemUrl,
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // Keeps id, item_url and ctime unchanged and drops only the unknown bytes.
            override fun redact(value: MomentRecordInfo): MomentRecordInfo {
                return value.copy(
                    unknownFields = ByteString.EMPTY
                )
            }
        }
        private const val serialVersionUID: Long = 0
    }
}
