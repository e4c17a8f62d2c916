/*
 * Holds a proto3 payment result message made of eight scalar fields (order identifiers, an amount
 * and a jump URL) plus a JumpType enum, along with any unknown field bytes, and converts it to and
 * from the protobuf wire format with Wire. The companion ADAPTER does all the byte work: it sizes,
 * writes forward or reverse, decodes and redacts. CREATOR reuses ADAPTER, so Android parceling
 * carries the same protobuf bytes. The equals, hashCode and toString methods read every field.
 * hashCode stores its result in a field inherited from the base message.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString
import app.text.StringDecoder

/**
 * Each field uses the OMIT_IDENTITY label, so the adapter below skips writing it while it holds
 * its default value, and a decoder sees an absent field as that default. Tags 1 to 9 fix the wire
 * layout. The jsonName entries give the camelCase keys used for JSON. unknownFields keeps bytes
 * for tags this class does not know, so they survive a decode followed by an encode.
 */
class ThirdPartyPayResult(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val mid: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  val uid: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "orderNo",
    schemaIndex = 2
  )
  val order_no: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "payOrderId",
    schemaIndex = 3
  )
  val pay_order_id: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "platOrderId",
    schemaIndex = 4
  )
  val plat_order_id: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "payAmount",
    schemaIndex = 5
  )
  val pay_amount: Long = 0L,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "payType",
    schemaIndex = 6
  )
  val pay_type: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "jumpUrl",
    schemaIndex = 7
  )
  val jump_url: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 9,
    adapter = "com.alnera.lib.pbspay.JumpType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "jumpType",
    schemaIndex = 8
  )
  val jump_type: JumpType = JumpType.JUMP_TYPE_NONE,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ThirdPartyPayResult, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // Kotlin code cannot see this builder, and calling it from Java always throws an AssertionError;
  // use copy to derive a changed instance.
  override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  // Unknown field bytes are compared first, so two messages with equal known fields but different
  // preserved unknown fields are not equal.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ThirdPartyPayResult) return false
    if (unknownFields != other.unknownFields) return false
    if (mid != other.mid) return false
    if (uid != other.uid) return false
    if (order_no != other.order_no) return false
    if (pay_order_id != other.pay_order_id) return false
    if (plat_order_id != other.plat_order_id) return false
    if (pay_amount != other.pay_amount) return false
    if (pay_type != other.pay_type) return false
    if (jump_url != other.jump_url) return false
    if (jump_type != other.jump_type) return false
    return true
  }

  // The inherited hashCode field caches the result, and 0 means it has not been computed yet. A
  // combined value that happens to be 0 is therefore recomputed on every call. The multiplier 37
  // folds in each field in tag order, e.g. result = (unknownFields hash) * 37 + mid hash, and so
  // on.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + mid.hashCode()
      result = result * 37 + uid.hashCode()
      result = result * 37 + order_no.hashCode()
      result = result * 37 + pay_order_id.hashCode()
      result = result * 37 + plat_order_id.hashCode()
      result = result * 37 + pay_amount.hashCode()
      result = result * 37 + pay_type.hashCode()
      result = result * 37 + jump_url.hashCode()
      result = result * 37 + jump_type.hashCode()
      hashCode = result
    }
    return result
  }

  // String fields go through Wire's sanitize before they are joined, while pay_amount and the enum
  // are printed as they are. The prefix, separator and postfix come from StringDecoder.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """mid=${sanitize(mid)}"""
    result += """uid=${sanitize(uid)}"""
    result += """order_no=${sanitize(order_no)}"""
    result += """pay_order_id=${sanitize(pay_order_id)}"""
    result += """plat_order_id=${sanitize(plat_order_id)}"""
    result += """pay_amount=$pay_amount"""
    result += """pay_type=${sanitize(pay_type)}"""
    result += """jump_url=${sanitize(jump_url)}"""
    result += """jump_type=$jump_type"""
    return result.joinToString(prefix = StringDecoder.decode("Thi(rdP)art*yPa+yRe,sul-t{"),
        separator = StringDecoder.decode(", "), postfix = StringDecoder.decode("}"))
  }

  // Any argument left out keeps the current value, unknownFields included, so a copy re-encodes
  // the same unknown bytes unless they are replaced.
  fun copy(
    mid: String = this.mid,
    uid: String = this.uid,
    order_no: String = this.order_no,
    pay_order_id: String = this.pay_order_id,
    plat_order_id: String = this.plat_order_id,
    pay_amount: Long = this.pay_amount,
    pay_type: String = this.pay_type,
    jump_url: String = this.jump_url,
    jump_type: JumpType = this.jump_type,
    unknownFields: ByteString = this.unknownFields,
  ): ThirdPartyPayResult = ThirdPartyPayResult(mid, uid, order_no, pay_order_id, plat_order_id,
      pay_amount, pay_type, jump_url, jump_type, unknownFields)

  companion object {
    // The adapter is built as a length-delimited proto3 message type. Its type URL and source path
    // are supplied through StringDecoder.
    @JvmField
    val ADAPTER: ProtoAdapter<ThirdPartyPayResult> = object : ProtoAdapter<ThirdPartyPayResult>(
      FieldEncoding.LENGTH_DELIMITED,
      ThirdPartyPayResult::class,
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/p.bsp/ay.0Thi1rdP2art3yPa4yRe5sul6t"),
      Syntax.PROTO_3,
      null,
      StringDecoder.decode("pro(tob)uf/*api+/pa,y/p-ay..pro/to")
    ) {
      // This must apply the same skip conditions as encode, or the written length prefixes would
      // not match. Example: mid = "ab" adds 1 key byte (tag 1, wire type 2 gives key 10) + 1
      // length byte + 2 bytes = 4. A pay_amount of 0 adds nothing, and a negative one costs 10
      // bytes as a varint.
      override fun encodedSize(`value`: ThirdPartyPayResult): Int {
        var size = value.unknownFields.size
        if (value.mid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.mid)
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.uid)
        if (value.order_no != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.order_no)
        if (value.pay_order_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.pay_order_id)
        if (value.plat_order_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.plat_order_id)
        if (value.pay_amount != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(6, value.pay_amount)
        if (value.pay_type != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.pay_type)
        if (value.jump_url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.jump_url)
        if (value.jump_type != JumpType.JUMP_TYPE_NONE) size += JumpType.ADAPTER.encodedSizeWithTag(9, value.jump_type)
        return size
      }

      // Fields are written in ascending tag order, then the preserved unknown bytes are appended
      // after them.
      override fun encode(writer: ProtoWriter, `value`: ThirdPartyPayResult) {
        if (value.mid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.mid)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.uid)
        if (value.order_no != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.order_no)
        if (value.pay_order_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.pay_order_id)
        if (value.plat_order_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.plat_order_id)
        if (value.pay_amount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.pay_amount)
        if (value.pay_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.pay_type)
        if (value.jump_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.jump_url)
        if (value.jump_type != JumpType.JUMP_TYPE_NONE) JumpType.ADAPTER.encodeWithTag(writer, 9, value.jump_type)
        writer.writeBytes(value.unknownFields)
      }

      // A ReverseProtoWriter fills its buffer from the end, so the steps run in the opposite
      // order. This yields the same byte order as the forward encode: known fields by ascending
      // tag, with the unknown bytes last.
      override fun encode(writer: ReverseProtoWriter, `value`: ThirdPartyPayResult) {
        writer.writeBytes(value.unknownFields)
        if (value.jump_type != JumpType.JUMP_TYPE_NONE) JumpType.ADAPTER.encodeWithTag(writer, 9, value.jump_type)
        if (value.jump_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.jump_url)
        if (value.pay_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.pay_type)
        if (value.pay_amount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.pay_amount)
        if (value.plat_order_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.plat_order_id)
        if (value.pay_order_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.pay_order_id)
        if (value.order_no != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.order_no)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.uid)
        if (value.mid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.mid)
      }

      // Each local starts at the field's default, so a tag missing from the input leaves that
      // default in place. If a tag repeats, the later value overwrites the earlier one. forEachTag
      // returns the unknown bytes that the reader collected.
      override fun decode(reader: ProtoReader): ThirdPartyPayResult {
        var mid: String = StringDecoder.decode("")
        var uid: String = StringDecoder.decode("")
        var order_no: String = StringDecoder.decode("")
        var pay_order_id: String = StringDecoder.decode("")
        var plat_order_id: String = StringDecoder.decode("")
        var pay_amount: Long = 0L
        var pay_type: String = StringDecoder.decode("")
        var jump_url: String = StringDecoder.decode("")
        var jumpType: JumpType = JumpType.JUMP_TYPE_NONE
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> mid = ProtoAdapter.STRING.decode(reader)
            2 -> uid = ProtoAdapter.STRING.decode(reader)
            3 -> order_no = ProtoAdapter.STRING.decode(reader)
            4 -> pay_order_id = ProtoAdapter.STRING.decode(reader)
            5 -> plat_order_id = ProtoAdapter.STRING.decode(reader)
            6 -> pay_amount = ProtoAdapter.INT64.decode(reader)
            7 -> pay_type = ProtoAdapter.STRING.decode(reader)
            8 -> jump_url = ProtoAdapter.STRING.decode(reader)
            // A number that is not a known JumpType constant is kept as a varint unknown field
            // rather than failing the decode. jump_type then keeps whatever value it held before,
            // and re-encoding writes that number back out.
            9 -> try {
              jumpType = JumpType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return ThirdPartyPayResult(
          mid = mid,
          uid = uid,
          order_no = order_no,
          pay_order_id = pay_order_id,
          plat_order_id = plat_order_id,
          pay_amount = pay_amount,
          pay_type = pay_type,
          jump_url = jump_url,
          jump_type = jumpType,
          unknownFields = unknownFields
        )
      }

      // No field is marked as redacted, so redaction keeps every known field and drops only the
      // preserved unknown bytes.
      override fun redact(`value`: ThirdPartyPayResult): ThirdPartyPayResult = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // The Parcelable creator comes from ADAPTER, so a parcel holds this message's protobuf
    // encoding.
    @JvmField
    val CREATOR: Parcelable.Creator<ThirdPartyPayResult> = AndroidMessage.newCreator(ADAPTER)

    // Fixed serial version for Java serialization of the message.
    private const val serialVersionUID: Long = 0L
  }
}
