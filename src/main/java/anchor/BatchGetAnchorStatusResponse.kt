/*
 * Holds a proto3 message whose only field, tag 1, maps string keys to 32-bit integers. It plugs
 * into Wire through the companion ADAPTER, which the Message superclass receives at construction.
 * New values come only from the constructor or copy, because newBuilder always throws. equals,
 * hashCode and toString all read the map and the unknown fields kept from decoding.
 */
package anchor

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import okio.ByteString
import app.text.AppHelper

class BatchGetAnchorStatusResponse(
  anchor_status_map: Map<String, Int> = emptyMap(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<BatchGetAnchorStatusResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "anchorStatusMap",
    schemaIndex = 0,
  )
  /**
   * Stores a read-only copy, so later changes to the map passed in do not show here; decode relies
   * on this when it hands over its mutable map.
   */
  val anchor_status_map: Map<String, Int> =
      immutableCopyOf(AppHelper.removeMarkers("anc(hor)_st*atu+s_m,ap"), anchor_status_map)

  override fun newBuilder(): Nothing =
      throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  /**
   * Keeps the map and replaces only the unknown fields; the adapter's redact uses this to clear
   * them.
   */
  fun copy(unknownFields: ByteString): BatchGetAnchorStatusResponse =
      BatchGetAnchorStatusResponse(anchor_status_map, unknownFields)

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BatchGetAnchorStatusResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (anchor_status_map != other.anchor_status_map) return false
    return true
  }

  public override fun hashCode(): Int {
    // super.hashCode is the cache in Message, and 0 means not yet computed, so a message whose
    // hash really is 0 recomputes it on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + anchor_status_map.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = ArrayList<String>()
    // An empty map is left out, so an empty message prints only the prefix and postfix.
    if (anchor_status_map.isNotEmpty()) result += AppHelper.removeMarkers("anc(hor)_st*atu+s_m,ap=") + anchor_status_map
    return result.joinToString(prefix = AppHelper.removeMarkers("Bat(chG)etA*nch+orS,tat-usR.sp{"),
        separator = AppHelper.removeMarkers(", "), postfix = AppHelper.removeMarkers("}"))
  }

  public companion object {

    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<BatchGetAnchorStatusResponse> =
        BatchGetAnchorStatusResponseAdapter(FieldEncoding.LENGTH_DELIMITED,
        BatchGetAnchorStatusResponse::class, Syntax.PROTO_3)
  }
}
