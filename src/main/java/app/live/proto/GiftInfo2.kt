/*
 * A Wire protobuf message for a gift, with three proto3 fields: a 64-bit gift_id under tag 1,
 * gift_name under tag 2 and gift_icon under tag 3, plus any unrecognised fields kept as raw bytes.
 * The companion ADAPTER converts between bytes and instances. encodedSize, the forward encode and
 * the reverse encode each skip a field holding 0 or an empty string, so all three must change
 * together when a field is added. Instances are immutable, and since newBuilder throws, copy is
 * the way to change a value.
 */
package app.live.proto

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

class GiftInfo2(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "giftId",
    schemaIndex = 0
  )
  val gift_id: Long = 0L,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "giftName",
    schemaIndex = 1
  )
  val gift_name: String = AppHelper.decode(""),
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "giftIcon",
    schemaIndex = 2
  )
  val gift_icon: String = AppHelper.decode(""),
  unknownFields: ByteString = ByteString.EMPTY
) : Message<GiftInfo2, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing {
    throw AssertionError(AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GiftInfo2) return false
    // Unknown fields count toward equality, so two gifts with the same id, name and icon differ if
    // one was decoded from bytes carrying an extra field.
    if (unknownFields != other.unknownFields) return false
    if (gift_id != other.gift_id) return false
    if (gift_name != other.gift_name) return false
    if (gift_icon != other.gift_icon) return false
    return true
  }

  override fun hashCode(): Int {
    // Reads the hash cached in the inherited Message field, where zero means not yet computed, so
    // a message whose hash really is 0 recomputes it on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 before adding the next field's hash, so the field order changes
      // the result.
      result = result * 37 + gift_id.hashCode()
      result = result * 37 + gift_name.hashCode()
      result = result * 37 + gift_icon.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """${AppHelper.decode("gif(t_i)d=")}$gift_id"""
    // sanitize escapes the string values so that commas or braces inside them cannot be mistaken
    // for the separators of this output.
    result += """${AppHelper.decode("gif(t_n)ame*=")}${sanitize(gift_name)}"""
    result += """${AppHelper.decode("gif(t_i)con*=")}${sanitize(gift_icon)}"""
    return result.joinToString(prefix = AppHelper.decode("Inv(ite)Gif*ts{"), separator = ", ",
        postfix = AppHelper.decode("}"))
  }

  fun copy(
    gift_id: Long = this.gift_id,
    gift_name: String = this.gift_name,
    gift_icon: String = this.gift_icon,
    unknownFields: ByteString = this.unknownFields
  ): GiftInfo2 = GiftInfo2(gift_id, gift_name, gift_icon, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GiftInfo2> = object : ProtoAdapter<GiftInfo2>(
      FieldEncoding.LENGTH_DELIMITED,
      GiftInfo2::class,
      AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./liv0e.I1nvi2teG3ift4s"),
      PROTO_3,
      null,
      AppHelper.decode("api(/li)ve.*pro+to")
    ) {
      override fun encodedSize(`value`: GiftInfo2): Int {
        var size = value.unknownFields.size
        // For example, gift_id 5 costs 1 tag byte plus 1 varint byte, giving 2, while a negative
        // id takes a 10-byte varint, giving 11. A name "abc" adds 1 tag byte, 1 length byte and 3
        // bytes of text, giving 5.
        if (value.gift_id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.gift_id)
        if (value.gift_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.gift_name)
        if (value.gift_icon != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3,
            value.gift_icon)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: GiftInfo2) {
        if (value.gift_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.gift_id)
        if (value.gift_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.gift_name)
        if (value.gift_icon != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.gift_icon)
        // Unknown bytes go last, after the known fields in tag order.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: GiftInfo2) {
        // ReverseProtoWriter fills its buffer from the end, so fields are written last to first to
        // produce the same byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.gift_icon != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.gift_icon)
        if (value.gift_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.gift_name)
        if (value.gift_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.gift_id)
      }

      override fun decode(reader: ProtoReader): GiftInfo2 {
        var gift_id: Long = 0L
        var gift_name: String = AppHelper.decode("")
        var gift_icon: String = AppHelper.decode("")
        // forEachTag loops until the message ends and returns the bytes gathered by
        // readUnknownField. A tag repeated in the input overwrites the earlier value, so the last
        // occurrence wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> gift_id = ProtoAdapter.INT64.decode(reader)
            2 -> gift_name = ProtoAdapter.STRING.decode(reader)
            3 -> gift_icon = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GiftInfo2(
          gift_id = gift_id,
          gift_name = gift_name,
          gift_icon = gift_icon,
          unknownFields = unknownFields
        )
      }

      // Only unknown fields are dropped, and id, name and icon pass through unchanged because none
      // of them is marked redacted.
      override fun redact(`value`: GiftInfo2): GiftInfo2 = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
