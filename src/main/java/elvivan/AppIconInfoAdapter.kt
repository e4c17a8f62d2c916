/*
 * Converts AppIconInfo messages to and from protobuf wire bytes. encodedSize must count exactly
 * what encode writes. Both skip a string field equal to "" and both add the raw unknown bytes. The
 * reverse-writer encode emits the same parts in the opposite order because that writer fills its
 * buffer from the end, so both encoders produce name, icon, map entries, then unknown bytes.
 */
package elvivan

import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString
import kotlin.reflect.KClass

class AppIconInfoAdapter(
  fieldEncoding: FieldEncoding,
  type: KClass<AppIconInfo>,
  syntax: Syntax
) : ProtoAdapter<AppIconInfo>(fieldEncoding,
    type, StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/p.bre/ven0ue.1Gif2tTa3g"), syntax, null,
    StringDecoder.decode("pro(tob)uf/*api+/re,ven-ue/.gif/t.p0rot1o")) {
  /**
   * Built on first use, then shared by sizing, both encoders and decode.
   */
  private val mapAdapter = lazy {
      ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)
  }

  override fun encodedSize(value: AppIconInfo): Int {
    var result = value.unknownFields.size
    if (value.name != "") result += ProtoAdapter.STRING.encodedSizeWithTag(1, value.name)
    if (value.icon != "") result += ProtoAdapter.STRING.encodedSizeWithTag(2, value.icon)
    // Each map entry is written as its own tag-4 record, so an empty map adds no bytes and needs
    // no emptiness check.
    result += mapAdapter.value.encodedSizeWithTag(4, value.icon_i18n)
    return result
  }

  override fun encode(writer: ProtoWriter, value: AppIconInfo) {
    if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
    if (value.icon != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.icon)
    mapAdapter.value.encodeWithTag(writer, 4, value.icon_i18n)
    writer.writeBytes(value.unknownFields)
  }

  override fun encode(writer: ReverseProtoWriter, value: AppIconInfo) {
    writer.writeBytes(value.unknownFields)
    mapAdapter.value.encodeWithTag(writer, 4, value.icon_i18n)
    if (value.icon != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.icon)
    if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
  }

  override fun decode(reader: ProtoReader): AppIconInfo {
    var name: String = StringDecoder.decode("")
    var icon: String = StringDecoder.decode("")
    val iconI18n = mutableMapOf<String, String>()
    // Any tag not listed is kept by readUnknownField and collected into the ByteString that
    // forEachTag returns. A repeated tag 1 or 2 keeps its last value.
    val unknownFields = reader.forEachTag { tag ->
      when (tag) {
        1 -> name = ProtoAdapter.STRING.decode(reader)
        2 -> icon = ProtoAdapter.STRING.decode(reader)
        // Each tag-4 record carries one entry, and putAll merges the entries, so a key that
        // appears twice keeps its later value.
        4 -> iconI18n.putAll(mapAdapter.value.decode(reader))
        else -> reader.readUnknownField(tag)
      }
    }
    return AppIconInfo(
      name = name,
      icon = icon,
      icon_i18n = iconI18n,
      unknownFields = unknownFields
    )
  }

  /**
   * Keeps every declared field and drops only the unknown bytes.
   */
  override fun redact(value: AppIconInfo): AppIconInfo = value.copy(
    unknownFields = ByteString.EMPTY
  )
}
