/*
 * Holds one proto3 string field, live_id at tag 1, together with any unrecognized bytes, and
 * converts it to and from the wire format through the companion ADAPTER. Decoding collects tag 1
 * and keeps every other tag as unknownFields. The two encode paths write the same bytes, one
 * forward and one back to front, and encodedSize predicts their length. Equality and the cached
 * hash both include unknownFields, so two messages with the same live_id but different unknown
 * bytes are not equal.
 */
package app.live.proto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString
import strings.StringMutator

class LiveIdMessage2(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        schemaIndex = 0,
        jsonName = "liveId",
        label = WireField.Label.OMIT_IDENTITY
    )
    val live_id: String = StringMutator.sanitizeInput(""),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<LiveIdMessage2, Nothing>(ADAPTER, unknownFields) {
  /**
   * This always throws, so instances come only from the constructor or from copy.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError(
      StringMutator.sanitizeInput("""Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"""))

  public fun copy(unknownFields: ByteString): LiveIdMessage2 = LiveIdMessage2(live_id, unknownFields)

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LiveIdMessage2) return false
    if (unknownFields != other.unknownFields) return false
    if (live_id != other.live_id) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the base Message field, where zero means not yet computed. A hash that
    // really works out to zero is therefore recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + live_id.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += StringMutator.sanitizeInput("liv(e_i)d=") + sanitize(live_id)
    return result.joinToString(prefix = StringMutator.sanitizeInput("Pur(cha)seT*ick+etR,eq{"), separator = ", ", postfix = StringMutator.sanitizeInput("}"))
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<LiveIdMessage2> = object : ProtoAdapter<LiveIdMessage2>(
      FieldEncoding.LENGTH_DELIMITED, 
      LiveIdMessage2::class, 
      StringMutator.sanitizeInput("typ(e.g)oog*lea+pis,.co-m/a.pi./liv0e.P1urc2has3eTi4cke5tRe6q"), 
      Syntax.PROTO_3, 
      null, StringMutator.sanitizeInput("api(/li)ve.*pro+to")
    ) {
      // The size is the unknownFields length plus the tagged string. For live_id "abc" that adds 1
      // tag byte, 1 length byte and 3 UTF-8 bytes, 5 in all. An empty live_id adds nothing because
      // it is never written.
      public override fun encodedSize(`value`: LiveIdMessage2): Int {
        var size = value.unknownFields.size
        if (value.live_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.live_id)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: LiveIdMessage2): Unit {
        if (value.live_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.live_id)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so unknownFields go in first here and
      // come out after tag 1, the same layout as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: LiveIdMessage2): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.live_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.live_id)
      }

      public override fun decode(reader: ProtoReader): LiveIdMessage2 {
        var live_id: String = StringMutator.sanitizeInput("")
        // forEachTag returns the skipped fields as unknownFields. If tag 1 appears more than once,
        // each occurrence overwrites live_id, so the last one wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> live_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return LiveIdMessage2(
          live_id = live_id,
          unknownFields = unknownFields
        )
      }

      // Redaction drops only unknownFields, and live_id is kept unchanged.
      public override fun redact(`value`: LiveIdMessage2): LiveIdMessage2 = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
