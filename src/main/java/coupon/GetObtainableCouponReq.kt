/*
 * Models a request message that declares no fields, with an adapter in the companion that reads
 * and writes it. Every tag found while decoding is kept as raw bytes in unknownFields and written
 * back verbatim, so the message round-trips input built from a wider schema. Equality and hashing
 * depend only on those bytes.
 */
package coupon

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString
import app.text.StringDecoder

/**
 * The only state is unknownFields, which defaults to no bytes, so GetObtainableCouponReq() is the
 * empty request.
 */
class GetObtainableCouponReq(
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetObtainableCouponReq, Nothing>(ADAPTER, unknownFields) {
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GetObtainableCouponReq) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Not cached, since hashing one ByteString is the whole cost.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    override fun newBuilder(): Nothing = throw
        AssertionError(
            StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin")
        )

    /**
     * Returns the same fixed text whatever unknown bytes the instance holds.
     */
    override fun toString(): String = StringDecoder.removeMarkers("Get(Obt)ain*abl+eCo,upo-nRe.q{}")

    fun copy(unknownFields: ByteString = this.unknownFields): GetObtainableCouponReq =
        GetObtainableCouponReq(unknownFields)

    companion object {

        @JvmField
        val ADAPTER: ProtoAdapter<GetObtainableCouponReq> = run {
            val encoding = FieldEncoding.LENGTH_DELIMITED
            val keyClass = GetObtainableCouponReq::class
            val type = StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./cou0pon1.Ge2tOb3tai4nab5leC6oup7onR8eq")
            val syntax = Syntax.PROTO_3
            val identity = null
            val name = StringDecoder.removeMarkers("api(/co)upo*n.p+rot,o")
            object : ProtoAdapter<GetObtainableCouponReq>(encoding, keyClass, type, syntax, identity, name) {
                override fun decode(reader: ProtoReader): GetObtainableCouponReq {
                    // Every tag goes straight to readUnknownField, so nothing in the input is
                    // dropped or rejected.
                    val unknownFields = reader.forEachTag(reader::readUnknownField)
                    return GetObtainableCouponReq(
                        unknownFields = unknownFields,
                    )
                }

                override fun encode(writer: ProtoWriter, value: GetObtainableCouponReq) {
                    writer.writeBytes(value.unknownFields)
                }

                // The encoded size is just the unknown byte count; an empty request encodes to 0
                // bytes.
                override fun encodedSize(value: GetObtainableCouponReq): Int {
                    var size = value.unknownFields.size
                    return size
                }

                // Removes all content, leaving an empty request.
                override fun redact(value: GetObtainableCouponReq): GetObtainableCouponReq = value.copy(
                    unknownFields = ByteString.EMPTY
                )

                override fun encode(writer: ReverseProtoWriter, value: GetObtainableCouponReq) {
                    writer.writeBytes(value.unknownFields)
                }
            }
        }

        private const val serialVersionUID: Long = 0L
    }
}
