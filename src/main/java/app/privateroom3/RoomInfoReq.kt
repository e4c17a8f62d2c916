/*
 * Defines a proto3 request with no declared fields, so its only content is the unrecognised bytes
 * it was decoded with. The companion ADAPTER passes those bytes through unchanged. encode writes
 * them back, encodedSize is just their length, and decode stores every tag it meets as unknown.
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
import okio.ByteString

class RoomInfoReq(
    unknown: ByteString = ByteString.EMPTY,
) : Message<RoomInfoReq, Nothing>(ADAPTER, unknown) {

    override fun newBuilder(): Nothing {
        // Always throws, because this message has no builder.
        throw AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RoomInfoReq) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * The hash is not cached here. With no fields, it is simply the hash of the unknown bytes,
     * which keeps it consistent with equals.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    /**
     * The unknown bytes are not printed, so every instance prints the same constant text.
     */
    override fun toString(): String = StringDecoder.removeMarkers("Get(Roo)mIn*foR+eq{,}")

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<RoomInfoReq> = object : ProtoAdapter<RoomInfoReq>(
            FieldEncoding.LENGTH_DELIMITED,
            RoomInfoReq::class,
            StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.G1etR2oom3Inf4oRe5q"),
            Syntax.PROTO_3,
            null,
            StringDecoder.removeMarkers("api(/pr)iva*te_+roo,m.p-rot.o")
        ) {
            override fun encodedSize(value: RoomInfoReq): Int {
                var size = value.unknownFields.size
                return size
            }

            override fun encode(writer: ProtoWriter, value: RoomInfoReq) {
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: RoomInfoReq) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): RoomInfoReq {
                // Every tag counts as unknown here, so each one goes straight to readUnknownField
                // and is collected.
                val unknownFields = reader.forEachTag(reader::readUnknownField)
                return RoomInfoReq(
                    unknown = unknownFields
                )
            }

            // Redaction returns a new empty instance, since with no fields there is nothing to
            // keep.
            override fun redact(value: RoomInfoReq): RoomInfoReq = RoomInfoReq(
                unknown = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
