/*
 * Defines an immutable proto3 response message with one optional nested SpayOrderResult at tag 1,
 * plus any unrecognised bytes. Its companion ADAPTER sizes, encodes and decodes that field through
 * SpayOrderResult.ADAPTER and leaves it out when it is null. CREATOR parcels through the same
 * ADAPTER. equals and hashCode both include the unknown bytes.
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
 * A null result means absent: it is not written and decodes back as null.
 */
class PayCancelRsp(
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.pbspay.SpayOrderResult#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val result: SpayOrderResult? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<PayCancelRsp, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws, so instances can only be created through the constructor.
     */
    override fun newBuilder(): Nothing =
        throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PayCancelRsp) return false
        // A message with the same result but different unknown bytes is not equal.
        if (unknownFields != other.unknownFields) return false
        return result == other.result
    }

    override fun hashCode(): Int {
        // tagR holds the cached value from the inherited hashCode field, and the hash is
        // recomputed only when that value is 0. For example, unknown hash 5 with result null gives
        // 5*37+0 = 185, which is then stored.
        val tagR = hashCode
        if (tagR != 0) return tagR
        var result1 = unknownFields.hashCode()
        result1 = result1 * 37 + (result?.hashCode() ?: 0)
        hashCode = result1
        return result1
    }

    override fun toString(): String {
        val tagR = mutableListOf<String>()
        // When result is null, the output is only the prefix and postfix.
        if (result != null) tagR.add("result=${result}")
        return tagR.joinToString(
            separator = StringDecoder.decode(", "),
            prefix = StringDecoder.decode("Pay(Can)cel*Rsp+{"),
            postfix = StringDecoder.decode("}")
        )
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<PayCancelRsp> =
            object : ProtoAdapter<PayCancelRsp>(
                FieldEncoding.LENGTH_DELIMITED,
                PayCancelRsp::class,
                StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/p.bsp/ay.0Pay1Can2cel3Rsp"),
                Syntax.PROTO_3,
                null,
                StringDecoder.decode("pro(tob)uf/*api+/pa,y/p-ay..pro/to")
            ) {
                // A null result adds 0 here, matching encode, which writes nothing for it.
                override fun encodedSize(value: PayCancelRsp): Int {
                    var size = value.unknownFields.size
                    size += SpayOrderResult.ADAPTER.encodedSizeWithTag(1, value.result)
                    return size
                }

                override fun encode(writer: ProtoWriter, value: PayCancelRsp) {
                    SpayOrderResult.ADAPTER.encodeWithTag(writer, 1, value.result)
                    writer.writeBytes(value.unknownFields)
                }

                // The reverse writer needs the unknown bytes first so they end up after tag 1 in
                // the final output.
                override fun encode(writer: ReverseProtoWriter, value: PayCancelRsp) {
                    writer.writeBytes(value.unknownFields)
                    SpayOrderResult.ADAPTER.encodeWithTag(writer, 1, value.result)
                }

                override fun decode(reader: ProtoReader): PayCancelRsp {
                    var result: SpayOrderResult? = null
                    val token = reader.beginMessage()
                    while (true) {
                        // -1 ends the loop, and any other tag except 1 is kept as unknown. If tag
                        // 1 repeats, the last decoded value wins.
                        when (val tag = reader.nextTag()) {
                            -1 -> break
                            1 -> result = SpayOrderResult.ADAPTER.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return PayCancelRsp(
                        result = result,
                        unknownFields = reader.endMessageAndGetUnknownFields(token)
                    )
                }

                // Redaction recurses into result through its adapter when it is present, and the
                // unknown bytes are always discarded.
                override fun redact(value: PayCancelRsp): PayCancelRsp = PayCancelRsp(
                    result = value.result?.let(SpayOrderResult.ADAPTER::redact),
                    unknownFields = ByteString.EMPTY
                )
            }

        /**
         * Parcelling uses the same bytes as ADAPTER's encode and decode.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PayCancelRsp> = AndroidMessage.newCreator(ADAPTER)
    }
}
