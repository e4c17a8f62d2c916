/*
 * Models a protobuf message with no declared fields, whose only content is the bytes of any fields
 * it does not recognize. The companion ADAPTER sizes, writes and reads just those bytes, so
 * decoding and then re-encoding gives back the same unknown fields. Equality, hashing and copy all
 * rest on that single value.
 */
package app.live.proto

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
 * 空消息
 */
public class EmptyMessage(unknownFields: ByteString = ByteString.EMPTY) :
    Message<EmptyMessage, Nothing>(ADAPTER, unknownFields) {
  /**
   * newBuilder is not supported and always throws AssertionError, so instances come only from the
   * constructor or from copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  /**
   * Two instances are equal only when their unknown-field bytes match, so two default instances
   * built with empty bytes are equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EmptyMessage) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * The text comes from a fixed marker-stripped constant, so messages with different unknown
   * fields print the same.
   */
  override fun toString(): String = AppHelper.removeMarkers("Cla(imN)ewU*ser+Tas,kRe-war.dRs/p{}")

  public fun copy(unknownFields: ByteString = this.unknownFields): EmptyMessage =
        EmptyMessage(unknownFields)

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<EmptyMessage> = object : ProtoAdapter<EmptyMessage>(
      FieldEncoding.LENGTH_DELIMITED, 
      EmptyMessage::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./liv0e.C1lai2mNe3wUs4erT5ask6Rew7ard8Rsp"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.removeMarkers("api(/li)ve.*pro+to")
    ) {
      // The size is exactly the unknown-field byte count, which matches what both encode overloads
      // write.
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
        // forEachTag passes every tag to readUnknownField, so nothing is interpreted and all input
        // fields end up in the returned bytes.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return EmptyMessage(
          unknownFields = unknownFields
        )
      }

      // Redaction drops the unknown bytes, leaving an instance equal to EmptyMessage().
      override fun redact(value: EmptyMessage): EmptyMessage = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
