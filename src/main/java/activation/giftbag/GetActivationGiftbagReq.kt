/*
 * Models a protobuf request with two enum fields, roomType and clientTabType, and the Wire adapter
 * that encodes and decodes it. Each field is left out of the output while it holds its default,
 * ROOM_TYPE_COMMON or CLIENT_TAB_TYPE_NONE, and decode restores that default when the tag is
 * absent. Enum numbers this build does not recognize are not errors. decode files them into
 * unknownFields, which encode writes back after the known fields, so such a message passes through
 * unchanged. Instances are immutable, and since newBuilder throws, they are made with the
 * constructor or copy.
 */
package activation.giftbag

import app.decoration.ClientTabType
import app.live.proto.RoomType
import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

class GetActivationGiftbagReq(
  @field:WireField(
    tag = 1,
    adapter = "com.alnera.lib.api.live.RoomType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "roomType",
    schemaIndex = 0,
  )
  val roomType: RoomType = RoomType.ROOM_TYPE_COMMON,
  @field:WireField(
    tag = 2,
    adapter = "com.alnera.lib.api.mcommon.ClientTabType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "clientTabType",
    schemaIndex = 1,
  )
  val clientTabType: ClientTabType = ClientTabType.CLIENT_TAB_TYPE_NONE,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetActivationGiftbagReq, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws AssertionError, so callers must use the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetActivationGiftbagReq) return false
    // Unknown bytes are compared too, so an unrecognized enum value kept there makes otherwise
    // equal requests unequal.
    if (unknownFields != other.unknownFields) return false
    if (roomType != other.roomType) return false
    if (clientTabType != other.clientTabType) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // Zero means "not cached yet" in the field inherited from Message. A real hash of zero is
    // recomputed each time, and any other result is stored after the first call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + roomType.hashCode()
      result = result * 37 + clientTabType.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += AppHelper.removeMarkers("roo(m_t)ype*=") + roomType
    result += AppHelper.removeMarkers("cli(ent)_ta*b_t+ype,=") + clientTabType
    return result.joinToString(separator = AppHelper.removeMarkers(", "), prefix =
        AppHelper.removeMarkers("Get(Act)iva*tio+nGi,ftb-agR.eq{"), postfix = AppHelper.removeMarkers("}"))
  }

  fun copy(
    roomType: RoomType = this.roomType,
    clientTabType: ClientTabType = this.clientTabType,
    unknownFields: ByteString = this.unknownFields,
  ): GetActivationGiftbagReq = GetActivationGiftbagReq(roomType, clientTabType, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GetActivationGiftbagReq> = object : ProtoAdapter<GetActivationGiftbagReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetActivationGiftbagReq::class,
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./act0iva1tio2n_g3ift4bag5.Ge6tAc7tiv8ati9onG:ift;bag<Req"), 
      Syntax.PROTO_3, 
      null,
      AppHelper.removeMarkers("api(/ac)tiv*ati+on_,gif-tba.g.p/rot0o")
    ) {
      override fun encodedSize(value: GetActivationGiftbagReq): Int {
        var size = value.unknownFields.size
        // The roomType default is ROOM_TYPE_COMMON, so a common room is never written. The
        // receiver learns it only from the absence of tag 1.
        if (value.roomType != RoomType.ROOM_TYPE_COMMON) size +=
            RoomType.ADAPTER.encodedSizeWithTag(1, value.roomType)
        if (value.clientTabType != ClientTabType.CLIENT_TAB_TYPE_NONE) size +=
            ClientTabType.ADAPTER.encodedSizeWithTag(2, value.clientTabType)
        return size
      }

      override fun encode(writer: ProtoWriter, value: GetActivationGiftbagReq) {
        // The skip conditions here must match encodedSize exactly, or the length prefix computed
        // for this message would disagree with the bytes written.
        if (value.roomType != RoomType.ROOM_TYPE_COMMON) RoomType.ADAPTER.encodeWithTag(writer, 1, value.roomType)
        if (value.clientTabType != ClientTabType.CLIENT_TAB_TYPE_NONE) ClientTabType.ADAPTER.encodeWithTag(writer, 2,
            value.clientTabType)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: GetActivationGiftbagReq) {
        // The reverse writer builds the output from the end, so the unknown bytes come first, then
        // tag 2, then tag 1. The result matches the forward encode byte for byte.
        writer.writeBytes(value.unknownFields)
        if (value.clientTabType != ClientTabType.CLIENT_TAB_TYPE_NONE) ClientTabType.ADAPTER.encodeWithTag(writer, 2,
            value.clientTabType)
        if (value.roomType != RoomType.ROOM_TYPE_COMMON) RoomType.ADAPTER.encodeWithTag(writer, 1, value.roomType)
      }

      override fun decode(reader: ProtoReader): GetActivationGiftbagReq {
        var roomType: RoomType = RoomType.ROOM_TYPE_COMMON
        var clientTabType: ClientTabType = ClientTabType.CLIENT_TAB_TYPE_NONE
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A room type number with no matching constant is stored as a raw varint under tag 1
            // in unknownFields, and roomType keeps ROOM_TYPE_COMMON.
            1 -> try {
              roomType = RoomType.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // The same rule applies to tag 2. An unrecognized tab type leaves clientTabType at
            // CLIENT_TAB_TYPE_NONE, which looks like an absent field unless unknownFields is
            // inspected.
            2 -> try {
              clientTabType = ClientTabType.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return GetActivationGiftbagReq(
          roomType = roomType,
          clientTabType = clientTabType,
          unknownFields = unknownFields
        )
      }

      // Redaction clears only unknownFields, which also drops any unrecognized enum values saved
      // there. roomType and clientTabType are kept.
      override fun redact(value: GetActivationGiftbagReq): GetActivationGiftbagReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
