/*
 * Defines a payment option as an immutable protobuf message with seven fields: string identifiers,
 * names and image references, plus a string-to-string map. The map is copied into an immutable map
 * at construction. Equality, hashing and printing cover every field plus the preserved unknown
 * bytes. Wire encoding and decoding are delegated to the companion's ADAPTER, a PayInfoAdapter,
 * and the Parcelable CREATOR reuses that same adapter. Changes are made by calling copy, since
 * newBuilder always throws.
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

import app.text.StringDecoder

import okio.ByteString

/**
 * Each constructor parameter maps to one proto3 tag from 1 to 7. With OMIT_IDENTITY, a string
 * equal to its default is left off the wire. unknownFields carries bytes for tags this class does
 * not know, so they survive a decode and re-encode.
 */
class PayInfo(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "payType",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  public val pay_type: String = StringDecoder.removeMarkers(""),
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  public val name: String = StringDecoder.removeMarkers(""),
  name_lang: Map<String, String> = emptyMap(),
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3
  )
  public val image: String = StringDecoder.removeMarkers(""),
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
    jsonName = "payCodeName",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5
  )
  public val pay_code_name: String = StringDecoder.removeMarkers(""),
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "payCodeImg",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6
  )
  public val pay_code_img: String = StringDecoder.removeMarkers(""),
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<PayInfo, Nothing>(ADAPTER, unknownFields) {
  // Tag 3 has no label because it is a map field: on the wire it is a repeated key/value entry,
  // not a single string.
  @field:WireField(
    tag = 3,
    keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "nameLang",
    schemaIndex = 2
  )
  // Stores an immutable copy of the constructor argument, so this message cannot change if the
  // caller later changes its map.
  public val name_lang: Map<String, String> =
      immutableCopyOf(StringDecoder.removeMarkers("nam(e_l)ang"), name_lang)

  // Always throws, so this message has no builder. Use copy to derive a changed instance instead.
  public override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PayInfo) return false
    // Unknown fields count toward equality, so two messages with the same known fields but
    // different preserved bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (pay_type != other.pay_type) return false
    if (name != other.name) return false
    if (name_lang != other.name_lang) return false
    if (image != other.image) return false
    if (pay_code != other.pay_code) return false
    if (pay_code_name != other.pay_code_name) return false
    if (pay_code_img != other.pay_code_img) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the superclass field, with 0 meaning not yet computed. A message whose
    // real hash is 0 is therefore recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies the running value by 37 before adding the next field's hash, and Int
      // overflow simply wraps. For example, an unknownFields hash of 2 followed by a pay_type hash
      // of 5 gives 2*37+5 = 79 after this line.
      result = result * 37 + pay_type.hashCode()
      result = result * 37 + name.hashCode()
      result = result * 37 + name_lang.hashCode()
      result = result * 37 + image.hashCode()
      result = result * 37 + pay_code.hashCode()
      result = result * 37 + pay_code_name.hashCode()
      result = result * 37 + pay_code_img.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // String fields pass through sanitize before printing, and every one of them is listed even
    // when it is at its default.
    result += """pay_type=${sanitize(pay_type)}"""
    result += """name=${sanitize(name)}"""
    // The map is printed only when it has entries and is not passed through sanitize.
    if (!name_lang.isEmpty()) {
      result += """name_lang=$name_lang"""
    }
    result += """image=${sanitize(image)}"""
    result += """pay_code=${sanitize(pay_code)}"""
    result += """pay_code_name=${sanitize(pay_code_name)}"""
    result += """pay_code_img=${sanitize(pay_code_img)}"""
    return result.joinToString(prefix = StringDecoder.removeMarkers("Pay(Inf)o{"),
        separator = StringDecoder.removeMarkers(", "), postfix = StringDecoder.removeMarkers("}"))
  }

  // Goes through the primary constructor, so a replaced name_lang is again copied into an
  // immutable map.
  public fun copy(
    pay_type: String = this.pay_type,
    name: String = this.name,
    name_lang: Map<String, String> = this.name_lang,
    image: String = this.image,
    pay_code: String = this.pay_code,
    pay_code_name: String = this.pay_code_name,
    pay_code_img: String = this.pay_code_img,
    unknownFields: ByteString = this.unknownFields
  ): PayInfo = PayInfo(pay_type, name, name_lang, image, pay_code, pay_code_name, pay_code_img,
      unknownFields)

  public companion object {
    // Handles all binary encoding for this type: length-delimited, proto3 rules.
    @JvmField
    public val ADAPTER: ProtoAdapter<PayInfo> = PayInfoAdapter(
      FieldEncoding.LENGTH_DELIMITED,
      PayInfo::class,
      Syntax.PROTO_3
    )

    // Parcels this message by encoding it with ADAPTER and rebuilds it by decoding with ADAPTER.
    @JvmField
    public val CREATOR: Parcelable.Creator<PayInfo> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
