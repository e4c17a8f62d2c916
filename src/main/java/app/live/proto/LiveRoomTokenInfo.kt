/*
 * Holds five scalar fields (four strings and the integer roomType) as a proto3 message, and passes
 * through any unknown fields. Strings default to empty and roomType to 0. The companion ADAPTER
 * skips any field at its default when sizing or writing, and decode starts from the same defaults,
 * so an absent tag and a default value read back the same. Tags 1 through 5 must stay aligned
 * across encodedSize, both encode overloads and decode, while equals, hashCode and copy cover all
 * five fields plus the unknown bytes.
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
import com.squareup.wire.WireField
import okio.ByteString

/**
 * Fields take tags 1 to 5 in declaration order. jsonName gives camelCase JSON keys for liveId,
 * roomId, roomType and anchorUid, while token declares none.
 */
public class LiveRoomTokenInfo(
        @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.OMIT_IDENTITY,
            jsonName = "liveId",
            schemaIndex = 0
        )
        public val liveId: String = "",
        @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.OMIT_IDENTITY,
            jsonName = "roomId",
            schemaIndex = 1
        )
        public val roomId: String = "",
        @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.OMIT_IDENTITY,
            schemaIndex = 2
        )
        public val token: String = "",
        @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.OMIT_IDENTITY,
            jsonName = "roomType",
            schemaIndex = 3
        )
        public val roomType: Int = 0,
        @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.OMIT_IDENTITY,
            jsonName = "anchorUid",
            schemaIndex = 4
        )
        public val anchorUid: String = "",
        unknownFields: ByteString = ByteString.EMPTY
) : Message<LiveRoomTokenInfo, Nothing>(ADAPTER, unknownFields) {
  /**
   * newBuilder always throws, so instances come only from the constructor, copy or ADAPTER.decode.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  /**
   * The unknown bytes are compared first, then each field in tag order, and any mismatch makes the
   * result false.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LiveRoomTokenInfo) return false
    if (unknownFields != other.unknownFields) return false
    if (liveId != other.liveId) return false
    if (roomId != other.roomId) return false
    if (token != other.token) return false
    if (roomType != other.roomType) return false
    if (anchorUid != other.anchorUid) return false
    return true
  }

  /**
   * The hash is cached in the inherited hashCode field, with 0 meaning uncomputed. Each step
   * multiplies by 37 and adds the next value, so roomType 3 adds 3 in the fourth step before the
   * final multiply and the anchorUid hash.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + liveId.hashCode()
      result = result * 37 + roomId.hashCode()
      result = result * 37 + token.hashCode()
      result = result * 37 + roomType
      result = result * 37 + anchorUid.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * All five fields are joined in tag order with a comma and space, and the prefix and labels pass
   * through removeMarkers.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "${AppHelper.removeMarkers("liv(e_i)d=")}$liveId"
    result += "${AppHelper.removeMarkers("roo(m_i)d=")}$roomId"
    result += "${AppHelper.removeMarkers("tok(en=")}$token"
    result += "${AppHelper.removeMarkers("roo(m_t)ype*=")}$roomType"
    result += "${AppHelper.removeMarkers("anc(hor)_ui*d=")}$anchorUid"
    return result.joinToString(prefix =
        AppHelper.removeMarkers("Cha(nne)lIn*fo{"), separator = ", ", postfix = AppHelper.removeMarkers("}"))
  }

  /**
   * Any argument left out keeps this instance's value, so copy(roomType = 2) changes only
   * roomType. redact uses this to clear the unknown bytes.
   */
  public fun copy(
    liveId: String = this.liveId,
    roomId: String = this.roomId,
    token: String = this.token,
    roomType: Int = this.roomType,
    anchorUid: String = this.anchorUid,
    unknownFields: ByteString = this.unknownFields
  ): LiveRoomTokenInfo = LiveRoomTokenInfo(liveId, roomId, token, roomType, anchorUid, unknownFields)

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<LiveRoomTokenInfo> = object : ProtoAdapter<LiveRoomTokenInfo>(
      FieldEncoding.LENGTH_DELIMITED, 
      LiveRoomTokenInfo::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./liv0e.C1han2nel3Inf4o"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.removeMarkers("api(/li)ve.*pro+to")
    ) {
      // A string field counts only when it is non-empty and roomType only when it is non-zero,
      // matching the conditions in both encode overloads so the length prefix is exact.
      override fun encodedSize(value: LiveRoomTokenInfo): Int {
        var size = value.unknownFields.size
        if (value.liveId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.liveId)
        if (value.roomId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.roomId)
        if (value.token != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.token)
        if (value.roomType != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.roomType)
        if (value.anchorUid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.anchorUid)
        return size
      }

      // The forward writer emits tags 1 to 5 in order and appends the unknown bytes last.
      override fun encode(writer: ProtoWriter, value: LiveRoomTokenInfo) {
        if (value.liveId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.liveId)
        if (value.roomId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.roomId)
        if (value.token != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.token)
        if (value.roomType != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.roomType)
        if (value.anchorUid != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.anchorUid)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer prepends, so the calls run from the unknown bytes down to tag 1 to
      // produce the same byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: LiveRoomTokenInfo) {
        writer.writeBytes(value.unknownFields)
        if (value.anchorUid != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.anchorUid)
        if (value.roomType != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.roomType)
        if (value.token != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.token)
        if (value.roomId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.roomId)
        if (value.liveId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.liveId)
      }

      // Every local starts at its default so that absent tags decode to defaults. A tag seen twice
      // keeps its last value.
      override fun decode(reader: ProtoReader): LiveRoomTokenInfo {
        var liveId: String = AppHelper.removeMarkers("")
        var roomId: String = AppHelper.removeMarkers("")
        var token: String = AppHelper.removeMarkers("")
        var roomType: Int = 0
        var anchorUid: String = AppHelper.removeMarkers("")
        // Tags 1 to 5 are read into their locals, and any other tag goes to readUnknownField and
        // ends up in the returned unknownFields bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> liveId = ProtoAdapter.STRING.decode(reader)
            2 -> roomId = ProtoAdapter.STRING.decode(reader)
            3 -> token = ProtoAdapter.STRING.decode(reader)
            // roomType is a plain INT32, so any number is accepted with no enum fallback.
            4 -> roomType = ProtoAdapter.INT32.decode(reader)
            5 -> anchorUid = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return LiveRoomTokenInfo(
          liveId = liveId,
          roomId = roomId,
          token = token,
          roomType = roomType,
          anchorUid = anchorUid,
          unknownFields = unknownFields
        )
      }

      // Redaction removes only the unknown bytes. All five fields, token included, are copied
      // unchanged.
      override fun redact(value: LiveRoomTokenInfo): LiveRoomTokenInfo = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
