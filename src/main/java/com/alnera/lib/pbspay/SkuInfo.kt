/*
 * Defines the SKU record as an immutable proto3 message from the Wire library, with a companion
 * adapter that turns it into bytes and back. The constructor takes the scalar, string and enum
 * fields directly. It copies the three language maps, the ext map and the item list into read-only
 * properties declared in the class body. equals, hashCode and toString walk every field in
 * declaration order and include the bytes the decoder could not match to a field. ADAPTER does all
 * protobuf encoding and decoding, and CREATOR uses that same adapter to pass instances through an
 * Android Parcel.
 */
package com.alnera.lib.pbspay

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.sanitize
import okio.ByteString
import app.text.StringDecoder

@Suppress("DEPRECATION")
class SkuInfo(
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.pbspay.SpaySkuType#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "skuType",
        schemaIndex = 0
    )
    val sku_type: SpaySkuType = SpaySkuType.SPAY_SKU_TYPE_NONE,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val name: String = StringDecoder.decode(""),
    name_lang: Map<String, String> = emptyMap(),
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3
    )
    val desc: String = StringDecoder.decode(""),
    desc_lang: Map<String, String> = emptyMap(),
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 5
    )
    val image: String = StringDecoder.decode(""),
    @field:WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "tagImage",
        schemaIndex = 6
    )
    val tag_image: String = StringDecoder.decode(""),
    @field:WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 7
    )
    val tag: String = StringDecoder.decode(""),
    tag_lang: Map<String, String> = emptyMap(),
    @field:WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 9
    )
    val price: Long = 0L,
    @field:WireField(
        tag = 11,
        adapter = "com.alnera.lib.pbspay.SpayUnit#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 10
    )
    val unit: SpayUnit = SpayUnit.SPAY_UNIT_NONE,
    @field:WireField(
        tag = 12,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "unitStr",
        schemaIndex = 11
    )
    val unit_str: String = StringDecoder.decode(""),
    @field:WireField(
        tag = 13,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 12
    )
    val amount: Long = 0L,
    @field:WireField(
        tag = 14,
        adapter = "com.alnera.lib.pbspay.SpayCurrencyType#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "currencyType",
        schemaIndex = 13
    )
    val currency_type: SpayCurrencyType = SpayCurrencyType.SPAY_CURRENCY_TYPE_NONE,
    @field:WireField(
        tag = 15,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 14
    )
    val num: Long = 0L,
    @field:WireField(
        tag = 16,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "additionalNum",
        schemaIndex = 15
    )
    val additional_num: Long = 0L,
    @field:WireField(
        tag = 17,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "discountRate",
        schemaIndex = 16
    )
    val discount_rate: Int = 0,
    @field:WireField(
        tag = 18,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "goodsId",
        schemaIndex = 17
    )
    val goods_id: Long = 0L,
    @field:WireField(
        tag = 19,
        adapter = "com.alnera.lib.pbspay.SkuLimitType#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "limitType",
        schemaIndex = 18
    )
    val limit_type: SkuLimitType = SkuLimitType.SKU_LIMIT_TYPE_NONE,
    @field:WireField(
        tag = 33,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "targetPrice",
        schemaIndex = 19
    )
    val target_price: Long = 0L,
    @field:WireField(
        tag = 34,
        adapter = "com.alnera.lib.pbspay.SpayUnit#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "targetUnit",
        schemaIndex = 20
    )
    val target_unit: SpayUnit = SpayUnit.SPAY_UNIT_NONE,
    ext: Map<String, String> = emptyMap(),
    items: List<SkuItem> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<SkuInfo, Nothing>(ADAPTER, unknownFields) {
    // Having no label marks this as a map field; on the wire each entry travels as its own tag-3
    // record with a string key and a string value.
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "nameLang",
        schemaIndex = 2
    )
    // Stores a read-only copy of the caller's map, so changing that map after construction does
    // not change the message.
    val name_lang: Map<String, String> = immutableCopyOf(StringDecoder.decode("nam(e_l)ang"), name_lang)

    // Tag-5 map of string keys to string values, handled the same way as name_lang.
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "descLang",
        schemaIndex = 4
    )
    val desc_lang: Map<String, String> = immutableCopyOf(StringDecoder.decode("des(c_l)ang"), desc_lang)

    // Tag-9 map, handled the same way as the other language maps.
    @field:WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "tagLang",
        schemaIndex = 8
    )
    val tag_lang: Map<String, String> = immutableCopyOf(StringDecoder.decode("tag(_la)ng"), tag_lang)

    // Tag 50 sits well apart from the scalar tags; like the other maps it is omitted from the
    // encoding when empty.
    @field:WireField(
        tag = 50,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
        schemaIndex = 21
    )
    val ext: Map<String, String> = immutableCopyOf(StringDecoder.decode("ext"), ext)

    // REPEATED marks a list: each element is written as its own tag-51 record, in list order.
    @field:WireField(
        tag = 51,
        adapter = "com.alnera.lib.pbspay.SkuItem#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 22
    )
    // Same copy-on-construct rule as the maps, so the list held by the message cannot be changed
    // through the caller's reference.
    val items: List<SkuItem> = immutableCopyOf(StringDecoder.decode("ite(ms"), items)

    // No builder is offered; this always throws AssertionError, so new values come from the
    // constructor or copy().
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    // Two messages are equal only when every field matches in value, including maps and lists by
    // content, and their unknown-field bytes match too.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SkuInfo) return false
        // Comparing unknownFields means two decodes that differ only in fields this class does not
        // know about are not equal.
        if (unknownFields != other.unknownFields) return false
        if (sku_type != other.sku_type) return false
        if (name != other.name) return false
        if (name_lang != other.name_lang) return false
        if (desc != other.desc) return false
        if (desc_lang != other.desc_lang) return false
        if (image != other.image) return false
        if (tag_image != other.tag_image) return false
        if (tag != other.tag) return false
        if (tag_lang != other.tag_lang) return false
        if (price != other.price) return false
        if (unit != other.unit) return false
        if (unit_str != other.unit_str) return false
        if (amount != other.amount) return false
        if (currency_type != other.currency_type) return false
        if (num != other.num) return false
        if (additional_num != other.additional_num) return false
        if (discount_rate != other.discount_rate) return false
        if (goods_id != other.goods_id) return false
        if (limit_type != other.limit_type) return false
        if (target_price != other.target_price) return false
        if (target_unit != other.target_unit) return false
        if (ext != other.ext) return false
        if (items != other.items) return false
        return true
    }

    // The hash is cached in the base class's hashCode slot, which is safe because every property
    // is immutable.
    override fun hashCode(): Int {
        var result = super.hashCode
        // Zero stands for "not yet computed"; if the real hash happens to come out as 0, it is
        // recomputed on every call.
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies by 37 and adds the next field's hash, with Int overflow
            // wrapping silently. For example, if the running value is 2 and sku_type's hash is 5,
            // it becomes 2*37+5 = 79.
            result = result * 37 + sku_type.hashCode()
            result = result * 37 + name.hashCode()
            result = result * 37 + name_lang.hashCode()
            result = result * 37 + desc.hashCode()
            result = result * 37 + desc_lang.hashCode()
            result = result * 37 + image.hashCode()
            result = result * 37 + tag_image.hashCode()
            result = result * 37 + tag.hashCode()
            result = result * 37 + tag_lang.hashCode()
            result = result * 37 + price.hashCode()
            result = result * 37 + unit.hashCode()
            result = result * 37 + unit_str.hashCode()
            result = result * 37 + amount.hashCode()
            result = result * 37 + currency_type.hashCode()
            result = result * 37 + num.hashCode()
            result = result * 37 + additional_num.hashCode()
            result = result * 37 + discount_rate.hashCode()
            result = result * 37 + goods_id.hashCode()
            result = result * 37 + limit_type.hashCode()
            result = result * 37 + target_price.hashCode()
            result = result * 37 + target_unit.hashCode()
            result = result * 37 + ext.hashCode()
            result = result * 37 + items.hashCode()
            super.hashCode = result
        }
        return result
    }

    // Builds a Name{field=value, ...} style string. Strings go through sanitize, and the maps and
    // the list appear only when they are non-empty.
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += "sku_type=$sku_type"
        // sanitize escapes characters in string values that would make the output ambiguous, such
        // as commas and brackets.
        result += """name=${sanitize(name)}"""
        if (name_lang.isNotEmpty()) result += """name_lang=$name_lang"""
        result += """desc=${sanitize(desc)}"""
        if (desc_lang.isNotEmpty()) result += """desc_lang=$desc_lang"""
        result += """image=${sanitize(image)}"""
        result += """tag_image=${sanitize(tag_image)}"""
        result += """tag=${sanitize(tag)}"""
        if (tag_lang.isNotEmpty()) result += """tag_lang=$tag_lang"""
        result += "price=$price"
        result += "unit=$unit"
        result += """unit_str=${sanitize(unit_str)}"""
        result += "amount=$amount"
        result += "currency_type=$currency_type"
        result += "num=$num"
        result += "additional_num=$additional_num"
        result += "discount_rate=$discount_rate"
        result += "goods_id=$goods_id"
        result += "limit_type=$limit_type"
        result += "target_price=$target_price"
        result += "target_unit=$target_unit"
        if (ext.isNotEmpty()) result += """ext=$ext"""
        if (items.isNotEmpty()) result += """items=$items"""
        // The prefix, separator and suffix all come from StringDecoder, so the exact framing
        // depends on that decoder.
        return result.joinToString(prefix = StringDecoder.decode("Sku(Inf)o{"), separator = StringDecoder.decode(", "), postfix = StringDecoder.decode("}"))
    }

    // Returns a new instance with any named arguments replaced. Maps and lists passed here are
    // copied again by the constructor, and unknownFields carries over unless it is overridden.
    fun copy(
        sku_type: SpaySkuType = this.sku_type,
        name: String = this.name,
        name_lang: Map<String, String> = this.name_lang,
        desc: String = this.desc,
        desc_lang: Map<String, String> = this.desc_lang,
        image: String = this.image,
        tag_image: String = this.tag_image,
        tag: String = this.tag,
        tag_lang: Map<String, String> = this.tag_lang,
        price: Long = this.price,
        unit: SpayUnit = this.unit,
        unit_str: String = this.unit_str,
        amount: Long = this.amount,
        currency_type: SpayCurrencyType = this.currency_type,
        num: Long = this.num,
        additional_num: Long = this.additional_num,
        discount_rate: Int = this.discount_rate,
        goods_id: Long = this.goods_id,
        limit_type: SkuLimitType = this.limit_type,
        target_price: Long = this.target_price,
        target_unit: SpayUnit = this.target_unit,
        ext: Map<String, String> = this.ext,
        items: List<SkuItem> = this.items,
        unknownFields: ByteString = this.unknownFields
    ): SkuInfo = SkuInfo(sku_type, name, name_lang, desc, desc_lang, image, tag_image, tag, tag_lang, price, unit, unit_str, amount, currency_type, num, additional_num, discount_rate, goods_id, limit_type, target_price, target_unit, ext, items, unknownFields)

    // These are static-style members shared by all instances and read by Wire and by Android.
    companion object {
        // This single adapter instance does all encoding and decoding for the type. It is declared
        // LENGTH_DELIMITED because, when the message is nested inside another message, it is
        // written as a length-prefixed block.
        @JvmField
        val ADAPTER: ProtoAdapter<SkuInfo> = SkuInfoAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            SkuInfo::class,
            Syntax.PROTO_3
        )

        // The Parcelable creator reads the parcel's bytes and decodes them with ADAPTER, so
        // parceling follows exactly the same wire format.
        @JvmField
        val CREATOR: Parcelable.Creator<SkuInfo> = AndroidMessage.newCreator(ADAPTER)

        // Fixes the Java serialization version so that rebuilding the class does not change the
        // serialized form's identity.
        private const val serialVersionUID: Long = 0L
    }
}
