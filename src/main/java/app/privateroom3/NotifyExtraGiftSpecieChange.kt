/*
 * Defines an immutable protobuf message with two optional nested messages: extra gift specie info
 * on tag 1 and live info on tag 2, each null when absent. The companion ADAPTER encodes only the
 * fields that are not null and decodes them back, leaving missing ones null. It redacts by
 * delegating to the nested adapters. The companion also exposes a shared flow of string pairs,
 * which is separate from the encoding paths.
 */
package app.privateroom3

import app.gift.ExtraGiftSpecieInfo2
import app.live.proto.LiveInfo
import app.text.removeMarkers
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import kotlinx.coroutines.flow.MutableSharedFlow
import okio.ByteString

/**
 * Wire message with an optional extra gift specie info and an optional live info.
 */
class NotifyExtraGiftSpecieChange(
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.hiiu.api.gift.ExtraGiftSpecieInfo#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "extraGiftSpecie",
        schemaIndex = 0
    )
    val extra_gift_specie: ExtraGiftSpecieInfo2? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.alnera.lib.api.live.LiveInfo#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "liveInfo",
        schemaIndex = 1
    )
    val live_info: LiveInfo? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<NotifyExtraGiftSpecieChange, Nothing>(ADAPTER, unknownFields) {
    /**
     * Throws on every call, so the constructor is the only way to create this message.
     */
    @Deprecated(message = "Shouldn't be used in Kotlin")
    override fun newBuilder(): Nothing = throw
    AssertionError("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin".removeMarkers())

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is NotifyExtraGiftSpecieChange) return false
        // Unknown fields take part in equality, so equal nested fields alone are not enough for
        // two messages to be equal.
        if (unknownFields != other.unknownFields) return false
        // Nested messages are compared with their own equals, and two nulls compare equal.
        if (extra_gift_specie != other.extra_gift_specie) return false
        if (live_info != other.live_info) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        // Zero means the cached hash has not been computed yet. A true hash of zero is recomputed
        // on each call, with the same result.
        if (result == 0) {
            result = unknownFields.hashCode()
            // A null field adds 0. For example, when both fields are absent the result is
            // unknownFields.hashCode() * 37 * 37.
            result = result * 37 + (extra_gift_specie?.hashCode() ?: 0)
            result = result * 37 + (live_info?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Null fields are skipped, so a message with neither field prints only the prefix and the
        // braces.
        if (extra_gift_specie != null) result += "ext(ra_)gif*t_s+pec,ie=".removeMarkers() + extra_gift_specie
        if (live_info != null) result += "liv(e_i)nfo*=".removeMarkers() + live_info
        return result.joinToString(
            prefix = """Not(ify)Ext*raG+ift,Spe-cie.Cha/nge0{""".removeMarkers(),
            separator = ", ".removeMarkers(),
            postfix = "}".removeMarkers()
        )
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        /** Where ExtraGiftPanel posts each progress hint with the current specie link. */
        val flow = MutableSharedFlow<Pair<String, String>>()

        /**
         * Length-delimited proto3 adapter. The two strings passed after the class are the type URL
         * and the source file it reports.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<NotifyExtraGiftSpecieChange> =
            object : ProtoAdapter<NotifyExtraGiftSpecieChange>(
                FieldEncoding.LENGTH_DELIMITED, 
                NotifyExtraGiftSpecieChange::class, 
                "typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.N1oti2fyE3xtr4aGi5ftS6pec7ieC8han9ge".removeMarkers(), 
                Syntax.PROTO_3, 
                null, 
                "api(/no)tif*y.p+rot,o".removeMarkers()
            ) {
                override fun encodedSize(value: NotifyExtraGiftSpecieChange): Int {
                    var size = value.unknownFields.size
                    // Each present field adds its tag, its length prefix and its nested size. A
                    // null field adds nothing, mirroring encode.
                    if (value.extra_gift_specie != null) size += ExtraGiftSpecieInfo2.ADAPTER.encodedSizeWithTag(1, value.extra_gift_specie)
                    if (value.live_info != null) size += LiveInfo.ADAPTER.encodedSizeWithTag(2, value.live_info)
                    return size
                }

                override fun encode(writer: ProtoWriter, value: NotifyExtraGiftSpecieChange) {
                    if (value.extra_gift_specie != null) ExtraGiftSpecieInfo2.ADAPTER.encodeWithTag(writer, 1, value.extra_gift_specie)
                    if (value.live_info != null) LiveInfo.ADAPTER.encodeWithTag(writer, 2, value.live_info)
                    writer.writeBytes(value.unknownFields)
                }

                // The reverse writer builds output from the back, so unknown fields go first, then
                // tag 2, then tag 1. This gives the same byte order as the forward encode: 1, 2,
                // unknown.
                override fun encode(writer: ReverseProtoWriter, value: NotifyExtraGiftSpecieChange) {
                    writer.writeBytes(value.unknownFields)
                    if (value.live_info != null) LiveInfo.ADAPTER.encodeWithTag(writer, 2, value.live_info)
                    if (value.extra_gift_specie != null) ExtraGiftSpecieInfo2.ADAPTER.encodeWithTag(writer, 1, value.extra_gift_specie)
                }

                override fun decode(reader: ProtoReader): NotifyExtraGiftSpecieChange {
                    var extraGiftSpecie: ExtraGiftSpecieInfo2? = null
                    var liveInfo: LiveInfo? = null
                    // Bytes of tags other than 1 and 2 are collected and returned here, so they
                    // are kept on the decoded message.
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            // If tag 1 appears more than once, each decode replaces the earlier
                            // value, so the last occurrence wins; tag 2 behaves the same way.
                            1 -> extraGiftSpecie = ExtraGiftSpecieInfo2.ADAPTER.decode(reader)
                            2 -> liveInfo = LiveInfo.ADAPTER.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    // Fields whose tags never appeared in the input stay null.
                    return NotifyExtraGiftSpecieChange(
                        extra_gift_specie = extraGiftSpecie,
                        live_info = liveInfo,
                        unknownFields = unknownFields
                    )
                }

                // Nested messages are redacted by their own adapters, null stays null, and all
                // unknown fields are dropped.
                override fun redact(value: NotifyExtraGiftSpecieChange): NotifyExtraGiftSpecieChange = NotifyExtraGiftSpecieChange(
                    extra_gift_specie = value.extra_gift_specie?.let(ExtraGiftSpecieInfo2.ADAPTER::redact),
                    live_info = value.live_info?.let(LiveInfo.ADAPTER::redact),
                    unknownFields = ByteString.EMPTY
                )
            }
    }
}
