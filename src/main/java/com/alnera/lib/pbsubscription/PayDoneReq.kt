/*
 * Models a proto3 message carrying an order id, at most one of two store receipts, and a
 * string-to-string ext map. Equality, cached hashing and the text form are built over those
 * fields. All byte encoding and decoding go through ADAPTER, which the superclass constructor
 * receives and which also backs the Parcelable CREATOR. Receipt exclusivity is checked on every
 * construction, including construction by the adapter's decode.
 */
package com.alnera.lib.pbsubscription

import android.os.Parcelable
import com.alnera.lib.pbspay.ApplePayReceipt
import com.alnera.lib.pbspay.GooglePlayReceipt
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.countNonNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString
import app.text.StringDecoder

class PayDoneReq(
        @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", jsonName = "orderId", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 0)
        val order_id: String = StringDecoder.decode(""),
        @field:WireField(tag = 20, oneofName = "Receipt", adapter = "com.alnera.lib.pbspay.ApplePayReceipt#ADAPTER", jsonName = "appleReceipt", schemaIndex = 1)
        val apple_receipt: ApplePayReceipt? = null,
        @field:WireField(tag = 21, oneofName = "Receipt", adapter = "com.alnera.lib.pbspay.GooglePlayReceipt#ADAPTER", jsonName = "googleReceipt", schemaIndex = 2)
        val google_receipt: GooglePlayReceipt? = null,
        ext: Map<String, String> = emptyMap(),
        unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<PayDoneReq, Nothing>(ADAPTER, unknownFields) {
    /**
     * Stored through Wire's immutableCopyOf, so later changes to the caller's map do not show
     * through this field.
     */
    @field:WireField(tag = 99, adapter = "com.squareup.wire.ProtoAdapter#STRING", keyAdapter = "com.squareup.wire.ProtoAdapter#STRING", schemaIndex = 3)
    val ext: Map<String, String> = immutableCopyOf(StringDecoder.decode("ext"), ext)

    init {
        // The receipts form a oneof: at most one of them may be set.
        require(countNonNull(apple_receipt, google_receipt) <= 1) {
            StringDecoder.decode("At (mos)t o*ne +of ,app-le_.rec/eip0t, 1goo2gle3_re4cei5pt 6may7 be8 no9n-n:ull")
        }
    }

    /**
     * Builders are not supported: this always throws, so build changed instances with the
     * constructor or copy instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        return other is PayDoneReq && unknownFields == other.unknownFields && order_id == other.order_id && apple_receipt == other.apple_receipt && google_receipt == other.google_receipt && ext == other.ext
    }

    override fun hashCode(): Int {
        // The inherited hashCode field holds the cached value, with 0 meaning not yet computed, so
        // a hash that truly works out to 0 is recomputed on every call. Fields are folded with
        // multiplier 37: for example, a running 5 followed by a field hash of 2 gives 5*37+2 =
        // 187.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + order_id.hashCode()
            result = result * 37 + (apple_receipt?.hashCode() ?: 0)
            result = result * 37 + (google_receipt?.hashCode() ?: 0)
            result = result * 37 + ext.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * order_id goes through sanitize, receipts appear only when set, and ext appears only when
     * non-empty.
     */
    override fun toString() = buildList {
        add("order_id=" + sanitize(order_id))
        apple_receipt?.let { add("apple_receipt=" + it) }
        google_receipt?.let { add("google_receipt=" + it) }
        if (ext.isNotEmpty()) add("ext=" + ext)
    }.joinToString(StringDecoder.decode(", "), StringDecoder.decode("Pay(Don)eRe*q{"), StringDecoder.decode("}"))

    /**
     * Keeps order_id and ext and replaces only the receipts and unknown fields, which is what the
     * adapter's redact needs.
     */
    fun copy(
            apple_receipt: ApplePayReceipt?,
            google_receipt: GooglePlayReceipt?,
            unknownFields: ByteString
    ): PayDoneReq = PayDoneReq(order_id, apple_receipt, google_receipt, ext, unknownFields)

    companion object {
        private const val serialVersionUID = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<PayDoneReq> = PayDoneReqAdapter(FieldEncoding.LENGTH_DELIMITED, PayDoneReq::class, Syntax.PROTO_3)

        @JvmField
        val CREATOR: Parcelable.Creator<PayDoneReq> = AndroidMessage.newCreator(ADAPTER)
    }
}
