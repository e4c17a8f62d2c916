/*
 * Holds one coupon record as an immutable proto3 message and converts it to and from the protobuf
 * wire format through the ADAPTER in its companion object. Decoding reads tags in a loop into
 * local variables that start at the field defaults, then builds the object once. Encoding writes
 * only the fields that differ from "" or 0, so a default field and an absent tag read back the
 * same. Tags the class does not declare are kept as raw bytes in unknownFields, which equals,
 * hashCode and both encoders take into account and only redact drops. Changes go through copy,
 * since newBuilder always throws.
 */
package coupon

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString
import app.text.StringDecoder

/**
 * Each property's WireField annotation ties it to a tag and an adapter. Tags 8 to 10 are not
 * declared, so any such field in the input ends up in unknownFields and is written back unchanged.
 * amount and currency are the only properties with no jsonName.
 */
class CouponDetail(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "couponId",
        schemaIndex = 0,
    )
    val couponId: String,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "couponName",
        schemaIndex = 1,
    )
    val couponName: String,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "couponDescription",
        schemaIndex = 2,
    )
    val couponDescription: String,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "validSeconds",
        schemaIndex = 3,
    )
    val validSeconds: Int,
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "createTime",
        schemaIndex = 4,
    )
    val createTime: Int,
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "expireTime",
        schemaIndex = 5,
    )
    val expireTime: Int,
    @field:WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "itemId",
        schemaIndex = 6,
    )
    val itemId: String,
    @field:WireField(
        tag = 11,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "countryCode",
        schemaIndex = 7,
    )
    val countryCode: String,
    @field:WireField(
        tag = 12,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 8,
    )
    val amount: String,
    @field:WireField(
        tag = 13,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 9,
    )
    val currency: String,
    @field:WireField(
        tag = 14,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "currencySymbol",
        schemaIndex = 10,
    )
    val currencySymbol: String,
    unknownFields: ByteString,
) : Message<CouponDetail, Nothing>(ADAPTER, unknownFields) {
    // Builds an instance from the same starting expressions that decode uses for absent tags, with
    // no unknown bytes, so it equals what decoding an empty input gives.
    constructor() : this(
        StringDecoder.removeMarkers(""),
        StringDecoder.removeMarkers(""),
        StringDecoder.removeMarkers(""),
        0,
        0,
        0,
        StringDecoder.removeMarkers(""),
        StringDecoder.removeMarkers(""),
        StringDecoder.removeMarkers(""),
        StringDecoder.removeMarkers(""),
        StringDecoder.removeMarkers(""),
        ByteString.EMPTY,
    )

    // Two messages are equal only if every declared field and the raw unknown bytes match. Two
    // messages that carry the same fields but keep different undeclared tags are therefore
    // unequal.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CouponDetail) return false
        // Checked first because unknownFields can differ even when every declared field agrees.
        if (unknownFields != other.unknownFields) return false
        if (couponId != other.couponId) return false
        if (couponName != other.couponName) return false
        if (couponDescription != other.couponDescription) return false
        if (validSeconds != other.validSeconds) return false
        if (createTime != other.createTime) return false
        if (expireTime != other.expireTime) return false
        if (itemId != other.itemId) return false
        if (countryCode != other.countryCode) return false
        if (amount != other.amount) return false
        if (currency != other.currency) return false
        if (currencySymbol != other.currencySymbol) return false
        return true
    }

    // Caches the result in the inherited hashCode field, which is safe because every property is a
    // val and so the fields cannot change after construction.
    override fun hashCode(): Int {
        var result = hashCode
        // Zero marks "not computed yet". A message whose hash really is 0 is recomputed on each
        // call but still returns the same value.
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies by 37 and adds the next field's hash, with Int overflow
            // wrapping silently. For example, if unknownFields hashes to 2 and couponId to 5, the
            // result after this line is 2*37+5=79. Int fields add their own value, because
            // Int.hashCode() is the number itself.
            result = result * 37 + couponId.hashCode()
            result = result * 37 + couponName.hashCode()
            result = result * 37 + couponDescription.hashCode()
            result = result * 37 + validSeconds.hashCode()
            result = result * 37 + createTime.hashCode()
            result = result * 37 + expireTime.hashCode()
            result = result * 37 + itemId.hashCode()
            result = result * 37 + countryCode.hashCode()
            result = result * 37 + amount.hashCode()
            result = result * 37 + currency.hashCode()
            result = result * 37 + currencySymbol.hashCode()
            hashCode = result
        }
        return result
    }

    // Always throws, so no builder can be obtained. A changed instance has to come from copy.
    override fun newBuilder(): Nothing = throw
        AssertionError(
            StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin")
        )

    // Prints each field as a label followed by its raw value, with no quoting or escaping, so a
    // value that contains ", " cannot be told apart from the separator. unknownFields are not
    // printed.
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += StringDecoder.removeMarkers("cou(pon)_id*=") + """$couponId"""
        result += StringDecoder.removeMarkers("cou(pon)_na*me=") + """$couponName"""
        result += StringDecoder.removeMarkers("cou(pon)_de*scr+ipt,ion-=") + """$couponDescription"""
        result += StringDecoder.removeMarkers("val(id_)sec*ond+s=") + """$validSeconds"""
        result += StringDecoder.removeMarkers("cre(ate)_ti*me=") + """$createTime"""
        result += StringDecoder.removeMarkers("exp(ire)_ti*me=") + """$expireTime"""
        result += StringDecoder.removeMarkers("ite(m_i)d=") + """$itemId"""
        result += StringDecoder.removeMarkers("cou(ntr)y_c*ode+=") + """$countryCode"""
        result += StringDecoder.removeMarkers("amo(unt)=") + """$amount"""
        result += StringDecoder.removeMarkers("cur(ren)cy=") + """$currency"""
        result += StringDecoder.removeMarkers("cur(ren)cy_*sym+bol,=") +
            """$currencySymbol"""
        return result.joinToString(
            prefix = StringDecoder.removeMarkers("Cou(pon)Det*ail+{"),
            separator = ", ",
            postfix = StringDecoder.removeMarkers("}"),
        )
    }

    // Each parameter defaults to the current value, so copy(amount = x) changes only amount and
    // keeps the unknown bytes too. The result has its hash cache unset.
    fun copy(
        couponId: String = this.couponId,
        couponName: String = this.couponName,
        couponDescription: String = this.couponDescription,
        validSeconds: Int = this.validSeconds,
        createTime: Int = this.createTime,
        expireTime: Int = this.expireTime,
        itemId: String = this.itemId,
        countryCode: String = this.countryCode,
        amount: String = this.amount,
        currency: String = this.currency,
        currencySymbol: String = this.currencySymbol,
        unknownFields: ByteString = this.unknownFields,
    ): CouponDetail = CouponDetail(
        couponId,
        couponName,
        couponDescription,
        validSeconds,
        createTime,
        expireTime,
        itemId,
        countryCode,
        amount,
        currency,
        currencySymbol,
        unknownFields,
    )

    companion object {

        // The single adapter for this type, passed to the Message constructor. @JvmField exposes
        // it to Java as a plain static field.
        @JvmField
        val ADAPTER: ProtoAdapter<CouponDetail> = run {
            // Messages are embedded in other messages as length-prefixed bytes, which is why
            // encodedSize has to be exact.
            val encoding = FieldEncoding.LENGTH_DELIMITED
            val keyClass = CouponDetail::class
            val type = StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./cou0pon1.Co2upo3nDe4tai5l")
            val syntax = Syntax.PROTO_3
            // No identity instance is given for the message as a whole; defaults are handled field
            // by field in encode and encodedSize.
            val identity = null
            val name = StringDecoder.removeMarkers("api(/co)upo*n.p+rot,o")
            object : ProtoAdapter<CouponDetail>(encoding, keyClass, type, syntax, identity, name) {
                // Values are collected in locals because the class is immutable. A tag that
                // appears twice keeps the later value, since each occurrence overwrites the
                // variable.
                override fun decode(reader: ProtoReader): CouponDetail {
                    var couponId: String = StringDecoder.removeMarkers("")
                    var couponName: String = StringDecoder.removeMarkers("")
                    var couponDescription: String = StringDecoder.removeMarkers("")
                    var validSeconds: Int = 0
                    var createTime: Int = 0
                    var expireTime: Int = 0
                    var itemId: String = StringDecoder.removeMarkers("")
                    var countryCode: String = StringDecoder.removeMarkers("")
                    var amount: String = StringDecoder.removeMarkers("")
                    var currency: String = StringDecoder.removeMarkers("")
                    var currencySymbol: String = StringDecoder.removeMarkers("")
                    // forEachTag runs the lambda once per field key and returns the bytes of every
                    // field that was handed to readUnknownField.
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> couponId = ProtoAdapter.STRING.decode(reader)
                            2 -> couponName = ProtoAdapter.STRING.decode(reader)
                            3 -> couponDescription = ProtoAdapter.STRING.decode(reader)
                            4 -> validSeconds = ProtoAdapter.INT32.decode(reader)
                            5 -> createTime = ProtoAdapter.INT32.decode(reader)
                            6 -> expireTime = ProtoAdapter.INT32.decode(reader)
                            7 -> itemId = ProtoAdapter.STRING.decode(reader)
                            // There are no branches for tags 8 to 10, so such fields fall to the
                            // else branch and are kept as unknown bytes.
                            11 -> countryCode = ProtoAdapter.STRING.decode(reader)
                            12 -> amount = ProtoAdapter.STRING.decode(reader)
                            13 -> currency = ProtoAdapter.STRING.decode(reader)
                            14 -> currencySymbol = ProtoAdapter.STRING.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    // Fields whose tag never appeared keep their starting value, matching what
                    // encode skips.
                    return CouponDetail(
                        couponId = couponId,
                        couponName = couponName,
                        couponDescription = couponDescription,
                        validSeconds = validSeconds,
                        createTime = createTime,
                        expireTime = expireTime,
                        itemId = itemId,
                        countryCode = countryCode,
                        amount = amount,
                        currency = currency,
                        currencySymbol = currencySymbol,
                        unknownFields = unknownFields,
                    )
                }

                // Writes declared fields in ascending tag order and appends the unknown bytes
                // last, matching the order the reverse encoder produces.
                override fun encode(writer: ProtoWriter, `value`: CouponDetail) {
                    // Proto3 skip rule: an empty string or a zero number is not written at all,
                    // and decode restores it as the default. The same conditions must be kept in
                    // encodedSize and in the reverse encode.
                    if (`value`.couponId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, `value`.couponId)
                    if (`value`.couponName != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, `value`.couponName)
                    if (`value`.couponDescription != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
                        `value`.couponDescription)
                    if (`value`.validSeconds != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, `value`.validSeconds)
                    if (`value`.createTime != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, `value`.createTime)
                    if (`value`.expireTime != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6, `value`.expireTime)
                    if (`value`.itemId != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, `value`.itemId)
                    if (`value`.countryCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 11, `value`.countryCode)
                    if (`value`.amount != "") ProtoAdapter.STRING.encodeWithTag(writer, 12, `value`.amount)
                    if (`value`.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 13, `value`.currency)
                    if (`value`.currencySymbol != "") ProtoAdapter.STRING.encodeWithTag(writer, 14,
                        `value`.currencySymbol)
                    writer.writeBytes(`value`.unknownFields)
                }

                // Must count exactly the bytes encode writes, because a containing message uses
                // this number as the length prefix. If a skip condition here differs from encode,
                // the output is corrupt.
                override fun encodedSize(`value`: CouponDetail): Int {
                    var size = `value`.unknownFields.size
                    // For example, couponId "abc" at tag 1 costs 1 key byte, 1 length byte and 3
                    // data bytes, which is 5. The keys for tags 11 to 14 still fit in one byte.
                    if (`value`.couponId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, `value`.couponId)
                    if (`value`.couponName != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, `value`.couponName)
                    if (`value`.couponDescription != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3,
                        `value`.couponDescription)
                    // INT32 values are varints, so a negative value such as -1 takes 10 bytes plus
                    // 1 key byte, which is 11, while 1 takes just 2.
                    if (`value`.validSeconds != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4, `value`.validSeconds)
                    if (`value`.createTime != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(5, `value`.createTime)
                    if (`value`.expireTime != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(6, `value`.expireTime)
                    if (`value`.itemId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7, `value`.itemId)
                    if (`value`.countryCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(11,
                        `value`.countryCode)
                    if (`value`.amount != "") size += ProtoAdapter.STRING.encodedSizeWithTag(12, `value`.amount)
                    if (`value`.currency != "") size += ProtoAdapter.STRING.encodedSizeWithTag(13, `value`.currency)
                    if (`value`.currencySymbol != "") size += ProtoAdapter.STRING.encodedSizeWithTag(14,
                        `value`.currencySymbol)
                    return size
                }

                // Keeps every declared field, since none is marked redacted, and drops only the
                // unknown bytes.
                override fun redact(`value`: CouponDetail): CouponDetail = `value`.copy(
                    unknownFields = ByteString.EMPTY
                )

                // ReverseProtoWriter fills its buffer from the end backwards, so the steps here
                // run in the opposite order to the forward encode and give the same byte order.
                override fun encode(writer: ReverseProtoWriter, `value`: CouponDetail) {
                    // Written first so that it ends up last, after tag 14, exactly as in the
                    // forward encode.
                    writer.writeBytes(`value`.unknownFields)
                    if (`value`.currencySymbol != "") ProtoAdapter.STRING.encodeWithTag(writer, 14,
                        `value`.currencySymbol)
                    if (`value`.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 13, `value`.currency)
                    if (`value`.amount != "") ProtoAdapter.STRING.encodeWithTag(writer, 12, `value`.amount)
                    if (`value`.countryCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 11, `value`.countryCode)
                    if (`value`.itemId != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, `value`.itemId)
                    if (`value`.expireTime != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6, `value`.expireTime)
                    if (`value`.createTime != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, `value`.createTime)
                    if (`value`.validSeconds != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, `value`.validSeconds)
                    if (`value`.couponDescription != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
                        `value`.couponDescription)
                    if (`value`.couponName != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, `value`.couponName)
                    if (`value`.couponId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, `value`.couponId)
                }
            }
        }

        // Fixed serial version for Java serialization of the message.
        private const val serialVersionUID: Long = 0L
    }

    /**
     * A piece of a coupon's tips label. Only [Amount] is used: ContactIntimacyTipsLabelAmountSetter
     * fills in its amount and percent.
     */
    sealed interface Part {
        /** The label's amount piece: an amount and the percent it stands for. */
        class Amount : Part {
            /**
             * Both fields are mutable and start at 0. Nothing in this file reads or writes them.
             */
            var amount: Int = 0
            var percent: Int = 0
        }
    }
}
