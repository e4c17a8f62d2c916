/*
 * Wraps a proto3 message that declares no fields, so its only content is the unknownFields bytes
 * it passes to Message. The companion ADAPTER decodes every tag as unknown and writes those bytes
 * back verbatim, which makes the encoded size exactly unknownFields.size. Decoding an empty input
 * gives an instance with empty unknownFields.
 */
package activity

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class EmptyReply(
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<EmptyReply, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws AssertionError; instances come from the constructor or ADAPTER.decode.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    /**
     * Equality rests only on the unknown-field bytes.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is EmptyReply) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Computed on each call rather than cached, from the unknown bytes alone.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String = AppHelper.removeMarkers("Get(Hom)ePa*geP+LAc,tio-nRe.q{}")

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<EmptyReply> = object : ProtoAdapter<EmptyReply>(
            FieldEncoding.LENGTH_DELIMITED, 
            EmptyReply::class, 
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./act0ivi1ty.2Get3Hom4ePa5geP6LAc7tio8nRe9q"),
            Syntax.PROTO_3, 
            null, 
            AppHelper.removeMarkers("api(/ac)tiv*ity+.pr,oto")
        ) {
            override fun encodedSize(value: EmptyReply): Int {
                var size = value.unknownFields.size
                return size
            }

            override fun encode(writer: ProtoWriter, value: EmptyReply) {
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: EmptyReply) {
                writer.writeBytes(value.unknownFields)
            }

            // With no declared tags, every field read goes through readUnknownField, so each field
            // in the input is kept and re-encoded unchanged.
            override fun decode(reader: ProtoReader): EmptyReply {
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        else -> reader.readUnknownField(tag)
                    }
                }
                return EmptyReply(
                    unknownFields = unknownFields
                )
            }

            // Returns a fresh instance with no unknown bytes, which encodes to zero bytes.
            override fun redact(value: EmptyReply): EmptyReply = EmptyReply(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
