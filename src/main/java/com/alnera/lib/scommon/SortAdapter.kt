/*
 * Reads and writes the Sort message, which has an INT32 field_ at tag 1 and a Sort.Order enum at
 * tag 2, both omitted from the output when at their defaults. decode falls back to defaults for
 * absent tags and keeps unknown tags and unrecognized enum numbers in unknownFields. encodedSize
 * must mirror the skip rules that both encode methods use.
 */
package com.alnera.lib.scommon

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass
import okio.ByteString
import java.io.IOException

class SortAdapter(fieldEncoding: FieldEncoding, type: KClass<Sort>, syntax: Syntax) :
    ProtoAdapter<Sort>(fieldEncoding, type, AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/s.com/mon0.So1rt"), syntax, null,
    AppHelper.decode("pro(tob)uf/*api+/co,mmo-n/c.omm/on.0pro1to")) {
  @Throws(IOException::class)
  override fun decode(reader: ProtoReader): Sort {
    // Defaults hold for any tag the input does not contain. If a tag repeats, the last value read
    // wins.
    var field: Int = 0
    var order: Sort.Order = Sort.Order.ORDER_NONE
    val unknownFields = reader.forEachTag { tag ->
      when (tag) {
        1 -> field = ProtoAdapter.INT32.decode(reader)
        // SortOrderAdapter rejects a number Sort.Order has no constant for. That number is kept as
        // a VARINT unknown field and order stays at its previous value.
        2 -> try {
          order = Sort.Order.ADAPTER.decode(reader)
        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
          reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
        }
        else -> reader.readUnknownField(tag)
      }
    }
    return Sort(
      field_ = field,
      order = order,
      unknownFields = unknownFields
    )
  }

  /**
   * For example, field_ = 3 with order at ORDER_NONE sizes to 2 bytes: key 8 (1 << 3) plus varint
   * 3.
   */
  override fun encodedSize(`value`: Sort): Int {
    var size = value.unknownFields.size
    if (value.field_ != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.field_)
    if (value.order != Sort.Order.ORDER_NONE) size += Sort.Order.ADAPTER.encodedSizeWithTag(2,
        value.order)
    return size
  }

  /**
   * Only the unknown bytes are removed. field_ and order are kept.
   */
  override fun redact(`value`: Sort): Sort = value.copy(
    unknownFields = ByteString.EMPTY
  )

  @Throws(IOException::class)
  override fun encode(writer: ProtoWriter, `value`: Sort) {
    if (value.field_ != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.field_)
    if (value.order != Sort.Order.ORDER_NONE) Sort.Order.ADAPTER.encodeWithTag(writer, 2,
        value.order)
    writer.writeBytes(value.unknownFields)
  }

  @Throws(IOException::class)
  override fun encode(writer: ReverseProtoWriter, `value`: Sort) {
    // The reverse writer prepends, so the unknown bytes go in first and tag 1 goes in last, which
    // matches the forward layout.
    writer.writeBytes(value.unknownFields)
    if (value.order != Sort.Order.ORDER_NONE) Sort.Order.ADAPTER.encodeWithTag(writer, 2, value.order)
    if (value.field_ != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.field_)
  }
}
