/*
 * Models a protobuf response that holds an optional order result, order detail and purchase info,
 * together with the Wire adapter that turns it into bytes and back. Decoding fills tags 1, 2 and
 * 20 through the nested adapters of SpayOrderResult, OrderDetail and PurchaseInfo and keeps every
 * other tag in unknownFields. Encoding writes the same fields back and skips any that are null.
 * equals, hashCode and toString read the same three fields, and equals and hashCode also read
 * unknownFields. The Parcelable CREATOR is built from ADAPTER, so parcelling uses the same tag
 * rules.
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
import okio.ByteString
import app.text.StringDecoder

/**
 * Each field is nullable and defaults to null, and a null field is left out on the wire. A decoded
 * message with no tag 2 therefore has order == null, not an empty OrderDetail.
 */
public class CheckSpayOrderRsp(
  @field:WireField(
    tag = 1,
    adapter = "com.alnera.lib.pbspay.SpayOrderResult#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  public val result: SpayOrderResult? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.alnera.lib.pbspay.OrderDetail#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  public val order: OrderDetail? = null,
  @field:WireField(
    tag = 20,
    adapter = "com.alnera.lib.pbspay.PurchaseInfo#ADAPTER",
    jsonName = "purchaseInfo",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2
  )
  public val purchase_info: PurchaseInfo? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CheckSpayOrderRsp, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws, so a changed response has to be built through the constructor; this class has
   * no copy method.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CheckSpayOrderRsp) return false
    // Unknown fields count toward equality, so two responses with the same three fields but
    // different unrecognised tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (result != other.result) return false
    if (order != other.order) return false
    if (purchase_info != other.purchase_info) return false
    return true
  }

  public override fun hashCode(): Int {
    // super.hashCode caches the value and 0 means not yet computed, so a message whose real hash
    // is 0 recomputes it on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null field hashes to 0, so with all three fields null the result is
      // unknownFields.hashCode() times 37 cubed, which is times 50653, with Int wrap-around.
      result = result * 37 + this.result.hashCode()
      result = result * 37 + order.hashCode()
      result = result * 37 + purchase_info.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Only non-null fields are listed; with none set, the output is just the prefix followed by
    // the postfix.
    if (this.result != null) result += """result=${this.result}"""
    if (order != null) result += """order=$order"""
    if (purchase_info != null) result += """purchase_info=$purchase_info"""
    return result.joinToString(
        prefix = StringDecoder.removeMarkers("Che(ckS)pay*Ord+erR,sp{"),
        separator = StringDecoder.removeMarkers(", "),
        postfix = StringDecoder.removeMarkers("}")
      )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CheckSpayOrderRsp> = object :
        ProtoAdapter<CheckSpayOrderRsp>(
      FieldEncoding.LENGTH_DELIMITED, 
      CheckSpayOrderRsp::class, 
      StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/p.bsp/ay.0Che1ckS2pay3Ord4erR5sp"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.removeMarkers("pro(tob)uf/*api+/pa,y/p-ay..pro/to")
    ) {
      // Must match the bytes encode writes, byte for byte. Each present field adds its key plus a
      // length-prefixed body. Tag 20 needs a two-byte key because 20 shl 3 or 2 = 162 is above
      // 127, while the keys for tags 1 and 2 fit in one byte.
      public override fun encodedSize(`value`: CheckSpayOrderRsp): Int {
        var size = value.unknownFields.size
        if (value.result != null) size += SpayOrderResult.ADAPTER.encodedSizeWithTag(1, value.result)
        if (value.order != null) size += OrderDetail.ADAPTER.encodedSizeWithTag(2, value.order)
        if (value.purchase_info != null) size += PurchaseInfo.ADAPTER.encodedSizeWithTag(20,
            value.purchase_info)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: CheckSpayOrderRsp): Unit {
        if (value.result != null) SpayOrderResult.ADAPTER.encodeWithTag(writer, 1, value.result)
        if (value.order != null) OrderDetail.ADAPTER.encodeWithTag(writer, 2, value.order)
        if (value.purchase_info != null) PurchaseInfo.ADAPTER.encodeWithTag(writer, 20,
            value.purchase_info)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its output from the end, so the steps run backwards here: unknown
      // fields first, then 20, 2 and 1. The finished bytes come out in the same order as the
      // forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: CheckSpayOrderRsp): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.purchase_info != null) PurchaseInfo.ADAPTER.encodeWithTag(writer, 20,
            value.purchase_info)
        if (value.order != null) OrderDetail.ADAPTER.encodeWithTag(writer, 2, value.order)
        if (value.result != null) SpayOrderResult.ADAPTER.encodeWithTag(writer, 1, value.result)
      }

      public override fun decode(reader: ProtoReader): CheckSpayOrderRsp {
        var result: SpayOrderResult? = null
        var order: OrderDetail? = null
        var purchase_info: PurchaseInfo? = null
        // forEachTag visits every tag and returns the bytes gathered by readUnknownField. If a tag
        // repeats, the later value overwrites the earlier one, so the last occurrence wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> result = SpayOrderResult.ADAPTER.decode(reader)
            2 -> order = OrderDetail.ADAPTER.decode(reader)
            20 -> purchase_info = PurchaseInfo.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CheckSpayOrderRsp(
          result = result,
          order = order,
          purchase_info = purchase_info,
          unknownFields = unknownFields
        )
      }

      // Each present child is redacted through its own adapter, and unknownFields is dropped
      // completely rather than passed through.
      public override fun redact(`value`: CheckSpayOrderRsp): CheckSpayOrderRsp = CheckSpayOrderRsp(
        result = value.result?.let(SpayOrderResult.ADAPTER::redact),
        order = value.order?.let(OrderDetail.ADAPTER::redact),
        purchase_info = value.purchase_info?.let(PurchaseInfo.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * The creator decodes parcels with ADAPTER and so follows the same tag rules as decode above.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<CheckSpayOrderRsp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
