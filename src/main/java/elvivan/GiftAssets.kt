/*
 * Defines an immutable proto3 message of gift asset references, along with the Wire adapter that
 * sizes, encodes, decodes and redacts it. The message holds several strings, a size enum, an
 * optional nested sponsor message, and an offline-resource flag with its id. encodedSize and both
 * encode methods test the same condition for each field, so the computed size matches the bytes
 * written. Empty strings, a false flag, a null sponsor and a size of GIFT_ASSETS_SIZE_ADAPTIVE are
 * skipped, and decode restores these defaults when a tag is missing. Unrecognised tags, and size
 * numbers the enum does not know, are kept in unknownFields so that they survive a decode followed
 * by a re-encode.
 */
package elvivan

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import okio.ByteString
import app.text.removeMarkers

class GiftAssets(
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val icon: String = removeMarkers(""),
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val svga: String = removeMarkers(""),
    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2
    )
    val video: String = removeMarkers(""),
    @WireField(
        tag = 4,
        adapter = "com.alnera.lib.elvivan.GiftAssetsSize#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3
    )
    val size: GiftAssetsSize = GiftAssetsSize.GIFT_ASSETS_SIZE_ADAPTIVE,
    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "flySvga",
        schemaIndex = 4
    )
    val fly_svga: String = removeMarkers(""),
    @WireField(
        tag = 6,
        adapter = "com.alnera.lib.elvivan.GiftSponsorInfo#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 5
    )
    val sponsor: SponsorSchedule? = null,
    @WireField(
        tag = 20,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "aniOfflineRes",
        schemaIndex = 6
    )
    val ani_offline_res: Boolean = false,
    @WireField(
        tag = 21,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "aniOfflineResId",
        schemaIndex = 7
    )
    val ani_offline_res_id: String = removeMarkers(""),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<GiftAssets, Nothing>(ADAPTER, unknownFields) {
    // Always throws, so new values have to be built with the constructor or with copy.
    override fun newBuilder(): Nothing = throw AssertionError(removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    // Every field is compared, including unknownFields. The sponsor is compared through its own
    // equals, so two null sponsors match.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GiftAssets) return false
        if (unknownFields != other.unknownFields) return false
        if (icon != other.icon) return false
        if (svga != other.svga) return false
        if (video != other.video) return false
        if (size != other.size) return false
        if (fly_svga != other.fly_svga) return false
        if (sponsor != other.sponsor) return false
        if (ani_offline_res != other.ani_offline_res) return false
        if (ani_offline_res_id != other.ani_offline_res_id) return false
        return true
    }

    // The hash is cached in the base class, with 0 meaning not yet computed. A null sponsor adds 0
    // to the running product, so a null sponsor and a sponsor whose hash is 0 contribute the same
    // amount.
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + icon.hashCode()
            result = result * 37 + svga.hashCode()
            result = result * 37 + video.hashCode()
            result = result * 37 + size.hashCode()
            result = result * 37 + fly_svga.hashCode()
            result = result * 37 + (sponsor?.hashCode() ?: 0)
            result = result * 37 + ani_offline_res.hashCode()
            result = result * 37 + ani_offline_res_id.hashCode()
            super.hashCode = result
        }
        return result
    }

    // String fields go through sanitize before they are printed. The sponsor is left out when it
    // is null, while every other field is always listed, even at its default.
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += removeMarkers("ico(n=") + sanitize(icon)
        result += removeMarkers("svg(a=") + sanitize(svga)
        result += removeMarkers("vid(eo=") + sanitize(video)
        result += removeMarkers("siz(e=") + size
        result += removeMarkers("fly(_sv)ga=") + sanitize(fly_svga)
        if (sponsor != null) result += removeMarkers("spo(nso)r=") + sponsor
        result += removeMarkers("ani(_of)fli*ne_+res,=") + ani_offline_res
        result += removeMarkers("ani(_of)fli*ne_+res,_id-=") + sanitize(ani_offline_res_id)
        return result.joinToString(prefix = removeMarkers("Gif(tAs)set*s{"), separator = ", ", postfix = removeMarkers("}"))
    }

    fun copy(
        icon: String = this.icon,
        svga: String = this.svga,
        video: String = this.video,
        size: GiftAssetsSize = this.size,
        fly_svga: String = this.fly_svga,
        sponsor: SponsorSchedule? = this.sponsor,
        ani_offline_res: Boolean = this.ani_offline_res,
        ani_offline_res_id: String = this.ani_offline_res_id,
        unknownFields: ByteString = this.unknownFields
    ): GiftAssets = GiftAssets(icon, svga, video, size, fly_svga, sponsor, ani_offline_res, ani_offline_res_id, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<GiftAssets> = object : ProtoAdapter<GiftAssets>(
            FieldEncoding.LENGTH_DELIMITED,
            GiftAssets::class,
            removeMarkers("typ(e.g)oog*lea+pis,.co-m/p.bre/ven0ue.1Gif2tAs3set4s"),
            Syntax.PROTO_3,
            null,
            removeMarkers("pro(tob)uf/*api+/re,ven-ue/.gif/t.p0rot1o")
        ) {
            // Keys for tags 1 to 15 take one byte, but tags 20 and 21 need two. For example, tag
            // 20 with varint type gives key 160, which is above the one-byte limit of 127, so a
            // true flag costs 3 bytes. A 10-character ASCII icon costs 1 key byte, 1 length byte
            // and 10 data bytes, 12 in all.
            override fun encodedSize(value: GiftAssets): Int {
                var size = value.unknownFields.size
                if (value.icon != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.icon)
                if (value.svga != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.svga)
                if (value.video != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.video)
                // Size is compared against GIFT_ASSETS_SIZE_ADAPTIVE, the same default that the
                // constructor and decode use, so a default size adds no bytes.
                if (value.size != GiftAssetsSize.GIFT_ASSETS_SIZE_ADAPTIVE) size +=
                    GiftAssetsSize.ADAPTER.encodedSizeWithTag(4, value.size)
                if (value.fly_svga != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.fly_svga)
                // A non-null sponsor is always counted: its key and length prefix are added even
                // when its own body encodes to zero bytes.
                if (value.sponsor != null) size += SponsorSchedule.ADAPTER.encodedSizeWithTag(6, value.sponsor)
                if (value.ani_offline_res) size += ProtoAdapter.BOOL.encodedSizeWithTag(20, value.ani_offline_res)
                if (value.ani_offline_res_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(21, value.ani_offline_res_id)
                return size
            }

            // Fields are written in ascending tag order, and the unknown bytes are appended after
            // them.
            override fun encode(writer: ProtoWriter, value: GiftAssets) {
                if (value.icon != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.icon)
                if (value.svga != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.svga)
                if (value.video != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.video)
                if (value.size != GiftAssetsSize.GIFT_ASSETS_SIZE_ADAPTIVE) GiftAssetsSize.ADAPTER.encodeWithTag(writer,
                        4, value.size)
                if (value.fly_svga != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.fly_svga)
                if (value.sponsor != null) SponsorSchedule.ADAPTER.encodeWithTag(writer, 6, value.sponsor)
                if (value.ani_offline_res) ProtoAdapter.BOOL.encodeWithTag(writer, 20, value.ani_offline_res)
                if (value.ani_offline_res_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 21, value.ani_offline_res_id)
                writer.writeBytes(value.unknownFields)
            }

            // Reverses the order of the forward encode: the reverse writer prepends, so the
            // unknown bytes come out last and tag 1 comes out first.
            override fun encode(writer: ReverseProtoWriter, value: GiftAssets) {
                writer.writeBytes(value.unknownFields)
                if (value.ani_offline_res_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 21, value.ani_offline_res_id)
                if (value.ani_offline_res) ProtoAdapter.BOOL.encodeWithTag(writer, 20, value.ani_offline_res)
                if (value.sponsor != null) SponsorSchedule.ADAPTER.encodeWithTag(writer, 6, value.sponsor)
                if (value.fly_svga != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.fly_svga)
                if (value.size != GiftAssetsSize.GIFT_ASSETS_SIZE_ADAPTIVE) GiftAssetsSize.ADAPTER.encodeWithTag(writer,
                        4, value.size)
                if (value.video != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.video)
                if (value.svga != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.svga)
                if (value.icon != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.icon)
            }

            // Each local variable starts at the same default the constructor uses, so a field that
            // is missing from the input decodes to its default. When a tag repeats, the last value
            // read wins.
            override fun decode(reader: ProtoReader): GiftAssets {
                var icon: String = removeMarkers("")
                var svga: String = removeMarkers("")
                var video: String = removeMarkers("")
                var size: GiftAssetsSize = GiftAssetsSize.GIFT_ASSETS_SIZE_ADAPTIVE
                var flySvga: String = removeMarkers("")
                var sponsor: SponsorSchedule? = null
                var aniOfflineRes: Boolean = false
                var aniOfflineResId: String = removeMarkers("")
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> icon = ProtoAdapter.STRING.decode(reader)
                        2 -> svga = ProtoAdapter.STRING.decode(reader)
                        3 -> video = ProtoAdapter.STRING.decode(reader)
                        // An enum number with no matching constant leaves size at its default and
                        // records the raw number as a varint unknown field. On re-encode, that
                        // number is written again after the known fields.
                        4 -> try {
                            size = GiftAssetsSize.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // Unknown enum values are kept as unknown fields
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        5 -> flySvga = ProtoAdapter.STRING.decode(reader)
                        // A repeated tag 6 replaces the earlier sponsor instead of merging the
                        // two.
                        6 -> sponsor = SponsorSchedule.ADAPTER.decode(reader)
                        20 -> aniOfflineRes = ProtoAdapter.BOOL.decode(reader)
                        21 -> aniOfflineResId = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return GiftAssets(
                    icon = icon,
                    svga = svga,
                    video = video,
                    size = size,
                    fly_svga = flySvga,
                    sponsor = sponsor,
                    ani_offline_res = aniOfflineRes,
                    ani_offline_res_id = aniOfflineResId,
                    unknownFields = unknownFields
                )
            }

            // Redaction recurses into the sponsor through its own adapter and drops the unknown
            // fields. The strings, size and flag are kept as they are.
            override fun redact(value: GiftAssets): GiftAssets = value.copy(
                sponsor = value.sponsor?.let(SponsorSchedule.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        // Serial version for the serializable Message base type.
        private const val serialVersionUID: Long = 0L
    }
}
