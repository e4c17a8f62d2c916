/*
 * Models a protobuf message pairing a SpecieSettleScene enum under tag 1 with a string id under
 * tag 2, along with its Wire adapter for sizing, writing, reading and redacting. Each field
 * follows proto3 omission: an enum of SPECIE_SETTLE_SCENE_NONE or an empty id is not written. When
 * decoding, an enum number with no matching constant is kept as an unknown varint and does not
 * fail the read. Both encoders place fields in tag order followed by the unknown bytes, so
 * unrecognised data survives a round trip.
 */
package anchor

import app.decoration.SpecieSettleScene
import app.text.AppHelper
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

/**
 * Both fields default to their omitted values, so a message built with no arguments encodes to
 * just its unknown bytes.
 */
class SpecieSettleSceneInfo(
  @field:WireField(
    tag = 1,
    adapter = "com.alnera.lib.api.mcommon.SpecieSettleScene#ADAPTER",
    jsonName = "settleScene",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val settleScene: SpecieSettleScene = SpecieSettleScene.SPECIE_SETTLE_SCENE_NONE,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val id: String = AppHelper.decode(""),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SpecieSettleSceneInfo, Nothing>(ADAPTER, unknownFields) {
  /**
   * No builder exists for this message, so this always throws and instances come from the
   * constructor or copy.
   */
  override fun newBuilder(): Nothing = throw AssertionError(AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  /**
   * Replaces only the unknown bytes and keeps both declared fields; this is how redact produces
   * its result.
   */
  fun copy(unknownFields: ByteString): SpecieSettleSceneInfo =
      SpecieSettleSceneInfo(settleScene, id, unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SpecieSettleSceneInfo) return false
    if (unknownFields != other.unknownFields) return false
    if (settleScene != other.settleScene) return false
    if (id != other.id) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // The cached hash uses zero as the uncomputed marker and folds each field in with a factor of
    // 37. For example, unknown hash 1, enum hash 4 and id hash 6 give (1*37+4)*37+6 = 1523, and
    // Int overflow wraps.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + settleScene.hashCode()
      result = result * 37 + id.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Both fields are always printed, even at their defaults, and the id is passed through
    // sanitize.
    result += AppHelper.decode("set(tle)_sc*ene+=") + settleScene
    result += AppHelper.decode("id=") + sanitize(id)
    return result.joinToString(prefix = AppHelper.decode("Get(Spe)cie*Set+tle,Inf-oRe.q{"), separator = ", ", postfix = AppHelper.decode("}"))
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SpecieSettleSceneInfo> = object :
        ProtoAdapter<SpecieSettleSceneInfo>(
      FieldEncoding.LENGTH_DELIMITED, 
      SpecieSettleSceneInfo::class, 
      AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./anc0hor1.Ge2tSp3eci4eSe5ttl6eIn7foR8eq"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.decode("api(/an)cho*r.p+rot,o")
    ) {
      override fun encodedSize(`value`: SpecieSettleSceneInfo): Int {
        var size = value.unknownFields.size
        // The scene is sized only when it differs from NONE, and the id only when it is non-empty,
        // matching the conditions in both encoders so that the declared length equals the bytes
        // written.
        if (value.settleScene != SpecieSettleScene.SPECIE_SETTLE_SCENE_NONE) size +=
            SpecieSettleScene.ADAPTER.encodedSizeWithTag(1, value.settleScene)
        if (value.id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.id)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: SpecieSettleSceneInfo) {
        if (value.settleScene != SpecieSettleScene.SPECIE_SETTLE_SCENE_NONE) SpecieSettleScene.ADAPTER.encodeWithTag(writer, 1, value.settleScene)
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.id)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: SpecieSettleSceneInfo) {
        // The reverse writer fills from the end, so the steps run in the opposite order: unknown
        // bytes, then tag 2, then tag 1. The finished buffer then reads tag 1, tag 2, unknown
        // bytes, the same as the forward encoder.
        writer.writeBytes(value.unknownFields)
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.id)
        if (value.settleScene != SpecieSettleScene.SPECIE_SETTLE_SCENE_NONE) SpecieSettleScene.ADAPTER.encodeWithTag(writer, 1, value.settleScene)
      }

      override fun decode(reader: ProtoReader): SpecieSettleSceneInfo {
        var settleScene: SpecieSettleScene = SpecieSettleScene.SPECIE_SETTLE_SCENE_NONE
        var id: String = AppHelper.decode("")
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // An enum number with no matching constant is stored as a varint unknown field under
            // tag 1 and is written back on re-encode. In that case settleScene keeps its previous
            // value, which is NONE unless an earlier tag 1 set it.
            1 -> try {
              settleScene = SpecieSettleScene.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // A repeated tag 2 overwrites the earlier value, so the last occurrence wins.
            2 -> id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)        }
        }
        return SpecieSettleSceneInfo(
          settleScene = settleScene,
          id = id,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are cleared, and neither declared field is changed because neither
      // annotation marks it as redacted.
      override fun redact(`value`: SpecieSettleSceneInfo): SpecieSettleSceneInfo = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
