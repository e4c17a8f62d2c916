/*
 * Holds a proto3 message pairing a TranslationScene with a boolean switch, plus equality, a cached
 * hash, a text form and copy. The companion ADAPTER writes each field only when it differs from
 * its proto3 default: a scene other than TRANSLATION_SCENE_NONE, or switch set to true. Decoding
 * starts from those defaults and overwrites them per tag. Tags it does not handle, and
 * unrecognised enum numbers, are preserved as unknownFields.
 */
package app.feature2

import app.feature2.TranslationScene as AppScene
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

class TranslationSceneSwitch(
  @WireField(
    tag = 1,
    adapter = "com.alnera.lib.api.appfeature.TranslationScene#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val scene: AppScene = AppScene.TRANSLATION_SCENE_NONE,
  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val switch: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TranslationSceneSwitch, Nothing>(ADAPTER, unknownFields) {
  /**
   * This always throws an AssertionError, so use copy to derive modified instances.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  /**
   * Preserved unknown bytes are part of equality along with scene and switch.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TranslationSceneSwitch) return false
    if (unknownFields != other.unknownFields) return false
    if (scene != other.scene) return false
    if (switch != other.switch) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, where 0 means uncomputed. A Boolean
   * hashes to 1231 for true and 1237 for false. Example: an unknownFields hash of 4, a scene hash
   * of 6 and a true switch give (4 * 37 + 6) * 37 + 1231 = 6929.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + scene.hashCode()
      result = result * 37 + switch.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += AppHelper.removeMarkers("sce(ne=") + scene
    // switch is always printed, including false.
    result += AppHelper.removeMarkers("swi(tch)=") + switch
    return result.joinToString(prefix = AppHelper.removeMarkers("Ope(rat)eTr*ans+lat,ion-Fun.cti/onR0eq{"), separator = ", ", postfix = AppHelper.removeMarkers("}"))
  }

  fun copy(
    scene: AppScene = this.scene,
    switch: Boolean = this.switch,
    unknownFields: ByteString = this.unknownFields,
  ): TranslationSceneSwitch = TranslationSceneSwitch(scene, switch, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<TranslationSceneSwitch> = object :
        ProtoAdapter<TranslationSceneSwitch>(
      FieldEncoding.LENGTH_DELIMITED, 
      TranslationSceneSwitch::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./app0fea1tur2e.O3per4ate5Tra6nsl7ati8onF9unc:tio;nRe<q"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.removeMarkers("api(/cl)ien*t.p+rot,o")
    ) {
      override fun encodedSize(`value`: TranslationSceneSwitch): Int {
        // Unknown bytes count in full because encode writes them back unchanged.
        var size = value.unknownFields.size
        if (value.scene != AppScene.TRANSLATION_SCENE_NONE) size +=
            AppScene.ADAPTER.encodedSizeWithTag(1, value.scene)
        // false is the proto3 default and is left out. true costs 2 bytes: one key byte for tag 2
        // with the varint wire type, and one value byte.
        if (value.switch) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.switch)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: TranslationSceneSwitch) {
        if (value.scene != AppScene.TRANSLATION_SCENE_NONE) AppScene.ADAPTER.encodeWithTag(writer,
            1, value.scene)
        // The field order matches encodedSize, and the unknown bytes follow last.
        if (value.switch) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.switch)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: TranslationSceneSwitch) {
        // ReverseProtoWriter fills from the end, so the steps are mirrored to produce the forward
        // layout: tag 1, then tag 2, then unknown bytes.
        writer.writeBytes(value.unknownFields)
        if (value.switch) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.switch)
        if (value.scene != AppScene.TRANSLATION_SCENE_NONE) AppScene.ADAPTER.encodeWithTag(writer,
            1, value.scene)
      }

      override fun decode(reader: ProtoReader): TranslationSceneSwitch {
        var scene: AppScene = AppScene.TRANSLATION_SCENE_NONE
        var switch: Boolean = false
        // forEachTag reads to the end of the message and returns the bytes collected for unknown
        // fields. A repeated tag keeps its last value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A scene number this build does not recognise is recorded as an unknown varint under
            // tag 1 rather than failing, so re-encoding keeps it.
            1 -> try {
              scene = AppScene.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // Any nonzero varint decodes as true.
            2 -> switch = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return TranslationSceneSwitch(
          scene = scene,
          switch = switch,
          unknownFields = unknownFields
        )
      }

      // Both scene and switch survive redaction, and only the unknown bytes are cleared.
      override fun redact(`value`: TranslationSceneSwitch): TranslationSceneSwitch =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
