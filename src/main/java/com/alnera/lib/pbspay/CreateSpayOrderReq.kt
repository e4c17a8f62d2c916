/*
 * Models the request that creates an order: an item id, a count, a client type, three strings and
 * a string-to-string ext map, with unknown fields kept. CreateSpayOrderReqAdapter does the sizing,
 * encoding and decoding; the companion installs it as ADAPTER and the Parcelable CREATOR reuses
 * it. Every scalar has a proto3 default, and the adapter leaves a field out whenever it equals
 * that default. A decoded request therefore cannot tell an explicit zero from a missing field.
 * Because newBuilder always throws, changed copies go through copy, which calls the constructor.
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
import okio.ByteString
import com.alnera.lib.pbspay.SpayClientType
import app.text.StringDecoder

/**
 * The numeric and enum defaults are 0, 0 and SPAY_CLIENT_TYPE_NONE, the same values the adapter
 * skips on write and starts from on decode.
 */
public class CreateSpayOrderReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    jsonName = "itemId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  public val item_id: Long = 0L,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  public val num: Int = 0,
  @field:WireField(
    tag = 3,
    adapter = "com.alnera.lib.pbspay.SpayClientType#ADAPTER",
    jsonName = "clientType",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2
  )
  public val client_type: SpayClientType = SpayClientType.SPAY_CLIENT_TYPE_NONE,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3
  )
  public val location: String = StringDecoder.removeMarkers(""),
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "payCode",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4
  )
  public val pay_code: String = StringDecoder.removeMarkers(""),
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "successUrl",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5
  )
  public val success_url: String = StringDecoder.removeMarkers(""),
  ext: Map<String, String> = emptyMap(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CreateSpayOrderReq, Nothing>(ADAPTER, unknownFields) {
  // The tag 20 map is a body property, not a constructor val, so the incoming map passes through
  // immutableCopyOf before it is stored.
  @field:WireField(
    tag = 20,
    keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 6
  )
  public val ext: Map<String, String> = immutableCopyOf(StringDecoder.removeMarkers("ext"), ext)

  public override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CreateSpayOrderReq) return false
    // Unknown fields take part in equality; ext is compared as a map, so the order of its entries
    // does not matter.
    if (unknownFields != other.unknownFields) return false
    if (item_id != other.item_id) return false
    if (num != other.num) return false
    if (client_type != other.client_type) return false
    if (location != other.location) return false
    if (pay_code != other.pay_code) return false
    if (success_url != other.success_url) return false
    if (ext != other.ext) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + item_id.hashCode()
      // num is added as its raw Int value, so for example num = 2 adds 2 after the previous total
      // is multiplied by 37.
      result = result * 37 + num
      result = result * 37 + client_type.hashCode()
      result = result * 37 + location.hashCode()
      result = result * 37 + pay_code.hashCode()
      result = result * 37 + success_url.hashCode()
      result = result * 37 + ext.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Every scalar field is printed even when it holds its default, while ext is printed only when
    // it has entries. The three strings go through sanitize before they are printed.
    result += """item_id=$item_id"""
    result += """num=$num"""
    result += """client_type=$client_type"""
    result += """location=${sanitize(location)}"""
    result += """pay_code=${sanitize(pay_code)}"""
    result += """success_url=${sanitize(success_url)}"""
    if (ext.isNotEmpty()) result += """ext=$ext"""
    return result.joinToString(
        prefix = StringDecoder.removeMarkers("Cre(ate)Spa*yOr+der,Req-{"),
        separator = StringDecoder.removeMarkers(", "),
        postfix = StringDecoder.removeMarkers("}")
      )
  }

  // Any argument left out keeps this instance's value; the adapter's redact calls this with
  // unknownFields = ByteString.EMPTY to strip unknown fields.
  public fun copy(
    item_id: Long = this.item_id,
    num: Int = this.num,
    client_type: SpayClientType = this.client_type,
    location: String = this.location,
    pay_code: String = this.pay_code,
    success_url: String = this.success_url,
    ext: Map<String, String> = this.ext,
    unknownFields: ByteString = this.unknownFields,
  ): CreateSpayOrderReq = CreateSpayOrderReq(item_id, num, client_type, location, pay_code,
      success_url, ext, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CreateSpayOrderReq> = CreateSpayOrderReqAdapter(
      FieldEncoding.LENGTH_DELIMITED,
      CreateSpayOrderReq::class,
      Syntax.PROTO_3
    )

    // Declared after ADAPTER because its initializer reads ADAPTER. If the two were swapped,
    // newCreator would receive null during companion initialisation.
    @JvmField
    public val CREATOR: Parcelable.Creator<CreateSpayOrderReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
