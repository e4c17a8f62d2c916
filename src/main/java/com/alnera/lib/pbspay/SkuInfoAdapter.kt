/*
 * Implements the Wire ProtoAdapter for SkuInfo: computing the encoded size, writing with a forward
 * writer or a reverse writer, reading, and redacting. All three encoding paths skip any scalar,
 * string or enum field still at its default, and send maps and the item list through collection
 * adapters that emit nothing when they are empty. The forward writer receives fields in ascending
 * tag order with unknown bytes last. The reverse writer receives them in the mirror order, so both
 * produce the same byte sequence. Decoding starts from defaults and overwrites, merges or appends
 * as tags arrive. Enum numbers it does not recognise, and tags it does not know, are kept as
 * unknown fields so they survive a round trip.
 */
package com.alnera.lib.pbspay

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.`internal`.redactElements
import okio.ByteString
import app.text.StringDecoder
import kotlin.reflect.KClass

/**
 * The superclass receives a type URL and a source file path, both produced by StringDecoder, plus
 * null for identity, since a message as a whole has no identity value.
 */
@Suppress("DEPRECATION")
class SkuInfoAdapter(encoding: FieldEncoding, type: KClass<*>, syntax: Syntax) : ProtoAdapter<SkuInfo>(
encoding, type, StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/p.bsp/ay.0Sku1Inf2o"), syntax, null, StringDecoder.decode("pro(tob)uf/*api+/pa,y/p-ay..pro/to")
) {
/**
 * The four map adapters are identical but each is built lazily on first use and then reused.
 * encodedSize, both encode methods and decode all read them through .value.
 */
@JvmField
val nameLangAdapter: Lazy<ProtoAdapter<Map<String, String>>> = lazy { ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING) }
@JvmField
val descLangAdapter: Lazy<ProtoAdapter<Map<String, String>>> = lazy { ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING) }
@JvmField
val tagLangAdapter: Lazy<ProtoAdapter<Map<String, String>>> = lazy { ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING) }
@JvmField
val extAdapter: Lazy<ProtoAdapter<Map<String, String>>> = lazy { ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING) }

/**
 * Sums the bytes each present field would take. For a consistent output this must agree exactly
 * with what encode writes, including every skip condition.
 */
