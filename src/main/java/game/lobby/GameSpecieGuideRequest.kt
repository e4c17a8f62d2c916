/*
 * Wraps one enum field, scene, as an immutable proto3 message, together with the Wire ProtoAdapter
 * that sizes, writes, reads and redacts it. Both sizing and encoding skip scene when it equals
 * GAME_SPECIE_GUIDE_SCENE_NONE. The two checks must stay identical, or a length prefix computed by
 * an enclosing message will not match the bytes actually written. Decoding builds a new instance
 * and keeps any unrecognized tags as unknownFields, so they are written back unchanged on
 * re-encode.
 */
package game.lobby

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import java.io.IOException
import java.util.ArrayList
import okio.ByteString

public class GameSpecieGuideRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.alnera.lib.hiiu.api.game.GameSpecieGuideScene#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  public val scene: GameSpecieGuideScene = GameSpecieGuideScene.GAME_SPECIE_GUIDE_SCENE_NONE,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<GameSpecieGuideRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Only the unknown fields can be replaced and scene is always carried over; calling copy() with
   * no argument gives a copy with empty unknownFields.
   */
  public fun copy(unknownFields: ByteString = ByteString.EMPTY): GameSpecieGuideRequest =
      GameSpecieGuideRequest(scene, unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GameSpecieGuideRequest) return false
    // Unknown bytes take part in equality, so two requests with the same scene but different
    // unrecognized tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (scene != other.scene) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the superclass field, where 0 means not yet computed; a hash that
    // really comes out as 0 is therefore recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + scene.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun newBuilder(): Nothing {
    throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
  }

  override fun toString(): String {
    val out = ArrayList<String>()
    out.add(AppHelper.removeMarkers("sce(ne=") + scene)
    return out.joinToString(prefix = AppHelper.removeMarkers("Gam(eSp)eci*eGu+ide,Req-{"),
        separator = AppHelper.removeMarkers(", "), postfix = AppHelper.removeMarkers("}"))
  }
  public companion object {
    private const val serialVersionUID: Long = 0

    @JvmField
    public val ADAPTER: ProtoAdapter<GameSpecieGuideRequest> = object :
        ProtoAdapter<GameSpecieGuideRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GameSpecieGuideRequest::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./gam0e.G1ame2Spe3cie4Gui5deR6eq"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.removeMarkers("api(/ga)me.*pro+to")
    ) {
      override fun encodedSize(value: GameSpecieGuideRequest): Int {
        var size = value.unknownFields.size
        // Mirrors the check in encode. The default constant adds 0 bytes, while any other constant
        // costs one key byte plus its varint, for example 2 bytes for a constant whose number is
        // below 128.
        if (value.scene != GameSpecieGuideScene.GAME_SPECIE_GUIDE_SCENE_NONE)
            size += GameSpecieGuideScene.ADAPTER.encodedSizeWithTag(1, value.scene)
        return size
      }

      @Throws(IOException::class)
      override fun encode(writer: ProtoWriter, value: GameSpecieGuideRequest) {
        if (value.scene != GameSpecieGuideScene.GAME_SPECIE_GUIDE_SCENE_NONE)
            GameSpecieGuideScene.ADAPTER.encodeWithTag(writer, 1, value.scene)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer prepends, so writing unknownFields first places them after scene in the
      // final bytes, which matches the forward encode.
      @Throws(IOException::class)
      override fun encode(writer: ReverseProtoWriter, value: GameSpecieGuideRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.scene != GameSpecieGuideScene.GAME_SPECIE_GUIDE_SCENE_NONE)
            GameSpecieGuideScene.ADAPTER.encodeWithTag(writer, 1, value.scene)
      }

      @Throws(IOException::class)
      override fun decode(reader: ProtoReader): GameSpecieGuideRequest {
        var scene: GameSpecieGuideScene = GameSpecieGuideScene.GAME_SPECIE_GUIDE_SCENE_NONE
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> try {
              scene = GameSpecieGuideScene.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // A number with no matching constant is not dropped. It is kept as a varint unknown
              // field under tag 1 so that re-encoding passes it on, while scene keeps its default
              // or any value decoded earlier.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return GameSpecieGuideRequest(
          scene = scene,
          unknownFields = unknownFields
        )
      }

      // Redaction clears only unknownFields and keeps scene as it is.
      public override fun redact(_value: GameSpecieGuideRequest): GameSpecieGuideRequest =
          _value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
