/*
 * Defines an immutable proto3 message with two optional string fields and a repeated string list,
 * plus a Wire ProtoAdapter that sizes, writes, reads and redacts it. The companion ADAPTER is
 * handed to the Message base, so serializing any instance goes through it. decode builds a fresh
 * instance from the reader's tags, and redact relies on copy. Unrecognized tags are kept in
 * unknownFields and written back after the known fields. Builders are not supported, so instances
 * come only from the constructor or copy.
 */
package app.resource

import androidx.recyclerview.widget.wb
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import app.hash.HashCombiner
import okio.ByteString
import app.text.AppHelper

/**
 * 礼物横幅信息
 */
class GiftBanner(
    // 横幅图片 URL
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "bannerImgUrl",
        schemaIndex = 0,
    )
    val bannerImgUrl: String = AppHelper.removeMarkers(""),
    giftIds: List<String> = listOf(),
    // 横幅升级 URL
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "bannerUpgradeUrl",
        schemaIndex = 1,
    )
    val bannerUpgradeUrl: String = AppHelper.removeMarkers(""),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<GiftBanner, Nothing>(ADAPTER, unknownFields) {
    // 礼物 id 列表
    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
        jsonName = "giftIds",
        schemaIndex = 2,
    )
    /**
     * The constructor argument is copied into an immutable list, so later changes to the list
     * passed in, such as the mutable list filled in decode, do not show through this property.
     */
    val giftIds: List<String> = immutableCopyOf(AppHelper.removeMarkers("gif(t_i)ds"), giftIds)

    /**
     * Always throws, so callers must use the constructor or copy instead of a builder.
     */
    override fun newBuilder(): Nothing = throw AssertionError(
        AppHelper.removeMarkers(
            "Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"
        )
    )

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GiftBanner) return false
        // Unknown fields take part in equality, so two banners with the same known fields but
        // different unrecognized wire data are not equal.
        if (unknownFields != other.unknownFields) return false
        if (bannerImgUrl != other.bannerImgUrl) return false
        if (bannerUpgradeUrl != other.bannerUpgradeUrl) return false
        if (giftIds != other.giftIds) return false
        return true
    }

    /**
     * The result is cached in the base class field, with zero meaning not yet computed, so a hash
     * that truly comes out as zero is recomputed on every call. Each step folds one field into the
     * running value with multiplier 37, and giftIds is added last.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode() * 37
            result = HashCombiner.combine(bannerImgUrl, result, 37)
            result = HashCombiner.combine(bannerUpgradeUrl, result, 37) + giftIds.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = ArrayList<String>()
        val builder = StringBuilder().append(AppHelper.removeMarkers("ban(ner)_im*g_u+rl="))
        val builder1 = wb.qD(bannerImgUrl, builder, result)
            .append(AppHelper.removeMarkers("ban(ner)_up*gra+de_,url-="))
        wb.qD(bannerUpgradeUrl, builder1, result)
        // The list appears only when non-empty and is passed through Wire's sanitize before being
        // appended.
        if (giftIds.isNotEmpty()) result += AppHelper.removeMarkers("gif(t_i)ds=") + sanitize(giftIds)
        return result.joinToString(
            AppHelper.removeMarkers(", "),
            AppHelper.removeMarkers("Sup(erL)uck*yGi+ftB,ann-erR.eso/urc0e{"),
            AppHelper.removeMarkers("}")
        )
    }

    /**
     * Only unknownFields can be replaced; the other fields carry over unchanged, which is all
     * redact needs.
     */
    fun copy(unknownFields: ByteString = this.unknownFields): GiftBanner =
        GiftBanner(bannerImgUrl, giftIds, bannerUpgradeUrl, unknownFields)

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<GiftBanner> =
            object : ProtoAdapter<GiftBanner>(
                FieldEncoding.LENGTH_DELIMITED,
                GiftBanner::class,
                AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./res0our1ce.2Sup3erL4uck5yGi6ftB7ann8erR9eso:urc;e"),
                Syntax.PROTO_3,
                null, AppHelper.removeMarkers("api(/re)sou*rce+.pr,oto")
            ) {
                // Mirrors encode: string fields equal to "" are skipped, matching their
                // OMIT_IDENTITY label. For example, bannerImgUrl "abc" costs one tag byte, one
                // length byte and three data bytes, 5 in all; giftIds ["a","b"] costs 3 bytes per
                // element, 6 in all; an empty list adds nothing.
                override fun encodedSize(value: GiftBanner): Int {
                    var size = value.unknownFields.size
                    if (value.bannerImgUrl != "") size += STRING.encodedSizeWithTag(1, value.bannerImgUrl)
                    if (value.bannerUpgradeUrl != "") size += STRING.encodedSizeWithTag(2, value.bannerUpgradeUrl)
                    size += STRING.asRepeated().encodedSizeWithTag(3, value.giftIds)
                    return size
                }

                override fun encode(writer: ProtoWriter, value: GiftBanner) {
                    if (value.bannerImgUrl != "") STRING.encodeWithTag(writer, 1, value.bannerImgUrl)
                    if (value.bannerUpgradeUrl != "") STRING.encodeWithTag(writer, 2, value.bannerUpgradeUrl)
                    STRING.asRepeated().encodeWithTag(writer, 3, value.giftIds)
                    writer.writeBytes(value.unknownFields)
                }

                // ReverseProtoWriter fills its buffer from the end, so fields are written in
                // reverse to come out in the same order as the forward encode: tag 1, tag 2, tag
                // 3, then unknown fields.
                override fun encode(writer: ReverseProtoWriter, value: GiftBanner) {
                    writer.writeBytes(value.unknownFields)
                    STRING.asRepeated().encodeWithTag(writer, 3, value.giftIds)
                    if (value.bannerUpgradeUrl != "") STRING.encodeWithTag(writer, 2, value.bannerUpgradeUrl)
                    if (value.bannerImgUrl != "") STRING.encodeWithTag(writer, 1, value.bannerImgUrl)
                }

                override fun decode(reader: ProtoReader): GiftBanner {
                    var bannerImgUrl: String = AppHelper.removeMarkers("")
                    var bannerUpgradeUrl: String = AppHelper.removeMarkers("")
                    val giftIds = mutableListOf<String>()
                    val token = reader.beginMessage()
                    while (true) {
                        // If tag 1 or 2 occurs more than once, the last value wins, while each tag
                        // 3 entry is appended in arrival order; any other tag is stored by the
                        // reader and handed back as unknownFields when the message ends.
                        when (val tag = reader.nextTag()) {
                            -1 -> break
                            1 -> bannerImgUrl = STRING.decode(reader)
                            2 -> bannerUpgradeUrl = STRING.decode(reader)
                            3 -> giftIds.add(STRING.decode(reader))
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    // Named arguments are needed because the constructor's positional order puts
                    // giftIds second.
                    return GiftBanner(
                        bannerImgUrl = bannerImgUrl,
                        bannerUpgradeUrl = bannerUpgradeUrl,
                        giftIds = giftIds,
                        unknownFields = reader.endMessageAndGetUnknownFields(token)
                    )
                }

                // The string fields hold nothing to redact, so only the unknown fields are
                // dropped.
                override fun redact(value: GiftBanner): GiftBanner = value.copy(
                    unknownFields = ByteString.EMPTY
                )
            }
    }
}
