/*
 * Defines a proto3 request message with two string fields, at tag 1 and tag 2, together with its
 * Wire adapter in the companion object. The adapter writes only fields that differ from "", so
 * such a field is absent on the wire. On decode, a missing field falls back to the same initial
 * call the constructor uses as its default. Messages are immutable and come from the constructor
 * or copy, and equals, hashCode and toString all read both fields plus the unknown fields.
 */
package anchor

import androidx.recyclerview.widget.wb
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import app.hash.HashCombiner
import okio.ByteString
import render.LastFieldAppender
import app.text.AppHelper

class CheckAnchorPictureRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "pictureUrl",
    schemaIndex = 0,
  )
  val picture_url: String = AppHelper.removeMarkers(""),
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val scene: String = AppHelper.removeMarkers(""),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CheckAnchorPictureRequest, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing =
      throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  /**
   * Keeps both strings and replaces only the unknown fields; redact passes an empty ByteString
   * here.
   */
  fun copy(unknownFields: ByteString): CheckAnchorPictureRequest =
      CheckAnchorPictureRequest(picture_url, scene, unknownFields)

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CheckAnchorPictureRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (picture_url != other.picture_url) return false
    if (scene != other.scene) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = super.hashCode
    // The hash is cached in Message's field, with 0 meaning not yet computed. Any field added to
    // equals must also be mixed in here, or equal messages could hash differently.
    if (result == 0) {
      result = unknownFields.hashCode() * 37
      result = HashCombiner.combine(picture_url, result, 37) + scene.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = ArrayList<String>()
    val builder = StringBuilder().append(AppHelper.removeMarkers("pic(tur)e_u*rl="))
    val sceneBuilder = wb.qD(picture_url, builder, result).append(AppHelper.removeMarkers("sce(ne="))
    // The helper calls that receive result run while the arguments are being evaluated, which is
    // before joinToString reads result.
    return result.joinToString(prefix = AppHelper.removeMarkers("Che(ckA)nch*orP+ict,ure-Req.{"),
        separator = LastFieldAppender.append(scene, sceneBuilder, result, ", "),
        postfix = AppHelper.removeMarkers("}"))
  }

  public companion object {

    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<CheckAnchorPictureRequest> = object :
        ProtoAdapter<CheckAnchorPictureRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      CheckAnchorPictureRequest::class,
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./anc0hor1.Ch2eck3Anc4hor5Pic6tur7eRe8q"),
      Syntax.PROTO_3,
      null,
      AppHelper.removeMarkers("api(/an)cho*r.p+rot,o")
    ) {
      public override fun encode(writer: ProtoWriter, `value`: CheckAnchorPictureRequest) {
        // A five-character ASCII picture_url costs seven bytes: one key byte for tag 1
        // length-delimited, one length byte and five data bytes.
        if (value.picture_url != "") STRING.encodeWithTag(writer, 1, value.picture_url)
        if (value.scene != "") STRING.encodeWithTag(writer, 2, value.scene)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: CheckAnchorPictureRequest):
          Unit {
        // Reverse writing builds the output from the back, so unknown fields go first and the tags
        // run 2 then 1. The finished bytes therefore read tag 1, tag 2, then unknown fields,
        // matching the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.scene != "") STRING.encodeWithTag(writer, 2, value.scene)
        if (value.picture_url != "") STRING.encodeWithTag(writer, 1,
            value.picture_url)
      }

      public override fun encodedSize(`value`: CheckAnchorPictureRequest): Int {
        var size = value.unknownFields.size
        // Uses the same skip conditions as both encode methods, so the size computed before
        // writing matches the bytes actually written.
        if (value.picture_url != "") size += STRING.encodedSizeWithTag(1,
            value.picture_url)
        if (value.scene != "") size += STRING.encodedSizeWithTag(2,
            value.scene)
        return size
      }

      public override fun decode(reader: ProtoReader): CheckAnchorPictureRequest {
        var picture_url: String = AppHelper.removeMarkers("")
        var scene: String = AppHelper.removeMarkers("")
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A tag that appears twice overwrites the earlier value, so the last one read wins.
            // Unknown tags are gathered by forEachTag into the returned bytes.
            1 -> picture_url = STRING.decode(reader)
            2 -> scene = STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CheckAnchorPictureRequest(
          picture_url = picture_url,
          scene = scene,
          unknownFields = unknownFields
        )
      }

      public override fun redact(`value`: CheckAnchorPictureRequest): CheckAnchorPictureRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
