/*
 * Converts BatchGetAnchorStatusResponse to and from protobuf bytes and serves as that class's
 * ADAPTER. Field 1 goes through a string-to-int32 map adapter that is built on first use and then
 * shared by every call. Unknown fields collected during decode are written back after field 1.
 * Both encoders and encodedSize must cover the same fields, or the size reported before writing
 * will not match the bytes produced.
 */
package anchor

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass
import okio.ByteString
import app.text.AppHelper

class BatchGetAnchorStatusResponseAdapter(
  fieldEncoding: FieldEncoding,
  messageType: KClass<*>,
  syntax: Syntax,
) : ProtoAdapter<BatchGetAnchorStatusResponse>(fieldEncoding, messageType,
    AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./anc0hor1.Ba2tch3Get4Anc5hor6Sta7tus8Rsp"), syntax, null,
    AppHelper.removeMarkers("api(/an)cho*r.p+rot,o")) {
  // Adapter for the map in field 1, created on first use.
  @JvmField
  val mapAdapter: Lazy<ProtoAdapter<Map<String, Int>>> =
      lazy { ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.INT32) }

  public override fun encode(writer: ProtoWriter, `value`: BatchGetAnchorStatusResponse) {
    mapAdapter.value.encodeWithTag(writer, 1, value.anchor_status_map)
    writer.writeBytes(value.unknownFields)
  }

  public override fun encode(writer: ReverseProtoWriter, `value`: BatchGetAnchorStatusResponse):
      Unit {
    // A ReverseProtoWriter fills its output from the end, so writing unknown fields first places
    // them after field 1, the same byte order as the forward encode.
    writer.writeBytes(value.unknownFields)
    mapAdapter.value.encodeWithTag(writer, 1, value.anchor_status_map)
  }

  public override fun encodedSize(`value`: BatchGetAnchorStatusResponse): Int {
    var size = value.unknownFields.size
    size += mapAdapter.value.encodedSizeWithTag(1, value.anchor_status_map)
    return size
  }

  public override fun decode(reader: ProtoReader): BatchGetAnchorStatusResponse {
    var anchorStatusMap: MutableMap<String, Int> = mutableMapOf()
    val unknownFields = reader.forEachTag { tag ->
      when (tag) {
        // Each map entry arrives as its own tag 1 record, and putAll merges them, so a repeated
        // key keeps the last value read.
        1 -> anchorStatusMap.putAll(mapAdapter.value.decode(reader))
        else -> reader.readUnknownField(tag)
      }
    }
    return BatchGetAnchorStatusResponse(
      anchor_status_map = anchorStatusMap,
      unknownFields = unknownFields
    )
  }

  /**
   * Drops only the unknown fields and keeps the map as it is.
   */
  public override fun redact(`value`: BatchGetAnchorStatusResponse):
      BatchGetAnchorStatusResponse = value.copy(
    unknownFields = ByteString.EMPTY
  )
}
