/*
 * Converts PayDoneReq to and from protobuf wire bytes. decode collects fields by tag into locals
 * and builds the message once the reader runs out, while the two encode paths and encodedSize emit
 * or measure the same fields. The forward writer emits tags 1, 99, 20 and 21, then the unknown
 * bytes. The reverse writer makes its calls in the opposite order, so its output comes out in that
 * same sequence. A lazily built string map adapter serves tag 99 on every path.
 */
package com.alnera.lib.pbsubscription

import com.alnera.lib.pbspay.ApplePayReceipt
import com.alnera.lib.pbspay.GooglePlayReceipt
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString
import app.text.StringDecoder
import kotlin.reflect.KClass

class PayDoneReqAdapter(fieldEncoding: FieldEncoding, messageType: KClass<*>, syntax: Syntax) :
        ProtoAdapter<PayDoneReq>(
                fieldEncoding,
                messageType,
                StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/p.bsu/bsc0rip1tio2n.P3ayD4one5Req"),
                syntax,
                null,
                StringDecoder.decode("pro(tob)uf/*api+/pa,y/s-ubs.cri/pti0on.1pro2to")
        ) {
    /**
     * Built on first use, then shared by decode, both encodes and encodedSize of this adapter
     * instance.
     */
    private val extAdapter: Lazy<ProtoAdapter<Map<String, String>>> = lazy {
        ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)
    }

    override fun decode(reader: ProtoReader): PayDoneReq {
        var orderId: String = StringDecoder.decode("")
        var appleReceipt: ApplePayReceipt? = null
        var googleReceipt: GooglePlayReceipt? = null
        val ext = mutableMapOf<String, String>()
        val token = reader.beginMessage()
        // A repeated tag 1, 20 or 21 keeps the last value. Each tag-99 record adds its entries to
        // ext, so a later duplicate key overwrites an earlier one. Input holding both tag 20 and
        // tag 21 leaves both receipts set, and the PayDoneReq constructor then rejects it.
        while (true) when (val tag = reader.nextTag()) {
            -1 -> break
            1 -> orderId = ProtoAdapter.STRING.decode(reader)
            20 -> appleReceipt = ApplePayReceipt.ADAPTER.decode(reader)
            21 -> googleReceipt = GooglePlayReceipt.ADAPTER.decode(reader)
            99 -> ext.putAll(extAdapter.value.decode(reader))
            else -> reader.readUnknownField(tag)
        }
        // unknownFields takes the bytes of every tag not matched above, so they survive a
        // decode-then-encode round trip.
        return PayDoneReq(
                order_id = orderId,
                apple_receipt = appleReceipt,
                google_receipt = googleReceipt,
                ext = ext,
                unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
    }

    override fun encode(writer: ProtoWriter, value: PayDoneReq) {
        // Under proto3 identity, an empty order_id is not written, and encodedSize applies the
        // same test so the sizes agree. Null receipts and an empty ext map produce no bytes.
        if (value.order_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.order_id)
        extAdapter.value.encodeWithTag(writer, 99, value.ext)
        ApplePayReceipt.ADAPTER.encodeWithTag(writer, 20, value.apple_receipt)
        GooglePlayReceipt.ADAPTER.encodeWithTag(writer, 21, value.google_receipt)
        writer.writeBytes(value.unknownFields)
    }

    override fun encodedSize(value: PayDoneReq) = value.run {
        var size = 0
        size += unknownFields.size
        if (order_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, order_id)
        size += extAdapter.value.encodedSizeWithTag(99, ext)
        size += ApplePayReceipt.ADAPTER.encodedSizeWithTag(20, apple_receipt)
        size + GooglePlayReceipt.ADAPTER.encodedSizeWithTag(21, google_receipt)
    }

    /**
     * Receipts are replaced by their own redacted forms and unknown bytes are dropped; order_id
     * and ext pass through unchanged.
     */
    override fun redact(value: PayDoneReq) = value.copy(
            apple_receipt = value.apple_receipt?.let(ApplePayReceipt.ADAPTER::redact),
            google_receipt = value.google_receipt?.let(GooglePlayReceipt.ADAPTER::redact),
            unknownFields = ByteString.EMPTY
    )

    override fun encode(writer: ReverseProtoWriter, value: PayDoneReq) {
        writer.writeBytes(value.unknownFields)
        GooglePlayReceipt.ADAPTER.encodeWithTag(writer, 21, value.google_receipt)
        ApplePayReceipt.ADAPTER.encodeWithTag(writer, 20, value.apple_receipt)
        extAdapter.value.encodeWithTag(writer, 99, value.ext)
        if (value.order_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.order_id)
    }
}
