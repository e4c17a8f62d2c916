/*
 * Immutable proto3 message whose only declared field is the string map ext, keeping unrecognised
 * fields as raw bytes for round trips. Wire encoding and Parcelable support both go through the
 * companion ADAPTER, an UnsubscribeRspAdapter. Equality and the cached hash cover unknownFields
 * and ext, and newBuilder always throws, so changed messages come from copy.
 */
package com.alnera.lib.pbsubscription

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import okio.ByteString
import app.text.StringDecoder

class UnsubscribeRsp(
  ext: Map<String, String> = emptyMap(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<UnsubscribeRsp, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
      tag = 99,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 0,
  )
  /**
   * The constructor argument is passed through Wire's immutableCopyOf before being stored; tag 99
   * must match the tag used by the adapter.
   */
  val ext: Map<String, String> = immutableCopyOf(StringDecoder.decode("ext"), ext)

  override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UnsubscribeRsp) return false
    if (unknownFields != other.unknownFields) return false
    if (ext != other.ext) return false
    return true
  }

  override fun hashCode(): Int {
    // A cached 0 means the hash is not computed yet; unknownFields hash h and ext hash b give
    // h*37+b.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + ext.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // With an empty ext nothing is listed, so the result is just the prefix joined to the postfix.
    if (ext.isNotEmpty()) result += "ext=" + ext
    return result.joinToString(
        prefix = StringDecoder.decode("Uns(ubs)cri*beR+sp{"),
        separator = StringDecoder.decode(", "),
        postfix = StringDecoder.decode("}"),
    )
  }

  /**
   * Returns a new response with the chosen parts replaced; redact uses it to clear unknownFields.
   */
  fun copy(
    ext: Map<String, String> = this.ext,
    unknownFields: ByteString = this.unknownFields,
  ): UnsubscribeRsp = UnsubscribeRsp(ext, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<UnsubscribeRsp> = UnsubscribeRspAdapter(
        FieldEncoding.LENGTH_DELIMITED,
        UnsubscribeRsp::class,
        Syntax.PROTO_3,
    )

    @JvmField
    val CREATOR: Parcelable.Creator<UnsubscribeRsp> = AndroidMessage.newCreator(ADAPTER)

    private val serialVersionUID: Long = 0L
  }
}
