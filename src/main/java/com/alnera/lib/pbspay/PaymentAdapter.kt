/*
 * Encodes and decodes Payment on the wire under proto3 rules. Decoding starts from defaults, reads
 * tags until the end marker, and keeps unrecognised tags as unknown bytes. Encoding skips fields
 * that hold their identity value, the enum's NONE, an empty string or null. The forward writer,
 * the reverse writer and encodedSize must apply the same skip rules, or the computed size will not
 * match the bytes written. The map adapter for nameI18n is created lazily under a lock and then
 * shared by all calls.
 */
package com.alnera.lib.pbspay

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString
import app.text.StringDecoder
import kotlin.reflect.KClass

class PaymentAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<Payment>,
    syntax: Syntax
) : ProtoAdapter<Payment>(
    fieldEncoding = fieldEncoding,
    type = type,
    typeUrl = StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/p.bsp/ay.0Pay1men2t"),
    syntax = syntax,
    identity = null,
    sourceFile = StringDecoder.decode("pro(tob)uf/*api+/pa,y/c-omm.on./pro0to"),
) {
    /**
     * 用于编解码 [Payment.nameI18n]
     */
    private val nameI18nAdapter = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // The map adapter is built lazily on first use, under a lock.
        ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)
    }

    /**
     * A field missing from the input keeps its default. If a scalar or message tag repeats, the
     * last occurrence replaces earlier ones, while map entries accumulate.
     */
    override fun decode(reader: ProtoReader): Payment {
        var paymentType = PaymentType.PAYMENT_TYPE_NONE
        var paymentCode = StringDecoder.decode("")
        var price: Price? = null
        var image = StringDecoder.decode("")
        var jump: Jump? = null
        var sku = StringDecoder.decode("")
        val nameI18n = mutableMapOf<String, String>()
        val token = reader.beginMessage()
        while (true) {
            when (val tag = reader.nextTag()) {
                // An enum number that PaymentType does not know is not lost: it is re-added as a
                // varint unknown field under tag 1, and paymentType stays NONE.
                1 -> try {
                    paymentType = PaymentType.ADAPTER.decode(reader)
                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }

                2 -> paymentCode = ProtoAdapter.STRING.decode(reader)
                3 -> price = Price.ADAPTER.decode(reader)
                5 -> sku = ProtoAdapter.STRING.decode(reader)
                10 -> jump = Jump.ADAPTER.decode(reader)
                20 -> image = ProtoAdapter.STRING.decode(reader)
                // Each tag-21 entry carries one key-value pair, and += merges it. A repeated key
                // keeps the later value.
                21 -> nameI18n += nameI18nAdapter.value.decode(reader)
                -1 -> break
                else -> reader.readUnknownField(tag)
            }
        }
        return Payment(
            paymentType = paymentType,
            paymentCode = paymentCode,
            price = price,
            image = image,
            jump = jump,
            sku = sku,
            nameI18n = nameI18n,
            unknownFields = reader.endMessageAndGetUnknownFields(token),
        )
    }

    /**
     * Writes fields in ascending tag order, then appends the unknown bytes.
     */
    override fun encode(writer: ProtoWriter, value: Payment) {
        if (value.paymentType != PaymentType.PAYMENT_TYPE_NONE)
            PaymentType.ADAPTER.encodeWithTag(writer, 1, value.paymentType)
        if (value.paymentCode != "")
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.paymentCode)
        if (value.price != null)
            Price.ADAPTER.encodeWithTag(writer, 3, value.price)
        if (value.sku != "")
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.sku)
        if (value.jump != null)
            Jump.ADAPTER.encodeWithTag(writer, 10, value.jump)
        if (value.image != "")
            ProtoAdapter.STRING.encodeWithTag(writer, 20, value.image)
        // No emptiness check is needed, because the map adapter writes one tag-21 entry per pair
        // and nothing for an empty map.
        nameI18nAdapter.value.encodeWithTag(writer, 21, value.nameI18n)
        writer.writeBytes(value.unknownFields)
    }

    /**
     * Mirrors encode's conditions exactly. For example, a paymentCode "ab" adds 4 bytes: 1 tag
     * byte, 1 length byte and 2 data bytes.
     */
    override fun encodedSize(value: Payment): Int {
        var size = value.unknownFields.size
        if (value.paymentType != PaymentType.PAYMENT_TYPE_NONE)
            size += PaymentType.ADAPTER.encodedSizeWithTag(1, value.paymentType)
        if (value.paymentCode != "")
            size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.paymentCode)
        if (value.price != null)
            size += Price.ADAPTER.encodedSizeWithTag(3, value.price)
        if (value.sku != "")
            size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.sku)
        if (value.jump != null)
            size += Jump.ADAPTER.encodedSizeWithTag(10, value.jump)
        if (value.image != "")
            size += ProtoAdapter.STRING.encodedSizeWithTag(20, value.image)
        return nameI18nAdapter.value.encodedSizeWithTag(21, value.nameI18n) + size
    }

    /**
     * Clears the unknown bytes and redacts the nested price and jump. Strings, type and names are
     * kept as they are.
     */
    override fun redact(value: Payment): Payment = value.copy(
        price = value.price?.let { Price.ADAPTER.redact(it) },
        jump = value.jump?.let { Jump.ADAPTER.redact(it) },
        unknownFields = ByteString.EMPTY
    )

    /**
     * A reverse writer emits bytes from the end backwards, so fields are written here in
     * descending order to yield the same byte layout as the forward encode.
     */
    override fun encode(writer: ReverseProtoWriter, value: Payment) {
        writer.writeBytes(value.unknownFields)
        nameI18nAdapter.value.encodeWithTag(writer, 21, value.nameI18n)
        if (value.image != "")
            ProtoAdapter.STRING.encodeWithTag(writer, 20, value.image)
        if (value.jump != null)
            Jump.ADAPTER.encodeWithTag(writer, 10, value.jump)
        if (value.sku != "")
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.sku)
        if (value.price != null)
            Price.ADAPTER.encodeWithTag(writer, 3, value.price)
        if (value.paymentCode != "")
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.paymentCode)
        if (value.paymentType != PaymentType.PAYMENT_TYPE_NONE)
            PaymentType.ADAPTER.encodeWithTag(writer, 1, value.paymentType)
    }
}
