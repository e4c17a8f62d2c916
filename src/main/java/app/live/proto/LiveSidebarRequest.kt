/*
 * Carries a string id and a LiveSidebarUseType as an immutable proto3 Wire message; the companion
 * ADAPTER handles size, encoding, decoding and redaction. Each field is skipped on output when it
 * holds its default: an id equal to "" and a use_type of LIVE_SIDEBAR_USE_TYPE_NONE. Decoding
 * restores these defaults for any field that is missing. An enum number this build has no constant
 * for is kept as an unknown varint field rather than failing the decode, so it is written back on
 * re-encode while use_type reads as NONE.
 */
package app.live.proto

import app.live.proto.LiveSidebarUseType.LIVE_SIDEBAR_USE_TYPE_NONE
import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import okio.ByteString

class LiveSidebarRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "liveId",
    schemaIndex = 0,
  )
  val live_id: String = AppHelper.decode(""),
  @field:WireField(
    tag = 2,
    adapter = "com.alnera.lib.api.live.LiveSidebarUseType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "useType",
    schemaIndex = 1,
  )
  val use_type: LiveSidebarUseType = LIVE_SIDEBAR_USE_TYPE_NONE,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<LiveSidebarRequest, Nothing>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Nothing =
      throw AssertionError(AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LiveSidebarRequest) return false
    // unknownFields is checked first, so a message holding an unrecognised use_type number in its
    // unknown bytes differs from one that does not.
    if (unknownFields != other.unknownFields) return false
    if (live_id != other.live_id) return false
    if (use_type != other.use_type) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the base Message field, and 0 stands for "not computed".
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + live_id.hashCode()
      result = result * 37 + use_type.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += AppHelper.decode("liv(e_i)d=") + live_id
    // Both fields are always printed, so the default enum shows up as LIVE_SIDEBAR_USE_TYPE_NONE.
    result += AppHelper.decode("use(_ty)pe=") + use_type
    return result.joinToString(prefix = AppHelper.decode("Get(Liv)eSi*deb+arU,seR-eq{"),
        separator = AppHelper.decode(", "), postfix = AppHelper.decode("}"))
  }

  /** A new message with the given fields replaced. */
  public fun copy(
    live_id: String = this.live_id,
    use_type: LiveSidebarUseType = this.use_type,
    unknownFields: ByteString = this.unknownFields,
  ): LiveSidebarRequest = LiveSidebarRequest(live_id, use_type, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<LiveSidebarRequest> = object :
        ProtoAdapter<LiveSidebarRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      LiveSidebarRequest::class, 
      AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./liv0e.G1etL2ive3Sid4eba5rUs6eRe7q"), 
      PROTO_3, 
      null, 
      AppHelper.decode("api(/li)ve.*pro+to")
    ) {
      // The size adds the lengths of unknown bytes and non-default fields only; with live_id equal
      // to "", use_type NONE and no unknown bytes the result is 0.
      public override fun encodedSize(`value`: LiveSidebarRequest): Int {
        var size = value.unknownFields.size
        if (value.live_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.live_id)
        // Comparing against NONE, not null, follows proto3 identity omission, because use_type is
        // non-nullable.
        if (value.use_type != LIVE_SIDEBAR_USE_TYPE_NONE)
            size += LiveSidebarUseType.ADAPTER.encodedSizeWithTag(2, value.use_type)
        return size
      }

      // Tag 1 is written before tag 2, and unknown bytes come last; the reverse encode below
      // produces the same layout.
      public override fun encode(writer: ProtoWriter, `value`: LiveSidebarRequest) {
        if (value.live_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.live_id)
        if (value.use_type != LIVE_SIDEBAR_USE_TYPE_NONE)
            LiveSidebarUseType.ADAPTER.encodeWithTag(writer, 2, value.use_type)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer prepends, so the order runs unknown bytes, then tag 2, then tag 1.
      public override fun encode(writer: ReverseProtoWriter, `value`: LiveSidebarRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.use_type != LIVE_SIDEBAR_USE_TYPE_NONE)
            LiveSidebarUseType.ADAPTER.encodeWithTag(writer, 2, value.use_type)
        if (value.live_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.live_id)
      }

      public override fun decode(reader: ProtoReader): LiveSidebarRequest {
        var live_id: String = AppHelper.decode("")
        var use_type: LiveSidebarUseType = LIVE_SIDEBAR_USE_TYPE_NONE
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> live_id = ProtoAdapter.STRING.decode(reader)
            // An enum number that does not match any LiveSidebarUseType constant throws
            // EnumConstantNotFoundException; catching it keeps the decode going and leaves
            // use_type at NONE or at an earlier valid value.
            2 -> try {
              use_type = LiveSidebarUseType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // The raw number is stored under tag 2 as a varint, the encoding enums use, so
              // forEachTag returns it among the unknown bytes and encode writes it back out after
              // the known fields.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return LiveSidebarRequest(
          live_id = live_id,
          use_type = use_type,
          unknownFields = unknownFields
        )
      }

      // live_id and use_type are both kept; only the retained unknown bytes are removed, including
      // any unrecognised use_type number.
      public override fun redact(`value`: LiveSidebarRequest): LiveSidebarRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
