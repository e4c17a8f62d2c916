/*
 * Defines a proto3 request message carrying a client type, two repeated string lists and a
 * string-to-string map, plus its Android Parcelable creator. Encoding and decoding live in
 * ListSkuReqAdapter, which the companion exposes as ADAPTER. The message itself holds immutable
 * copies of its inputs and supplies equality, a cached hash and a text form. Unknown tag bytes
 * travel in unknownFields and count toward equality.
 */
package com.alnera.lib.pbspay

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import com.alnera.lib.pbspay.SpayClientType
import okio.ByteString
import app.text.StringDecoder

/**
 * The list and map parameters are not stored as given; the properties below are built from them
 * with immutableCopyOf.
 */
public class ListSkuReq(
  @WireField(
    tag = 1,
    adapter = "com.alnera.lib.pbspay.SpayClientType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "clientType",
    schemaIndex = 0
  )
  public val client_type: SpayClientType = SpayClientType.SPAY_CLIENT_TYPE_NONE,
  payment_apps: List<String> = emptyList(),
  pay_types: List<String> = emptyList(),
  ext: Map<String, String> = emptyMap(),
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ListSkuReq, Nothing>(ADAPTER, unknownFields) {
  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    jsonName = "paymentApps",
    schemaIndex = 1
  )
  /**
   * The copy means later changes to the caller's list do not show up in the message.
   */
  public val payment_apps: List<String> = immutableCopyOf(StringDecoder.unscramble("pay(men)t_a*pps"), payment_apps)

  @WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    jsonName = "payTypes",
    schemaIndex = 2
  )
  public val pay_types: List<String> = immutableCopyOf(StringDecoder.unscramble("pay(_ty)pes"), pay_types)

  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 3
  )
  /**
   * On the wire each map entry is its own tag 10 record, written through the adapter's map codec.
   */
  public val ext: Map<String, String> = immutableCopyOf(StringDecoder.unscramble("ext"), ext)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Hidden from Kotlin; any call always throws AssertionError.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.unscramble("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ListSkuReq) return false
    if (unknownFields != other.unknownFields) return false
    if (client_type != other.client_type) return false
    // Lists compare element by element in order, so the same apps in a different order are
    // unequal.
    if (payment_apps != other.payment_apps) return false
    if (pay_types != other.pay_types) return false
    if (ext != other.ext) return false
    return true
  }

  public override fun hashCode(): Int {
    // Cached in the inherited hashCode field; a computed value of 0 is recomputed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + client_type.hashCode()
      result = result * 37 + payment_apps.hashCode()
      result = result * 37 + pay_types.hashCode()
      result = result * 37 + ext.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """client_type=$client_type"""
    // Empty lists and an empty map are left out of the text, while client_type is always shown.
    // ext is printed without sanitize.
    if (payment_apps.isNotEmpty()) result += """payment_apps=${sanitize(payment_apps)}"""
    if (pay_types.isNotEmpty()) result += """pay_types=${sanitize(pay_types)}"""
    if (ext.isNotEmpty()) result += """ext=$ext"""
    return result.joinToString(prefix = StringDecoder.unscramble("Lis(tSk)uRe*q{"), separator = StringDecoder.unscramble(", "), postfix = StringDecoder.unscramble("}"))
  }

  /**
   * Passes the stored collections back through the constructor, which runs them through
   * immutableCopyOf again.
   */
  public fun copy(unknownFields: ByteString): ListSkuReq =
      ListSkuReq(client_type, payment_apps, pay_types, ext, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ListSkuReq> = ListSkuReqAdapter(FieldEncoding.LENGTH_DELIMITED, ListSkuReq::class, Syntax.PROTO_3)

    @JvmField
    public val CREATOR: Parcelable.Creator<ListSkuReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
