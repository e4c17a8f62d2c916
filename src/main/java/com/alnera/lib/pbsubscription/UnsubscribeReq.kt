/*
 * Immutable proto3 message carrying a subscription id and a string map named ext, and keeping any
 * unrecognised fields as raw bytes so they survive a round trip. All wire encoding and decoding
 * goes through the companion ADAPTER, an UnsubscribeReqAdapter, and CREATOR builds Parcelable
 * support on that same adapter. Equality and the cached hash cover unknownFields, subscription_id
 * and ext, in that order. Changes are made with copy rather than a builder.
 */
package com.alnera.lib.pbsubscription

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.sanitize
import okio.ByteString
import app.text.StringDecoder

class UnsubscribeReq(
  @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "subscriptionId",
      schemaIndex = 0,
  )
  val subscription_id: String = StringDecoder.decode(""),
  ext: Map<String, String> = emptyMap(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<UnsubscribeReq, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
      tag = 99,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 1,
  )
  /**
   * The constructor argument is passed through Wire's immutableCopyOf before being stored, and tag
   * 99 here must match the tag the adapter reads and writes.
   */
  val ext: Map<String, String> = immutableCopyOf(StringDecoder.decode("ext"), ext)

  /**
   * Builders are not offered, so any call to newBuilder throws AssertionError; use copy to derive
   * a changed message.
   */
  override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UnsubscribeReq) return false
    if (unknownFields != other.unknownFields) return false
    if (subscription_id != other.subscription_id) return false
    if (ext != other.ext) return false
    return true
  }

  override fun hashCode(): Int {
    // The base class caches the hash, and 0 means not yet computed, so a message whose real hash
    // is 0 recomputes it on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Fields fold in with multiplier 37: unknownFields hash h, id hash a and ext hash b give
      // (h*37+a)*37+b.
      result = result * 37 + subscription_id.hashCode()
      result = result * 37 + ext.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The id is always listed, run through sanitize first, while ext is added only when it has
    // entries.
    result += "subscription_id=" + sanitize(subscription_id)
    if (ext.isNotEmpty()) result += "ext=" + ext
    return result.joinToString(
        prefix = StringDecoder.decode("Uns(ubs)cri*beR+eq{"),
        separator = StringDecoder.decode(", "),
        postfix = StringDecoder.decode("}"),
    )
  }

  /**
   * Builds a new message with the chosen fields replaced; the adapter's redact relies on this to
   * drop unknownFields.
   */
  fun copy(
    subscription_id: String = this.subscription_id,
    ext: Map<String, String> = this.ext,
    unknownFields: ByteString = this.unknownFields,
  ): UnsubscribeReq = UnsubscribeReq(subscription_id, ext, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<UnsubscribeReq> = UnsubscribeReqAdapter(
        FieldEncoding.LENGTH_DELIMITED,
        UnsubscribeReq::class,
        Syntax.PROTO_3,
    )

    @JvmField
    val CREATOR: Parcelable.Creator<UnsubscribeReq> = AndroidMessage.newCreator(ADAPTER)

    private val serialVersionUID: Long = 0L
  }
}