override fun encodedSize(value: SkuInfo): Int {
    val kotlinUnitVal = value
    // Starts from the size of the preserved unknown bytes, because both encode methods copy those
    // bytes out verbatim.
    var pBSResizeSetMaxValue = kotlinUnitVal.unknownFields.size
    if (kotlinUnitVal.sku_type != SpaySkuType.SPAY_SKU_TYPE_NONE) {
        pBSResizeSetMaxValue += SpaySkuType.ADAPTER.encodedSizeWithTag(1, kotlinUnitVal.sku_type)
    }
    // The empty-string check matches the one in encode; if only one side were changed, the size
    // would disagree with the bytes actually written.
    if (kotlinUnitVal.name != "") {
        pBSResizeSetMaxValue += ProtoAdapter.STRING.encodedSizeWithTag(2, kotlinUnitVal.name)
    }
    // Maps are not guarded here because the map adapter returns 0 for an empty map and otherwise
    // adds one tagged entry record per key.
    pBSResizeSetMaxValue += nameLangAdapter.value.encodedSizeWithTag(3, kotlinUnitVal.name_lang)
    if (kotlinUnitVal.desc != "") {
        pBSResizeSetMaxValue += ProtoAdapter.STRING.encodedSizeWithTag(4, kotlinUnitVal.desc)
    }
    pBSResizeSetMaxValue += descLangAdapter.value.encodedSizeWithTag(5, kotlinUnitVal.desc_lang)
    if (kotlinUnitVal.image != "") {
        pBSResizeSetMaxValue += ProtoAdapter.STRING.encodedSizeWithTag(6, kotlinUnitVal.image)
    }
    if (kotlinUnitVal.tag_image != "") {
        pBSResizeSetMaxValue += ProtoAdapter.STRING.encodedSizeWithTag(7, kotlinUnitVal.tag_image)
    }
    if (kotlinUnitVal.tag != "") {
        pBSResizeSetMaxValue += ProtoAdapter.STRING.encodedSizeWithTag(8, kotlinUnitVal.tag)
    }
    pBSResizeSetMaxValue += tagLangAdapter.value.encodedSizeWithTag(9, kotlinUnitVal.tag_lang)
    // For example, price 300 takes 3 bytes: one for the key (tag 10, wire type 0) and two for the
    // varint 300. A price of 0 contributes nothing.
    if (kotlinUnitVal.price != 0L) {
        pBSResizeSetMaxValue += ProtoAdapter.INT64.encodedSizeWithTag(10, kotlinUnitVal.price)
    }
    if (kotlinUnitVal.unit != SpayUnit.SPAY_UNIT_NONE) {
        pBSResizeSetMaxValue += SpayUnit.ADAPTER.encodedSizeWithTag(11, kotlinUnitVal.unit)
    }
    if (kotlinUnitVal.unit_str != "") {
        pBSResizeSetMaxValue += ProtoAdapter.STRING.encodedSizeWithTag(12, kotlinUnitVal.unit_str)
    }
    if (kotlinUnitVal.amount != 0L) {
        pBSResizeSetMaxValue += ProtoAdapter.INT64.encodedSizeWithTag(13, kotlinUnitVal.amount)
    }
    if (kotlinUnitVal.currency_type != SpayCurrencyType.SPAY_CURRENCY_TYPE_NONE) {
        pBSResizeSetMaxValue += SpayCurrencyType.ADAPTER.encodedSizeWithTag(14, kotlinUnitVal.currency_type)
    }
    if (kotlinUnitVal.num != 0L) {
        pBSResizeSetMaxValue += ProtoAdapter.INT64.encodedSizeWithTag(15, kotlinUnitVal.num)
    }
    if (kotlinUnitVal.additional_num != 0L) {
        pBSResizeSetMaxValue += ProtoAdapter.INT64.encodedSizeWithTag(16, kotlinUnitVal.additional_num)
    }
    // A negative INT32 is sign-extended on the wire, so a discount_rate of -1 takes a 10-byte
    // varint plus 2 bytes for the key.
    if (kotlinUnitVal.discount_rate != 0) {
        pBSResizeSetMaxValue += ProtoAdapter.INT32.encodedSizeWithTag(17, kotlinUnitVal.discount_rate)
    }
    if (kotlinUnitVal.goods_id != 0L) {
        pBSResizeSetMaxValue += ProtoAdapter.INT64.encodedSizeWithTag(18, kotlinUnitVal.goods_id)
    }
    if (kotlinUnitVal.limit_type != SkuLimitType.SKU_LIMIT_TYPE_NONE) {
        pBSResizeSetMaxValue += SkuLimitType.ADAPTER.encodedSizeWithTag(19, kotlinUnitVal.limit_type)
    }
    // Tags 33 and 34 need a two-byte key, because field numbers of 16 and above no longer fit in a
    // single key byte.
    if (kotlinUnitVal.target_price != 0L) {
        pBSResizeSetMaxValue += ProtoAdapter.INT64.encodedSizeWithTag(33, kotlinUnitVal.target_price)
    }
    if (kotlinUnitVal.target_unit != SpayUnit.SPAY_UNIT_NONE) {
        pBSResizeSetMaxValue += SpayUnit.ADAPTER.encodedSizeWithTag(34, kotlinUnitVal.target_unit)
    }
    pBSResizeSetMaxValue += extAdapter.value.encodedSizeWithTag(50, kotlinUnitVal.ext)
    // The repeated adapter counts a key, a length prefix and the body for each element; an empty
    // list adds 0.
    return pBSResizeSetMaxValue + SkuItem.ADAPTER.asRepeated().encodedSizeWithTag(51, kotlinUnitVal.items)
}

/**
 * Writes the fields front to back in ascending tag order, applying the same default-skipping rules
 * as encodedSize.
 */
