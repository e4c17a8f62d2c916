/*
 * Wraps a repeated string field as a proto3 message for the Wire runtime and keeps any
 * unrecognised field bytes alongside it. The companion ADAPTER converts between bytes and
 * instances. decode collects each tag-1 string in order and builds the message through the primary
 * constructor. encodedSize and both encode overloads write the list back under tag 1, followed by
 * the unknown bytes. Equality, hashing, toString and copy all work on the same two values, and
 * CREATOR parcels instances through ADAPTER.
 */
package com.alnera.lib.pbspay

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.sanitize
import okio.ByteString
import app.text.StringDecoder

class StringList(
    values: kotlin.collections.List<kotlin.String>,

    unknownFields: ByteString
) : AndroidMessage<StringList, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED,
      schemaIndex = 0
  )
  /**
   * Held through Wire's immutableCopyOf, so later changes to the caller's list cannot reach the
   * message.
   */
  val values: kotlin.collections.List<kotlin.String> = immutableCopyOf(StringDecoder.removeMarkers("val(ues"), values)

  /**
   * Builds an empty message with no strings and no unknown bytes.
   */
  constructor() : this(emptyList(), ByteString.EMPTY)

  /**
   * Always throws AssertionError; derive changed instances with copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(o: Any?): kotlin.Boolean {
    if (o === this) return true
    if (o !is StringList) return false
    // Unknown bytes take part in equality, so equal string lists alone do not make two messages
    // equal.
    if (unknownFields != o.unknownFields) return false
    if (values != o.values) return false
    return true
  }

  override fun hashCode(): kotlin.Int {
    // The hash is cached in the inherited hashCode field, with 0 meaning not computed yet. For
    // example, an unknown-bytes hash of 2 and a values hash of 3 give 2*37+3 = 77, which is stored
    // for reuse.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + values.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): kotlin.String {
    val result = mutableListOf<kotlin.String>()
    // Strings are passed through Wire's sanitize before printing, and an empty list is omitted, so
    // an empty message prints just the prefix and postfix.
    if (values.isNotEmpty()) result += """values=${sanitize(values)}"""
    return result.joinToString(
        prefix = StringDecoder.removeMarkers("Str(ing)Lis*t{"),
        separator = StringDecoder.removeMarkers(", "), postfix = StringDecoder.removeMarkers("}")
    )
  }

  /**
   * Replaces only the arguments given; calling it with none yields a message equal to this one.
   */
  fun copy(
      values: kotlin.collections.List<kotlin.String> = this.values,
      unknownFields: ByteString = this.unknownFields
  ): StringList = StringList(values, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<StringList> = object : ProtoAdapter<StringList>(
        FieldEncoding.LENGTH_DELIMITED,
        StringList::class,
        StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/p.bsp/ay.0Str1ing2Lis3t"),
        Syntax.PROTO_3,
        null, StringDecoder.removeMarkers("pro(tob)uf/*api+/pa,y/c-omm.on./pro0to")
    ) {
      override fun encodedSize(value: StringList): kotlin.Int {
        var size = value.unknownFields.size
        // Every string becomes its own tag-1 entry, so an empty list adds 0 bytes and only the
        // unknown bytes count.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.values)
        return size
      }

      override fun encode(writer: ProtoWriter, value: StringList) {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.values)
        writer.writeBytes(value.unknownFields)
      }

      // Unknown bytes are written first because ReverseProtoWriter fills from the end, which
      // leaves them after the tag-1 entries as in the forward encoder.
      override fun encode(writer: ReverseProtoWriter, value: StringList) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.values)
      }

      override fun decode(reader: ProtoReader): StringList {
        val values = mutableListOf<kotlin.String>()
        val token = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
            // Each tag-1 occurrence appends one string, so duplicates and wire order are
            // preserved.
            1 -> values.add(ProtoAdapter.STRING.decode(reader))
            -1 -> break
            else -> reader.readUnknownField(tag)
          }
        }
        return StringList(values,
            reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Only the unknown bytes are dropped; the strings themselves are kept unchanged.
      override fun redact(value: StringList): StringList = value.copy(
          unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<StringList> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: kotlin.Long = 0L
  }
}
