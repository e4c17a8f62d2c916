/*
 * Defines a protobuf message with no declared fields. Its adapter keeps every byte it reads as
 * unknown fields, so they survive a decode and re-encode. The companion ADAPTER does all the wire
 * work. Instances are immutable, and copy is the way to derive a new one because newBuilder always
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
import okio.ByteString

class EmptyMessage2(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<EmptyMessage2, Nothing>(ADAPTER, unknownFields) {
  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<EmptyMessage2> = object : ProtoAdapter<EmptyMessage2>(
      FieldEncoding.LENGTH_DELIMITED, 
      EmptyMessage2::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.T1ryO2utb3oun4dCa5llR6eq"), 
      Syntax.PROTO_3, 
      null,
      StringDecoder.decode("api(/ca)ll.*pro+to")
    ) {
      // With no declared fields, the size is exactly the retained unknown bytes, so an instance
      // built with the defaults encodes to zero bytes.
      override fun encodedSize(value: EmptyMessage2): Int = value.unknownFields.size

      override fun encode(writer: ProtoWriter, value: EmptyMessage2) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: EmptyMessage2) {
        writer.writeBytes(value.unknownFields)
      }

      // Every tag counts as unknown here, so each field read is stashed and handed back by
      // endMessageAndGetUnknownFields; nextTag returns -1 at the end of this message.
      override fun decode(reader: ProtoReader): EmptyMessage2 {
        val token = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
          -1 -> break
          else -> reader.readUnknownField(tag)
        }
        }
        return EmptyMessage2(
          unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Emptying the unknown bytes leaves an instance equal to a fresh default one.
      override fun redact(value: EmptyMessage2): EmptyMessage2 = value.copy(
          unknownFields = ByteString.EMPTY
        )
    }

    private const val serialVersionUID: Long = 0L
  }

  override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
      if (other === this) return true
    if (other !is EmptyMessage2) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * The hash is recomputed from the unknown bytes on every call rather than cached in the base
   * class.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * The text is fixed and leaves out the unknown bytes, so unequal instances print the same.
   */
  override fun toString(): String {
    return StringDecoder.decode("Try(Out)bou*ndC+all,Req-{}")
  }

  fun copy(unknownFields: ByteString = this.unknownFields): EmptyMessage2 = EmptyMessage2(
    unknownFields = unknownFields
  )
}
