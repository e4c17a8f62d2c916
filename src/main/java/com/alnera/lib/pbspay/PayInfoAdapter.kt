/*
 * Converts PayInfo to and from protobuf binary form. decode walks the tags in whatever order they
 * arrive and keeps unknown tags as raw bytes. encode, encodedSize and the reverse-writer encode
 * apply the same skip rule: strings equal to "" are not written. encodedSize must match encode
 * byte for byte, because the writer uses it for length prefixes. One lazily created map adapter
 * serves all paths for tag 3.
 */
package com.alnera.lib.pbspay

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax

import app.text.StringDecoder

import java.io.IOException
import kotlin.reflect.KClass

import okio.ByteString

/**
 * Passes the superclass a type URL string, proto3 syntax, no identity value and a source path
 * string.
 */
class PayInfoAdapter(encoding: FieldEncoding, type: KClass<*>, syntax: Syntax) : ProtoAdapter<PayInfo>(
    encoding,
    type,
    StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/p.bsp/ay.0Pay1Inf2o"),
    syntax,
    null,
    StringDecoder.removeMarkers("pro(tob)uf/*api+/pa,y/p-ay..pro/to")
) {

  /**
   * Built once on first use and then shared by decode, both encode overloads and encodedSize.
   */
  private val mapAdapter by lazy {
    ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)
  }

  @Throws(IOException::class)
  override fun decode(reader: ProtoReader): PayInfo {
    // Each field starts at its default, so a tag missing from the input leaves that default in the
    // result.
    var pay_type: String = StringDecoder.removeMarkers("")
    var name: String = StringDecoder.removeMarkers("")
    val name_lang = mutableMapOf<String, String>()
    var image: String = StringDecoder.removeMarkers("")
    var pay_code: String = StringDecoder.removeMarkers("")
    var pay_code_name: String = StringDecoder.removeMarkers("")
    var pay_code_img: String = StringDecoder.removeMarkers("")
    // forEachTag loops until the message ends and returns the bytes gathered by readUnknownField.
    val unknownFields = reader.forEachTag { tag ->
      when (tag) {
        // If a scalar tag appears more than once, the last value read wins.
        1 -> pay_type = ProtoAdapter.STRING.decode(reader)
        2 -> name = ProtoAdapter.STRING.decode(reader)
        // Each map entry arrives as its own tag-3 field and is merged in. A repeated key keeps the
        // value read last.
        3 -> name_lang.putAll(mapAdapter.decode(reader))
        4 -> image = ProtoAdapter.STRING.decode(reader)
        5 -> pay_code = ProtoAdapter.STRING.decode(reader)
        6 -> pay_code_name = ProtoAdapter.STRING.decode(reader)
        7 -> pay_code_img = ProtoAdapter.STRING.decode(reader)
        else -> reader.readUnknownField(tag)
      }
    }
    return PayInfo(
        pay_type = pay_type,
        name = name,
        name_lang = name_lang,
        image = image,
        pay_code = pay_code,
        pay_code_name = pay_code_name,
        pay_code_img = pay_code_img,
        unknownFields = unknownFields
    )
  }

  // Empty strings are proto3 defaults and are not written.
  @Throws(IOException::class)
  override fun encode(writer: ProtoWriter, `value`: PayInfo) {
    if (value.pay_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.pay_type)
    if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
    // The map is always handed to the map adapter, which writes one entry per key, so an empty map
    // adds no bytes.
    mapAdapter.encodeWithTag(writer, 3, value.name_lang)
    if (value.image != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.image)
    if (value.pay_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.pay_code)
    if (value.pay_code_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.pay_code_name)
    if (value.pay_code_img != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.pay_code_img)
    // Unknown bytes go last, after the known fields, keeping them for later readers.
    writer.writeBytes(value.unknownFields)
  }

  override fun encodedSize(`value`: PayInfo): Int {
    // Every condition here mirrors encode. If one differs, the size no longer matches the bytes
    // actually written.
    var size = value.unknownFields.size
    if (value.pay_type != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.pay_type)
    if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.name)
    size += mapAdapter.encodedSizeWithTag(3, value.name_lang)
    if (value.image != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.image)
    if (value.pay_code != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.pay_code)
    if (value.pay_code_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.pay_code_name)
    if (value.pay_code_img != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.pay_code_img)

    return size
  }

  /**
   * Clears only the unknown bytes. None of the fields is marked for redaction, so all string and
   * map values are kept.
   */
  override fun redact(`value`: PayInfo): PayInfo = value.copy(unknownFields = ByteString.EMPTY)

  @Throws(IOException::class)
  override fun encode(writer: ReverseProtoWriter, `value`: PayInfo) {
    // The reverse writer prepends, so this method goes from last to first. Unknown bytes come
    // first here so they end up after tag 1 through tag 7, the same layout the forward encode
    // produces.
    writer.writeBytes(value.unknownFields)
    if (value.pay_code_img != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.pay_code_img)
    if (value.pay_code_name != "") ProtoAdapter.STRING.encodeWithTag(writer,
        6, value.pay_code_name)
    if (value.pay_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.pay_code)
    if (value.image != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.image)
    mapAdapter.encodeWithTag(writer, 3, value.name_lang)
    if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
    if (value.pay_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.pay_type)
  }
}
