/*
 * Wraps an optional CouponDetail as a proto3 Wire message with one field, tag 1, and keeps bytes
 * under any other tag as unknownFields so they survive re-encoding. The companion ADAPTER does all
 * the wire work. encodedSize and both encode methods handle field 1 plus the unknown bytes. decode
 * loops over tags until the message ends. redact drops the unknown bytes and redacts the nested
 * coupon. equals and hashCode both take unknownFields into account, and the hash is cached after
 * its first computation.
 */
package app.privateroom3

import coupon.CouponDetail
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
import java.util.ArrayList

class CouponDetailMessage(
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.hiiu.api.coupon.CouponDetail#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "couponDetail",
        schemaIndex = 0
    )
    val coupon_detail: CouponDetail? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<CouponDetailMessage, Nothing>(ADAPTER, unknownFields) {
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CouponDetailMessage) return false
        // Unknown bytes count toward equality, so two messages with equal coupons but different
        // unknown fields are not equal.
        if (unknownFields != other.unknownFields) return false
        return coupon_detail == other.coupon_detail
    }

    override fun hashCode(): Int {
        // hashCode is the cache slot inherited from Message, and zero means not yet computed, so a
        // hash that really equals 0 is recomputed on every call.
        var hashCode = this.hashCode
        if (hashCode == 0) {
            hashCode = unknownFields.hashCode()
            // A null coupon contributes 0, so the result is unknownFields.hashCode() * 37 in that
            // case.
            hashCode = hashCode * 37 + (coupon_detail?.hashCode() ?: 0)
            this.hashCode = hashCode
        }
        return hashCode
    }

    /**
     * Builders are not supported here, and any call throws AssertionError.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError(AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    override fun toString(): String {
        val result: MutableList<String> = ArrayList()
        // The coupon entry is added only when it is non-null, so an empty message prints nothing
        // between the braces.
        if (coupon_detail != null) result.add(AppHelper.decode("cou(pon)_de*tai+l=") + coupon_detail)
        return AppHelper.decode("Not(ify)Cou*pon+Obt,ain-{") + result.joinToString(AppHelper.decode(", ")) + AppHelper.decode("}")
    }

    companion object {
        private val serialVersionUID = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<CouponDetailMessage> =
            object : ProtoAdapter<CouponDetailMessage>(
                FieldEncoding.LENGTH_DELIMITED,
                CouponDetailMessage::class,
                AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.N1oti2fyC3oup4onO5bta6in"), Syntax.PROTO_3,
                null,
                AppHelper.decode("api(/no)tif*y.p+rot,o")
            ) {
                override fun encodedSize(value: CouponDetailMessage): Int {
                    // Wire's encodedSizeWithTag yields 0 for a null value, so an empty message
                    // costs only its unknown bytes.
                    return (value.unknownFields.size
                            + CouponDetail.ADAPTER.encodedSizeWithTag(1, value.coupon_detail))
                }

                override fun encode(writer: ProtoWriter, value: CouponDetailMessage) {
                    CouponDetail.ADAPTER.encodeWithTag(writer, 1, value.coupon_detail)
                    writer.writeBytes(value.unknownFields)
                }

                override fun encode(writer: ReverseProtoWriter, value: CouponDetailMessage) {
                    // ReverseProtoWriter fills its buffer from the end backward, so writing the
                    // unknown bytes first places them after field 1, giving the same output as the
                    // forward encoder.
                    writer.writeBytes(value.unknownFields)
                    CouponDetail.ADAPTER.encodeWithTag(writer, 1, value.coupon_detail)
                }

                override fun decode(reader: ProtoReader): CouponDetailMessage {
                    var couponDetail: CouponDetail? = null
                    val token = reader.beginMessage()
                    while (true) {
                        // nextTag returns -1 once the bytes of this message are used up.
                        val tag = reader.nextTag()
                        if (tag == -1) break
                        when (tag) {
                            // If tag 1 appears more than once, the later value replaces the
                            // earlier one rather than merging with it. Any other tag is buffered
                            // by readUnknownField for endMessageAndGetUnknownFields.
                            1 -> couponDetail = CouponDetail.ADAPTER.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    // The token from beginMessage must be passed back so the reader closes this
                    // nested message and returns the unknown bytes it collected.
                    return CouponDetailMessage(
                        coupon_detail = couponDetail,
                        unknownFields = reader.endMessageAndGetUnknownFields(token)
                    )
                }

                override fun redact(value: CouponDetailMessage): CouponDetailMessage {
                    // A null coupon stays null, and a present one is redacted through its own
                    // adapter.
                    return CouponDetailMessage(
                        coupon_detail = value.coupon_detail?.let { CouponDetail.ADAPTER.redact(it) },
                        unknownFields = okio.ByteString.EMPTY
                    )
                }
            }
    }
}
