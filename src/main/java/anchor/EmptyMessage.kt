/*
 * A protobuf message with no declared fields, built on Wire's Message and ProtoAdapter. Its
 * companion ADAPTER does all reading and writing. decode gathers every tag it meets into
 * unknownFields, and encode writes those bytes back unchanged, so a round trip keeps whatever
 * fields the sender included.
 */
package anchor

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class EmptyMessage(unknownFields: ByteString = ByteString.EMPTY) :
    Message<EmptyMessage, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws an AssertionError, so instances come only from the constructor or from
     * ADAPTER.decode.
     */
    override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is EmptyMessage) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Uses only the unknown bytes, matching equals, which compares nothing else.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    /**
     * Returns a fixed text from AppHelper.removeMarkers and leaves out the unknown bytes.
     */
    override fun toString(): String = AppHelper.removeMarkers("Lis(tAn)cho*rRe+cal,lBe-llR.eq{/}")

    companion object {
        @JvmField
        val ADAPTER: com.squareup.wire.ProtoAdapter<EmptyMessage> =
            object : com.squareup.wire.ProtoAdapter<EmptyMessage>(
                FieldEncoding.LENGTH_DELIMITED,
                EmptyMessage::class,
                AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./anc0hor1.Li2stA3nch4orR5eca6llB7ell8Req"),
                Syntax.PROTO_3,
                null,
                AppHelper.removeMarkers("api(/an)cho*r.p+rot,o")
            ) {
            override fun encodedSize(value: EmptyMessage): Int {
                var size = value.unknownFields.size
                return size
            }

            override fun encode(writer: ProtoWriter, value: EmptyMessage) {
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: EmptyMessage) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): EmptyMessage {
                // forEachTag passes each tag to readUnknownField, so every field, whatever its
                // number, lands in the returned bytes, and empty input gives empty bytes.
                val unknownFields = reader.forEachTag(reader::readUnknownField)
                return EmptyMessage(unknownFields)
            }

            // Drops all unknown bytes, so the redacted message encodes to zero bytes.
            override fun redact(value: EmptyMessage): EmptyMessage = EmptyMessage(ByteString.EMPTY)
        }
        private const val serialVersionUID: Long = 0L
    }
}
