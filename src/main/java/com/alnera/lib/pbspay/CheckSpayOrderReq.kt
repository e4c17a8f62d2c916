/*
 * Carries a single order number as a proto3 request message, encoded and decoded through the
 * companion ADAPTER and parceled through CREATOR, which is built on that adapter. The order number
 * is written under tag 1 only when it is not empty, so a request with an empty number encodes to
 * just its unknown bytes. Any other tag read during decode is kept in unknownFields, written back
 * on encode, and counted in equals and hashCode.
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

public class CheckSpayOrderReq(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "orderNo",
        schemaIndex = 0,
    )
    public val order_no: String = StringDecoder.removeMarkers(""),
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CheckSpayOrderReq, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws AssertionError; requests are built with the constructor or copy instead.
     */
    public override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CheckSpayOrderReq) return false
        // The unknown bytes count toward equality, so two requests with the same order_no can
        // still differ.
        return unknownFields == other.unknownFields &&
                order_no == other.order_no
    }

    override fun hashCode(): Int {
        // Cached in the base message class, with zero standing for not computed yet.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + order_no.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // The order number passes through sanitize before it is printed.
        result += """order_no=${sanitize(order_no)}"""
        return result.joinToString(prefix = StringDecoder.removeMarkers("Che(ckS)pay*Ord+erR,eq{"), separator = StringDecoder.removeMarkers(", "), postfix = StringDecoder.removeMarkers("}"))
    }

    // Copies the order number and replaces the unknown fields.
    public fun copy(unknownFields: ByteString): CheckSpayOrderReq =
        CheckSpayOrderReq(order_no, unknownFields)

    public companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        public val ADAPTER: ProtoAdapter<CheckSpayOrderReq> = object : ProtoAdapter<CheckSpayOrderReq>(
            FieldEncoding.LENGTH_DELIMITED,
            CheckSpayOrderReq::class,
            StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/p.bsp/ay.0Che1ckS2pay3Ord4erR5eq"),
            Syntax.PROTO_3,
            null,
            StringDecoder.removeMarkers("pro(tob)uf/*api+/pa,y/p-ay..pro/to")
        ) {
            // Example: order_no "A1" with no unknown fields gives one key byte, one length byte
            // and two data bytes, so 4.
            override fun encodedSize(value: CheckSpayOrderReq): Int {
                var size = value.unknownFields.size
                if (value.order_no != "")
                    size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.order_no)
                return size
            }

            override fun encode(writer: ProtoWriter, value: CheckSpayOrderReq) {
                if (value.order_no != "")
                    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.order_no)
                writer.writeBytes(value.unknownFields)
            }

            // Mirrors the forward encode in reverse: the unknown bytes are placed first because
            // the writer builds from the end of its buffer.
            override fun encode(writer: ReverseProtoWriter, value: CheckSpayOrderReq) {
                writer.writeBytes(value.unknownFields)
                if (value.order_no != "")
                    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.order_no)
            }

            override fun decode(reader: ProtoReader): CheckSpayOrderReq {
                var order_no: String = StringDecoder.removeMarkers("")
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // If tag 1 appears more than once, the last value wins.
                        1 -> order_no = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CheckSpayOrderReq(
                    order_no = order_no,
                    unknownFields = unknownFields
                )
            }

            // The order number is kept as is; only the unknown bytes are removed.
            override fun redact(value: CheckSpayOrderReq): CheckSpayOrderReq = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        // Parcels are read and written through ADAPTER, so they hold the same bytes as encode.
        @JvmField
        public val CREATOR: Parcelable.Creator<CheckSpayOrderReq> = AndroidMessage.newCreator(ADAPTER)
    }
}
