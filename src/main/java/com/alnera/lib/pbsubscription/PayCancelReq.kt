/*
 * Immutable proto3 message holding an order id string and a string-to-string ext map, with any
 * unrecognized wire bytes kept in unknownFields. The companion ADAPTER, a PayCancelReqAdapter,
 * serializes and parses it. CREATOR is built from that same adapter so the message can cross
 * Android process boundaries as a Parcelable. equals, hashCode and toString all cover
 * unknownFields, order_id and ext. Because newBuilder always throws, copy is the only way to
 * derive a modified instance.
 */
package com.alnera.lib.pbsubscription

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString
import app.text.StringDecoder

class PayCancelReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "orderId",
    schemaIndex = 0
  )
  val order_id: String = StringDecoder.removeMarkers(""),
  ext: Map<String, String> = emptyMap(),
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<PayCancelReq, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 99,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 1
  )
  /**
   * Stored as an immutable copy, so later changes to the caller's map, such as the mutable map
   * PayCancelReqAdapter.decode builds, cannot alter this message.
   */
  val ext: Map<String, String> = immutableCopyOf(StringDecoder.removeMarkers("ext"), ext)

  /**
   * Always throws AssertionError, so no builder exists for this message; use copy instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PayCancelReq) return false
    if (unknownFields != other.unknownFields) return false
    if (order_id != other.order_id) return false
    if (ext != other.ext) return false
    return true
  }

  /**
   * Folds unknownFields, order_id and ext together with multiplier 37 and caches the result in the
   * inherited slot. A computed hash that is exactly 0 is never cached, so it is recomputed on each
   * call.
   */
  override fun hashCode(): Int {
    // Cached in Message.hashCode; 0 means not computed yet
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + order_id.hashCode()
      result = result * 37 + ext.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * order_id is always listed, passed through sanitize, while ext is added only when it is
   * non-empty. For example, an empty ext yields a single order_id entry between the prefix and
   * postfix.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "order_id=" + sanitize(order_id)
    if (ext.isNotEmpty()) result += "ext=" + ext
    return result.joinToString(
      separator = StringDecoder.removeMarkers(", "),
      prefix = StringDecoder.removeMarkers("Pay(Can)cel*Req+{"),
      postfix = StringDecoder.removeMarkers("}")
    )
  }

  /**
   * Each argument defaults to the current value, so copy(unknownFields = ByteString.EMPTY) keeps
   * order_id and ext unchanged; PayCancelReqAdapter.redact relies on this.
   */
  fun copy(
    order_id: String = this.order_id,
    ext: Map<String, String> = this.ext,
    unknownFields: ByteString = this.unknownFields
  ): PayCancelReq = PayCancelReq(order_id, ext, unknownFields)

  companion object {
    // Must be initialized before CREATOR, whose initializer reads it; reversing the two would pass
    // newCreator a null adapter.
    @JvmField
    val ADAPTER: ProtoAdapter<PayCancelReq> = PayCancelReqAdapter(
      FieldEncoding.LENGTH_DELIMITED,
      PayCancelReq::class,
      Syntax.PROTO_3
    )

    @JvmField
    val CREATOR: Parcelable.Creator<PayCancelReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
