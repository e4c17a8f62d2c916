/*
 * Carries a guide type enum, a guide scene enum and a guide id string as an immutable proto3
 * request, and encodes and decodes it through the companion ADAPTER. Both enums default to their
 * NONE constants and the id defaults to empty; encodedSize and both encode methods skip any field
 * still at its default. On decoding, an enum number with no matching constant does not fail the
 * read. Instead, the field stays at NONE and the raw number is stored in unknownFields. It is
 * therefore written back out unchanged on the next encode.
 */
package guide2

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString
import app.text.AppHelper

public class GuideConfirmRequest(
  guide_type: GuideType = GuideType.GUIDE_TYPE_NONE,
  guide_scene: GuideScene = GuideScene.GUIDE_SCENE_NONE,
  guide_id: String = AppHelper.removeMarkers(""),
  unknownFields: ByteString = ByteString.EMPTY
) : Message<GuideConfirmRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * The enum's own adapter writes its number as a varint; the field is omitted when it equals
   * GUIDE_TYPE_NONE.
   */
  @field:WireField(
      tag = 1,
      adapter = "com.alnera.lib.api.guide.GuideType#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "guideType",
      schemaIndex = 0,
  )
  public val guide_type: GuideType = guide_type

  @field:WireField(
      tag = 2,
      adapter = "com.alnera.lib.api.guide.GuideScene#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "guideScene",
      schemaIndex = 1,
  )
  public val guide_scene: GuideScene = guide_scene

  @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "guideId",
      schemaIndex = 2,
  )
  public val guide_id: String = guide_id

  public override fun newBuilder(): Nothing = throw
      /**
       * Always throws; build modified requests with copy.
       */
      AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GuideConfirmRequest) return false
    // Unknown bytes take part in equality, so an unrecognised enum number kept there makes two
    // otherwise matching requests unequal.
    if (unknownFields != other.unknownFields) return false
    if (guide_type != other.guide_type) return false
    if (guide_scene != other.guide_scene) return false
    if (guide_id != other.guide_id) return false
    return true
  }

  public override fun hashCode(): Int {
    // A cached value of 0 is treated as not computed, so a real hash of 0 is recomputed each time.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + guide_type.hashCode()
      result = result * 37 + guide_scene.hashCode()
      result = result * 37 + guide_id.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += AppHelper.removeMarkers("gui(de_)typ*e=") + guide_type
    result += AppHelper.removeMarkers("gui(de_)sce*ne=") + guide_scene
    // Only the id string is passed through sanitize; the enums are appended as their constant
    // names.
    result += AppHelper.removeMarkers("gui(de_)id=") + sanitize(guide_id)
    return result.joinToString(prefix = AppHelper.removeMarkers("Con(fir)mGu*ide+Req,{"), separator =
        ", ", postfix = AppHelper.removeMarkers("}"))
  }

  public fun copy(
    guide_type: GuideType = this.guide_type,
    guide_scene: GuideScene = this.guide_scene,
    guide_id: String = this.guide_id,
    unknownFields: ByteString = this.unknownFields
  ): GuideConfirmRequest = GuideConfirmRequest(guide_type, guide_scene, guide_id, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GuideConfirmRequest> = object :
        ProtoAdapter<GuideConfirmRequest>(
          FieldEncoding.LENGTH_DELIMITED, 
          GuideConfirmRequest::class, 
          AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./gui0de.1Con2fir3mGu4ide5Req"), 
          Syntax.PROTO_3, 
          null, 
          AppHelper.removeMarkers("api(/gu)ide*.pr+oto")
        ) {
      // Begins with the unknown bytes, since encode appends them unchanged after the known fields.
      public override fun encodedSize(value: GuideConfirmRequest): Int {
        var size = value.unknownFields.size
        if (value.guide_type != GuideType.GUIDE_TYPE_NONE)
          size += GuideType.ADAPTER.encodedSizeWithTag(1, value.guide_type)
        if (value.guide_scene != GuideScene.GUIDE_SCENE_NONE)
          size += GuideScene.ADAPTER.encodedSizeWithTag(2, value.guide_scene)
        if (value.guide_id != "")
          size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.guide_id)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: GuideConfirmRequest) {
        if (value.guide_type != GuideType.GUIDE_TYPE_NONE)
          GuideType.ADAPTER.encodeWithTag(writer, 1, value.guide_type)
        if (value.guide_scene != GuideScene.GUIDE_SCENE_NONE)
          GuideScene.ADAPTER.encodeWithTag(writer, 2, value.guide_scene)
        if (value.guide_id != "")
          ProtoAdapter.STRING.encodeWithTag(writer, 3, value.guide_id)
        writer.writeBytes(value.unknownFields)
      }

      // Writes in reverse tag order because the reverse writer prepends, yielding the same byte
      // layout as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, value: GuideConfirmRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.guide_id != "")
          ProtoAdapter.STRING.encodeWithTag(writer, 3, value.guide_id)
        if (value.guide_scene != GuideScene.GUIDE_SCENE_NONE)
          GuideScene.ADAPTER.encodeWithTag(writer, 2, value.guide_scene)
        if (value.guide_type != GuideType.GUIDE_TYPE_NONE)
          GuideType.ADAPTER.encodeWithTag(writer, 1, value.guide_type)
      }

      public override fun decode(reader: ProtoReader): GuideConfirmRequest {
        var guide_type: GuideType = GuideType.GUIDE_TYPE_NONE
        var guide_scene: GuideScene = GuideScene.GUIDE_SCENE_NONE
        var guide_id: String = AppHelper.removeMarkers("")
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If the number on the wire has no GuideType constant, guide_type keeps
            // GUIDE_TYPE_NONE and the number is recorded as an unknown varint under tag 1. For
            // example, if the wire holds a number with no matching GuideType constant, a later
            // encode skips tag 1 for NONE yet still emits that number from unknownFields.
            1 -> try {
              guide_type = GuideType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> try {
              // Same fallback as tag 1, recorded under tag 2 when the scene number has no
              // GuideScene constant.
              guide_scene = GuideScene.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // A repeated tag overwrites the earlier value, so the last occurrence wins.
            3 -> guide_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GuideConfirmRequest(
          guide_type = guide_type,
          guide_scene = guide_scene,
          guide_id = guide_id,
          unknownFields = unknownFields
        )
      }

      // Removing unknownFields also drops any unmapped enum numbers saved there during decode.
      public override fun redact(value: GuideConfirmRequest): GuideConfirmRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
