/*
 * Carries a page number and a GameLiveScene value as a proto3 message, along with any fields it
 * did not recognize. The companion ADAPTER follows proto3 default omission: a page of 0 or the
 * GAME_LIVE_SCENE_NONE scene is neither counted in encodedSize nor written, and decode restores
 * those same defaults when a tag is absent. encodedSize, both encode overloads and decode must
 * agree on tag 1 for page and tag 2 for scene. equals, hashCode and copy cover the same three
 * values.
 */
package app.live.proto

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

/**
 * page is tag 1 as INT32 and scene is tag 2 through GameLiveScene's adapter; OMIT_IDENTITY means
 * each is left off the wire while at its default.
 */
public class GamePageRequest(
        @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.OMIT_IDENTITY,
            schemaIndex = 0
        )
        public val page: Int = 0,
        @WireField(
            tag = 2,
            adapter = "com.alnera.lib.api.live.GameLiveScene#ADAPTER",
            label = WireField.Label.OMIT_IDENTITY,
            schemaIndex = 1
        )
        public val scene: GameLiveScene = GameLiveScene.GAME_LIVE_SCENE_NONE,
        unknownFields: ByteString = ByteString.EMPTY
) : Message<GamePageRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * newBuilder always throws, so build instances with the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GamePageRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (page != other.page) return false
    if (scene != other.scene) return false
    return true
  }

  /**
   * The hash is computed once and cached in the inherited hashCode field, where 0 means not yet
   * computed. It mixes the values as result*37 plus the next value: with unknown-field hash h and
   * page 2, the value is h*37+2, and that is multiplied by 37 before the scene's hash is added.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + page
      result = result * 37 + scene.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Fields are listed in tag order, page then scene, and the prefix and labels pass through
   * removeMarkers.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "${AppHelper.removeMarkers("pag(e=")}$page"
    result += "${AppHelper.removeMarkers("sce(ne=")}$scene"
    return result.joinToString(prefix =
        AppHelper.removeMarkers("Gam(eLi)veP*agi+ngR,eq{"), separator = AppHelper.removeMarkers(", "), postfix =
        AppHelper.removeMarkers("}"))
  }

  public fun copy(
    page: Int = this.page,
    scene: GameLiveScene = this.scene,
    unknownFields: ByteString = this.unknownFields
  ): GamePageRequest = GamePageRequest(page, scene, unknownFields)

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<GamePageRequest> = object : ProtoAdapter<GamePageRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GamePageRequest::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./liv0e.G1ame2Liv3ePa4gin5gRe6q"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.removeMarkers("api(/li)ve.*pro+to")
    ) {
      override fun encodedSize(value: GamePageRequest): Int {
        var size = value.unknownFields.size
        // Each field adds its tag-plus-value size only when it is not at its default, mirroring
        // the skip tests in encode, so the length prefix written for this message matches its
        // body.
        if (value.page != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.page)
        if (value.scene != GameLiveScene.GAME_LIVE_SCENE_NONE) size +=
            GameLiveScene.ADAPTER.encodedSizeWithTag(2, value.scene)
        return size
      }

      // The forward writer emits tag 1, then tag 2, then the unknown bytes, and skips defaults
      // exactly as encodedSize does.
      override fun encode(writer: ProtoWriter, value: GamePageRequest) {
        if (value.page != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.page)
        if (value.scene != GameLiveScene.GAME_LIVE_SCENE_NONE)
            GameLiveScene.ADAPTER.encodeWithTag(writer, 2, value.scene)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so the calls run backwards (unknown
      // bytes, scene, page) to give the same byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: GamePageRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.scene != GameLiveScene.GAME_LIVE_SCENE_NONE)
            GameLiveScene.ADAPTER.encodeWithTag(writer, 2, value.scene)
        if (value.page != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.page)
      }

      // The locals start at the defaults, so a missing tag yields the default, and a repeated tag
      // overwrites the earlier value.
      override fun decode(reader: ProtoReader): GamePageRequest {
        var page: Int = 0
        var scene: GameLiveScene = GameLiveScene.GAME_LIVE_SCENE_NONE
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> page = ProtoAdapter.INT32.decode(reader)
            // When the wire holds an enum number that GameLiveScene cannot map,
            // EnumConstantNotFoundException is raised. The raw number is then kept as an unknown
            // VARINT field on tag 2, so it survives re-encoding, while scene stays at its default.
            2 -> try {
              scene = GameLiveScene.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return GamePageRequest(
          page = page,
          scene = scene,
          unknownFields = unknownFields
        )
      }

      // Redaction clears only the unknown bytes and keeps page and scene unchanged.
      override fun redact(value: GamePageRequest): GamePageRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
