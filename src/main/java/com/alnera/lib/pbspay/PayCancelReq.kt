/*
 * Defines an immutable proto3 request message with three string fields, checksum, order_no and
 * reason, at tags 1 to 3, plus unrecognised bytes. The companion ADAPTER writes each field with
 * the STRING adapter. It skips any field equal to the empty string literal, in both encodedSize
 * and encode, so the computed size always matches the bytes written. Decode builds a new instance
 * from the tags it reads. copy replaces only the unknown bytes and is what redact uses, and
 * CREATOR parcels through ADAPTER.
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
 * All three fields are non-null strings. A field equal to the empty string literal is never
 * written, so after a round trip it comes back as decode's starting value.
 */
class PayCancelReq(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val checksum: String = StringDecoder.decode(""),
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "orderNo",
        schemaIndex = 1
    )
    val order_no: String = StringDecoder.decode(""),
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2
    )
    val reason: String = StringDecoder.decode(""),
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<PayCancelReq, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing =
        throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PayCancelReq) return false
        // Unknown bytes count toward equality, so identical strings with different unrecognised
        // tags compare unequal.
        if (unknownFields != other.unknownFields) return false
        return checksum == other.checksum
                && order_no == other.order_no
                && reason == other.reason
    }

    override fun hashCode(): Int {
        // The result is cached in the inherited hashCode field, where 0 means not computed yet.
        // Starting from the unknown bytes' hash h, the value is
        // ((h*37+checksum)*37+order_no)*37+reason, using each string's hash. The strings are
        // non-null, so no null fallback is needed.
        var result = hashCode
        if (result != 0) return result
        result = unknownFields.hashCode()
        result = result * 37 + checksum.hashCode()
        result = result * 37 + order_no.hashCode()
        result = result * 37 + reason.hashCode()
        hashCode = result
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Every field is printed even when empty, and each is passed through Wire's sanitize
        // before joining.
        result.add("checksum=${sanitize(checksum)}")
        result.add("order_no=${sanitize(order_no)}")
        result.add("reason=${sanitize(reason)}")
        return result.joinToString(
            separator = StringDecoder.decode(", "),
            prefix = StringDecoder.decode("Pay(Can)cel*Req+{"),
            postfix = StringDecoder.decode("}")
        )
    }

    /**
     * Keeps the three strings and swaps only the unknown bytes, which is what redact relies on.
     */
    fun copy(unknownFields: ByteString): PayCancelReq =
        PayCancelReq(checksum, order_no, reason, unknownFields)

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<PayCancelReq> =
            object : ProtoAdapter<PayCancelReq>(
                FieldEncoding.LENGTH_DELIMITED,
                PayCancelReq::class,
                StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/p.bsp/ay.0Pay1Can2cel3Req"),
                Syntax.PROTO_3,
                null,
                StringDecoder.decode("pro(tob)uf/*api+/pa,y/p-ay..pro/to")
            ) {
                override fun encodedSize(value: PayCancelReq): Int {
                    var size = value.unknownFields.size
                    // These checks must match the ones in both encode overloads, or the size would
                    // differ from the bytes written. For example, checksum "ab" with the other two
                    // fields empty gives 1 tag byte + 1 length byte + 2 data bytes = 4, plus the
                    // unknown bytes.
                    if (value.checksum != "") size += STRING.encodedSizeWithTag(1, value.checksum)
                    if (value.order_no != "") size += STRING.encodedSizeWithTag(2, value.order_no)
                    if (value.reason != "") size += STRING.encodedSizeWithTag(3, value.reason)
                    return size
                }

                override fun encode(writer: ProtoWriter, value: PayCancelReq) {
                    if (value.checksum != "") STRING.encodeWithTag(writer, 1, value.checksum)
                    if (value.order_no != "") STRING.encodeWithTag(writer, 2, value.order_no)
                    if (value.reason != "") STRING.encodeWithTag(writer, 3, value.reason)
                    writer.writeBytes(value.unknownFields)
                }

                // The steps run in reverse because ReverseProtoWriter builds from the end. The
                // final bytes are in the same order as the forward encode: tags 1, 2, 3, then
                // unknown bytes.
                override fun encode(writer: ReverseProtoWriter, value: PayCancelReq) {
                    writer.writeBytes(value.unknownFields)
                    if (value.reason != "") STRING.encodeWithTag(writer, 3, value.reason)
                    if (value.order_no != "") STRING.encodeWithTag(writer, 2, value.order_no)
                    if (value.checksum != "") STRING.encodeWithTag(writer, 1, value.checksum)
                }

                override fun decode(reader: ProtoReader): PayCancelReq {
                    // Decoding starts from the same values the constructor uses as defaults, so
                    // any tag missing from the input keeps that value.
                    var checksum = StringDecoder.decode("")
                    var orderNo = StringDecoder.decode("")
                    var reason = StringDecoder.decode("")
                    val token = reader.beginMessage()
                    while (true) {
                        // -1 marks the end of this message. Tags other than 1 to 3 are stored
                        // through readUnknownField and returned by endMessageAndGetUnknownFields.
                        // A repeated tag overwrites the earlier string.
                        when (val tag = reader.nextTag()) {
                            -1 -> break
                            1 -> checksum = STRING.decode(reader)
                            2 -> orderNo = STRING.decode(reader)
                            3 -> reason = STRING.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return PayCancelReq(
                        checksum = checksum,
                        order_no = orderNo,
                        reason = reason,
                        unknownFields = reader.endMessageAndGetUnknownFields(token)
                    )
                }

                // Only the unknown bytes are dropped, and checksum, order_no and reason pass
                // through unchanged.
                override fun redact(value: PayCancelReq): PayCancelReq = value.copy(
                    unknownFields = ByteString.EMPTY
                )
            }

        // Parcels through ADAPTER, so an empty field is left out of the parcel just as it is on
        // the wire.
        @JvmField
        val CREATOR: Parcelable.Creator<PayCancelReq> = AndroidMessage.newCreator(ADAPTER)
    }
}
