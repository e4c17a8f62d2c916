/*
 * Defines an immutable proto3 response message with two optional nested messages, a
 * SpayOrderResult at tag 1 and a PurchaseInfo at tag 20, plus any unrecognised bytes. The
 * companion ADAPTER does all of the wire work. Sizing, both encode paths, decode and redact each
 * hand every field to that field's own ADAPTER. CREATOR reuses ADAPTER, so parcelling goes through
 * the same protobuf bytes. equals and hashCode cover both fields and the unknown bytes, while
 * toString prints only the fields that are present.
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
import okio.ByteString
import app.text.StringDecoder

/**
 * Both fields default to null, which means absent, and a null field is left out of the encoding.
 * unknownFields keeps tags the decoder did not recognise, so they survive a decode-then-encode
 * round trip.
 */
class PayCallbackRsp(
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.pbspay.SpayOrderResult#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val result: SpayOrderResult? = null,
    @field:WireField(
        tag = 20,
        adapter = "com.alnera.lib.pbspay.PurchaseInfo#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "purchaseInfo",
        schemaIndex = 1
    )
    val purchase_info: PurchaseInfo? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<PayCallbackRsp, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws, so there is no builder path and instances must be made with the constructor.
     */
    override fun newBuilder(): Nothing =
        throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PayCallbackRsp) return false
        // Unknown bytes take part in equality. Two messages with equal result and purchase_info
        // but different unrecognised tags are therefore not equal.
        if (unknownFields != other.unknownFields) return false
        return result == other.result
                && purchase_info == other.purchase_info
    }

    override fun hashCode(): Int {
        // The inherited hashCode field is a cache where 0 means not yet computed. A hash that
        // really comes out as 0 is recomputed on every call.
        var result1 = hashCode
        if (result1 != 0) return result1
        result1 = unknownFields.hashCode()
        // Each step multiplies by 37 and adds the next field's hash, with null counting as 0. For
        // example, unknown hash 1, result hash 2 and purchase_info null give (1*37+2)*37+0 = 1443.
        result1 = result1 * 37 + (result?.hashCode() ?: 0)
        result1 = result1 * 37 + (purchase_info?.hashCode() ?: 0)
        hashCode = result1
        return result1
    }

    override fun toString(): String {
        val result1 = mutableListOf<String>()
        // Null fields are skipped, so a message with neither field prints only the prefix and
        // postfix.
        if (result != null) result1.add("result=${result}")
        if (purchase_info != null) result1.add("purchase_info=${purchase_info}")
        return result1.joinToString(
            separator = StringDecoder.decode(", "),
            prefix = StringDecoder.decode("Pay(Cal)lba*ckR+sp{"),
            postfix = StringDecoder.decode("}")
        )
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<PayCallbackRsp> =
            object : ProtoAdapter<PayCallbackRsp>(
                FieldEncoding.LENGTH_DELIMITED,
                PayCallbackRsp::class,
                StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/p.bsp/ay.0Pay1Cal2lba3ckR4sp"),
                Syntax.PROTO_3,
                null,
                StringDecoder.decode("pro(tob)uf/*api+/pa,y/p-ay..pro/to")
            ) {
                // Adds the unknown bytes to each field's tagged size. encodedSizeWithTag gives 0
                // for a null field, which matches encode writing nothing for it.
                override fun encodedSize(value: PayCallbackRsp): Int {
                    var size = value.unknownFields.size
                    size += SpayOrderResult.ADAPTER.encodedSizeWithTag(1, value.result)
                    size += PurchaseInfo.ADAPTER.encodedSizeWithTag(20, value.purchase_info)
                    return size
                }

                override fun encode(writer: ProtoWriter, value: PayCallbackRsp) {
                    SpayOrderResult.ADAPTER.encodeWithTag(writer, 1, value.result)
                    PurchaseInfo.ADAPTER.encodeWithTag(writer, 20, value.purchase_info)
                    writer.writeBytes(value.unknownFields)
                }

                // ReverseProtoWriter builds its output from the end, so the steps run opposite to
                // the forward encode. The bytes still come out as tag 1, then tag 20, then the
                // unknown bytes.
                override fun encode(writer: ReverseProtoWriter, value: PayCallbackRsp) {
                    writer.writeBytes(value.unknownFields)
                    PurchaseInfo.ADAPTER.encodeWithTag(writer, 20, value.purchase_info)
                    SpayOrderResult.ADAPTER.encodeWithTag(writer, 1, value.result)
                }

                override fun decode(reader: ProtoReader): PayCallbackRsp {
                    var result1: SpayOrderResult? = null
                    var purchaseInfo: PurchaseInfo? = null
                    // The token from beginMessage must be passed back to
                    // endMessageAndGetUnknownFields. That call closes this nested message and
                    // returns the bytes set aside by readUnknownField.
                    val token = reader.beginMessage()
                    while (true) {
                        // nextTag returns -1 at the end of this message, and every other tag is
                        // either decoded or kept as unknown. If tag 1 or 20 appears twice, the
                        // later value replaces the earlier one.
                        when (val tag = reader.nextTag()) {
                            -1 -> break
                            1 -> result1 = SpayOrderResult.ADAPTER.decode(reader)
                            20 -> purchaseInfo = PurchaseInfo.ADAPTER.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return PayCallbackRsp(
                        result = result1,
                        purchase_info = purchaseInfo,
                        unknownFields = reader.endMessageAndGetUnknownFields(token)
                    )
                }

                // Each present nested message is redacted by its own adapter, and the unknown
                // bytes are dropped.
                override fun redact(value: PayCallbackRsp): PayCallbackRsp = PayCallbackRsp(
                    result = value.result?.let(SpayOrderResult.ADAPTER::redact),
                    purchase_info = value.purchase_info?.let(PurchaseInfo.ADAPTER::redact),
                    unknownFields = ByteString.EMPTY
                )
            }

        /**
         * Parcels by writing and reading the ADAPTER encoding, so parcelled copies follow the same
         * rules as encode and decode.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PayCallbackRsp> = AndroidMessage.newCreator(ADAPTER)
    }
}
