/*
 * Holds a proto3 message with an enum play type at tag 1 and a string room call id at tag 2, plus
 * any unrecognized bytes, and supplies the Wire adapter that sizes, writes, reads and redacts it.
 * Fields equal to their defaults, the NONE constant and the empty string, are left off the wire.
 * Decoding restores those same defaults when a tag is absent. Unknown tags and unknown enum
 * numbers are kept in unknownFields, so re-encoding passes them through. Instances are immutable
 * and are changed through copy, because newBuilder always throws.
 */
package app.privateroom3

import app.text.AppHelper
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

class AcceptFunGameRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.alnera.lib.api.hiiu.FunGamePlayType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
    jsonName = "playType",
  )
  public val play_type: FunGamePlayType = FunGamePlayType.FUN_GAME_PLAY_TYPE_NONE,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
    jsonName = "roomCallId",
  )
  public val room_call_id: String = AppHelper.removeMarkers(""),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AcceptFunGameRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws an AssertionError, so callers must create instances through the constructor or
   * copy instead of a builder.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AcceptFunGameRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (play_type != other.play_type) return false
    if (room_call_id != other.room_call_id) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, where 0 means not yet computed, so a
   * message whose combined hash really is 0 is recomputed on every call. The unknown bytes are
   * hashed first, and each field is then folded in as result * 37 + field hash, in declaration
   * order.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + play_type.hashCode()
      result = result * 37 + room_call_id.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += AppHelper.removeMarkers("pla(y_t)ype*=") + play_type
    // The room call id is passed through sanitize before it is appended, while the enum is
    // appended through its own toString.
    result += AppHelper.removeMarkers("roo(m_c)all*_id+=") + sanitize(room_call_id)
    return result.joinToString(prefix = AppHelper.removeMarkers("Acc(ept)Fun*Gam+eRe,q{"),
        separator = ", ", postfix = AppHelper.removeMarkers("}"))
  }

  public fun copy(
    play_type: FunGamePlayType = this.play_type,
    room_call_id: String = this.room_call_id,
    unknownFields: ByteString = this.unknownFields,
  ): AcceptFunGameRequest = AcceptFunGameRequest(play_type, room_call_id, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<AcceptFunGameRequest> = object :
        ProtoAdapter<AcceptFunGameRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      AcceptFunGameRequest::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.A1cce2ptF3unG4ame5Req"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.removeMarkers("api(/pr)iva*te_+roo,m.p-rot.o")
    ) {
      // This total must match both encode methods byte for byte, because a field adds bytes only
      // when it differs from its default. For example, a room_call_id of "abc" adds 1 key byte, 1
      // length byte and 3 data bytes, 5 in all.
      public override fun encodedSize(`value`: AcceptFunGameRequest): Int {
        var size = value.unknownFields.size
        if (value.play_type != FunGamePlayType.FUN_GAME_PLAY_TYPE_NONE) {
          size += FunGamePlayType.ADAPTER.encodedSizeWithTag(1, value.play_type)
        }
        if (value.room_call_id != "") {
          size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.room_call_id)
        }
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: AcceptFunGameRequest): Unit {
        if (value.play_type != FunGamePlayType.FUN_GAME_PLAY_TYPE_NONE) {
          FunGamePlayType.ADAPTER.encodeWithTag(writer, 1, value.play_type)
        }
        if (value.room_call_id != "") {
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.room_call_id)
        }
        // Unknown bytes are written after the known fields, so they follow them in the output.
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so the parts are written in reverse
      // order: unknown bytes, then tag 2, then tag 1. This gives the same final byte order as the
      // forward encoder.
      public override fun encode(writer: ReverseProtoWriter, `value`: AcceptFunGameRequest): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.room_call_id != "") {
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.room_call_id)
        }
        if (value.play_type != FunGamePlayType.FUN_GAME_PLAY_TYPE_NONE) {
          FunGamePlayType.ADAPTER.encodeWithTag(writer, 1, value.play_type)
        }
      }

      public override fun decode(reader: ProtoReader): AcceptFunGameRequest {
        var play_type: FunGamePlayType = FunGamePlayType.FUN_GAME_PLAY_TYPE_NONE
        var room_call_id: String = AppHelper.removeMarkers("")
        // forEachTag visits each tag and returns the bytes of every tag handed to readUnknownField
        // or addUnknownField. If a known tag appears twice, the later value replaces the earlier
        // one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // When the enum number is not recognized, play_type keeps its previous value, which is
            // the NONE default if no earlier tag 1 was read.
            1 -> try {
              play_type = FunGamePlayType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // Unrecognized enum values are kept as unknown varint fields
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> room_call_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return AcceptFunGameRequest(
          play_type = play_type,
          room_call_id = room_call_id,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped, and the play type and room call id come through
      // redaction unchanged.
      public override fun redact(`value`: AcceptFunGameRequest): AcceptFunGameRequest =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
