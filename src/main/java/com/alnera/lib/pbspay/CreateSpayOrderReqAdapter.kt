/*
 * Implements the Wire ProtoAdapter for CreateSpayOrderReq. encodedSize, both encode paths and
 * decode have to agree on tags 1 to 6 and 20 and on which values are skipped. A scalar, enum or
 * string field is written only when it differs from its proto3 default. The ext map is always
 * passed to a string map adapter, built lazily, which writes one tag-20 record for each pair.
 * decode starts each field at its default, overwrites it for each tag read and collects map
 * entries and unrecognised tags, and redact only removes unknown fields.
 */
package com.alnera.lib.pbspay

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString
import com.alnera.lib.pbspay.SpayClientType
import app.text.StringDecoder
import kotlin.reflect.KClass

public class CreateSpayOrderReqAdapter(
  fieldEncoding: FieldEncoding,
  type: KClass<CreateSpayOrderReq>,
  syntax: Syntax,
) : ProtoAdapter<CreateSpayOrderReq>(
  fieldEncoding,
  type,
  StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/p.bsp/ay.0Cre1ate2Spa3yOr4der5Req"),
  syntax,
  null,
  StringDecoder.removeMarkers("pro(tob)uf/*api+/pa,y/p-ay..pro/to")
) {
  /**
   * Built on first use and then shared by encodedSize, both encoders and decode.
   */
  private val ext_: Lazy<ProtoAdapter<Map<String, String>>> = lazy {
      ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING) }

  public override fun encodedSize(`value`: CreateSpayOrderReq): Int {
    var size = value.unknownFields.size
    // For example, item_id = 300 costs 1 key byte plus 2 varint bytes, 3 in total. A negative
    // item_id costs 1 + 10, because negative INT64 varints take ten bytes.
    if (value.item_id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.item_id)
    if (value.num != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.num)
    if (value.client_type != SpayClientType.SPAY_CLIENT_TYPE_NONE) size +=
        SpayClientType.ADAPTER.encodedSizeWithTag(3, value.client_type)
    if (value.location != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.location)
    if (value.pay_code != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.pay_code)
    if (value.success_url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.success_url)
    // There is no emptiness check here: the map adapter adds one record per entry, and each
    // record's tag-20 key takes two bytes.
    size += ext_.value.encodedSizeWithTag(20, value.ext)
    return size
  }

  public override fun encode(writer: ProtoWriter, `value`: CreateSpayOrderReq): Unit {
    if (value.item_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.item_id)
    if (value.num != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.num)
    if (value.client_type != SpayClientType.SPAY_CLIENT_TYPE_NONE) SpayClientType.ADAPTER.encodeWithTag(writer,
        3, value.client_type)
    if (value.location != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.location)
    if (value.pay_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.pay_code)
    if (value.success_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.success_url)
    ext_.value.encodeWithTag(writer, 20, value.ext)
    writer.writeBytes(value.unknownFields)
  }

  /**
   * The steps mirror the forward encode in reverse because this writer builds its output backwards
   * from the end.
   */
  public override fun encode(writer: ReverseProtoWriter, `value`: CreateSpayOrderReq): Unit {
    writer.writeBytes(value.unknownFields)
    ext_.value.encodeWithTag(writer, 20, value.ext)
    if (value.success_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.success_url)
    if (value.pay_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.pay_code)
    if (value.location != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.location)
    if (value.client_type != SpayClientType.SPAY_CLIENT_TYPE_NONE) SpayClientType.ADAPTER.encodeWithTag(writer,
        3, value.client_type)
    if (value.num != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.num)
    if (value.item_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.item_id)
  }

  public override fun decode(reader: ProtoReader): CreateSpayOrderReq {
    var item_id: Long = 0L
    var num: Int = 0
    var client_type: SpayClientType = SpayClientType.SPAY_CLIENT_TYPE_NONE
    var location: String = StringDecoder.removeMarkers("")
    var pay_code: String = StringDecoder.removeMarkers("")
    var success_url: String = StringDecoder.removeMarkers("")
    val ext = mutableMapOf<String, String>()
    val unknownFields = reader.forEachTag { tag ->
      when (tag) {
        1 -> item_id = ProtoAdapter.INT64.decode(reader)
        2 -> num = ProtoAdapter.INT32.decode(reader)
        // An enum number this code does not know is stored as a VARINT unknown field instead of
        // making decode fail. client_type keeps its earlier value, and re-encoding still emits the
        // original number through unknownFields.
        3 ->
          try {
            client_type = SpayClientType.ADAPTER.decode(reader)
          } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
          }
        4 -> location = ProtoAdapter.STRING.decode(reader)
        5 -> pay_code = ProtoAdapter.STRING.decode(reader)
        6 -> success_url = ProtoAdapter.STRING.decode(reader)
        // Each tag-20 record decodes to a map with one entry, and putAll merges them; if a key
        // appears twice, the later value is kept.
        20 -> ext.putAll(ext_.value.decode(reader))
        else -> reader.readUnknownField(tag)
      }
    }
    return CreateSpayOrderReq(
      item_id = item_id,
      num = num,
      client_type = client_type,
      location = location,
      pay_code = pay_code,
      success_url = success_url,
      ext = ext,
      unknownFields = unknownFields
    )
  }

  /**
   * Only unknown fields are removed. No field here is marked for redaction, so strings such as
   * pay_code come through unchanged.
   */
  public override fun redact(`value`: CreateSpayOrderReq): CreateSpayOrderReq = value.copy(
    unknownFields = ByteString.EMPTY
  )
}
