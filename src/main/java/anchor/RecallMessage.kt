/*
 * Carries a target_uid, an expire_seconds count and a msg_id string as an immutable proto3
 * message, converted to and from wire bytes by the companion ADAPTER. The adapter's size, forward
 * encode, reverse encode and decode methods share tags 1 to 3, and the writers leave out a field
 * equal to 0L or "". Unrecognized tags survive a decode and encode round trip in unknownFields and
 * count toward equality and the hash.
 */
package anchor

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField

import okio.ByteString

import app.text.removeMarkers

public class RecallMessage(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    jsonName = "targetUid",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val target_uid: Long = 0L,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    jsonName = "expireSeconds",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val expire_seconds: Long = 0L,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "msgId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val msg_id: String = removeMarkers(""),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<RecallMessage, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws; instances are built only through the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError(removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  /**
   * Identity check first, then unknownFields, then the three fields in tag order; any difference
   * returns false.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RecallMessage) return false
    if (unknownFields != other.unknownFields) return false
    if (target_uid != other.target_uid) return false
    if (expire_seconds != other.expire_seconds) return false
    if (msg_id != other.msg_id) return false
    return true
  }

  /**
   * Lazily folds unknownFields, target_uid, expire_seconds and msg_id with a multiplier of 37 and
   * stores the result in the inherited slot, where 0 means uncomputed, so a combined hash of
   * exactly 0 is recalculated on each call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + target_uid.hashCode()
      result = result * 37 + expire_seconds.hashCode()
      result = result * 37 + msg_id.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Lists all three fields even when zero or empty; unknownFields is left out.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += removeMarkers("tar(get)_ui*d=") + "$target_uid"
    result += removeMarkers("exp(ire)_se*con+ds=") + "$expire_seconds"
    result += removeMarkers("msg(_id)=") + "$msg_id"
    return result.joinToString(prefix = removeMarkers("Anc(hor)Rec*all+Bel,l{"), separator =
        ", ", postfix = removeMarkers("}"))
  }

  /**
   * Keeps all three declared fields and swaps only the unknown bytes.
   */
  public fun copy(
    unknownFields: ByteString,
  ): RecallMessage = RecallMessage(target_uid, expire_seconds, msg_id, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RecallMessage> = object : ProtoAdapter<RecallMessage>(
      FieldEncoding.LENGTH_DELIMITED, 
      RecallMessage::class, 
      removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./anc0hor1.An2cho3rRe4cal5lBe6ll"), 
      Syntax.PROTO_3, 
      null, 
      removeMarkers("api(/an)cho*r.p+rot,o")
    ) {
      // Has to mirror encode's skip conditions. An expire_seconds of 60 adds 1 tag byte and 1
      // varint byte, 0 adds nothing, and any negative value adds 10 varint bytes.
      override fun encodedSize(`value`: RecallMessage): Int {
        var size = value.unknownFields.size
        if (value.target_uid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.target_uid)
        if (value.expire_seconds != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.expire_seconds)
        if (value.msg_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.msg_id)
        return size
      }

      // Ascending tag order, with the unknown bytes appended after the known fields.
      override fun encode(writer: ProtoWriter, `value`: RecallMessage) {
        if (value.target_uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.target_uid)
        if (value.expire_seconds != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.expire_seconds)
        if (value.msg_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.msg_id)
        writer.writeBytes(value.unknownFields)
      }

      // Runs back to front for the reverse writer, so unknownFields comes first here yet still
      // ends up after tag 3 in the output.
      override fun encode(writer: ReverseProtoWriter, `value`: RecallMessage) {
        writer.writeBytes(value.unknownFields)
        if (value.msg_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.msg_id)
        if (value.expire_seconds != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.expire_seconds)
        if (value.target_uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.target_uid)
      }

      // Missing tags leave the defaults in place, and a repeated tag keeps its last value.
      override fun decode(reader: ProtoReader): RecallMessage {
        var target_uid: Long = 0L
        var expire_seconds: Long = 0L
        var msg_id: String = removeMarkers("")
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> target_uid = ProtoAdapter.INT64.decode(reader)
            2 -> expire_seconds = ProtoAdapter.INT64.decode(reader)
            3 -> msg_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RecallMessage(
          target_uid = target_uid,
          expire_seconds = expire_seconds,
          msg_id = msg_id,
          unknownFields = unknownFields
        )
      }

      // Drops only the unknown bytes; target_uid, expire_seconds and msg_id pass through
      // unchanged.
      override fun redact(`value`: RecallMessage): RecallMessage = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
