/*
 * Wraps a repeated list of LiveToolboxSwitch messages in a proto3 message, with the companion
 * ADAPTER handling size, forward and reverse encoding, decoding and redaction. Each element is
 * encoded under tag 1 by the element type's own adapter. Decoding appends elements in the order
 * they arrive. Unknown tags are kept as raw bytes and written back after the list.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import okio.ByteString

public class ToolboxSwitchList(
  switch_list: List<LiveToolboxSwitch> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ToolboxSwitchList, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.alnera.lib.api.live.LiveToolboxSwitch#ADAPTER",
    label = WireField.Label.REPEATED,
    jsonName = "switchList",
    schemaIndex = 0,
  )
  /**
   * The constructor argument is copied into an immutable list, so later changes to the caller's
   * list do not alter the message or its cached hash.
   */
  public val switch_list: List<LiveToolboxSwitch> =
      immutableCopyOf(StringDecoder.removeMarkers("swi(tch)_li*st"), switch_list)

  /**
   * Always throws; build instances through the constructor.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ToolboxSwitchList) return false
    if (unknownFields != other.unknownFields) return false
    if (switch_list != other.switch_list) return false
    return true
  }

  /**
   * Computed once and then cached in the base class. A list's hash depends on element order, so
   * the same switches in another order hash differently and also compare unequal.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + switch_list.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out of the text entirely rather than shown as an empty list.
    if (switch_list.isNotEmpty()) result +=
        StringDecoder.removeMarkers("swi(tch)_li*st=") + switch_list
    return result.joinToString(prefix = StringDecoder.removeMarkers("Get(Liv)eTo*olb+oxV,isi-ble.Ent/ryR0sp{"), separator = StringDecoder.removeMarkers(", "), postfix = StringDecoder.removeMarkers("}"))
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ToolboxSwitchList> = object : ProtoAdapter<ToolboxSwitchList>(
      FieldEncoding.LENGTH_DELIMITED, 
      ToolboxSwitchList::class, 
      StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./liv0e.G1etL2ive3Too4lbo5xVi6sib7leE8ntr9yRs:p"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.removeMarkers("api(/li)ve.*pro+to")
    ) {
      public override fun encodedSize(`value`: ToolboxSwitchList): Int {
        var size = value.unknownFields.size
        // Repeated message fields cannot be packed, so every element adds its own tag and length
        // prefix. An empty list adds 0 bytes.
        size += LiveToolboxSwitch.ADAPTER.asRepeated().encodedSizeWithTag(1, value.switch_list)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: ToolboxSwitchList) {
        LiveToolboxSwitch.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.switch_list)
        writer.writeBytes(value.unknownFields)
      }

      // Unknown bytes are written first because the reverse writer prepends, which places them
      // after the list in the final output.
      public override fun encode(writer: ReverseProtoWriter, `value`: ToolboxSwitchList) {
        writer.writeBytes(value.unknownFields)
        LiveToolboxSwitch.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.switch_list)
      }

      public override fun decode(reader: ProtoReader): ToolboxSwitchList {
        // Every occurrence of tag 1 is appended here, even when it is interleaved with other tags.
        val switch_list = mutableListOf<LiveToolboxSwitch>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> switch_list.add(LiveToolboxSwitch.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return ToolboxSwitchList(
          switch_list = switch_list,
          unknownFields = unknownFields
        )
      }

      // Unlike a plain copy, this also has each element redacted by its own adapter, and the outer
      // unknown bytes are dropped.
      public override fun redact(`value`: ToolboxSwitchList): ToolboxSwitchList = ToolboxSwitchList(
        switch_list = value.switch_list.redactElements(LiveToolboxSwitch.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
