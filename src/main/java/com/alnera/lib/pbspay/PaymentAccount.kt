/*
 * Models a payment account message that has no declared fields, so every field read from the wire
 * ends up in unknownFields. Its adapter reads all tags as unknown and writes the raw bytes back
 * unchanged. Equality and hashing depend only on those bytes. Redaction and toString both drop
 * them.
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
import okio.ByteString
import app.text.StringDecoder

/**
 * 支付账户，只携带未知字段
 */
class PaymentAccount(
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<PaymentAccount, Nothing>(ADAPTER, unknownFields) {
    constructor() : this(ByteString.EMPTY)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PaymentAccount) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Recomputed from the bytes on every call, with no caching in the superclass.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    override fun newBuilder(): Nothing = throw AssertionError(
        StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin")
    )
    /**
     * Returns a fixed string, so the unknown bytes never appear in logs.
     */
    override fun toString(): String = StringDecoder.decode("Pay(men)tAc*cou+nt{,}")

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PaymentAccount> = object : ProtoAdapter<PaymentAccount>(
            fieldEncoding = FieldEncoding.LENGTH_DELIMITED,
            type = PaymentAccount::class,
            typeUrl = StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/p.bsp/ay.0Pay1men2tAc3cou4nt"),
            syntax = Syntax.PROTO_3,
            identity = null,
            sourceFile = StringDecoder.decode("pro(tob)uf/*api+/pa,y/c-omm.on./pro0to"),
        ) {
            // Every tag up to the end marker -1 is kept as an unknown field, so the message
            // round-trips bytes it cannot interpret.
            override fun decode(reader: ProtoReader): PaymentAccount {
                val token = reader.beginMessage()
                while (true) {
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        else -> reader.readUnknownField(tag)

                    }
                }
                return PaymentAccount(unknownFields = reader.endMessageAndGetUnknownFields(token))
            }

            // Encoding is a straight copy of the retained bytes, which matches encodedSize's byte
            // count.
            override fun encode(writer: ProtoWriter, value: PaymentAccount) {
                writer.writeBytes(value.unknownFields)
            }

            override fun encodedSize(value: PaymentAccount): Int = value.unknownFields.size

            // Because all content is unknown, redaction yields an empty account.
            override fun redact(value: PaymentAccount): PaymentAccount {
                return PaymentAccount(ByteString.EMPTY)
            }

            // A single byte block, so forward and reverse writing produce the same output.
            override fun encode(writer: ReverseProtoWriter, value: PaymentAccount) {
                writer.writeBytes(value.unknownFields)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PaymentAccount> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
