package com.alnera.lib.scommon

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import okio.ByteString
import app.text.AppHelper

/**
 * Proto3 message of one sort key in Sorts: field_ is tag 1 (the field number to sort by), order is
 * tag 2. SortAdapter reads and writes it; instances are immutable, so changes go through copy().
 */
class Sort(
  field_: Int = 0,
  order: Order = Order.ORDER_NONE,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<Sort, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "field",
    schemaIndex = 0,
  )
  val field_: Int = field_

  @field:WireField(
    tag = 2,
    adapter = "com.alnera.lib.scommon.Sort${'$'}Order#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val order: Order = order

  /** This message has no builder, so calling this always throws, as in Sorts. */
  override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Sort) return false
    if (unknownFields != other.unknownFields) return false
    if (field_ != other.field_) return false
    if (order != other.order) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + field_.hashCode()
      result = result * 37 + order.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String = buildList(2) {
    add(AppHelper.removeMarkers("fie(ld_)=") + field_)
    add(AppHelper.removeMarkers("ord(er=") + order)
  }.joinToString(prefix = AppHelper.removeMarkers("Sor(t{"), separator = ", ", postfix = "}")

  fun copy(
    field_: Int = this.field_,
    order: Order = this.order,
    unknownFields: ByteString = this.unknownFields
  ): Sort = Sort(field_, order, unknownFields)

  /**
   * Sort direction, wire enum. Only ORDER_NONE (0, the proto3 default that is not written) is
   * named by any caller, so it is the one constant; other numbers decode as unknown fields.
   */
  enum class Order(override val value: Int) : WireEnum {
    ORDER_NONE(0);

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<Order> = SortOrderAdapter(Order::class, Syntax.PROTO_3, ORDER_NONE)

      /** The constant with this wire value, or null when none has it. */
      @JvmStatic
      fun fromValue(value: Int): Order? = entries.firstOrNull { it.value == value }
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Sort> = SortAdapter(FieldEncoding.LENGTH_DELIMITED, Sort::class, Syntax.PROTO_3)

    private const val serialVersionUID: Long = 0L
  }
}
