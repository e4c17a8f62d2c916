/*
 * Defines a Wire protobuf message that carries a repeated list of CouponDetail entries under field
 * tag 1 and keeps any unrecognised fields as raw bytes. The companion ADAPTER sizes, encodes
 * (forward and reverse), decodes and redacts the message, delegating each element to
 * CouponDetail.ADAPTER. Equality covers both the list and the unknown fields, and the hash is
 * cached in the base class after its first computation. Builders are not offered, so newBuilder
 * always throws.
 */
package coupon

import androidx.compose.runtime.cD5_2
import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString

class CouponListResponse(
    couponDetailList: List<CouponDetail> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<CouponListResponse, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.hiiu.api.coupon.CouponDetail#ADAPTER",
        label = WireField.Label.REPEATED,
        jsonName = "couponDetailList",
        schemaIndex = 0
    )
    /**
     * The constructor argument is passed through immutableCopyOf, so this property is the list the
     * rest of the class and the adapter read.
     */
    val couponDetailList: List<CouponDetail> =
        immutableCopyOf(AppHelper.decodeString("cou(pon)_de*tai+l_l,ist"), couponDetailList)

    override fun newBuilder(): Nothing = throw AssertionError(
        AppHelper.decodeString("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin")
    )

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CouponListResponse) return false
        if (unknownFields != other.unknownFields) return false
        if (couponDetailList != other.couponDetailList) return false
        return true
    }

    override fun hashCode(): Int {
        // The base class's hashCode slot acts as a cache where 0 means not yet computed. With
        // unknownFields hashing to 2 and the list to 5, the result is 2*37+5 = 79. A true hash of
        // 0 is simply recomputed on each call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + couponDetailList.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Only a non-empty list is rendered, so an empty message prints just the prefix and
        // postfix.
        if (couponDetailList.isNotEmpty()) cD5_2.EY(
            StringBuilder().append(AppHelper.decodeString("cou(pon)_de*tai+l_l,ist-=")),
            couponDetailList,
            result
        )
        return result.joinToString(
            prefix = AppHelper.decodeString("Get(Use)rCo*upo+nRs,p{"),
            separator = AppHelper.decodeString(", "),
            postfix = AppHelper.decodeString("}")
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CouponListResponse> = object : ProtoAdapter<CouponListResponse>(
            FieldEncoding.LENGTH_DELIMITED,
            CouponListResponse::class,
            AppHelper.decodeString("typ(e.g)oog*lea+pis,.co-m/a.pi./cou0pon1.Ge2tUs3erC4oup5onR6sp"),
            Syntax.PROTO_3,
            null,
            AppHelper.decodeString("api(/co)upo*n.p+rot,o")
        ) {
            override fun encodedSize(value: CouponListResponse): Int {
                var size = value.unknownFields.size
                // The repeated adapter adds a tagged size for every element, so an empty list
                // contributes 0 bytes.
                size += CouponDetail.ADAPTER.asRepeated().encodedSizeWithTag(1, value.couponDetailList)
                return size
            }

            override fun encode(writer: ProtoWriter, value: CouponListResponse) {
                CouponDetail.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.couponDetailList)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter builds output back to front, so writing unknown fields first
            // places them after the list, the same order as the forward encoder.
            override fun encode(writer: ReverseProtoWriter, value: CouponListResponse) {
                writer.writeBytes(value.unknownFields)
                CouponDetail.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.couponDetailList)
            }

            override fun decode(reader: ProtoReader): CouponListResponse {
                val couponDetailList = mutableListOf<CouponDetail>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Each tag-1 occurrence appends one decoded element, so entries accumulate
                        // in wire order and duplicates are kept.
                        1 -> couponDetailList.add(CouponDetail.ADAPTER.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CouponListResponse(
                    couponDetailList = couponDetailList,
                    unknownFields = unknownFields
                )
            }

            // Redaction drops all unknown fields and redacts every element through
            // CouponDetail.ADAPTER.
            override fun redact(value: CouponListResponse): CouponListResponse = CouponListResponse(
                couponDetailList = value.couponDetailList.redactElements(CouponDetail.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