override fun encode(writer: ProtoWriter, value: SkuInfo) {
    val kotlinUnitVal = value
    if (kotlinUnitVal.sku_type != SpaySkuType.SPAY_SKU_TYPE_NONE) {
        SpaySkuType.ADAPTER.encodeWithTag(writer, 1, kotlinUnitVal.sku_type)
    }
    if (kotlinUnitVal.name != "") {
        ProtoAdapter.STRING.encodeWithTag(writer, 2, kotlinUnitVal.name)
    }
    // The map adapter writes one tag-3 record per entry, following the map's iteration order, and
    // writes nothing for an empty map.
    nameLangAdapter.value.encodeWithTag(writer, 3, kotlinUnitVal.name_lang)
    if (kotlinUnitVal.desc != "") {
        ProtoAdapter.STRING.encodeWithTag(writer, 4, kotlinUnitVal.desc)
    }
    descLangAdapter.value.encodeWithTag(writer, 5, kotlinUnitVal.desc_lang)
    if (kotlinUnitVal.image != "") {
        ProtoAdapter.STRING.encodeWithTag(writer, 6, kotlinUnitVal.image)
    }
    if (kotlinUnitVal.tag_image != "") {
        ProtoAdapter.STRING.encodeWithTag(writer, 7, kotlinUnitVal.tag_image)
    }
    if (kotlinUnitVal.tag != "") {
        ProtoAdapter.STRING.encodeWithTag(writer, 8, kotlinUnitVal.tag)
    }
    tagLangAdapter.value.encodeWithTag(writer, 9, kotlinUnitVal.tag_lang)
    if (kotlinUnitVal.price != 0L) {
        ProtoAdapter.INT64.encodeWithTag(writer, 10, kotlinUnitVal.price)
    }
    if (kotlinUnitVal.unit != SpayUnit.SPAY_UNIT_NONE) {
        SpayUnit.ADAPTER.encodeWithTag(writer, 11, kotlinUnitVal.unit)
    }
    if (kotlinUnitVal.unit_str != "") {
        ProtoAdapter.STRING.encodeWithTag(writer, 12, kotlinUnitVal.unit_str)
    }
    if (kotlinUnitVal.amount != 0L) {
        ProtoAdapter.INT64.encodeWithTag(writer, 13, kotlinUnitVal.amount)
    }
    if (kotlinUnitVal.currency_type != SpayCurrencyType.SPAY_CURRENCY_TYPE_NONE) {
        SpayCurrencyType.ADAPTER.encodeWithTag(writer, 14, kotlinUnitVal.currency_type)
    }
    if (kotlinUnitVal.num != 0L) {
        ProtoAdapter.INT64.encodeWithTag(writer, 15, kotlinUnitVal.num)
    }
    if (kotlinUnitVal.additional_num != 0L) {
        ProtoAdapter.INT64.encodeWithTag(writer, 16, kotlinUnitVal.additional_num)
    }
    if (kotlinUnitVal.discount_rate != 0) {
        ProtoAdapter.INT32.encodeWithTag(writer, 17, kotlinUnitVal.discount_rate)
    }
    if (kotlinUnitVal.goods_id != 0L) {
        ProtoAdapter.INT64.encodeWithTag(writer, 18, kotlinUnitVal.goods_id)
    }
    if (kotlinUnitVal.limit_type != SkuLimitType.SKU_LIMIT_TYPE_NONE) {
        SkuLimitType.ADAPTER.encodeWithTag(writer, 19, kotlinUnitVal.limit_type)
    }
    if (kotlinUnitVal.target_price != 0L) {
        ProtoAdapter.INT64.encodeWithTag(writer, 33, kotlinUnitVal.target_price)
    }
    if (kotlinUnitVal.target_unit != SpayUnit.SPAY_UNIT_NONE) {
        SpayUnit.ADAPTER.encodeWithTag(writer, 34, kotlinUnitVal.target_unit)
    }
    extAdapter.value.encodeWithTag(writer, 50, kotlinUnitVal.ext)
    SkuItem.ADAPTER.asRepeated().encodeWithTag(writer, 51, kotlinUnitVal.items)
    // Unknown bytes from an earlier decode go last, after every known field, whatever their
    // original position was.
    writer.writeBytes(kotlinUnitVal.unknownFields)
}

/**
 * ReverseProtoWriter fills its buffer from the end backwards, so the steps here run in exact
 * mirror order to the forward encode.
 */
