/*
 * Carries five proto3 scalars, one float and four 32-bit ints, as an immutable Wire message, with
 * ADAPTER translating between it and protobuf bytes. Each field is written only when it differs
 * from its zero value. Fields go out in ascending tag order, followed by any unknown bytes kept
 * from decoding. decode starts every field at zero, so an absent tag reads back as 0. Unrecognized
 * tags are preserved and take part in equals and hashCode, and a changed value means a new
 * instance, usually made with copy.
 */
package app.privateroom3

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString
import java.io.IOException

public class RebateInfo(
  @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
      jsonName = "discountPercentage",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 0,
  )
  public val discount_percentage: Float = 0f,
  @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      jsonName = "originPrice",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 1,
  )
  public val origin_price: Int = 0,
  @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      jsonName = "rebatePrice",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 2,
  )
  public val rebate_price: Int = 0,
  @field:WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      jsonName = "rebateMinute",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 3,
  )
  public val rebate_minute: Int = 0,
  @field:WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      jsonName = "expireSeconds",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 4,
  )
  public val expire_seconds: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<RebateInfo, Nothing>(ADAPTER, unknownFields) {
  /**
   * Calling this always throws an AssertionError; instances come only from the constructor, copy
   * or ADAPTER.decode.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  /**
   * unknownFields are compared first, so messages whose five fields all match but that carried
   * different unknown bytes are not equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RebateInfo) return false
    if (unknownFields != other.unknownFields) return false
    if (discount_percentage != other.discount_percentage) return false
    if (origin_price != other.origin_price) return false
    if (rebate_price != other.rebate_price) return false
    if (rebate_minute != other.rebate_minute) return false
    if (expire_seconds != other.expire_seconds) return false
    return true
  }

  /**
   * Starts from the unknown bytes' hash and folds in each field as result * 37 + field, letting
   * Int arithmetic wrap on overflow. The float contributes its Float.hashCode and the ints
   * contribute their own values. The result is cached in the base class, with 0 standing for not
   * yet computed.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + discount_percentage.hashCode()
      result = result * 37 + origin_price
      result = result * 37 + rebate_price
      result = result * 37 + rebate_minute
      result = result * 37 + expire_seconds
      super.hashCode = result
    }
    return result
  }

  /**
   * Collects five name=value entries with one StringBuilder that is cleared between fields, so
   * each entry holds only its own text, then joins them with the separator inside the prefix and
   * postfix.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    val sb = StringBuilder()
    sb.append(AppHelper.removeMarkers("dis(cou)nt_*per+cen,tag-e=")).append(discount_percentage)
    result += sb.toString()
    sb.clear()
    sb.append(AppHelper.removeMarkers("ori(gin)_pr*ice+=")).append(origin_price)
    result += sb.toString()
    sb.clear()
    sb.append(AppHelper.removeMarkers("reb(ate)_pr*ice+=")).append(rebate_price)
    result += sb.toString()
    sb.clear()
    sb.append(AppHelper.removeMarkers("reb(ate)_mi*nut+e=")).append(rebate_minute)
    result += sb.toString()
    sb.clear()
    sb.append(AppHelper.removeMarkers("exp(ire)_se*con+ds=")).append(expire_seconds)
    result += sb.toString()
    return result.joinToString(
        prefix = AppHelper.removeMarkers("Cal(lRe)bat*eIn+fo{"),
        separator = AppHelper.removeMarkers(", "),
        postfix = AppHelper.removeMarkers("}"),
    )
  }

  /**
   * Any argument left out keeps this instance's value; passing ByteString.EMPTY for unknownFields
   * drops the bytes kept from decoding.
   */
  public fun copy(
    discount_percentage: Float = this.discount_percentage,
    origin_price: Int = this.origin_price,
    rebate_price: Int = this.rebate_price,
    rebate_minute: Int = this.rebate_minute,
    expire_seconds: Int = this.expire_seconds,
    unknownFields: ByteString = this.unknownFields,
  ): RebateInfo = RebateInfo(discount_percentage, origin_price, rebate_price, rebate_minute,
      expire_seconds, unknownFields)

  public companion object {
    // The adapter is declared length-delimited with proto3 syntax and a null identity. The two
    // string arguments are its type URL and source file.
    @JvmField
    public val ADAPTER: ProtoAdapter<RebateInfo> = object : ProtoAdapter<RebateInfo>(
      FieldEncoding.LENGTH_DELIMITED, 
      RebateInfo::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.C1all2Reb3ate4Inf5o"),
      Syntax.PROTO_3, 
      null, 
      AppHelper.removeMarkers("api(/ca)ll_*reb+ate,.pr-oto")
    ) {
      // The float is compared boxed, so -0.0 and NaN are still written
      public override fun encodedSize(`value`: RebateInfo): Int {
        // The skip tests here must match encode's exactly, because the size is used as the length
        // prefix when this message is embedded. For example, origin_price = 100 costs 1 tag byte
        // plus 1 varint byte, 2 in total, and any written float costs 1 + 4 = 5. A negative int32
        // is sign-extended to a 10-byte varint plus its tag byte.
        var size = value.unknownFields.size
        if (!value.discount_percentage.equals(0f)) size +=
            ProtoAdapter.FLOAT.encodedSizeWithTag(1, value.discount_percentage)
        if (value.origin_price != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2,
            value.origin_price)
        if (value.rebate_price != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3,
            value.rebate_price)
        if (value.rebate_minute != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4,
            value.rebate_minute)
        if (value.expire_seconds != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(5,
            value.expire_seconds)
        return size
      }

      @Throws(IOException::class)
      public override fun encode(writer: ProtoWriter, `value`: RebateInfo) {
        // Writes tags 1 to 5 in order, skipping zeros with the same tests as encodedSize, then
        // appends the unknown bytes after the known fields.
        if (!value.discount_percentage.equals(0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 1,
            value.discount_percentage)
        if (value.origin_price != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2,
            value.origin_price)
        if (value.rebate_price != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3,
            value.rebate_price)
        if (value.rebate_minute != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4,
            value.rebate_minute)
        if (value.expire_seconds != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5,
            value.expire_seconds)
        writer.writeBytes(value.unknownFields)
      }

      @Throws(IOException::class)
      public override fun encode(writer: ReverseProtoWriter, `value`: RebateInfo) {
        // The reverse writer builds from the end, so unknown bytes come first and tags run from 5
        // down to 1; the finished bytes then read in the same 1-to-5 order as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.expire_seconds != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5,
            value.expire_seconds)
        if (value.rebate_minute != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4,
            value.rebate_minute)
        if (value.rebate_price != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3,
            value.rebate_price)
        if (value.origin_price != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2,
            value.origin_price)
        if (!value.discount_percentage.equals(0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 1,
            value.discount_percentage)
      }

      @Throws(IOException::class)
      public override fun decode(reader: ProtoReader): RebateInfo {
        var discount_percentage: Float = 0f
        var origin_price: Int = 0
        var rebate_price: Int = 0
        var rebate_minute: Int = 0
        var expire_seconds: Int = 0
        // Tags other than 1 to 5 are collected into the returned unknownFields rather than
        // rejected. A tag seen more than once keeps the value read last.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> discount_percentage = ProtoAdapter.FLOAT.decode(reader)
            2 -> origin_price = ProtoAdapter.INT32.decode(reader)
            3 -> rebate_price = ProtoAdapter.INT32.decode(reader)
            4 -> rebate_minute = ProtoAdapter.INT32.decode(reader)
            5 -> expire_seconds = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RebateInfo(
          discount_percentage = discount_percentage,
          origin_price = origin_price,
          rebate_price = rebate_price,
          rebate_minute = rebate_minute,
          expire_seconds = expire_seconds,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are removed; the price, minute, second and percentage values all
      // remain in the redacted copy.
      public override fun redact(`value`: RebateInfo): RebateInfo = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
