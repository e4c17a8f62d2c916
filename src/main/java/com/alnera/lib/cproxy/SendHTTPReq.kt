/*
 * Carries a request as a proto3 message with four fields: method and url strings (tags 1 and 2), a
 * string-to-string query map (tag 3) and body bytes (tag 4), plus any unknown fields kept from
 * decoding. The companion ADAPTER, a SendHTTPReqAdapter, does all encoding and decoding, and
 * CREATOR reuses it to pass instances through Android parcels. Instances are immutable and
 * builders are refused, so a changed copy comes from the constructor or withUnknownFields.
 */
package com.alnera.lib.cproxy

import android.os.Parcelable

import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize

import app.text.AppHelper

import okio.ByteString

class SendHTTPReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val method: String = AppHelper.removeMarkers(""),
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  val url: String = AppHelper.removeMarkers(""),
  query: Map<String, String> = emptyMap(),
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3
  )
  val body: ByteString = ByteString.EMPTY,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<SendHTTPReq, Nothing>(ADAPTER, unknownFields) {
  /**
   * Declared in the body rather than as a constructor val so the constructor argument can be
   * stored as a read-only copy, and later changes to the caller's map do not show here.
   */
  @field:WireField(
    tag = 3,
    adapter =
      "com.squareup.wire.ProtoAdapter#STRING",
    keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 2,
  )
  val query: Map<String, String> = immutableCopyOf(AppHelper.removeMarkers("que(ry"), query)

  /**
   * Always throws, so no code path can get a builder.
   */
  override fun newBuilder(): Nothing {
    throw AssertionError(
      AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SendHTTPReq) return false
    if (unknownFields != other.unknownFields) return false
    if (method != other.method) return false
    if (url != other.url) return false
    if (query != other.query) return false
    if (body != other.body) return false
    return true
  }

  /**
   * Computed once and cached in the base class field, where 0 means not yet computed; a message
   * whose hash really is 0 is recomputed on each call. Fields are folded with multiplier 37 in
   * declaration order, starting from the unknown fields' hash.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + this.method.hashCode()
      result = result * 37 + this.url.hashCode()
      result = result * 37 + this.query.hashCode()
      result = result * 37 + this.body.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += AppHelper.removeMarkers("met(hod)=") + sanitize(this.method)
    result += AppHelper.removeMarkers("url(=") + sanitize(this.url)
    // An empty query map is left out of the text, while method, url and body always appear.
    if (query.isNotEmpty()) result += AppHelper.removeMarkers("que(ry=") + query
    result += AppHelper.removeMarkers("bod(y=") + body
    return result.joinToString(
      prefix = AppHelper.removeMarkers("Sen(dHT)TPR*eq{"),
      separator = AppHelper.removeMarkers(", "),
      postfix = AppHelper.removeMarkers("}"))
  }

  /**
   * ADAPTER must exist before any instance is made, because the constructor hands it to the base
   * class.
   */
  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SendHTTPReq> = SendHTTPReqAdapter(
      FieldEncoding.LENGTH_DELIMITED,
      SendHTTPReq::class,
      Syntax.PROTO_3
    )

    @JvmField
    public val CREATOR: Parcelable.Creator<SendHTTPReq> = AndroidMessage.newCreator(ADAPTER)

    /** Copies [req] with the given unknown fields. */
    @JvmStatic
    fun withUnknownFields(req: SendHTTPReq, unknownFields: ByteString): SendHTTPReq =
      SendHTTPReq(req.method, req.url, req.query, req.body, unknownFields)

    /**
     * Needed because the base message type is serializable.
     */
    private const val serialVersionUID: Long = 0L
  }
}
