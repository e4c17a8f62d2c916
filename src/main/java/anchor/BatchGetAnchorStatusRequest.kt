/*
 * Defines a proto3 request message holding a repeated list of string anchor ids and a single scene
 * enum, plus the Wire adapter that sizes, encodes, decodes and redacts it. The constructor stores
 * both fields and any unrecognised wire bytes, which equals, hashCode and both encoders all take
 * into account. Decoding gathers values tag by tag and then builds one immutable instance. The
 * forward and reverse encoders write the same fields, in opposite call order, so that both produce
 * identical bytes.
 */
package anchor

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.sanitize
import okio.ByteString
import app.text.AppHelper

class BatchGetAnchorStatusRequest(
  anchorUids: List<String> = emptyList(),
  scene: BatchGetAnchorStatusScene = BatchGetAnchorStatusScene.BATCH_GET_ANCHOR_STATUS_SCENE_UNKNOWN,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<BatchGetAnchorStatusRequest, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    jsonName = "anchorUids",
    schemaIndex = 0,
  )
  /**
   * Held as an immutable list built by immutableCopyOf, so callers cannot change it through this
   * field; decoding adds entries in the order their tag-1 records appear.
   */
  val anchor_uids: List<String> = immutableCopyOf(AppHelper.removeMarkers("anc(hor)_ui*ds"), anchorUids)

  @field:WireField(
    tag = 2,
    adapter =
        "com.alnera.lib.api.anchor.BatchGetAnchorStatusScene#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  /**
   * BATCH_GET_ANCHOR_STATUS_SCENE_UNKNOWN is the proto3 identity value, so the encoders leave it
   * off the wire and the decoder falls back to it when tag 2 is absent.
   */
  val scene: BatchGetAnchorStatusScene = scene

  /**
   * Builders are not offered for this message, and calling this always throws; use the constructor
   * or copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BatchGetAnchorStatusRequest) return false
    // Unknown fields count toward equality, so two requests with the same ids and scene but
    // different unrecognised bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (anchor_uids != other.anchor_uids) return false
    if (scene != other.scene) return false
    return true
  }

  override fun hashCode(): Int {
    // A cached value of 0 means not yet computed; a hash that really comes out as 0 is recomputed
    // on every call but still gives the same result.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + anchor_uids.hashCode()
      result = result * 37 + scene.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty id list is left out of the text entirely, while the scene is always shown, even at
    // its default; the ids pass through sanitize before they are joined.
    if (anchor_uids.isNotEmpty()) result += AppHelper.removeMarkers("anc(hor)_ui*ds=") +
        sanitize(anchor_uids)
    result += AppHelper.removeMarkers("sce(ne=") + scene
    return result.joinToString(prefix = AppHelper.removeMarkers("Bat(chG)etA*nch+orS,tat-usR.eq{"), separator =
        AppHelper.removeMarkers(", "), postfix = AppHelper.removeMarkers("}"))
  }

  /**
   * Unlike the other fields, unknownFields defaults to empty here rather than to this message's
   * bytes, so a plain copy() drops them unless they are passed in explicitly.
   */
  fun copy(
    anchorUids: List<String> = anchor_uids,
    scene: BatchGetAnchorStatusScene = this.scene,
    unknownFields: ByteString = ByteString.EMPTY,
  ): BatchGetAnchorStatusRequest = BatchGetAnchorStatusRequest(anchorUids, scene, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<BatchGetAnchorStatusRequest> = object :
        ProtoAdapter<BatchGetAnchorStatusRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      BatchGetAnchorStatusRequest::class,
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./anc0hor1.Ba2tch3Get4Anc5hor6Sta7tus8Req"),
      Syntax.PROTO_3,
      null,
      AppHelper.removeMarkers("api(/an)cho*r.p+rot,o")
    ) {
      override fun encodedSize(value: BatchGetAnchorStatusRequest): Int {
        var size = value.unknownFields.size
        // encodedSize has to agree byte for byte with encode; it counts one tag-1 record per
        // string, adds nothing for an empty list, and counts the scene only when it is not the
        // default.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.anchor_uids)
        if (value.scene != BatchGetAnchorStatusScene.BATCH_GET_ANCHOR_STATUS_SCENE_UNKNOWN)
            size += BatchGetAnchorStatusScene.ADAPTER.encodedSizeWithTag(2, value.scene)
        return size
      }

      override fun encode(writer: ProtoWriter, value: BatchGetAnchorStatusRequest) {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.anchor_uids)
        if (value.scene != BatchGetAnchorStatusScene.BATCH_GET_ANCHOR_STATUS_SCENE_UNKNOWN)
            BatchGetAnchorStatusScene.ADAPTER.encodeWithTag(writer, 2, value.scene)
        // Unknown fields go after the known fields, so re-encoding a decoded message keeps the
        // unrecognised bytes it came with.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: BatchGetAnchorStatusRequest) {
        // ReverseProtoWriter fills its buffer from the end, so the steps run in reverse: unknown
        // fields first, then tag 2, then tag 1, giving the same byte order as the forward encoder.
        writer.writeBytes(value.unknownFields)
        if (value.scene != BatchGetAnchorStatusScene.BATCH_GET_ANCHOR_STATUS_SCENE_UNKNOWN)
            BatchGetAnchorStatusScene.ADAPTER.encodeWithTag(writer, 2, value.scene)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.anchor_uids)
      }

      override fun decode(reader: ProtoReader): BatchGetAnchorStatusRequest {
        val anchorUids = mutableListOf<String>()
        var scene: BatchGetAnchorStatusScene = BatchGetAnchorStatusScene.BATCH_GET_ANCHOR_STATUS_SCENE_UNKNOWN
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 record adds one id, so repeated records build up the list in wire order.
            1 -> anchorUids.add(ProtoAdapter.STRING.decode(reader))
            2 -> try {
              scene = BatchGetAnchorStatusScene.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              // A scene number with no enum constant is kept as a varint unknown field, and scene
              // stays at its default, so the value is not lost when the message is re-encoded.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return BatchGetAnchorStatusRequest(anchorUids, scene, unknownFields)
      }

      // Redaction only clears the unknown fields; the ids and the scene are returned unchanged.
      override fun redact(value: BatchGetAnchorStatusRequest): BatchGetAnchorStatusRequest =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    // Fixed version for Java serialization of the message.
    private const val serialVersionUID: Long = 0L
  }
}
