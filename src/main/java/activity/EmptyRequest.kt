/*
 * Represents a field-less proto3 message as a Wire Message whose whole payload is the
 * unknownFields bytes. The companion ADAPTER reads every tag through readUnknownField and writes
 * the collected bytes back unchanged on both writer paths. It reports their length as the encoded
 * size, so an instance built with no arguments encodes to zero bytes.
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

/**
 * Message without declared fields; only unknown fields are carried.
 */
class EmptyRequest(
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<EmptyRequest, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws AssertionError; instances come from the constructor or ADAPTER.decode.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    /**
     * Two instances are equal exactly when their unknown bytes match.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is EmptyRequest) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Not cached; recomputed from the unknown bytes on each call.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String = AppHelper.removeMarkers("Ref(res)hLo*wPr+ice,Fir-stC.har/geR0eq{1}")

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<EmptyRequest> = object : ProtoAdapter<EmptyRequest>(
            FieldEncoding.LENGTH_DELIMITED, 
            EmptyRequest::class, 
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./act0ivi1ty.2Ref3res4hLo5wPr6ice7Fir8stC9har:geR;eq"),
            Syntax.PROTO_3, 
            null, 
            AppHelper.removeMarkers("api(/ac)tiv*ity+.pr,oto")
        ) {
            override fun encodedSize(value: EmptyRequest): Int {
                var size = value.unknownFields.size
                return size
            }

            override fun encode(writer: ProtoWriter, value: EmptyRequest) {
                writer.writeBytes(value.unknownFields)
            }

            // Both encode overloads write the same single block, so forward and reverse output are
            // identical.
            override fun encode(writer: ReverseProtoWriter, value: EmptyRequest) {
                writer.writeBytes(value.unknownFields)
            }

            // Every tag lands in the else branch, so all input fields are kept for re-encoding.
            override fun decode(reader: ProtoReader): EmptyRequest {
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        else -> reader.readUnknownField(tag)
                    }
                }
                return EmptyRequest(
                    unknownFields = unknownFields
                )
            }

            // Drops the unknown bytes, leaving an instance that encodes to nothing.
            override fun redact(value: EmptyRequest): EmptyRequest = EmptyRequest(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
