/*
 * Holds an immutable list of Sort messages as repeated field tag 1 of a proto3 message. Any
 * unrecognised wire bytes are kept in unknownFields so they survive re-encoding. The companion
 * ADAPTER does all the wire work: encodedSize and both encode overloads write field 1 through the
 * repeated form of Sort.ADAPTER, decode rebuilds an instance from every tag-1 element, and redact
 * strips data. Builders are not supported, so copy is the way to derive a changed instance.
 */
package com.alnera.lib.scommon

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import okio.ByteString
import app.text.AppHelper

public class Sorts(
  sorts: List<Sort> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Sorts, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.alnera.lib.scommon.Sort#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * The caller's list is copied into an immutable list, so later changes to that list never reach
   * this message.
   */
  public val sorts: List<Sort> = immutableCopyOf(AppHelper.removeMarkers("sor(ts"),
      sorts)

  /**
   * Always throws AssertionError; derive changed instances with copy instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Sorts) return false
    // Preserved unknown bytes count toward equality, so two messages with equal sorts but
    // different unknown bytes are unequal.
    if (unknownFields != other.unknownFields) return false
    if (sorts != other.sorts) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in super.hashCode, with zero meaning "not yet computed"; a hash that
    // really is zero is simply recomputed on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // For example, an unknown-fields hash of 5 and a list hash of 2 give 5 * 37 + 2 = 187.
      result = result * 37 + sorts.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list adds no entry, so the result is only the prefix followed by the postfix.
    if (sorts.isNotEmpty()) result += AppHelper.removeMarkers("sor(ts=") + sorts
    return result.joinToString(prefix = AppHelper.removeMarkers("Sor(ts{"), separator = AppHelper.removeMarkers(", "), postfix = AppHelper.removeMarkers("}"))
  }

  public fun copy(sorts: List<Sort> = this.sorts, unknownFields: ByteString = this.unknownFields):
      Sorts = Sorts(sorts, unknownFields)

    public companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Sorts> = object : ProtoAdapter<Sorts>(
            FieldEncoding.LENGTH_DELIMITED,
            Sorts::class,
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/s.com/mon0.So1rts"),
            Syntax.PROTO_3,
            null,
            AppHelper.removeMarkers("pro(tob)uf/*api+/co,mmo-n/c.omm/on.0pro1to"),
        ) {
            override fun encodedSize(value: Sorts): Int {
                var size = value.unknownFields.size
                // Each element gets its own tag-1 length-delimited record; an empty list adds zero
                // bytes.
                size += Sort.ADAPTER.asRepeated().encodedSizeWithTag(1, value.sorts)
                return size
            }

            override fun encode(writer: ProtoWriter, value: Sorts) {
                Sort.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.sorts)
                // The forward writer emits the known field first and the unknown bytes after it.
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: Sorts) {
                // ReverseProtoWriter builds output from the end, so the steps run in the opposite
                // order to produce the same byte layout as the forward encode.
                writer.writeBytes(value.unknownFields)
                Sort.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.sorts)
            }

            override fun decode(reader: ProtoReader): Sorts {
                val sorts = mutableListOf<Sort>()
                // forEachTag reads fields until the message ends and returns the bytes of every
                // field handed to readUnknownField.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Each tag-1 record decodes one element and appends it, so elements keep
                        // their wire order.
                        1 -> sorts.add(Sort.ADAPTER.decode(reader))
                        else -> reader.readUnknownField(tag)
                    } }
                return Sorts(
                    sorts = sorts,
                    unknownFields = unknownFields
                )
            }

            // Each element is redacted by Sort.ADAPTER, and the unknown bytes are dropped.
            override fun redact(value: Sorts): Sorts = value.copy(
                sorts = (value.sorts.redactElements(Sort.ADAPTER)),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