override fun encode(writer: ReverseProtoWriter, value: SkuInfo) {
    val kotlinUnitVal = value
    // Written first so that, once the buffer is read forwards, these bytes end up last, just as
    // they do in the forward encode.
    writer.writeBytes(kotlinUnitVal.unknownFields)
    // The item list comes next in reverse, which places it just before the unknown bytes in the
    // final output.
    SkuItem.ADAPTER.asRepeated().encodeWithTag(writer, 51, kotlinUnitVal.items)
    extAdapter.value.encodeWithTag(writer, 50, kotlinUnitVal.ext)
    if (kotlinUnitVal.target_unit != SpayUnit.SPAY_UNIT_NONE) {
        SpayUnit.ADAPTER.encodeWithTag(writer, 34, kotlinUnitVal.target_unit)
    }
    if (kotlinUnitVal.target_price != 0L) {
        ProtoAdapter.INT64.encodeWithTag(writer, 33, kotlinUnitVal.target_price)
    }
    if (kotlinUnitVal.limit_type != SkuLimitType.SKU_LIMIT_TYPE_NONE) {
        SkuLimitType.ADAPTER.encodeWithTag(writer, 19, kotlinUnitVal.limit_type)
    }
    if (kotlinUnitVal.goods_id != 0L) {
        ProtoAdapter.INT64.encodeWithTag(writer, 18, kotlinUnitVal.goods_id)
    }
    if (kotlinUnitVal.discount_rate != 0) {
        ProtoAdapter.INT32.encodeWithTag(writer, 17, kotlinUnitVal.discount_rate)
    }
    if (kotlinUnitVal.additional_num != 0L) {
        ProtoAdapter.INT64.encodeWithTag(writer, 16, kotlinUnitVal.additional_num)
    }
    if (kotlinUnitVal.num != 0L) {
        ProtoAdapter.INT64.encodeWithTag(writer, 15, kotlinUnitVal.num)
    }
    if (kotlinUnitVal.currency_type != SpayCurrencyType.SPAY_CURRENCY_TYPE_NONE) {
        SpayCurrencyType.ADAPTER.encodeWithTag(writer, 14, kotlinUnitVal.currency_type)
    }
    if (kotlinUnitVal.amount != 0L) {
        ProtoAdapter.INT64.encodeWithTag(writer, 13, kotlinUnitVal.amount)
    }
    if (kotlinUnitVal.unit_str != "") {
        ProtoAdapter.STRING.encodeWithTag(writer, 12, kotlinUnitVal.unit_str)
    }
    if (kotlinUnitVal.unit != SpayUnit.SPAY_UNIT_NONE) {
        SpayUnit.ADAPTER.encodeWithTag(writer, 11, kotlinUnitVal.unit)
    }
    if (kotlinUnitVal.price != 0L) {
        ProtoAdapter.INT64.encodeWithTag(writer, 10, kotlinUnitVal.price)
    }
    tagLangAdapter.value.encodeWithTag(writer, 9, kotlinUnitVal.tag_lang)
    if (kotlinUnitVal.tag != "") {
        ProtoAdapter.STRING.encodeWithTag(writer, 8, kotlinUnitVal.tag)
    }
    if (kotlinUnitVal.tag_image != "") {
        ProtoAdapter.STRING.encodeWithTag(writer, 7, kotlinUnitVal.tag_image)
    }
    if (kotlinUnitVal.image != "") {
        ProtoAdapter.STRING.encodeWithTag(writer, 6, kotlinUnitVal.image)
    }
    descLangAdapter.value.encodeWithTag(writer, 5, kotlinUnitVal.desc_lang)
    if (kotlinUnitVal.desc != "") {
        ProtoAdapter.STRING.encodeWithTag(writer, 4, kotlinUnitVal.desc)
    }
    nameLangAdapter.value.encodeWithTag(writer, 3, kotlinUnitVal.name_lang)
    if (kotlinUnitVal.name != "") {
        ProtoAdapter.STRING.encodeWithTag(writer, 2, kotlinUnitVal.name)
    }
    if (kotlinUnitVal.sku_type != SpaySkuType.SPAY_SKU_TYPE_NONE) {
        SpaySkuType.ADAPTER.encodeWithTag(writer, 1, kotlinUnitVal.sku_type)
    }
}

/**
 * Reads one message. Every local starts at the value a missing field would have, so fields absent
 * from the input keep their defaults.
 */
