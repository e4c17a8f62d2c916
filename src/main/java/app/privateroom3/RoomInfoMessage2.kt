/*
 * Wraps one optional nested PrivateRoomInfo2 message under tag 1 and serialises it through the
 * Wire runtime. The nested part is handed to PrivateRoomInfo2.ADAPTER for size, encode, decode and
 * redact. A null room_info means the field is absent, so it is not written, adds nothing to the
 * size and is left out of toString. Unknown tags are kept as raw bytes and written back after the
 * known field. Instances are immutable and change only through copy, since newBuilder always
 * throws.
 */
package app.privateroom3

import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * room_info defaults to null and unknownFields to empty, so Kotlin's generated no-argument
 * constructor already yields an empty message.
 */
class RoomInfoMessage2(
    @field:WireField(tag = 1, adapter = "com.alnera.lib.api.hiiu.PrivateRoomInfo#ADAPTER", label = WireField.Label.OMIT_IDENTITY, jsonName = "roomInfo", schemaIndex = 0)
    val room_info: PrivateRoomInfo2? = null,

    unknownFields: ByteString = ByteString.EMPTY,
) : Message<RoomInfoMessage2, Nothing>(ADAPTER, unknownFields) {
    /**
     * The builder type is Nothing, so this always throws AssertionError; build changed values with
     * copy.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError(StringDecoder.AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }



    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RoomInfoMessage2) return false
        // Unknown bytes count toward equality as well as the nested message.
        if (unknownFields != other.unknownFields) return false
        // The nested comparison uses PrivateRoomInfo2's equals, and two nulls count as equal.
        if (room_info != other.room_info) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the inherited field, and 0 means not yet computed.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // A null room_info contributes 0, so the hash then depends only on the unknown bytes.
            result = result * 37 + (room_info?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        if (room_info != null) result += StringDecoder.AppHelper.removeMarkers("roo(m_i)nfo*=") + room_info
        return result.joinToString(StringDecoder.AppHelper.removeMarkers(", "), StringDecoder.AppHelper.removeMarkers("Upd(ate)Roo*mIn+foR,sp{"), StringDecoder.AppHelper.removeMarkers("}"))
    }

    /**
     * Omitted arguments keep the current nested message and unknown bytes.
     */
    fun copy(room_info: PrivateRoomInfo2? = this.room_info, unknownFields: ByteString = this.unknownFields): RoomInfoMessage2 = RoomInfoMessage2(room_info, unknownFields)

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<RoomInfoMessage2> = object : ProtoAdapter<RoomInfoMessage2>(
            FieldEncoding.LENGTH_DELIMITED,
            RoomInfoMessage2::class, StringDecoder.AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.U1pda2teR3oom4Inf5oRs6p"),
                Syntax.PROTO_3,
            null,
            StringDecoder.AppHelper.removeMarkers("api(/pr)iva*te_+roo,m.p-rot.o")
        ) {
            override fun encodedSize(value: RoomInfoMessage2): Int {
                var size = value.unknownFields.size
                // The nested message is sized as tag plus length prefix plus its own encoded size,
                // all computed by its adapter.
                if (value.room_info != null) size += PrivateRoomInfo2.ADAPTER.encodedSizeWithTag(1, value.room_info)
                return size
            }

            override fun encode(writer: ProtoWriter, value: RoomInfoMessage2) {
                // Known field first, unknown bytes after it.
                if (value.room_info != null) PrivateRoomInfo2.ADAPTER.encodeWithTag(writer, 1, value.room_info)
                writer.writeBytes(value.unknownFields)
            }

            // With one known field, the reverse writer only needs the unknown bytes written first
            // and the nested message second, so that tag 1 comes first in the finished bytes.
            override fun encode(writer: ReverseProtoWriter, value: RoomInfoMessage2) {
                writer.writeBytes(value.unknownFields)
                if (value.room_info != null) PrivateRoomInfo2.ADAPTER.encodeWithTag(writer, 1, value.room_info)
            }

            override fun decode(reader: ProtoReader): RoomInfoMessage2 {
                var room_info: PrivateRoomInfo2? = null
                val unknownFields = reader.forEachTag { tag -> when (tag) {
                    // A repeated tag 1 replaces the earlier decoded value with the later one; the
                    // two are not merged here.
                    1 -> room_info = PrivateRoomInfo2.ADAPTER.decode(reader)
                    else -> reader.readUnknownField(tag)
                } }
                return RoomInfoMessage2(
                    room_info = room_info,
                    unknownFields = unknownFields
                )
            }

            // Redaction recurses, so the nested message goes through its own adapter's redact, and
            // the outer unknown bytes are dropped.
            override fun redact(value: RoomInfoMessage2): RoomInfoMessage2 = value.copy(
                room_info = value.room_info?.let(PrivateRoomInfo2.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
