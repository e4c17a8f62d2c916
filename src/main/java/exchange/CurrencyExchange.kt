/*
 * Defines a proto3 message describing a conversion between two currency amounts: a source currency
 * type and quantity, and a target currency type and quantity, together with its Wire adapter. Each
 * of the four fields is optional on the wire, and a field left at its identity value
 * (CURRENCY_TYPE_NONE or 0) is neither sized nor written. Decoding starts from those identity
 * values and replaces each one as its tag arrives, and then the message is built once at the end.
 * Unrecognised bytes are stored alongside the fields and take part in equals, hashCode and
 * re-encoding.
 */
package exchange

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import app.decoration.CurrencyType
import okio.ByteString
import app.text.AppHelper

/**
 * Each parameter defaults to its proto3 identity value, so CurrencyExchange() encodes to an empty
 * byte string.
 */
class CurrencyExchange(
  sourceCurrencyType: CurrencyType = CurrencyType.CURRENCY_TYPE_NONE,
  sourceQuantity: Long = 0L,
  targetCurrencyType: CurrencyType = CurrencyType.CURRENCY_TYPE_NONE,
  targetQuantity: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CurrencyExchange, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.alnera.lib.api.mcommon.CurrencyType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "sourceCurrencyType",
    schemaIndex = 0,
  )
  val source_currency_type: CurrencyType = sourceCurrencyType

  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "sourceQuantity",
    schemaIndex = 1,
  )
  /**
   * Written as a varint INT64, so negative quantities cost ten bytes on the wire instead of being
   * stored in a compact zigzag form.
   */
  val source_quantity: Long = sourceQuantity

  @field:WireField(
    tag = 3,
    adapter = "com.alnera.lib.api.mcommon.CurrencyType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "targetCurrencyType",
    schemaIndex = 2,
  )
  val target_currency_type: CurrencyType = targetCurrencyType

  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "targetQuantity",
    schemaIndex = 3,
  )
  val target_quantity: Long = targetQuantity

  /**
   * This message has no builder, and calling this always throws.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CurrencyExchange) return false
    // Unknown fields are compared first, so messages that differ only in unrecognised bytes are
    // unequal.
    if (unknownFields != other.unknownFields) return false
    if (source_currency_type != other.source_currency_type) return false
    if (source_quantity != other.source_quantity) return false
    if (target_currency_type != other.target_currency_type) return false
    if (target_quantity != other.target_quantity) return false
    return true
  }

  override fun hashCode(): Int {
    // Computed once and cached in the base class, where 0 marks it as not yet computed; each field
    // is folded in with a multiplier of 37, in declaration order.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + source_currency_type.hashCode()
      result = result * 37 + source_quantity.hashCode()
      result = result * 37 + target_currency_type.hashCode()
      result = result * 37 + target_quantity.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Every field is listed, even at its default, so the text always shows four entries.
    result += AppHelper.removeMarkers("sou(rce)_cu*rre+ncy,_ty-pe=") + source_currency_type
    result += AppHelper.removeMarkers("sou(rce)_qu*ant+ity,=") + source_quantity
    result += AppHelper.removeMarkers("tar(get)_cu*rre+ncy,_ty-pe=") + target_currency_type
    result += AppHelper.removeMarkers("tar(get)_qu*ant+ity,=") + target_quantity
    return result.joinToString(prefix = AppHelper.removeMarkers("Exc(han)geG*ear+{"), separator = ", ", postfix =
        AppHelper.removeMarkers("}"))
  }

  /**
   * Unknown fields are carried over from this message by default.
   */
  fun copy(
    sourceCurrencyType: CurrencyType = source_currency_type,
    sourceQuantity: Long = source_quantity,
    targetCurrencyType: CurrencyType = target_currency_type,
    targetQuantity: Long = target_quantity,
    unknownFields: ByteString = this.unknownFields,
  ): CurrencyExchange = CurrencyExchange(sourceCurrencyType, sourceQuantity, targetCurrencyType,
      targetQuantity, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CurrencyExchange> = object : ProtoAdapter<CurrencyExchange>(
      FieldEncoding.LENGTH_DELIMITED,
      CurrencyExchange::class,
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./exc0han1ge.2Exc3han4geG5ear"),
      Syntax.PROTO_3,
      null,
      AppHelper.removeMarkers("api(/ex)cha*nge+.pr,oto")
    ) {
      override fun encodedSize(value: CurrencyExchange): Int {
        // Must return exactly what encode writes. For example, with only source_quantity = 300,
        // tag 2 takes one key byte and 300 needs a two-byte varint, for a total of 3 bytes plus
        // any unknown-field bytes.
        var size = value.unknownFields.size
        if (value.source_currency_type != CurrencyType.CURRENCY_TYPE_NONE) size +=
            CurrencyType.ADAPTER.encodedSizeWithTag(1, value.source_currency_type)
        if (value.source_quantity != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2,
            value.source_quantity)
        if (value.target_currency_type != CurrencyType.CURRENCY_TYPE_NONE) size +=
            CurrencyType.ADAPTER.encodedSizeWithTag(3, value.target_currency_type)
        if (value.target_quantity != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(4,
            value.target_quantity)
        return size
      }

      override fun encode(writer: ProtoWriter, value: CurrencyExchange) {
        // Fields are written in ascending tag order, and unknown fields come last, which keeps
        // decoded bytes intact on a round trip.
        if (value.source_currency_type != CurrencyType.CURRENCY_TYPE_NONE)
            CurrencyType.ADAPTER.encodeWithTag(writer, 1, value.source_currency_type)
        if (value.source_quantity != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2,
            value.source_quantity)
        if (value.target_currency_type != CurrencyType.CURRENCY_TYPE_NONE)
            CurrencyType.ADAPTER.encodeWithTag(writer, 3, value.target_currency_type)
        if (value.target_quantity != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4,
            value.target_quantity)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: CurrencyExchange) {
        // ReverseProtoWriter prepends, so running the steps from unknown fields down to tag 1
        // yields the same layout as the forward encoder.
        writer.writeBytes(value.unknownFields)
        if (value.target_quantity != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4,
            value.target_quantity)
        if (value.target_currency_type != CurrencyType.CURRENCY_TYPE_NONE)
            CurrencyType.ADAPTER.encodeWithTag(writer, 3, value.target_currency_type)
        if (value.source_quantity != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2,
            value.source_quantity)
        if (value.source_currency_type != CurrencyType.CURRENCY_TYPE_NONE)
            CurrencyType.ADAPTER.encodeWithTag(writer, 1, value.source_currency_type)
      }

      override
          fun decode(reader: ProtoReader): CurrencyExchange {
        // Starting from identity values means any tag that is missing from the input leaves its
        // field at its default.
        var sourceCurrencyType: CurrencyType = CurrencyType.CURRENCY_TYPE_NONE
        var sourceQuantity: Long = 0L
        var targetCurrencyType: CurrencyType = CurrencyType.CURRENCY_TYPE_NONE
        var targetQuantity: Long = 0L
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> try {
              sourceCurrencyType = CurrencyType.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              // An unrecognised currency number keeps the field at CURRENCY_TYPE_NONE and is saved
              // as a varint unknown field, so encoding the message again still writes it.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // If a tag appears more than once, the last value read wins.
            2 -> sourceQuantity = ProtoAdapter.INT64.decode(reader)
            3 -> try {
              targetCurrencyType = CurrencyType.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            4 -> targetQuantity = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Named arguments make sure the two currency types and the two quantities cannot be
        // swapped by position.
        return CurrencyExchange(
          sourceCurrencyType = sourceCurrencyType,
          sourceQuantity = sourceQuantity,
          targetCurrencyType = targetCurrencyType,
          targetQuantity = targetQuantity,
          unknownFields = unknownFields
        )
      }

      // Only unknown fields are removed; all four currency values are kept as they are.
      override fun redact(value: CurrencyExchange): CurrencyExchange = value.copy(unknownFields =
          ByteString.EMPTY)
    }

    // Fixed version for Java serialization of the message.
    private const val serialVersionUID: Long = 0L
  }
}