override fun decode(reader: ProtoReader): SkuInfo {
    var skuType = SpaySkuType.SPAY_SKU_TYPE_NONE
    var name = StringDecoder.decode("")
    // Maps are built up with putAll as entry records arrive. LinkedHashMap keeps the order in
    // which keys first arrived.
    val nameLang = LinkedHashMap<String, String>()
    var desc = StringDecoder.decode("")
    val descLang = LinkedHashMap<String, String>()
    var image = StringDecoder.decode("")
    var tagImage = StringDecoder.decode("")
    var tag = StringDecoder.decode("")
    val tagLang = LinkedHashMap<String, String>()
    var price = 0L
    var unit = SpayUnit.SPAY_UNIT_NONE
    var unitStr = StringDecoder.decode("")
    var amount = 0L
    var currencyType = SpayCurrencyType.SPAY_CURRENCY_TYPE_NONE
    var num = 0L
    var additionalNum = 0L
    var discountRate = 0
    var goodsId = 0L
    var limitType = SkuLimitType.SKU_LIMIT_TYPE_NONE
    var targetPrice = 0L
    var targetUnit = SpayUnit.SPAY_UNIT_NONE
    val ext = LinkedHashMap<String, String>()
    val items = ArrayList<SkuItem>()
    // The token returned here must be handed back to endMessageAndGetUnknownFields to close this
    // message's bounds.
    val beginMessage = reader.beginMessage()
    while (true) {
        // nextTag returns -1 once the end of this message is reached; any other value is a field
        // number to dispatch on.
        val tag2 = reader.nextTag()
        when (tag2) {
            -1 -> {
                // Builds the result once the input ends, attaching every unknown field collected
                // while reading as the message's unknownFields.
                return SkuInfo(skuType, name, nameLang, desc, descLang, image, tagImage, tag, tagLang, price, unit, unitStr, amount, currencyType, num, additionalNum, discountRate, goodsId, limitType, targetPrice, targetUnit, ext, items, reader.endMessageAndGetUnknownFields(beginMessage))
            }
            1 -> {
                try {
                    // If the decoded number matches no constant of the enum, an exception is
                    // thrown; the catch keeps the raw number instead of dropping it.
                    val enumValue = SpaySkuType.ADAPTER.decode(reader)
                    skuType = enumValue
                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                    // Stores the raw number as a VARINT unknown field under tag 1, so re-encoding
                    // writes it back out among the trailing unknown bytes.
                    reader.addUnknownField(tag2, FieldEncoding.VARINT, e.value.toLong())
                }
            }
            // If a singular field appears more than once, the last occurrence wins.
            2 -> name = ProtoAdapter.STRING.decode(reader)
            // Each tag-3 record holds one entry; merging with putAll means a key that repeats
            // keeps its last value.
            3 -> nameLang.putAll(nameLangAdapter.value.decode(reader))
            4 -> desc = ProtoAdapter.STRING.decode(reader)
            5 -> descLang.putAll(descLangAdapter.value.decode(reader))
            6 -> image = ProtoAdapter.STRING.decode(reader)
            7 -> tagImage = ProtoAdapter.STRING.decode(reader)
            8 -> tag = ProtoAdapter.STRING.decode(reader)
            9 -> tagLang.putAll(tagLangAdapter.value.decode(reader))
            10 -> price = ProtoAdapter.INT64.decode(reader)
            11 -> {
                try {
                    val enumValue = SpayUnit.ADAPTER.decode(reader)
                    unit = enumValue
                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                    reader.addUnknownField(tag2, FieldEncoding.VARINT, e.value.toLong())
                }
            }
            12 -> unitStr = ProtoAdapter.STRING.decode(reader)
            13 -> amount = ProtoAdapter.INT64.decode(reader)
            14 -> {
                try {
                    val enumValue = SpayCurrencyType.ADAPTER.decode(reader)
                    currencyType = enumValue
                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                    reader.addUnknownField(tag2, FieldEncoding.VARINT, e.value.toLong())
                }
            }
            15 -> num = ProtoAdapter.INT64.decode(reader)
            16 -> additionalNum = ProtoAdapter.INT64.decode(reader)
            17 -> discountRate = ProtoAdapter.INT32.decode(reader)
            18 -> goodsId = ProtoAdapter.INT64.decode(reader)
            19 -> {
                try {
                    val enumValue = SkuLimitType.ADAPTER.decode(reader)
                    limitType = enumValue
                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                    reader.addUnknownField(tag2, FieldEncoding.VARINT, e.value.toLong())
                }
            }
            33 -> targetPrice = ProtoAdapter.INT64.decode(reader)
            34 -> {
                try {
                    val enumValue = SpayUnit.ADAPTER.decode(reader)
                    targetUnit = enumValue
                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                    reader.addUnknownField(tag2, FieldEncoding.VARINT, e.value.toLong())
                }
            }
            50 -> ext.putAll(extAdapter.value.decode(reader))
            // Each tag-51 record appends one decoded item, so the list's order follows the input.
            51 -> items.add(SkuItem.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag2)
        }
    }
}

/**
 * Returns a copy with each item redacted by SkuItem's adapter and with all unknown bytes dropped.
 * None of this message's own fields is marked as redacted, so they stay as they are.
 */
override fun redact(value: SkuInfo): SkuInfo = value.copy(
    items = value.items.redactElements(SkuItem.ADAPTER),
    unknownFields = ByteString.EMPTY
)
}
