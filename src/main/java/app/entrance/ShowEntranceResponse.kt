/*
 * Defines the entrance response as a proto3 message with two boolean flags, tag 1 and tag 2, plus
 * any unknown fields. Its ADAPTER computes the size, encodes forward or in reverse, and decodes.
 * In all of these it follows the proto3 rule that a false flag is left off the wire. Decoding
 * fills the flags from the tags present and keeps every other tag as unknown bytes, so fields from
 * a newer schema survive a decode and re-encode.
 */
package app.entrance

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

/**
 * Both flags default to false, which is also what an absent field decodes to, so a missing flag
 * and a false flag cannot be told apart.
 */
public class ShowEntranceResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "showSubsidyTaskEntrance",
    schemaIndex = 0
  )
  public val show_subsidy_task_entrance: Boolean = false,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "showDailyWithdrawEntrance",
    schemaIndex = 1
  )
  public val show_daily_withdraw_entrance: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ShowEntranceResponse, Nothing>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ShowEntranceResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (show_subsidy_task_entrance != other.show_subsidy_task_entrance) return false
    if (show_daily_withdraw_entrance != other.show_daily_withdraw_entrance) return false
    return true
  }

  /**
   * Caches the hash in the base class's hashCode field, where 0 means not yet computed, so a hash
   * that happens to equal 0 is recomputed on every call. Fields are folded in as h * 37 + next,
   * starting from the unknown fields.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + show_subsidy_task_entrance.hashCode()
      result = result * 37 + show_daily_withdraw_entrance.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += StringDecoder.removeMarkers("sho(w_s)ubs*idy+_ta,sk_-ent.ran/ce=") + show_subsidy_task_entrance
    result += StringDecoder.removeMarkers("sho(w_d)ail*y_w+ith,dra-w_e.ntr/anc0e=") + show_daily_withdraw_entrance
    return result.joinToString(prefix = StringDecoder.removeMarkers("Sho(wEn)tra*nce+Rsp,{"), separator =
        ", ", postfix = StringDecoder.removeMarkers("}"))
  }

  /**
   * Builds a new instance that takes each argument from this one unless it is overridden; redact
   * uses it to clear only the unknown fields.
   */
  public fun copy(
    show_subsidy_task_entrance: Boolean = this.show_subsidy_task_entrance,
    show_daily_withdraw_entrance: Boolean = this.show_daily_withdraw_entrance,
    unknownFields: ByteString = this.unknownFields,
  ): ShowEntranceResponse = ShowEntranceResponse(show_subsidy_task_entrance, show_daily_withdraw_entrance,
      unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ShowEntranceResponse> = object :
        ProtoAdapter<ShowEntranceResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ShowEntranceResponse::class, 
      StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.p1rem2ium3.en4tra5nce6.Sh7owE8ntr9anc:eRs;p"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.removeMarkers("api(/pr)emi*um_+ent,ran-ce..pro/to")
    ) {
      public override fun encodedSize(`value`: ShowEntranceResponse): Int {
        var size = value.unknownFields.size
        // Each true flag adds one tag byte and one varint byte. With both flags true and no
        // unknown fields the size is 4, and with only tag 1 true it is 2.
        if (value.show_subsidy_task_entrance != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1,
            value.show_subsidy_task_entrance)
        if (value.show_daily_withdraw_entrance != false) size +=
            ProtoAdapter.BOOL.encodedSizeWithTag(2, value.show_daily_withdraw_entrance)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: ShowEntranceResponse): Unit {
        if (value.show_subsidy_task_entrance != false)
            ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.show_subsidy_task_entrance)
        if (value.show_daily_withdraw_entrance != false)
            ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.show_daily_withdraw_entrance)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: ShowEntranceResponse): Unit {
        // The reverse writer prepends, so fields are written last to first. The resulting bytes
        // are tag 1, tag 2, then the unknown fields, the same order as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.show_daily_withdraw_entrance != false)
            ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.show_daily_withdraw_entrance)
        if (value.show_subsidy_task_entrance != false)
            ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.show_subsidy_task_entrance)
      }

      public override fun decode(reader: ProtoReader): ShowEntranceResponse {
        var show_subsidy_task_entrance: Boolean = false
        var show_daily_withdraw_entrance: Boolean = false
        // A tag seen twice keeps its last value, and tags other than 1 and 2 are collected into
        // unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> show_subsidy_task_entrance = ProtoAdapter.BOOL.decode(reader)
            2 -> show_daily_withdraw_entrance = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ShowEntranceResponse(
          show_subsidy_task_entrance = show_subsidy_task_entrance,
          show_daily_withdraw_entrance = show_daily_withdraw_entrance,
          unknownFields = unknownFields
        )
      }

      // Keeps both flags and drops only the unknown fields.
      public override fun redact(`value`: ShowEntranceResponse): ShowEntranceResponse =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
