/*
 * Immutable proto3 message whose only known field is a string-to-string ext map, with unrecognized
 * wire bytes retained in unknownFields. The companion ADAPTER, a PayCancelRspAdapter, handles wire
 * conversion, and CREATOR reuses it for Parcelable support. equals, hashCode and toString consider
 * only ext and unknownFields. copy stands in for the builder that newBuilder refuses to provide.
 */
package com.alnera.lib.pbsubscription

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString
import app.text.StringDecoder

class PayCancelRsp(
  ext: Map<String, String> = emptyMap(),
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<PayCancelRsp, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 99,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 0
  )
  /**
   * Copied into an immutable map, so the mutable map handed in by PayCancelRspAdapter.decode
   * cannot change this message afterwards.
   */
  val ext: Map<String, String> = immutableCopyOf(StringDecoder.removeMarkers("ext"), ext)

  override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PayCancelRsp) return false
    if (unknownFields != other.unknownFields) return false
    if (ext != other.ext) return false
    return true
  }

  /**
   * Seeds with the hash of unknownFields and folds in ext with multiplier 37, caching the result
   * in the inherited slot. A real hash of 0 is never cached.
   */
  override fun hashCode(): Int {
    // Cached in Message.hashCode; 0 means not computed yet
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + ext.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * When ext is empty the list stays empty, so the output is the prefix followed directly by the
   * postfix.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (ext.isNotEmpty()) result += "ext=" + ext
    return result.joinToString(
      separator = StringDecoder.removeMarkers(", "),
      prefix = StringDecoder.removeMarkers("Pay(Can)cel*Rsp+{"),
      postfix = StringDecoder.removeMarkers("}")
    )
  }

  fun copy(
    ext: Map<String, String> = this.ext,
    unknownFields: ByteString = this.unknownFields
  ): PayCancelRsp = PayCancelRsp(ext, unknownFields)

  companion object {
    // Declared ahead of CREATOR because CREATOR's initializer reads it.
    @JvmField
    val ADAPTER: ProtoAdapter<PayCancelRsp> = PayCancelRspAdapter(
      FieldEncoding.LENGTH_DELIMITED,
      PayCancelRsp::class,
      Syntax.PROTO_3
    )

    @JvmField
    val CREATOR: Parcelable.Creator<PayCancelRsp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
