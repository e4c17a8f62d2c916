/*
 * A Wire protobuf message with no declared fields that exists to carry raw unknown-field bytes
 * through a decode and re-encode. Its companion ADAPTER reads every incoming tag into that buffer,
 * writes the buffer back from both the forward and the reverse writer, and reports its length as
 * the encoded size. equals and hashCode compare only these bytes, and newBuilder throws, so the
 * constructor is the only way to build one.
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

class EmptyRequest(unknownFields: ByteString = ByteString.EMPTY) :
    Message<EmptyRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Returns Nothing, so calling it throws AssertionError.
   */
  override fun newBuilder(): Nothing = throw AssertionError(AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EmptyRequest) return false
    return unknownFields == other.unknownFields
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = AppHelper.decode("Inv(ite)Aud*ien+ceG,ive-Sup.erL/uck0yGi1ftR2sp{3}")

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<EmptyRequest> = object : ProtoAdapter<EmptyRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      EmptyRequest::class,
      AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./liv0e.I1nvi2teA3udi4enc5eGi6veS7upe8rLu9cky:Gif;tRs<p"),
      PROTO_3,
      null,
      AppHelper.decode("api(/li)ve.*pro+to")
    ) {
      override fun encodedSize(`value`: EmptyRequest): Int {
        // With no known fields, the encoded size equals the retained byte count, for example 0 for
        // a default instance.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: EmptyRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: EmptyRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): EmptyRequest {
        // Every tag goes through readUnknownField, so the result holds the whole input body.
        val unknownFields = reader.forEachTag { reader.readUnknownField(it) }
        return EmptyRequest(unknownFields)
      }

      // Discards all retained bytes, leaving an instance whose encoded size is 0.
      override fun redact(`value`: EmptyRequest): EmptyRequest = EmptyRequest(ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
