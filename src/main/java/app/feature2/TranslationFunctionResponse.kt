/*
 * Holds a proto3 message pairing a TranslationScene with an optional SwitchSettings, plus
 * equality, a cached hash, a text form and copy. The companion ADAPTER serialises it. The scene is
 * left out when it is TRANSLATION_SCENE_NONE. switchInfo is written only when it is non-null,
 * because the nested adapter skips null. Decoding starts from those defaults, fills them per tag,
 * and keeps unrecognised tags as unknownFields. Redaction walks into switchInfo through its own
 * adapter.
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

class TranslationFunctionResponse(
  @WireField(
    tag = 1,
    adapter = "com.alnera.lib.api.appfeature.TranslationScene#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val scene: AppScene = AppScene.TRANSLATION_SCENE_NONE,
  @WireField(
    tag = 2,
    adapter = "com.alnera.lib.api.appfeature.TranslationSwitchInfo#ADAPTER",
    jsonName = "switchInfo",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val switchInfo: SwitchSettings? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TranslationFunctionResponse, Nothing>(ADAPTER, unknownFields) {
  /**
   * This always throws an AssertionError, so copy is the supported way to change a field.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TranslationFunctionResponse) return false
    // Unknown bytes count toward equality, and switchInfo is compared with its own equals, which
    // is null-aware through !=.
    if (unknownFields != other.unknownFields) return false
    if (scene != other.scene) return false
    if (switchInfo != other.switchInfo) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, where 0 means uncomputed. A null
   * switchInfo contributes 0. Example: an unknownFields hash of 2, a scene hash of 3 and a null
   * switchInfo give (2 * 37 + 3) * 37 + 0 = 2849.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + scene.hashCode()
      result = result * 37 + (switchInfo?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += AppHelper.removeMarkers("sce(ne=") + scene
    // scene is always listed, even at its default, but switchInfo appears only when set.
    if (switchInfo != null) result += AppHelper.removeMarkers("swi(tch)_in*fo=") + switchInfo
    return result.joinToString(AppHelper.removeMarkers(", "), prefix = AppHelper.removeMarkers("Ope(rat)eTr*ans+lat,ion-Fun.cti/onR0sp{"), postfix = AppHelper.removeMarkers("}"))
  }

  fun copy(
    scene: AppScene = this.scene,
    switchInfo: SwitchSettings? = this.switchInfo,
    unknownFields: ByteString = this.unknownFields,
  ): TranslationFunctionResponse = TranslationFunctionResponse(scene, switchInfo, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<TranslationFunctionResponse> = object :
        ProtoAdapter<TranslationFunctionResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      TranslationFunctionResponse::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./app0fea1tur2e.O3per4ate5Tra6nsl7ati8onF9unc:tio;nRs<p"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.removeMarkers("api(/cl)ien*t.p+rot,o")
    ) {
      override fun encodedSize(`value`: TranslationFunctionResponse): Int {
        // Preserved unknown bytes are re-emitted whole, so their length counts in full.
        var size = value.unknownFields.size
        if (value.scene != AppScene.TRANSLATION_SCENE_NONE) size +=
            AppScene.ADAPTER.encodedSizeWithTag(1, value.scene)
        // No null check is needed here, because Wire's encodedSizeWithTag returns 0 for a null
        // value. A set switchInfo is counted even if its own fields are all defaults.
        size += SwitchSettings.ADAPTER.encodedSizeWithTag(2, value.switchInfo)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: TranslationFunctionResponse) {
        if (value.scene != AppScene.TRANSLATION_SCENE_NONE) AppScene.ADAPTER.encodeWithTag(writer,
            1, value.scene)
        // encodeWithTag writes nothing when switchInfo is null.
        SwitchSettings.ADAPTER.encodeWithTag(writer, 2, value.switchInfo)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: TranslationFunctionResponse) {
        // The reverse writer builds output from the end, so unknown bytes come first here and tag
        // 1 comes last, which yields the same layout as the forward path.
        writer.writeBytes(value.unknownFields)
        SwitchSettings.ADAPTER.encodeWithTag(writer, 2, value.switchInfo)
        if (value.scene != AppScene.TRANSLATION_SCENE_NONE) AppScene.ADAPTER.encodeWithTag(writer,
            1, value.scene)
      }

      override fun decode(reader: ProtoReader): TranslationFunctionResponse {
        var scene: AppScene = AppScene.TRANSLATION_SCENE_NONE
        var switchInfo: SwitchSettings? = null
        // forEachTag consumes every tag and returns the bytes of fields recorded as unknown. A
        // later occurrence of a known tag replaces the earlier value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // An unrecognised scene number is stored as an unknown varint under tag 1, so it
            // survives re-encoding while scene stays TRANSLATION_SCENE_NONE.
            1 -> try {
              scene = AppScene.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // The nested message is decoded from its length-delimited bytes by the SwitchSettings
            // adapter.
            2 -> switchInfo = SwitchSettings.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return TranslationFunctionResponse(
          scene = scene,
          switchInfo = switchInfo,
          unknownFields = unknownFields
        )
      }

      // scene is kept as is, switchInfo is redacted by its own adapter only when present, and this
      // level's unknown bytes are dropped.
      override fun redact(`value`: TranslationFunctionResponse): TranslationFunctionResponse =
          value.copy(
        switchInfo = value.switchInfo?.let(SwitchSettings.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
