/*
 * A fieldless proto3 message handled by the Wire ProtoAdapter in its companion. Decoding stores
 * every tag it sees as unknown-field bytes, and encoding writes those bytes back as they are, so
 * any data it carries passes through untouched. Two instances are equal exactly when their unknown
 * bytes match.
 */
package api.freecard

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString
import app.text.AppHelper

class EmptyMessage : Message<EmptyMessage, Nothing> {
  constructor() : this(ByteString.EMPTY)

  /**
   * Every instance, including one made by the no-arg constructor, routes serialization through
   * ADAPTER via the Message base class.
   */
  constructor(unknownFields: ByteString) : super(ADAPTER, unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EmptyMessage) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode() = unknownFields.hashCode()

  /**
   * Throws AssertionError on every call, so new instances must come from the constructors.
   */
  override fun newBuilder(): Nothing = throw AssertionError(AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun toString(): String = AppHelper.decode("Rep(ort)Fre*eCa+rdO,per-ato.rRs/p{}")

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<EmptyMessage> = object : ProtoAdapter<EmptyMessage>(
      FieldEncoding.LENGTH_DELIMITED, 
      EmptyMessage::class, 
      AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.R1epo2rtF3ree4Car5dOp6era7tor8Rsp"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.decode("api(/fr)ee_*car+d.p,rot-o")
    ) {
      override fun encodedSize(value: EmptyMessage): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: EmptyMessage) {
        writer.writeBytes(value.unknownFields)
      }

      // With only one chunk to write, the reverse writer yields the same bytes as the forward
      // encode.
      override fun encode(writer: ReverseProtoWriter, value: EmptyMessage) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): EmptyMessage {
        val unknownFields = reader.forEachTag { tag ->
          reader.readUnknownField(tag)
        }
        return EmptyMessage(unknownFields)
      }

      // Redaction drops the preserved bytes, so the result equals EmptyMessage() and encodes to
      // zero bytes.
      override fun redact(value: EmptyMessage): EmptyMessage = EmptyMessage(ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
