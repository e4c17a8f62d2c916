/*
 * Holds three integer settings, BaseMinute, BasePrice and PricePerMin, and converts them to and
 * from protobuf wire format through the companion ADAPTER. Each field that is zero is skipped on
 * encode and reads back as zero on decode, so an all-zero setting with no unknown fields encodes
 * to zero bytes. Unrecognised tags are kept in unknownFields and re-emitted after the known
 * fields. The constructor takes unknownFields as its second parameter, between BaseMinute and
 * BasePrice, so positional calls such as copy must follow that order.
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

class PrivateRoomPriceSetting2(
        @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 0)
        val BaseMinute: Int = 0,

        unknownFields: ByteString = ByteString.EMPTY,

        @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 1)
        val BasePrice: Int = 0,

        @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 2)
        val PricePerMin: Int = 0
) : Message<PrivateRoomPriceSetting2, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws AssertionError, so there is no builder; use the constructor with named
     * arguments, or copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PrivateRoomPriceSetting2) return false
        // Unknown fields are compared too, so equal prices decoded from bytes with different extra
        // tags are not equal.
        if (unknownFields != other.unknownFields) return false
        if (BaseMinute != other.BaseMinute) return false
        if (BasePrice != other.BasePrice) return false
        if (PricePerMin != other.PricePerMin) return false
        return true
    }

    override fun hashCode(): Int {
        // The cached value in the base class is reused unless it is zero. Each field then enters
        // with multiplier 37; for example, with a given unknown-fields hash h and BaseMinute 1,
        // BasePrice 0 and PricePerMin 0, the result is ((h*37+1)*37+0)*37+0, since an Int hashes
        // to itself.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + BaseMinute.hashCode()
            result = result * 37 + BasePrice.hashCode()
            result = result * 37 + PricePerMin.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        // One labelled entry per field is joined inside a prefix and postfix, all built through
        // AppHelper.removeMarkers; unknown fields are left out.
        val result = mutableListOf<String>()
        result += AppHelper.removeMarkers("Bas(eMi)nut*e=") + BaseMinute
        result += AppHelper.removeMarkers("Bas(ePr)ice*=") + BasePrice
        result += AppHelper.removeMarkers("Pri(ceP)erM*in=") + PricePerMin
        return result.joinToString(prefix = AppHelper.removeMarkers("Pri(vat)eRo*omP+ric,eSe-tti.ng{"), separator = AppHelper.removeMarkers(", "), postfix = AppHelper.removeMarkers("}"))
    }

    // Same values with the given unknown fields.
    fun copy(unknownFields: ByteString): PrivateRoomPriceSetting2 = PrivateRoomPriceSetting2(BaseMinute, unknownFields, BasePrice, PricePerMin)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PrivateRoomPriceSetting2> = object : ProtoAdapter<PrivateRoomPriceSetting2>(
                FieldEncoding.LENGTH_DELIMITED,
                PrivateRoomPriceSetting2::class,
                AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.P1riv2ate3Roo4mPr5ice6Set7tin8g"),
                Syntax.PROTO_3,
                null,
                AppHelper.removeMarkers("api(/pr)iva*te_+roo,m.p-rot.o")
        ) {
            override fun encodedSize(value: PrivateRoomPriceSetting2): Int {
                // Mirrors the skip-zero tests of encode so the size matches the bytes written. A
                // BaseMinute of 30 adds 2 bytes, 300 adds 3 because its varint needs two bytes,
                // and a negative value adds 11, since INT32 sign-extends negatives to a 10-byte
                // varint.
                var size = value.unknownFields.size
                if (value.BaseMinute != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.BaseMinute)
                if (value.BasePrice != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.BasePrice)
                if (value.PricePerMin != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.PricePerMin)
                return size
            }

            override fun encode(writer: ProtoWriter, value: PrivateRoomPriceSetting2) {
                if (value.BaseMinute != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.BaseMinute)
                if (value.BasePrice != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.BasePrice)
                if (value.PricePerMin != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.PricePerMin)
                // Writing unknown fields last keeps them after tags 1 to 3, in the order a decode
                // then re-encode round trip expects.
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: PrivateRoomPriceSetting2) {
                // The reverse writer prepends each piece, so unknown fields and the fields from
                // tag 3 down to tag 1 are written in that order. The finished buffer then reads
                // tag 1, 2, 3, unknown, the same as the forward encode.
                writer.writeBytes(value.unknownFields)
                if (value.PricePerMin != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.PricePerMin)
                if (value.BasePrice != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.BasePrice)
                if (value.BaseMinute != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.BaseMinute)
            }

            override fun decode(reader: ProtoReader): PrivateRoomPriceSetting2 {
                // Zero starts are the proto3 defaults for fields missing from the input; a
                // repeated tag leaves the last value read.
                var baseMinute = 0
                var basePrice = 0
                var pricePerMin = 0
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> baseMinute = ProtoAdapter.INT32.decode(reader)
                        2 -> basePrice = ProtoAdapter.INT32.decode(reader)
                        3 -> pricePerMin = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Named arguments here keep the values matched despite unknownFields sitting
                // second in the constructor.
                return PrivateRoomPriceSetting2(
                        BaseMinute = baseMinute,
                        BasePrice = basePrice,
                        PricePerMin = pricePerMin,
                        unknownFields = unknownFields
                )
            }

            // Drops only the unknown fields; the three price values are kept as they are.
            override fun redact(value: PrivateRoomPriceSetting2): PrivateRoomPriceSetting2 = value.copy(ByteString.EMPTY)
        }

        private const val serialVersionUID: Long = 0L
    }
}
