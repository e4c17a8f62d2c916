/*
 * Models a proto3 request that pairs an id string with a repeated list of GiftAction messages,
 * serialized with the Wire library by the companion ADAPTER. The constructor keeps its own
 * immutable copy of the list, so decode can fill a mutable buffer and pass it in. Unknown tags are
 * kept in unknownFields for round trips. redact clears them and delegates element redaction to
 * GiftAction's adapter.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import okio.ByteString
import messages.GiftAction

class UpdateGiftActionReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "liveId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val live_id: String = AppHelper.removeMarkers(""),
  list: List<GiftAction> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY
) : Message<UpdateGiftActionReq, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 2,
    adapter = "com.alnera.lib.api.live.GiftAction#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 1
  )
  /**
   * The message stores an immutable copy of the passed list, so later changes to the caller's list
   * cannot alter equality or the cached hash.
   */
  val list: List<GiftAction> = immutableCopyOf(AppHelper.removeMarkers("lis(t"), list)

  /**
   * Builders are unsupported here, and this always throws AssertionError.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UpdateGiftActionReq) return false
    if (unknownFields != other.unknownFields) return false
    if (live_id != other.live_id) return false
    if (list != other.list) return false
    return true
  }

  /**
   * The hash is cached lazily in the base Message field, with zero meaning "uncomputed", so a true
   * hash of zero is recomputed on each call.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + live_id.hashCode()
      result = result * 37 + list.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """${AppHelper.removeMarkers("liv(e_i)d=")}${sanitize(live_id)}"""
    // An empty list is left out of the string entirely.
    if (list.isNotEmpty()) result += """${AppHelper.removeMarkers("lis(t=")}$list"""
    return result.joinToString(prefix = AppHelper.removeMarkers("Upd(ate)Gif*tAc+tio,nRe-q{"), separator = AppHelper.removeMarkers(", "), postfix = AppHelper.removeMarkers("}"))
  }

  /**
   * live_id cannot be changed through copy and is always taken from this instance.
   */
  public fun copy(
    list: List<GiftAction>,
    unknownFields: ByteString
  ): UpdateGiftActionReq = UpdateGiftActionReq(live_id, list, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<UpdateGiftActionReq> = object : ProtoAdapter<UpdateGiftActionReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      UpdateGiftActionReq::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./liv0e.U1pda2teG3ift4Act5ion6Req"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.removeMarkers("api(/li)ve.*pro+to")
    ) {
      // Each element becomes its own tag 2 record with a length prefix, so an empty list adds
      // nothing. These skip rules must match both encode methods exactly.
      override fun encodedSize(value: UpdateGiftActionReq): Int {
        var size = value.unknownFields.size
        if (value.live_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.live_id)
        size += GiftAction.ADAPTER.asRepeated().encodedSizeWithTag(2, value.list)
        return size
      }

      override fun encode(writer: ProtoWriter, value: UpdateGiftActionReq) {
        if (value.live_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.live_id)
        GiftAction.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.list)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds bytes from the end, so the unknown bytes go first and live_id
      // goes last to match the forward layout.
      override fun encode(writer: ReverseProtoWriter, value: UpdateGiftActionReq) {
        writer.writeBytes(value.unknownFields)
        GiftAction.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.list)
        if (value.live_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.live_id)
      }

      override fun decode(reader: ProtoReader): UpdateGiftActionReq {
        var live_id: String = AppHelper.removeMarkers("")
        val list = mutableListOf<GiftAction>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> live_id = ProtoAdapter.STRING.decode(reader)
            // Every tag 2 record appends one element in arrival order. Records interleaved with
            // other tags still collect into the one list.
            2 -> list.add(GiftAction.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return UpdateGiftActionReq(
          live_id = live_id,
          list = list,
          unknownFields = unknownFields
        )
      }

      // Each GiftAction is redacted by its own adapter. live_id is kept, and the unknown bytes are
      // discarded.
      override fun redact(value: UpdateGiftActionReq): UpdateGiftActionReq = value.copy(
        list = value.list.redactElements(GiftAction.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
