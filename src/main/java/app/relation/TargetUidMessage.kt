/*
 * Wraps a single 64-bit id at field tag 1 as a proto3 message, with a Wire ProtoAdapter for
 * sizing, writing, reading and redacting it, and keeps unknown tags as raw bytes. The id defaults
 * to 0, and 0 is never written. As a result, decoding bytes with no tag 1 and decoding an encoded
 * zero both give 0. A copy method builds variants of an instance, and redact uses it to keep the
 * id while clearing unknown fields.
 */
package app.relation

import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

class TargetUidMessage(
  @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "targetUid",
      schemaIndex = 0,
  )
  val targetUid: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TargetUidMessage, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws AssertionError; build instances with the constructor or with copy.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TargetUidMessage) return false
    if (unknownFields != other.unknownFields) return false
    if (targetUid != other.targetUid) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Long.hashCode folds the high and low 32 bits together before the value is combined with
      // the unknown-fields hash.
      result = result * 37 + targetUid.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // The id is printed on every call, even when it is 0, so the output is never just the bare
    // prefix and postfix.
    result += StringDecoder.AppHelper.removeMarkers("tar(get)_ui*d=") + targetUid
    return result.joinToString(
        prefix = StringDecoder.AppHelper.removeMarkers("Get(Bin)dIn*foR+eq{"),
        separator = ", ",
        postfix = StringDecoder.AppHelper.removeMarkers("}"),
    )
  }

  public fun copy(targetUid: Long = this.targetUid, unknownFields: ByteString =
      this.unknownFields): TargetUidMessage = TargetUidMessage(targetUid, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<TargetUidMessage> = object :
        ProtoAdapter<TargetUidMessage>(
      FieldEncoding.LENGTH_DELIMITED, 
      TargetUidMessage::class, 
      StringDecoder.AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./rel0ati1on.2Get3Bin4dIn5foR6eq"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.AppHelper.removeMarkers("api(/re)lat*ion+.pr,oto")
    ) {
      public override fun encodedSize(`value`: TargetUidMessage): Int {
        var size = value.unknownFields.size
        // Size example: targetUid 5 costs one key byte plus one varint byte, 2 bytes in total.
        // INT64 writes negative numbers as ten-byte varints, so -1 costs 11 bytes.
        if (value.targetUid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.targetUid)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: TargetUidMessage): Unit {
        if (value.targetUid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.targetUid)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: TargetUidMessage): Unit {
        writer.writeBytes(value.unknownFields)
        // The reverse writer places the unknown bytes first so the id ends up in front of them, as
        // in the forward encode.
        if (value.targetUid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.targetUid)
      }

      public override fun decode(reader: ProtoReader): TargetUidMessage {
        var targetUid: Long = 0L
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 repeats, each read replaces the previous one, so the last value wins.
            1 -> targetUid = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return TargetUidMessage(
          targetUid = targetUid,
          unknownFields = unknownFields
        )
      }

      // Keeps targetUid as it is and only empties unknownFields, because a plain number has no
      // nested message to redact.
      public override fun redact(`value`: TargetUidMessage): TargetUidMessage =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
