/*
 * Defines an immutable proto3 request message that carries a fun-game play type and a room call
 * id, along with the Wire ProtoAdapter that sizes, encodes, decodes and redacts it. Encoding skips
 * a field when it holds its default, so encodedSize and both encode overloads apply the same
 * checks; otherwise the computed length would disagree with the bytes written. Decoding starts
 * from the defaults, overwrites them as tags arrive, and keeps unrecognised tags in unknownFields
 * so that re-encoding carries them through. Changed instances come from copy, because newBuilder
 * always throws.
 */
package app.privateroom3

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

class InitiateFunGameReq(
  @WireField(
    tag = 1,
    adapter = "com.alnera.lib.api.hiiu.FunGamePlayType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "playType",
    schemaIndex = 0,
  )
  public val play_type: FunGamePlayType = FunGamePlayType.FUN_GAME_PLAY_TYPE_NONE,
  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "roomCallId",
    schemaIndex = 1,
  )
  public val room_call_id: String = StringDecoder.decode(""),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<InitiateFunGameReq, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws, because Nothing is declared as the builder type.
   */
  public override fun newBuilder(): Nothing =
      throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is InitiateFunGameReq) return false
    // Because unknownFields is compared too, two messages with the same known fields but different
    // preserved unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (play_type != other.play_type) return false
    if (room_call_id != other.room_call_id) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode slot, with zero meaning not yet computed. A
    // message whose hash really is zero recomputes it on every call and gets the same result each
    // time.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each field is folded into the running value with multiplier 37, in declaration order.
      result = result * 37 + play_type.hashCode()
      result = result * 37 + room_call_id.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += StringDecoder.decode("pla(y_t)ype*=") + play_type
    // The room call id passes through Wire's sanitize before it goes into the text form.
    result += StringDecoder.decode("roo(m_c)all*_id+=") + sanitize(room_call_id)
    return result.joinToString(prefix = StringDecoder.decode("Ini(tia)teF*unG+ame,Req-{"), separator = ", ", postfix = StringDecoder.decode("}"))
  }

  /**
   * Any field not passed keeps its current value, unknownFields included, and redact relies on
   * this to drop only those bytes.
   */
  public fun copy(
    play_type: FunGamePlayType = this.play_type,
    room_call_id: String = this.room_call_id,
    unknownFields: ByteString = this.unknownFields,
  ): InitiateFunGameReq = InitiateFunGameReq(play_type, room_call_id, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<InitiateFunGameReq> = object :
        ProtoAdapter<InitiateFunGameReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      InitiateFunGameReq::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.I1nit2iat3eFu4nGa5meR6eq"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.decode("api(/pr)iva*te_+roo,m.p-rot.o")
    ) {
      public override fun encodedSize(value: InitiateFunGameReq): Int {
        var size = value.unknownFields.size
        // Field 1 adds its tagged size only when it differs from the NONE constant, matching the
        // encode check, so the size equals the bytes written.
        if (value.play_type != FunGamePlayType.FUN_GAME_PLAY_TYPE_NONE) size +=
            FunGamePlayType.ADAPTER.encodedSizeWithTag(1, value.play_type)
        if (value.room_call_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.room_call_id)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: InitiateFunGameReq) {
        if (value.play_type != FunGamePlayType.FUN_GAME_PLAY_TYPE_NONE) FunGamePlayType.ADAPTER.encodeWithTag(writer, 1, value.play_type)
        if (value.room_call_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.room_call_id)
        // Unknown bytes are appended after the known fields so that they round-trip unchanged.
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, value: InitiateFunGameReq) {
        // ReverseProtoWriter fills its output from the end backward, so these steps run in the
        // opposite order to the forward overload. Both overloads produce the same byte order: tag
        // 1, tag 2, then the unknown bytes.
        writer.writeBytes(value.unknownFields)
        if (value.room_call_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.room_call_id)
        if (value.play_type != FunGamePlayType.FUN_GAME_PLAY_TYPE_NONE) FunGamePlayType.ADAPTER.encodeWithTag(writer, 1, value.play_type)
      }

      public override fun decode(reader: ProtoReader): InitiateFunGameReq {
        var play_type: FunGamePlayType = FunGamePlayType.FUN_GAME_PLAY_TYPE_NONE
        var room_call_id: String = StringDecoder.decode("")
        // forEachTag visits every field in the input and returns the bytes recorded through
        // readUnknownField or addUnknownField. If a tag repeats, the last occurrence wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> try {
              play_type = FunGamePlayType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // An enum number with no matching constant leaves play_type at NONE and is saved as
              // a tag 1 varint among the unknown fields. For example, an unrecognised value 9 is
              // written back later as tag 1, varint 9.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> room_call_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return InitiateFunGameReq(
          play_type = play_type,
          room_call_id = room_call_id,
          unknownFields = unknownFields
        )
      }

      // Redaction only strips unknownFields; play_type and room_call_id stay as they are.
      public override fun redact(value: InitiateFunGameReq): InitiateFunGameReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
