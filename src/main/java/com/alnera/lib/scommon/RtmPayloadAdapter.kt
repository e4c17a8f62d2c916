/*
 * Converts RtmPayload to and from protobuf bytes. decode accepts tags in any order: for
 * single-value fields the last occurrence wins, map entries are merged, and unrecognized tags and
 * enum numbers are kept in unknownFields. encodedSize and both encode methods skip default values
 * under the same conditions, so the size reported always matches the bytes written. The forward
 * writer emits tags in ascending order and then the unknown bytes. The reverse writer makes the
 * same calls in the opposite order, because it fills its buffer from the end.
 */
package com.alnera.lib.scommon

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass
import okio.ByteString
import java.io.IOException

class RtmPayloadAdapter(fieldEncoding: FieldEncoding, type: KClass<RtmPayload>,
    syntax: Syntax) : ProtoAdapter<RtmPayload>(fieldEncoding,
    type, AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/s.com/mon0.Rt1mPa2ylo3ad"), syntax, null,
    AppHelper.decode("pro(tob)uf/*api+/co,mmo-n/c.omm/on-0rtm1.pr2oto")) {
    /**
     * Built on first use by ExtensionAdapterInit and then reused for all later decode, encode and
     * size calls on this adapter.
     */
    private val extensionAdapter:
        ProtoAdapter<Map<String, String>> by lazy(ExtensionAdapterInit)

    @Throws(IOException::class)
    override fun decode(reader: ProtoReader): RtmPayload {
      // Locals start at the message defaults, so any tag missing from the input leaves its field
      // at the default.
      var notify_pkg: String = AppHelper.decode("")
      var notify_data: ByteString = ByteString.EMPTY
      var seq_id: String = AppHelper.decode("")
      var timestamp: Long = 0L
      var compress_type: CompressType = CompressType.COMPRESS_TYPE_NONE
      var group_id: String = AppHelper.decode("")
      var notify_type: Int = 0
      val extension = mutableMapOf<String, String>()
      // forEachTag runs the lambda once per tag until the message ends and returns the bytes
      // collected by readUnknownField and addUnknownField.
      val unknownFields = reader.forEachTag { tag ->
        when (tag) {
          1 -> notify_pkg = ProtoAdapter.STRING.decode(reader)
          2 -> notify_data = ProtoAdapter.BYTES.decode(reader)
          3 -> seq_id = ProtoAdapter.STRING.decode(reader)
          4 -> timestamp = ProtoAdapter.INT64.decode(reader)
          // When the varint is a number CompressType has no constant for, it is not treated as an
          // error. The number is kept as a VARINT unknown field, so re-encoding preserves it, and
          // compress_type keeps its earlier value.
          5 -> try {
            compress_type = CompressType.ADAPTER.decode(reader)
          } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
          }
          6 -> group_id = ProtoAdapter.STRING.decode(reader)
          7 -> notify_type = ProtoAdapter.INT32.decode(reader)
          // Each tag-100 occurrence decodes to a single entry. putAll merges these entries, so a
          // repeated key ends up holding its last value.
          100 -> extension.putAll(extensionAdapter.decode(reader))
          else -> reader.readUnknownField(tag)
        }
      }
      return RtmPayload(
        notify_pkg = notify_pkg,
        notify_data = notify_data,
        seq_id = seq_id,
        timestamp = timestamp,
        compress_type = compress_type,
        group_id = group_id,
        notify_type = notify_type,
        extension = extension,
        unknownFields = unknownFields
      )
    }

    /**
     * Must skip exactly the fields encode skips. For example, notify_type = 5 adds 2 bytes: 1 for
     * the key (7 << 3 = 56) and 1 for the varint 5. A negative INT32 is sign-extended and takes 10
     * value bytes.
     */
    override fun encodedSize(`value`: RtmPayload): Int {
      var size = value.unknownFields.size
      if (value.notify_pkg != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.notify_pkg)
      if (value.notify_data != ByteString.EMPTY) size +=
          ProtoAdapter.BYTES.encodedSizeWithTag(2, value.notify_data)
      if (value.seq_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.seq_id)
      if (value.timestamp != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.timestamp)
      if (value.compress_type != CompressType.COMPRESS_TYPE_NONE) size +=
          CompressType.ADAPTER.encodedSizeWithTag(5, value.compress_type)
      if (value.group_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.group_id)
      if (value.notify_type != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(7,
          value.notify_type)
      // The map has no default-value check here, because the map adapter sizes each entry
      // separately.
      size += extensionAdapter.encodedSizeWithTag(100, value.extension)
      return size
    }

    /**
     * Only the retained unknown bytes are dropped. No field here is marked redacted, so all known
     * values survive.
     */
    override fun redact(`value`: RtmPayload): RtmPayload = value.copy(
      unknownFields = ByteString.EMPTY
    )

    @Throws(IOException::class)
    override fun encode(writer: ProtoWriter, `value`: RtmPayload) {
      // Writes tags 1–7 in ascending order, then the map entries, then the unknown bytes at the
      // end.
      if (value.notify_pkg != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.notify_pkg)
      if (value.notify_data != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 2,
          value.notify_data)
      if (value.seq_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.seq_id)
      if (value.timestamp != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.timestamp)
      if (value.compress_type != CompressType.COMPRESS_TYPE_NONE) CompressType.ADAPTER.encodeWithTag(writer, 5,
          value.compress_type)
      if (value.group_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.group_id)
      if (value.notify_type != 0) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.notify_type)
      extensionAdapter.encodeWithTag(writer, 100, value.extension)
      writer.writeBytes(value.unknownFields)
    }

    @Throws(IOException::class)
    override fun encode(writer: ReverseProtoWriter, `value`: RtmPayload) {
      // ReverseProtoWriter prepends each write, so writing the unknown bytes first and tag 1 last
      // gives the same byte layout as the forward encode.
      writer.writeBytes(value.unknownFields)
      extensionAdapter.encodeWithTag(writer, 100, value.extension)
      if (value.notify_type != 0) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.notify_type)
      if (value.group_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.group_id)
      if (value.compress_type != CompressType.COMPRESS_TYPE_NONE) CompressType.ADAPTER.encodeWithTag(writer, 5,
          value.compress_type)
      if (value.timestamp != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.timestamp)
      if (value.seq_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.seq_id)
      if (value.notify_data != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 2,
          value.notify_data)
      if (value.notify_pkg != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.notify_pkg)
    }
  }
