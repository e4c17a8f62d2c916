/*
 * Converts EventReport to and from proto3 wire bytes: field 1 holds the repeated platforms, field
 * 2 the name and field 3 the params map. encodedSize has to count exactly the bytes that either
 * encode method writes. The forward and reverse encoders emit the same fields in opposite order,
 * so all three methods must change together.
 */
package app.privateroom3

import app.text.StringDecoder
import okio.ByteString

class EventReportAdapter(
  `fieldEncoding`: com.squareup.wire.FieldEncoding,
  `type`: kotlin.reflect.KClass<*>,
  `syntax`: com.squareup.wire.Syntax
) : com.squareup.wire.ProtoAdapter<EventReport>(
  fieldEncoding = `fieldEncoding`,
  type = `type`,
  typeUrl = StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.C1omm2onR3epo4rtM5sg"),
  syntax = `syntax`,
  identity = null,
  sourceFile = StringDecoder.removeMarkers("api(/no)tif*y.p+rot,o")
) {
  // Adapter for the string-to-string params map, built on first use
  @JvmField
  val mapAdapter: Lazy<com.squareup.wire.ProtoAdapter<Map<String, String>>> = lazy {
    // Each map entry is written as its own tagged embedded entry. For example, ("k","v") costs 8
    // bytes: a key field and a value field of 3 bytes each, plus the outer tag byte and length
    // byte.
    com.squareup.wire.ProtoAdapter.newMapAdapter(com.squareup.wire.ProtoAdapter.STRING,
        com.squareup.wire.ProtoAdapter.STRING)
  }

  override fun encodedSize(`value`: EventReport): Int {
    var size = value.unknownFields.size
    size += ReportPlatform.ADAPTER.asRepeated().encodedSizeWithTag(1, value.platforms)
    // A name equal to the empty literal is the proto3 default and takes no bytes. A name of "abc"
    // adds 5 bytes: the tag, the length and three characters.
    if (value.event_name != "") size +=
        com.squareup.wire.ProtoAdapter.STRING.encodedSizeWithTag(2, value.event_name)
    size += mapAdapter.value.encodedSizeWithTag(3, value.params)
    return size
  }

  override fun encode(writer: com.squareup.wire.ProtoWriter, `value`: EventReport) {
    ReportPlatform.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.platforms)
    if (value.event_name != "") com.squareup.wire.ProtoAdapter.STRING.encodeWithTag(writer, 2,
        value.event_name)
    mapAdapter.value.encodeWithTag(writer, 3, value.params)
    writer.writeBytes(value.unknownFields)
  }

  /**
   * The reverse writer fills its buffer from the end. Fields are therefore written last to first,
   * so they come out in tag order with the unknown fields at the tail.
   */
  override fun encode(writer: com.squareup.wire.ReverseProtoWriter, `value`: EventReport) {
    writer.writeBytes(value.unknownFields)
    mapAdapter.value.encodeWithTag(writer, 3, value.params)
    if (value.event_name != "") com.squareup.wire.ProtoAdapter.STRING.encodeWithTag(writer, 2,
        value.event_name)
    ReportPlatform.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.platforms)
  }

  override fun decode(reader: com.squareup.wire.ProtoReader): EventReport {
    val platforms = mutableListOf<ReportPlatform>()
    var event_name: String = StringDecoder.removeMarkers("")
    val params: MutableMap<String, String> = mutableMapOf()
    val unknownFields = reader.forEachTag { tag ->
      when (tag) {
        // An unrecognised enum number is kept as a varint unknown field under tag 1. It then
        // survives re-encoding instead of failing the decode.
        1 -> try { ReportPlatform.ADAPTER.tryDecode(reader, platforms) } catch (e: com.squareup.wire.ProtoAdapter.EnumConstantNotFoundException) {
          reader.addUnknownField(tag, com.squareup.wire.FieldEncoding.VARINT, e.value.toLong())
        }
        2 -> event_name = com.squareup.wire.ProtoAdapter.STRING.decode(reader)
        // Several tag 3 records merge into one map, and a key seen twice keeps the later value.
        3 -> params.putAll(mapAdapter.value.decode(reader))
        else -> reader.readUnknownField(tag)
      }
    }
    return EventReport(
      platforms = platforms,
      event_name = event_name,
      params = params,
      unknownFields = unknownFields
    )
  }

  /**
   * Only unknownFields is dropped; platforms, name and params pass through unchanged.
   */
  override fun redact(`value`: EventReport): EventReport = value.copy(
    unknownFields = ByteString.EMPTY
  )
}
