/*
 * Holds one chat entry as three proto3 scalar fields: an id string (tag 1), a text string (tag 2)
 * and a 64-bit timestamp (tag 3). The companion ADAPTER converts it to and from protobuf bytes.
 * Instances are immutable, and the base Message keeps the adapter and any unrecognised bytes.
 * encodedSize and both encode methods must skip exactly the same fields, or the computed length
 * will not match the bytes written.
 */
package game.lobby

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import okio.ByteString
import app.text.StringDecoder

/**
 * The constructor takes timestamp, id, text, which is not tag order, so positional calls such as
 * the one in copy must follow this order. unknownFields keeps fields with unknown tags so they
 * survive a decode and re-encode.
 */
public class BulletChat(
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "bulletChatTs",
    schemaIndex = 2,
  )
  public val bullet_chat_ts: Long = 0L,
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "bulletChatId",
    schemaIndex = 0,
  )
  public val bullet_chat_id: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "bulletChatText",
    schemaIndex = 1,
  )
  public val bullet_chat_text: String = StringDecoder.decode(""),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<BulletChat, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws, so new values come only from the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BulletChat) return false
    if (unknownFields != other.unknownFields) return false
    if (bullet_chat_id != other.bullet_chat_id) return false
    if (bullet_chat_text != other.bullet_chat_text) return false
    if (bullet_chat_ts != other.bullet_chat_ts) return false
    return true
  }

  /**
   * The hash is cached in the base-class field, and 0 means not yet computed. A combination that
   * happens to come out as 0 is therefore recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + bullet_chat_id.hashCode()
      result = result * 37 + bullet_chat_text.hashCode()
      result = result * 37 + bullet_chat_ts.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += StringDecoder.decode("bul(let)_ch*at_+id=") + sanitize(bullet_chat_id)
    result += StringDecoder.decode("bul(let)_ch*at_+tex,t=") + sanitize(bullet_chat_text)
    result += StringDecoder.decode("bul(let)_ch*at_+ts=") + bullet_chat_ts
    return result.joinToString(separator = ", ", prefix = StringDecoder.decode("Bul(let)Cha*t{"),
        postfix = StringDecoder.decode("}"))
  }

  /**
   * Only the unknown bytes can be swapped; the three fields are passed on positionally in
   * constructor order.
   */
  public fun copy(unknownFields: ByteString = this.unknownFields): BulletChat =
      BulletChat(bullet_chat_ts, bullet_chat_id, bullet_chat_text, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<BulletChat> = object : ProtoAdapter<BulletChat>(
      FieldEncoding.LENGTH_DELIMITED, 
      BulletChat::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./gam0e.B1ull2etC3hat"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.decode("api(/ga)me.*pro+to")
    ) {
      // The size sets the length prefix when this message is nested, so it must use the same skip
      // tests as encode. Example: if ts = 5 and both strings equal "", the result is the key byte
      // 24 (3 shl 3) plus a one-byte varint, 2 bytes in all. A negative ts needs a ten-byte
      // varint, 11 bytes in all.
      public override fun encodedSize(value: BulletChat): Int {
        var size = value.unknownFields.size
        if (value.bullet_chat_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.bullet_chat_id)
        if (value.bullet_chat_text != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.bullet_chat_text)
        if (value.bullet_chat_ts != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(3,
            value.bullet_chat_ts)
        return size
      }

      // Fields holding their default value are left out of the output.
      public override fun encode(writer: ProtoWriter, value: BulletChat): Unit {
        if (value.bullet_chat_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.bullet_chat_id)
        if (value.bullet_chat_text != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.bullet_chat_text)
        if (value.bullet_chat_ts != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.bullet_chat_ts)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the end, so it writes unknown bytes first and then tags 3,
      // 2, 1. The finished bytes match the forward encode.
      public override fun encode(writer: ReverseProtoWriter, value: BulletChat): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.bullet_chat_ts != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.bullet_chat_ts)
        if (value.bullet_chat_text != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.bullet_chat_text)
        if (value.bullet_chat_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.bullet_chat_id)
      }

      // Fields absent from the input keep these starting values, and a repeated tag overwrites the
      // earlier value. Any other tag goes into the bytes that forEachTag returns.
      public override fun decode(reader: ProtoReader): BulletChat {
        var bullet_chat_id: String = StringDecoder.decode("")
        var bullet_chat_text: String = StringDecoder.decode("")
        var bullet_chat_ts: Long = 0L
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> bullet_chat_id = ProtoAdapter.STRING.decode(reader)
            2 -> bullet_chat_text = ProtoAdapter.STRING.decode(reader)
            3 -> bullet_chat_ts = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return BulletChat(
          bullet_chat_id = bullet_chat_id,
          bullet_chat_text = bullet_chat_text,
          bullet_chat_ts = bullet_chat_ts,
          unknownFields = unknownFields
        )
      }

      // Keeps id, text and timestamp, because no field is marked for redaction; only the unknown
      // bytes are dropped.
      public override fun redact(value: BulletChat): BulletChat = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
