/*
 * A Wire protobuf message with no declared fields, so every field that arrives is kept as unknown
 * bytes and written back unchanged on re-encode. The companion ADAPTER does all the serialization:
 * decode puts every tag into the unknown-field buffer, both encode overloads copy that buffer out,
 * and encodedSize is its length. Equality and hashing depend only on those bytes, and since
 * newBuilder throws, instances come from the constructor.
 */
package app.live.proto

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import okio.ByteString

class EmptyPayload(unknownFields: ByteString = ByteString.EMPTY) :
    Message<EmptyPayload, Nothing>(ADAPTER, unknownFields) {
  /**
   * Declared to return Nothing, so any call throws AssertionError.
   */
  override fun newBuilder(): Nothing = throw AssertionError(AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EmptyPayload) return false
    return unknownFields == other.unknownFields
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = AppHelper.decode("Swi(tch)Liv*eTo+olb,oxV-isi.ble/Ent0ryR1sp{2}")

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<EmptyPayload> = object : ProtoAdapter<EmptyPayload>(
      FieldEncoding.LENGTH_DELIMITED,
      EmptyPayload::class,
      AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./liv0e.S1wit2chL3ive4Too5lbo6xVi7sib8leE9ntr:yRs;p"),
      PROTO_3,
      null,
      AppHelper.decode("api(/li)ve.*pro+to")
    ) {
      override fun encodedSize(`value`: EmptyPayload): Int {
        // The size is just the retained bytes, so 4 unknown bytes give 4, and this must match what
        // encode writes.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: EmptyPayload) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: EmptyPayload) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): EmptyPayload {
        // No tag is recognised, so each one is read as unknown and collected into the returned
        // buffer.
        val unknownFields = reader.forEachTag { reader.readUnknownField(it) }
        return EmptyPayload(unknownFields)
      }

      // Drops the retained bytes, so the redacted copy encodes to zero bytes.
      override fun redact(`value`: EmptyPayload): EmptyPayload = EmptyPayload(ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
