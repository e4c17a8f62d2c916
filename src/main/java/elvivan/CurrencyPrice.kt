/*
 * Holds one proto3 message made of a currency type and a 32-bit price, plus any unrecognized wire
 * bytes, as an immutable value. The companion ADAPTER does all wire work. decode gathers fields
 * tag by tag, and both encode methods write only fields that differ from their default.
 * encodedSize has to add up exactly what encode writes. Equality and the cached hash both cover
 * unknownFields, and callers change values through copy because no builder is offered.
 */
package elvivan

import app.decoration.CurrencyType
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

class CurrencyPrice(
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.elvivan.CurrencyType#ADAPTER",
        jsonName = "currencyType",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    public val currency_type: CurrencyType,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    public val price: Int,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<CurrencyPrice, Nothing>(ADAPTER, unknownFields) {
    /**
     * Fills the proto3 defaults, so the result equals what decode returns for an empty body:
     * CURRENCY_TYPE_NONE, price 0 and no unknown fields.
     */
    public constructor() : this(CurrencyType.CURRENCY_TYPE_NONE, 0)

    /**
     * Always throws, so code that needs an altered value must use copy instead.
     */
    override fun newBuilder(): Nothing = throw
            AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CurrencyPrice) return false
        // Preserved unknown bytes count toward equality, so two prices with the same currency and
        // amount but different unrecognized fields are unequal.
        if (unknownFields != other.unknownFields) return false
        if (currency_type != other.currency_type) return false
        if (price != other.price) return false
        return true
    }

    override fun hashCode(): Int {
        // The base Message caches the hash, and 0 means it has not been computed yet; a hash that
        // truly comes out as 0 is recomputed on every call but stays correct.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + currency_type.hashCode()
            result = result * 37 + price.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += AppHelper.removeMarkers("cur(ren)cy_*typ+e=") + currency_type
        result += AppHelper.removeMarkers("pri(ce=") + price
        return result.joinToString(prefix = AppHelper.removeMarkers("Gif(tPr)ice*{"), separator =
            AppHelper.removeMarkers(", "), postfix = AppHelper.removeMarkers("}"))
    }

    public fun copy(
        currency_type: CurrencyType = this.currency_type,
        price: Int = this.price,
        unknownFields: ByteString = this.unknownFields,
    ): CurrencyPrice = CurrencyPrice(currency_type, price, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<CurrencyPrice> = object : ProtoAdapter<CurrencyPrice>(
            FieldEncoding.LENGTH_DELIMITED, 
            CurrencyPrice::class, 
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/p.bre/ven0ue.1Gif2tPr3ice"),
            Syntax.PROTO_3, 
            null, 
            AppHelper.removeMarkers("pro(tob)uf/*api+/re,ven-ue/.gif/t.p0rot1o")
        ) {
            override fun encodedSize(`value`: CurrencyPrice): Int {
                var size = value.unknownFields.size
                // Default values are skipped to match OMIT_IDENTITY; for example, price 0 with
                // CURRENCY_TYPE_NONE and no unknown fields gives size 0.
                if (value.currency_type != CurrencyType.CURRENCY_TYPE_NONE) size +=
                        CurrencyType.ADAPTER.encodedSizeWithTag(1, value.currency_type)
                if (value.price != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.price)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: CurrencyPrice) {
                // Fields go out in ascending tag order and the preserved unknown bytes follow.
                // Each condition mirrors encodedSize, because a mismatch would corrupt any length
                // prefix written for this message.
                if (value.currency_type != CurrencyType.CURRENCY_TYPE_NONE) CurrencyType.ADAPTER.encodeWithTag(writer, 1, value.currency_type)
                if (value.price != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.price)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, `value`: CurrencyPrice) {
                // This writer fills its buffer from the end, so the steps run backwards (unknown
                // bytes, tag 2, tag 1) to give the same byte order as the forward encode.
                writer.writeBytes(value.unknownFields)
                if (value.price != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.price)
                if (value.currency_type != CurrencyType.CURRENCY_TYPE_NONE) CurrencyType.ADAPTER.encodeWithTag(writer, 1, value.currency_type)
            }

            override fun decode(reader: ProtoReader): CurrencyPrice {
                // Locals start at the defaults, so absent tags leave them there; a repeated tag
                // overwrites, so the last occurrence wins.
                var currencyType: CurrencyType = CurrencyType.CURRENCY_TYPE_NONE
                var price = 0
                // The bytes returned here are the fields passed to readUnknownField or
                // addUnknownField, and they become the message's unknownFields.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> try {
                            // When the number has no matching constant, currencyType keeps its
                            // earlier value and the raw number is stored under tag 1, so a
                            // re-encode still carries it.
                            currencyType = CurrencyType.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // Unknown enum values are kept as unknown fields
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        2 -> price = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CurrencyPrice(
                    currency_type = currencyType,
                    price = price,
                    unknownFields = unknownFields
                )
            }

            // Only the unknown fields are dropped; the currency type and price stay as they are.
            override fun redact(`value`: CurrencyPrice): CurrencyPrice = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
