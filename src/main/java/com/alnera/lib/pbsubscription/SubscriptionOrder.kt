/*
 * Wraps one optional BaseOrder in a proto3 message on Wire's AndroidMessage, built like
 * Subscription. Its companion ADAPTER sizes the message, encodes tag 1 only when base_order is
 * set, decodes it back and redacts it. Unrecognized tags are kept in unknownFields. newBuilder
 * always throws, so copy is the way to derive changed instances.
 */
package com.alnera.lib.pbsubscription

import android.os.Parcelable
import com.alnera.lib.pbspay.BaseOrder
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString
import app.text.StringDecoder

/**
 * A null base_order means no order is carried; an encoding with no tag 1 decodes to null.
 */
public class SubscriptionOrder(
  base_order: BaseOrder? = null,
  unknown_fields: ByteString = ByteString.EMPTY,
) : AndroidMessage<SubscriptionOrder, Nothing>(ADAPTER, unknown_fields) {
  /**
   * Tag 1 with wire type 2 has the one-byte key 10.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.alnera.lib.pbspay.BaseOrder#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "baseOrder",
    schemaIndex = 0,
  )
  public val base_order: BaseOrder? = base_order

  public override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  /**
   * unknownFields takes part in equality as well as base_order.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SubscriptionOrder) return false
    if (unknownFields != other.unknownFields) return false
    if (base_order != other.base_order) return false
    return true
  }

  /**
   * Cached in super.hashCode, with 0 meaning not yet computed; a null base_order adds 0 after the
   * 37 multiplier.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (base_order?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * With base_order null, the result is the prefix and postfix with nothing between them.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (base_order != null) result += """base_order=$base_order"""
    return result.joinToString(prefix = StringDecoder.decode("Sub(scr)ipt*ion+Ord,er{"),
        separator = StringDecoder.decode(", "), postfix = StringDecoder.decode("}"))
  }

  public fun copy(base_order: BaseOrder? = this.base_order, unknown_fields: ByteString =
      this.unknownFields): SubscriptionOrder = SubscriptionOrder(base_order, unknown_fields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SubscriptionOrder> = object :
        ProtoAdapter<SubscriptionOrder>(
      FieldEncoding.LENGTH_DELIMITED, 
      SubscriptionOrder::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/p.bsu/bsc0rip1tio2n.S3ubs4cri5pti6onO7rde8r"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.decode("pro(tob)uf/*api+/pa,y/s-ubs.cri/pti0on.1pro2to")
    ) {
      // With base_order set, this is 1 key byte plus the varint length and body that
      // BaseOrder.ADAPTER reports, plus the raw unknown bytes.
      public override fun encodedSize(value: SubscriptionOrder): Int {
        var size = value.unknownFields.size
        if (value.base_order != null) size += BaseOrder.ADAPTER.encodedSizeWithTag(1,
            value.base_order)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: SubscriptionOrder) {
        if (value.base_order != null) BaseOrder.ADAPTER.encodeWithTag(writer, 1, value.base_order)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the end, so the unknown bytes go first here to come out
      // after tag 1, as in the forward encode.
      public override fun encode(writer: ReverseProtoWriter, value: SubscriptionOrder) {
        writer.writeBytes(value.unknownFields)
        if (value.base_order != null) BaseOrder.ADAPTER.encodeWithTag(writer, 1, value.base_order)
      }

      // A second tag-1 record replaces the first instead of merging with it.
      public override fun decode(reader: ProtoReader): SubscriptionOrder {
        var base_order: BaseOrder? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> base_order = BaseOrder.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SubscriptionOrder(
          base_order = base_order,
          unknown_fields = unknownFields
        )
      }

      // base_order is redacted by its own adapter, and unknown bytes are dropped.
      public override fun redact(`value`: SubscriptionOrder): SubscriptionOrder =
          value.copy(
        base_order = value.base_order?.let(BaseOrder.ADAPTER::redact),
        unknown_fields = ByteString.EMPTY
      )
    }

    // Parceling reuses ADAPTER, so it writes the same bytes as encode.
    @JvmField
    public val CREATOR: Parcelable.Creator<SubscriptionOrder> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
