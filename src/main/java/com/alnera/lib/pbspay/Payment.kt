/*
 * Holds one payment option as an immutable proto3 message: a type, a code, an optional price, a
 * SKU, optional jump info, an image and a per-language name map, plus any wire bytes the adapter
 * did not recognise. The companion's ADAPTER does all encoding and decoding, and CREATOR reuses it
 * for Parcelable. The superclass constructor also receives ADAPTER. equals and hashCode cover
 * every field, including unknownFields. Builders are not supported, so new values come only from
 * the constructors or copy.
 */
package com.alnera.lib.pbspay

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString
import app.text.StringDecoder

/**
 * 支付方式
 */
class Payment(

    /**
     * 支付方式 [PaymentType]
     */
    @field:WireField(
        adapter = "com.alnera.lib.pbspay.PaymentType#ADAPTER",
        jsonName = "paymentType",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
        tag = 1
    )
    val paymentType: PaymentType,

    /**
     * 支付代码
     */
    @field:WireField(
        label = WireField.Label.OMIT_IDENTITY,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        tag = 2,
        jsonName = "paymentCode",
        schemaIndex = 1
    )
    val paymentCode: String,

    /**
     * 价格
     */
    @field:WireField(
        label = WireField.Label.OMIT_IDENTITY,
        adapter = "com.alnera.lib.pbspay.Price#ADAPTER",
        tag = 3,
        schemaIndex = 2
    )
    val price: Price?,

    /**
     * SKU
     */
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3
    )
    val sku: String,

    /**
     * 跳转信息
     */
    @field:WireField(
        tag = 10,
        adapter = "com.alnera.lib.pbspay.Jump#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4
    )
    val jump: Jump?,

    /**
     * 图片
     */
    @field:WireField(
        tag = 20,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 5
    )
    val image: String,

    nameI18n: Map<String, String> = emptyMap(),

    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Payment, Nothing>(ADAPTER, unknownFields) {

    /**
     * 多语言名称
     */
    @field:WireField(
        tag = 21,
        keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "nameI18n",
        schemaIndex = 6
    )
    /**
     * The constructor parameter of the same name goes through immutableCopyOf before it is stored.
     * equals, hashCode, toString and the adapter all read this property, not the parameter.
     */
    val nameI18n: Map<String, String> = immutableCopyOf(StringDecoder.decode("nam(e_i)18n"), nameI18n)

    /**
     * Builds the identity message: PAYMENT_TYPE_NONE, a null price and jump, an empty name map and
     * no unknown bytes.
     */
    constructor() : this(
        PaymentType.PAYMENT_TYPE_NONE,
        StringDecoder.decode(""),
        null,
        StringDecoder.decode(""),
        null,
        StringDecoder.decode(""),
        emptyMap(),
        ByteString.EMPTY
    )

    /**
     * Checks unknownFields first and then each field in declaration order. A null price or jump
     * equals only another null.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Payment) return false
        if (unknownFields != other.unknownFields) return false
        if (paymentType != other.paymentType) return false
        if (paymentCode != other.paymentCode) return false
        if (price != other.price) return false
        if (sku != other.sku) return false
        if (jump != other.jump) return false
        if (image != other.image) return false
        if (nameI18n != other.nameI18n) return false
        return true
    }

    /**
     * The result is cached in the superclass field, and 0 means "not yet computed". Each step
     * multiplies by 37 and adds the next field's hash, and a null price or jump adds 0. For
     * example, with accumulated value h and a null price, the value becomes h*37. A message whose
     * hash really is 0 is recomputed on every call.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + paymentType.hashCode()
            result = result * 37 + paymentCode.hashCode()
            result = result * 37 + (price?.hashCode() ?: 0)
            result = result * 37 + sku.hashCode()
            result = result * 37 + (jump?.hashCode() ?: 0)
            result = result * 37 + image.hashCode()
            result = result * 37 + nameI18n.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * Always throws, whatever the state. Use the constructors or copy instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError(
        StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin")
    )

    /**
     * A null price or jump and an empty name map are left out. The three strings are always
     * listed, and each passes through sanitize.
     */
    override fun toString(): String = mutableListOf<String>().run {
        add("payment_type=$paymentType")
        add("payment_code=" + sanitize(paymentCode))
        price?.let { add("price=$price") }
        add("sku=" + sanitize(sku))
        jump?.let { add("jump=$jump") }
        add("image=" + sanitize(image))
        if (nameI18n.isNotEmpty()) add("name_i18n=$nameI18n")
        return@run joinToString(
            StringDecoder.decode(", "),
            StringDecoder.decode("Pay(men)t{"),
            StringDecoder.decode("}")
        )
    }

    /**
     * Only price, jump and unknownFields can be replaced; every other field is carried over from
     * this instance. The adapter's redact uses it to swap in redacted nested messages.
     */
    fun copy(
        price: Price?,
        jump: Jump?,
        unknownFields: ByteString
    ) = Payment(
        paymentType = paymentType,
        paymentCode = paymentCode,
        price = price,
        sku = sku,
        jump = jump,
        image = image,
        nameI18n = nameI18n,
        unknownFields = unknownFields,
    )

    companion object {
        // Must be initialised before CREATOR, because newCreator receives it. Field tags are not
        // contiguous: 1, 2, 3, 5, 10, 20, 21.
        @JvmField
        val ADAPTER: ProtoAdapter<Payment> = PaymentAdapter(
            fieldEncoding = FieldEncoding.LENGTH_DELIMITED,
            type = Payment::class,
            syntax = Syntax.PROTO_3,
        )

        // The Parcelable form is built through ADAPTER's encoding, so it follows the same wire
        // format.
        @JvmField
        val CREATOR: Parcelable.Creator<Payment> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
