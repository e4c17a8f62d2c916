/*
 * Describes a protobuf message with no declared fields that still passes on whatever it receives.
 * The adapter's decode files every tag under unknownFields, and both encode paths write those
 * bytes back unchanged. Equality, hashing and redaction all work from that one byte string.
 */
package app.group

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class EmptyMessage(
    unknownFields: ByteString = ByteString.EMPTY
) : Message<EmptyMessage, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * Hidden from Kotlin callers and always throws, so instances come only from the constructor or
     * from the adapter's decode.
     */
    override fun newBuilder(): Nothing = throw
    AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /**
     * With no declared fields, two instances are equal exactly when their retained unknown bytes
     * are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is EmptyMessage) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Hashes the same byte string that equals compares, so equal messages always hash alike.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String = AppHelper.removeMarkers("Rep(ort)Gro*upR+sp{,}")

    companion object {

        private const val serialVersionUID: Long = 0
        @JvmField
        val ADAPTER: ProtoAdapter<EmptyMessage> = object : ProtoAdapter<EmptyMessage>(
            FieldEncoding.LENGTH_DELIMITED,
            EmptyMessage::class,
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./cha0t_g1rou2p.R3epo4rtG5rou6pRs7p"),
            Syntax.PROTO_3,
            null,
            AppHelper.removeMarkers("api(/ch)at_*gro+up.,pro-to")
        ) {
            // The size is just the count of retained bytes, since there are no declared fields to
            // add.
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

            // Every tag falls to the else branch, so a payload carrying fields 1 and 3 decodes
            // into a message whose unknownFields hold both fields' bytes for re-encoding.
            override fun decode(reader: ProtoReader): EmptyMessage {
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        else -> reader.readUnknownField(tag)
                    }
                }
                return EmptyMessage(unknownFields)
            }

            // Drops all retained bytes, so the redacted message encodes to zero bytes.
            override fun redact(value: EmptyMessage): EmptyMessage = EmptyMessage(ByteString.EMPTY)
        }
    }
}
