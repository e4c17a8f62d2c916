/*
 * Represents a proto3 message that reports one toolbox switch: a live_id, the switch type and
 * whether it is enabled, plus preserved unknown bytes. The companion ADAPTER sizes, encodes and
 * decodes it. The size computation and both encoders apply the same default-skipping tests, so the
 * computed size matches the bytes written. Decoding starts each field at its default, overwrites
 * it for each tag seen, and collects unrecognised tags into unknownFields for the constructor.
 * copy and redact produce new instances; nothing is changed after construction.
 */
package app.live.proto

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

public class ToolboxSwitchUpdate(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "liveId",
    schemaIndex = 0,
  )
  public val live_id: String = StringDecoder.removeMarkers(""),
  @field:WireField(
    tag = 2,
    adapter = "com.alnera.lib.api.live.LiveToolboxSwitchType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val type: LiveToolboxSwitchType = LiveToolboxSwitchType.LIVE_TOOLBOX_SWITCH_TYPE_NONE,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val enabled: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ToolboxSwitchUpdate, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws; the constructor and copy are the only ways to make a value.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  /**
   * Compares the unknown bytes first, then each declared field; any difference makes the messages
   * unequal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ToolboxSwitchUpdate) return false
    if (unknownFields != other.unknownFields) return false
    if (live_id != other.live_id) return false
    if (type != other.type) return false
    if (enabled != other.enabled) return false
    return true
  }

  /**
   * Cached after the first nonzero result. Example: unknown hash 0, live_id hash 1, type hash 2
   * and enabled false (hash 1237) give ((0*37+1)*37+2)*37+1237 = 1443+1237 = 2680.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + live_id.hashCode()
      result = result * 37 + type.hashCode()
      result = result * 37 + enabled.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += StringDecoder.removeMarkers("liv(e_i)d=") + live_id
    result += StringDecoder.removeMarkers("typ(e=") + type
    result += StringDecoder.removeMarkers("ena(ble)d=") + enabled
    return result.joinToString(prefix = StringDecoder.removeMarkers("Not(ify)Too*lbo+xSw,itc-hSt.atu/sUp0dat1e{"), separator = ", ", postfix = StringDecoder.removeMarkers("}"))
  }

  public fun copy(
    live_id: String = this.live_id,
    type: LiveToolboxSwitchType = this.type,
    enabled: Boolean = this.enabled,
    unknownFields: ByteString = this.unknownFields,
  ): ToolboxSwitchUpdate = ToolboxSwitchUpdate(live_id, type, enabled, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ToolboxSwitchUpdate> = object :
        ProtoAdapter<ToolboxSwitchUpdate>(
      FieldEncoding.LENGTH_DELIMITED, 
      ToolboxSwitchUpdate::class, 
      StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./liv0e.N1oti2fyT3ool4box5Swi6tch7Sta8tus9Upd:ate"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.removeMarkers("api(/li)ve.*pro+to")
    ) {
      public override fun encodedSize(`value`: ToolboxSwitchUpdate): Int {
        var size = value.unknownFields.size
        if (value.live_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.live_id)
        if (value.type != LiveToolboxSwitchType.LIVE_TOOLBOX_SWITCH_TYPE_NONE) size +=
            LiveToolboxSwitchType.ADAPTER.encodedSizeWithTag(2, value.type)
        // A false flag costs nothing on the wire. True costs 2 bytes: one key byte for tag 3 as a
        // varint and one value byte.
        if (value.enabled != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.enabled)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: ToolboxSwitchUpdate) {
        if (value.live_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.live_id)
        if (value.type != LiveToolboxSwitchType.LIVE_TOOLBOX_SWITCH_TYPE_NONE)
            LiveToolboxSwitchType.ADAPTER.encodeWithTag(writer, 2, value.type)
        if (value.enabled != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.enabled)
        writer.writeBytes(value.unknownFields)
      }

      // Fields are written in descending tag order because the reverse writer prepends. The final
      // bytes therefore read tag 1, then 2, then 3, then the unknown bytes.
      public override fun encode(writer: ReverseProtoWriter, `value`: ToolboxSwitchUpdate) {
        writer.writeBytes(value.unknownFields)
        if (value.enabled != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.enabled)
        if (value.type != LiveToolboxSwitchType.LIVE_TOOLBOX_SWITCH_TYPE_NONE)
            LiveToolboxSwitchType.ADAPTER.encodeWithTag(writer, 2, value.type)
        if (value.live_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.live_id)
      }

      public override fun decode(reader: ProtoReader): ToolboxSwitchUpdate {
        var live_id: String = StringDecoder.removeMarkers("")
        var type: LiveToolboxSwitchType = LiveToolboxSwitchType.LIVE_TOOLBOX_SWITCH_TYPE_NONE
        var enabled: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> live_id = ProtoAdapter.STRING.decode(reader)
            // An unknown switch type number is stored as a varint unknown field instead of
            // failing, and type keeps its default. The number thus survives a decode followed by a
            // re-encode.
            2 -> try {
              type = LiveToolboxSwitchType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // If a tag repeats, the last occurrence wins, both for this field and for the other
            // scalar fields.
            3 -> enabled = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ToolboxSwitchUpdate(
          live_id = live_id,
          type = type,
          enabled = enabled,
          unknownFields = unknownFields
        )
      }

      // Clears only the unknown bytes; live_id, type and enabled pass through unchanged.
      public override fun redact(`value`: ToolboxSwitchUpdate): ToolboxSwitchUpdate = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
