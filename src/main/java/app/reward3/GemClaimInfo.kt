/*
 * Holds two 64-bit amounts and one string as an immutable proto3 message, and converts it to and
 * from protobuf bytes through the companion ADAPTER. On encoding, each field is written with its
 * tag only when it differs from its default of 0 or the empty string, so a message with all
 * defaults encodes to just its retained unknown bytes. Decoding starts from those same defaults
 * and overwrites them for each tag it reads. Tags it does not recognise are kept in unknownFields,
 * so re-encoding the message preserves them. Changed instances come from copy, because newBuilder
 * always throws.
 */
package app.reward3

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

/**
 * 钻石领取信息
 *
 * @param claimed_gems_amount 已领取钻石
 * @param unclaimed_gems_amount 未领取钻石
 * @param default_card_type 默认卡类型
 */
public class GemClaimInfo(
  claimed_gems_amount: Long = 0L,
  unclaimed_gems_amount: Long = 0L,
  default_card_type: String = AppHelper.removeMarkers(""),
  unknownFields: ByteString = ByteString.EMPTY
) : Message<GemClaimInfo, Nothing>(ADAPTER, unknownFields) {
  /**
   * Encoded as a protobuf varint, so a negative amount costs ten bytes on the wire; OMIT_IDENTITY
   * matches the adapter below skipping the field when it is 0.
   */
  @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "claimedGemsAmount",
      schemaIndex = 0,
  )
  public val claimed_gems_amount: Long = claimed_gems_amount

  @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "unclaimedGemsAmount",
      schemaIndex = 1,
  )
  public val unclaimed_gems_amount: Long = unclaimed_gems_amount

  @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "defaultCardType",
      schemaIndex = 2,
  )
  public val default_card_type: String = default_card_type

  /**
   * Always throws, so callers that need a modified message must use copy instead.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GemClaimInfo) return false
    // Two messages with identical known fields but different retained unknown bytes are
    // deliberately unequal, which matches what each would encode to.
    if (unknownFields != other.unknownFields) return false
    if (claimed_gems_amount != other.claimed_gems_amount) return false
    if (unclaimed_gems_amount != other.unclaimed_gems_amount) return false
    if (default_card_type != other.default_card_type) return false
    return true
  }

  public override fun hashCode(): Int {
    // The base class caches the hash with 0 meaning not yet computed, so a message whose combined
    // hash happens to be 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + claimed_gems_amount.hashCode()
      result = result * 37 + unclaimed_gems_amount.hashCode()
      result = result * 37 + default_card_type.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result +=
        AppHelper.removeMarkers("cla(ime)d_g*ems+_am,oun-t=") + claimed_gems_amount
    result +=
        AppHelper.removeMarkers("unc(lai)med*_ge+ms_,amo-unt.=") + unclaimed_gems_amount
    result +=
        AppHelper.removeMarkers("def(aul)t_c*ard+_ty,pe=") + sanitize(default_card_type)
    return result.joinToString(prefix =
        AppHelper.removeMarkers("Get(Mon)thl*yCa+rdC,lai-mIn.foR/sp{"), separator =
        ", ", postfix =
        AppHelper.removeMarkers("}"))
  }

  /**
   * Retained unknownFields carry over unless a new value is passed, so a copy re-encodes any
   * fields this class does not model.
   */
  public fun copy(
    claimed_gems_amount: Long = this.claimed_gems_amount,
    unclaimed_gems_amount: Long = this.unclaimed_gems_amount,
    default_card_type: String = this.default_card_type,
    unknownFields: ByteString = this.unknownFields
  ): GemClaimInfo = GemClaimInfo(claimed_gems_amount, unclaimed_gems_amount, default_card_type,
      unknownFields)

  public companion object {
    // JvmField exposes the adapter to Java as a plain static field rather than through a companion
    // getter.
    @JvmField
    public val ADAPTER: ProtoAdapter<GemClaimInfo> = object :
        ProtoAdapter<GemClaimInfo>(
          FieldEncoding.LENGTH_DELIMITED, 
          GemClaimInfo::class, 
          AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./vip0.Ge1tMo2nth3lyC4ard5Cla6imI7nfo8Rsp"), 
          Syntax.PROTO_3, 
          null, 
          AppHelper.removeMarkers("api(/vi)p.p*rot+o")
        ) {
      public override fun encodedSize(value: GemClaimInfo): Int {
        // Starts from the raw unknown bytes because both encode methods append them unchanged;
        // e.g. claimed 5 with the other fields at default adds one tag byte plus one varint byte,
        // giving 2 plus the unknown size.
        var size = value.unknownFields.size
        if (value.claimed_gems_amount != 0L)
          size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.claimed_gems_amount)
        if (value.unclaimed_gems_amount != 0L)
          size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.unclaimed_gems_amount)
        if (value.default_card_type != "")
          size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.default_card_type)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: GemClaimInfo) {
        if (value.claimed_gems_amount != 0L)
          ProtoAdapter.INT64.encodeWithTag(writer, 1, value.claimed_gems_amount)
        if (value.unclaimed_gems_amount != 0L)
          ProtoAdapter.INT64.encodeWithTag(writer, 2, value.unclaimed_gems_amount)
        if (value.default_card_type != "")
          ProtoAdapter.STRING.encodeWithTag(writer, 3, value.default_card_type)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so the steps run in mirror order
      // (unknown bytes, then tags 3, 2, 1) to produce the same layout as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, value: GemClaimInfo) {
        writer.writeBytes(value.unknownFields)
        if (value.default_card_type != "")
          ProtoAdapter.STRING.encodeWithTag(writer, 3, value.default_card_type)
        if (value.unclaimed_gems_amount != 0L)
          ProtoAdapter.INT64.encodeWithTag(writer, 2, value.unclaimed_gems_amount)
        if (value.claimed_gems_amount != 0L)
          ProtoAdapter.INT64.encodeWithTag(writer, 1, value.claimed_gems_amount)
      }

      public override fun decode(reader: ProtoReader): GemClaimInfo {
        // These starting values equal the constructor defaults, so a field that encode omitted for
        // being default decodes back to the same value.
        var claimed_gems_amount: Long = 0
        var unclaimed_gems_amount: Long = 0
        var default_card_type: String = AppHelper.removeMarkers("")
        // Each tag arm assigns rather than accumulates, so if a tag appears twice the last value
        // read wins; forEachTag returns the bytes gathered by readUnknownField.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> claimed_gems_amount = ProtoAdapter.INT64.decode(reader)
            2 -> unclaimed_gems_amount = ProtoAdapter.INT64.decode(reader)
            3 -> default_card_type = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GemClaimInfo(
          claimed_gems_amount = claimed_gems_amount,
          unclaimed_gems_amount = unclaimed_gems_amount,
          default_card_type = default_card_type,
          unknownFields = unknownFields
        )
      }

      // Only the retained unknown bytes are dropped; both amounts and the string stay in the
      // redacted copy.
      public override fun redact(value: GemClaimInfo): GemClaimInfo = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
