/*
 * Holds an immutable proto3 message with an int64 target_uid (tag 1) and an IntimacyScene enum
 * (tag 2), plus the Wire ProtoAdapter that sizes, encodes, decodes and redacts it. Each field goes
 * on the wire only when it differs from its default, 0 or INTIMACY_SCENE_NONE. Decoding restores
 * those defaults for absent tags. Unrecognised tags and enum numbers with no matching constant are
 * kept in unknownFields, which equals, hashCode and copy all include.
 */
package app.relation

import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

class IntimacyRequest2(
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "targetUid",
        schemaIndex = 0,
    )
    public val target_uid: Long = 0L,
    @WireField(
        tag = 2,
        adapter = "com.alnera.lib.hiiu.api.relation.IntimacyScene#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    public val scene: IntimacyScene = IntimacyScene.INTIMACY_SCENE_NONE,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<IntimacyRequest2, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws. The HIDDEN deprecation hides it from Kotlin callers, so copy is the way to
   * derive a changed message.
   */
  public override fun newBuilder(): Nothing {
    throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is IntimacyRequest2) return false
    // Messages with identical known fields but different preserved bytes compare unequal.
    if (unknownFields != other.unknownFields) return false
    if (target_uid != other.target_uid) return false
    if (scene != other.scene) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = hashCode
    // 0 marks the cached hash as not yet computed, so a true hash of 0 is recomputed on every
    // call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + target_uid.hashCode()
      // Example: with unknown-field hash h, target_uid 7 and scene s, the result is (h*37 + 7)*37
      // + s.hashCode().
      result = result * 37 + scene.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += StringDecoder.decode("tar(get)_ui*d=") + target_uid
    result += StringDecoder.decode("sce(ne=") + scene
    // Only the two known fields are printed; unknownFields never appears in the text.
    return result.joinToString(prefix = StringDecoder.decode("Get(Int)ima*cyD+eta,ilR-eq{"),
        separator = StringDecoder.decode(", "), postfix = StringDecoder.decode("}"))
  }

  public fun copy(target_uid: Long = this.target_uid, scene: IntimacyScene = this.scene,
      unknownFields: ByteString = this.unknownFields): IntimacyRequest2 = IntimacyRequest2(target_uid,
      scene, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<IntimacyRequest2> = object :
        ProtoAdapter<IntimacyRequest2>(
      FieldEncoding.LENGTH_DELIMITED, 
      IntimacyRequest2::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./rel0ati1on.2Get3Int4ima5cyD6eta7ilR8eq"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.decode("api(/re)lat*ion+.pr,oto")
    ) {
      public override fun encodedSize(value: IntimacyRequest2): Int {
        var size = value.unknownFields.size
        // A message with target_uid 0 and scene INTIMACY_SCENE_NONE sizes to just its unknown
        // bytes. The checks here must match the ones in both encode overloads, or the size would
        // disagree with the bytes written.
        if (value.target_uid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.target_uid)
        if (value.scene != IntimacyScene.INTIMACY_SCENE_NONE) size +=
            IntimacyScene.ADAPTER.encodedSizeWithTag(2, value.scene)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: IntimacyRequest2): Unit {
        if (value.target_uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.target_uid)
        // The scene is compared against the enum default, so only a non-NONE scene costs tag-2
        // bytes.
        if (value.scene != IntimacyScene.INTIMACY_SCENE_NONE)
            IntimacyScene.ADAPTER.encodeWithTag(writer, 2, value.scene)
        writer.writeBytes(value.unknownFields)
      }

      // Writing goes from the end backwards: unknown bytes, then scene, then target_uid. This
      // mirrors the forward encode and yields the same byte layout.
      public override fun encode(writer: ReverseProtoWriter, value: IntimacyRequest2): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.scene != IntimacyScene.INTIMACY_SCENE_NONE)
            IntimacyScene.ADAPTER.encodeWithTag(writer, 2, value.scene)
        if (value.target_uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.target_uid)
      }

      public override fun decode(reader: ProtoReader): IntimacyRequest2 {
        var target_uid: Long = 0L
        var scene: IntimacyScene = IntimacyScene.INTIMACY_SCENE_NONE
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> target_uid = ProtoAdapter.INT64.decode(reader)
            // An enum number with no IntimacyScene constant does not fail the decode. The raw
            // number is stored as a varint unknown field under tag 2, and scene keeps its earlier
            // value, which is NONE unless a valid tag 2 came before.
            2 -> try {
              scene = IntimacyScene.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        // Tags that never appeared keep their defaults, so empty input decodes to target_uid 0 and
        // INTIMACY_SCENE_NONE.
        return IntimacyRequest2(
          target_uid = target_uid,
          scene = scene,
          unknownFields = unknownFields
        )
      }

      // Redaction clears only unknownFields. That also discards any unrecognised scene numbers
      // stored there, while both known fields are kept.
      public override fun redact(value: IntimacyRequest2): IntimacyRequest2 = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
