/*
 * Defines a protobuf request message with one enum field, scene, together with the Wire
 * ProtoAdapter that sizes, writes, reads and redacts it. Instances come from the constructor or
 * copy. ADAPTER turns them into bytes, leaving scene out when it equals GUIDE_TIP_SCENE_NONE, and
 * turns bytes back into instances. On the way back it collects any tags it does not know into
 * unknownFields, so they survive a re-encode. equals, hashCode and toString all read the same two
 * values, scene and unknownFields, and hashCode caches its result in the base Message.
 */
package activation.giftbag

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

class CheckShowGuideReq(
  @field:WireField(
    tag = 1,
    adapter = "com.alnera.lib.hiiu.api.activation_giftbag.GuideTipScene#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val scene: GuideTipScene = GuideTipScene.GUIDE_TIP_SCENE_NONE,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CheckShowGuideReq, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws AssertionError, so instances must be created through the constructor or copy
   * instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CheckShowGuideReq) return false
    // Unknown bytes take part in equality, so two requests with the same scene but different
    // unrecognized fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (scene != other.scene) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // Zero marks "not yet computed" in the cache field inherited from Message, so a hash that
    // really comes out as zero is recomputed on every call. The fields are immutable vals, so a
    // cached value stays valid.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + scene.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += AppHelper.removeMarkers("sce(ne=") + scene
    return result.joinToString(separator = AppHelper.removeMarkers(", "), prefix =
        AppHelper.removeMarkers("Che(ckS)how*Gui+deT,ipR-eq{"), postfix = AppHelper.removeMarkers("}"))
  }

  fun copy(scene: GuideTipScene = this.scene, unknownFields: ByteString = this.unknownFields):
      CheckShowGuideReq = CheckShowGuideReq(scene, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CheckShowGuideReq> = object : ProtoAdapter<CheckShowGuideReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      CheckShowGuideReq::class,
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./act0iva1tio2n_g3ift4bag5.Ch6eck7Sho8wGu9ide:Tip;Req"), 
      Syntax.PROTO_3, 
      null,
      AppHelper.removeMarkers("api(/ac)tiv*ati+on_,gif-tba.g.p/rot0o")
    ) {
      override fun encodedSize(value: CheckShowGuideReq): Int {
        var size = value.unknownFields.size
        // The size must match what encode writes, so it applies the same skip rule. The default
        // scene adds nothing, and any other value adds its key plus its varint.
        if (value.scene != GuideTipScene.GUIDE_TIP_SCENE_NONE) size +=
            GuideTipScene.ADAPTER.encodedSizeWithTag(1, value.scene)
        return size
      }

      override fun encode(writer: ProtoWriter, value: CheckShowGuideReq) {
        if (value.scene != GuideTipScene.GUIDE_TIP_SCENE_NONE) GuideTipScene.ADAPTER.encodeWithTag(writer, 1, value.scene)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: CheckShowGuideReq) {
        // ReverseProtoWriter fills its buffer from the end, so unknown bytes are written first and
        // field 1 last. This gives the same byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.scene != GuideTipScene.GUIDE_TIP_SCENE_NONE) GuideTipScene.ADAPTER.encodeWithTag(writer, 1, value.scene)
      }

      override fun decode(reader: ProtoReader): CheckShowGuideReq {
        var scene: GuideTipScene = GuideTipScene.GUIDE_TIP_SCENE_NONE
        // forEachTag reads until the message ends and returns the bytes of every tag passed to
        // readUnknownField. If tag 1 repeats, the last value read wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> try {
              scene = GuideTipScene.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              // A scene number with no matching constant is kept as a raw varint in unknownFields
              // instead of failing the decode, and scene stays at GUIDE_TIP_SCENE_NONE.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return CheckShowGuideReq(
          scene = scene,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped. scene is kept because no field is marked for
      // redaction.
      override fun redact(value: CheckShowGuideReq): CheckShowGuideReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
