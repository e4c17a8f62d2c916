/*
 * Holds one settlement record as an immutable protobuf message: eight numeric counters plus three
 * optional nested messages, with a Wire ProtoAdapter in the companion that reads and writes it.
 * The adapter's encodedSize, both encode methods and decode share one tag table (1 to 8 for
 * scalars, 9 to 11 for nested messages) and one rule for leaving fields out: a field is written
 * only when a scalar is nonzero or a nested value is non-null. newBuilder always throws, so values
 * come from the constructor, decode or copy. equals, hashCode and toString cover every field and
 * the unknown bytes kept from decoding.
 */
package anchor

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * The three nested messages are constructor properties that default to null, which means absent on
 * the wire. The eight scalars are plain constructor parameters, each defaulting to zero, that the
 * annotated properties below store. unknownFields keeps the bytes of tags this class does not
 * know, so they survive re-encoding.
 */
class SpecieSettleInfo(
    duration: Int = 0,
    time_specie: Long = 0,
    gift_specie: Long = 0,
    game_specie: Long = 0,
    total_specie: Long = 0,
    total_silver_beans: Long = 0,
    gift_extra_specie: Long = 0,
    live_ticket_specie: Long = 0,
    @WireField(
        tag = 9,
        adapter = "com.alnera.lib.api.anchor.GameSpecieSettleInfo#ADAPTER",
        jsonName = "gameInfo",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 8,
    )
    val game_info: GameSpecieCurrency? = null,
    @WireField(
        tag = 10,
        adapter = "com.alnera.lib.api.anchor.ExtraGiftSpecieInfo#ADAPTER",
        jsonName = "extraGiftSpecieInfo",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 9,
    )
    val extra_gift_specie_info: SpecieUpgradeProgress? = null,
    @WireField(
        tag = 11,
        adapter = "com.alnera.lib.api.anchor.LiveUserData#ADAPTER",
        jsonName = "liveUserData",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 10,
    )
    val live_user_data: AudienceStats? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<SpecieSettleInfo, Nothing>(ADAPTER, unknownFields) {
    /**
     * Tag 1 is encoded as a protobuf int32 varint. OMIT_IDENTITY means the identity value 0 is
     * never written, so after decoding an explicit 0 and a missing field look the same.
     */
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val duration: Int = duration

    /**
     * Tags 2 to 8 below are int64 varints under the same rule: 0 is left off the wire and is also
     * the value decode uses when the tag is absent.
     */
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        jsonName = "timeSpecie",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val time_specie: Long = time_specie

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        jsonName = "giftSpecie",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    val gift_specie: Long = gift_specie

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        jsonName = "gameSpecie",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3,
    )
    val game_specie: Long = game_specie

    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        jsonName = "totalSpecie",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4,
    )
    val total_specie: Long = total_specie

    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        jsonName = "totalSilverBeans",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 5,
    )
    val total_silver_beans: Long = total_silver_beans

    @WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        jsonName = "giftExtraSpecie",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 6,
    )
    val gift_extra_specie: Long = gift_extra_specie

    @WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        jsonName = "liveTicketSpecie",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 7,
    )
    val live_ticket_specie: Long = live_ticket_specie

    /**
     * Always throws; use copy to change fields of an existing message.
     */
    override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /**
     * Two messages are equal only when the other is the same class and all of these match: the
     * unknown bytes, each scalar, and each nested message. Nested messages are compared through
     * their own equals, and null matches only null.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SpecieSettleInfo) return false
        if (unknownFields != other.unknownFields) return false
        if (duration != other.duration) return false
        if (time_specie != other.time_specie) return false
        if (gift_specie != other.gift_specie) return false
        if (game_specie != other.game_specie) return false
        if (total_specie != other.total_specie) return false
        if (total_silver_beans != other.total_silver_beans) return false
        if (gift_extra_specie != other.gift_extra_specie) return false
        if (live_ticket_specie != other.live_ticket_specie) return false
        if (game_info != other.game_info) return false
        if (extra_gift_specie_info != other.extra_gift_specie_info) return false
        if (live_user_data != other.live_user_data) return false
        return true
    }

    /**
     * The hash is computed once and stored in the base class's hashCode field. A stored 0 counts
     * as not yet computed, so a message whose hash really is 0 recomputes it on every call.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies by 37 and adds the next field's hash in declaration order, and
            // Int overflow wraps silently. For example, an unknownFields hash h followed by
            // duration 3 gives h * 37 + 3.
            result = result * 37 + duration
            // Long.hashCode folds the high and low 32 bits together with xor. So time_specie 5
            // contributes 5, and a value of 2^32 contributes 1.
            result = result * 37 + time_specie.hashCode()
            result = result * 37 + gift_specie.hashCode()
            result = result * 37 + game_specie.hashCode()
            result = result * 37 + total_specie.hashCode()
            result = result * 37 + total_silver_beans.hashCode()
            result = result * 37 + gift_extra_specie.hashCode()
            result = result * 37 + live_ticket_specie.hashCode()
            // An absent nested message contributes 0, consistent with equals treating two nulls as
            // equal.
            result = result * 37 + (game_info?.hashCode() ?: 0)
            result = result * 37 + (extra_gift_specie_info?.hashCode() ?: 0)
            result = result * 37 + (live_user_data?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    /**
     * Scalars are always listed, even when zero, while nested messages appear only when present.
     * The labels, prefix, separator and closing text all come from AppHelper.removeMarkers.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += AppHelper.removeMarkers("dur(ati)on=") + duration
        result += AppHelper.removeMarkers("tim(e_s)pec*ie=") + time_specie
        result += AppHelper.removeMarkers("gif(t_s)pec*ie=") + gift_specie
        result += AppHelper.removeMarkers("gam(e_s)pec*ie=") + game_specie
        result += AppHelper.removeMarkers("tot(al_)spe*cie+=") + total_specie
        result += AppHelper.removeMarkers("tot(al_)sil*ver+_be,ans-=") + total_silver_beans
        result += AppHelper.removeMarkers("gif(t_e)xtr*a_s+pec,ie=") + gift_extra_specie
        result += AppHelper.removeMarkers("liv(e_t)ick*et_+spe,cie-=") + live_ticket_specie
        if (game_info != null) result += AppHelper.removeMarkers("gam(e_i)nfo*=") + game_info
        if (extra_gift_specie_info != null) result +=
            AppHelper.removeMarkers("ext(ra_)gif*t_s+pec,ie_-inf.o=") + extra_gift_specie_info
        if (live_user_data != null) result += AppHelper.removeMarkers("liv(e_u)ser*_da+ta=") + live_user_data
        return result.joinToString(prefix = AppHelper.removeMarkers("Get(Spe)cie*Set+tle,Inf-oRs.p{"), separator = AppHelper.removeMarkers(", "), postfix = AppHelper.removeMarkers("}"))
    }

    /**
     * Each parameter defaults to this message's current value, so copy(duration = 10) changes only
     * duration. Passing null for a nested field drops it, and unknownFields carries over unless
     * replaced.
     */
    fun copy(
        duration: Int = this.duration,
        time_specie: Long = this.time_specie,
        gift_specie: Long = this.gift_specie,
        game_specie: Long = this.game_specie,
        total_specie: Long = this.total_specie,
        total_silver_beans: Long = this.total_silver_beans,
        gift_extra_specie: Long = this.gift_extra_specie,
        live_ticket_specie: Long = this.live_ticket_specie,
        game_info: GameSpecieCurrency? = this.game_info,
        extra_gift_specie_info: SpecieUpgradeProgress? = this.extra_gift_specie_info,
        live_user_data: AudienceStats? = this.live_user_data,
        unknownFields: ByteString = this.unknownFields,
    ): SpecieSettleInfo = SpecieSettleInfo(
        duration = duration,
        time_specie = time_specie,
        gift_specie = gift_specie,
        game_specie = game_specie,
        total_specie = total_specie,
        total_silver_beans = total_silver_beans,
        gift_extra_specie = gift_extra_specie,
        live_ticket_specie = live_ticket_specie,
        game_info = game_info,
        extra_gift_specie_info = extra_gift_specie_info,
        live_user_data = live_user_data,
        unknownFields = unknownFields
    )

    companion object {
        // The nested fields hand size, encoding, decoding and redaction to the ADAPTER objects of
        // GameSpecieCurrency, SpecieUpgradeProgress and AudienceStats.
        @JvmField
        val ADAPTER: com.squareup.wire.ProtoAdapter<SpecieSettleInfo> =
            object : com.squareup.wire.ProtoAdapter<SpecieSettleInfo>(
                FieldEncoding.LENGTH_DELIMITED,
                SpecieSettleInfo::class,
                AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./anc0hor1.Ge2tSp3eci4eSe5ttl6eIn7foR8sp"),
                Syntax.PROTO_3,
                null,
                AppHelper.removeMarkers("api(/an)cho*r.p+rot,o")
            ) {
            // Starts from the raw length of the unknown bytes and adds each written field's key
            // plus its payload size. These checks must mirror those in encode, or the length
            // prefix written for this message will disagree with the bytes produced.
            override fun encodedSize(value: SpecieSettleInfo): Int {
                var size = value.unknownFields.size
                // Example: duration 150 costs 1 byte for the tag-1 key plus 2 bytes for the varint
                // 150, adding 3. A negative int32 is sign-extended and costs 10 payload bytes.
                if (value.duration != 0) size +=
                    com.squareup.wire.ProtoAdapter.INT32.encodedSizeWithTag(1, value.duration)
                // Int64 payloads take 1 to 10 varint bytes. For example, time_specie 1 adds 2
                // bytes (key plus one payload byte), while any negative value adds 11.
                if (value.time_specie != 0L) size +=
                    com.squareup.wire.ProtoAdapter.INT64.encodedSizeWithTag(2, value.time_specie)
                if (value.gift_specie != 0L) size +=
                    com.squareup.wire.ProtoAdapter.INT64.encodedSizeWithTag(3, value.gift_specie)
                if (value.game_specie != 0L) size +=
                    com.squareup.wire.ProtoAdapter.INT64.encodedSizeWithTag(4, value.game_specie)
                if (value.total_specie != 0L) size +=
                    com.squareup.wire.ProtoAdapter.INT64.encodedSizeWithTag(5, value.total_specie)
                if (value.total_silver_beans != 0L) size +=
                    com.squareup.wire.ProtoAdapter.INT64.encodedSizeWithTag(
                        6,
                        value.total_silver_beans
                    )
                if (value.gift_extra_specie != 0L) size +=
                    com.squareup.wire.ProtoAdapter.INT64.encodedSizeWithTag(
                        7,
                        value.gift_extra_specie
                    )
                if (value.live_ticket_specie != 0L) size +=
                    com.squareup.wire.ProtoAdapter.INT64.encodedSizeWithTag(
                        8,
                        value.live_ticket_specie
                    )
                // For a nested adapter, encodedSizeWithTag counts the key, the length prefix and
                // the nested message's own encodedSize.
                if (value.game_info != null) size +=
                    GameSpecieCurrency.ADAPTER.encodedSizeWithTag(9, value.game_info)
                if (value.extra_gift_specie_info != null) size +=
                    SpecieUpgradeProgress.ADAPTER.encodedSizeWithTag(
                        10,
                        value.extra_gift_specie_info
                    )
                if (value.live_user_data != null) size +=
                    AudienceStats.ADAPTER.encodedSizeWithTag(11, value.live_user_data)
                return size
            }

            // Writes fields in ascending tag order, skipping zero scalars and null nested
            // messages.
            override fun encode(writer: ProtoWriter, value: SpecieSettleInfo) {
                if (value.duration != 0) com.squareup.wire.ProtoAdapter.INT32.encodeWithTag(
                    writer,
                    1,
                    value.duration
                )
                if (value.time_specie != 0L) com.squareup.wire.ProtoAdapter.INT64.encodeWithTag(
                    writer,
                    2,
                    value.time_specie
                )
                if (value.gift_specie != 0L) com.squareup.wire.ProtoAdapter.INT64.encodeWithTag(
                    writer,
                    3,
                    value.gift_specie
                )
                if (value.game_specie != 0L) com.squareup.wire.ProtoAdapter.INT64.encodeWithTag(
                    writer,
                    4,
                    value.game_specie
                )
                if (value.total_specie != 0L) com.squareup.wire.ProtoAdapter.INT64.encodeWithTag(
                    writer,
                    5,
                    value.total_specie
                )
                if (value.total_silver_beans != 0L) com.squareup.wire.ProtoAdapter.INT64.encodeWithTag(
                    writer,
                    6,
                    value.total_silver_beans
                )
                if (value.gift_extra_specie != 0L) com.squareup.wire.ProtoAdapter.INT64.encodeWithTag(
                    writer,
                    7,
                    value.gift_extra_specie
                )
                if (value.live_ticket_specie != 0L) com.squareup.wire.ProtoAdapter.INT64.encodeWithTag(
                    writer,
                    8,
                    value.live_ticket_specie
                )
                if (value.game_info != null) GameSpecieCurrency.ADAPTER.encodeWithTag(
                    writer,
                    9,
                    value.game_info
                )
                if (value.extra_gift_specie_info != null) SpecieUpgradeProgress.ADAPTER.encodeWithTag(
                    writer,
                    10,
                    value.extra_gift_specie_info
                )
                if (value.live_user_data != null) AudienceStats.ADAPTER.encodeWithTag(
                    writer,
                    11,
                    value.live_user_data
                )
                // Unknown fields go last, so tags kept from decoding follow all known fields in
                // the output.
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end toward the start. Fields are
            // therefore written in the exact reverse of the forward encode, and the finished bytes
            // come out in the same order as those from the ProtoWriter overload.
            override fun encode(writer: ReverseProtoWriter, value: SpecieSettleInfo) {
                // Written first here so that it ends up last in the output, as in the forward
                // encoder.
                writer.writeBytes(value.unknownFields)
                if (value.live_user_data != null) AudienceStats.ADAPTER.encodeWithTag(
                    writer,
                    11,
                    value.live_user_data
                )
                if (value.extra_gift_specie_info != null) SpecieUpgradeProgress.ADAPTER.encodeWithTag(
                    writer,
                    10,
                    value.extra_gift_specie_info
                )
                if (value.game_info != null) GameSpecieCurrency.ADAPTER.encodeWithTag(
                    writer,
                    9,
                    value.game_info
                )
                if (value.live_ticket_specie != 0L) com.squareup.wire.ProtoAdapter.INT64.encodeWithTag(
                    writer,
                    8,
                    value.live_ticket_specie
                )
                if (value.gift_extra_specie != 0L) com.squareup.wire.ProtoAdapter.INT64.encodeWithTag(
                    writer,
                    7,
                    value.gift_extra_specie
                )
                if (value.total_silver_beans != 0L) com.squareup.wire.ProtoAdapter.INT64.encodeWithTag(
                    writer,
                    6,
                    value.total_silver_beans
                )
                if (value.total_specie != 0L) com.squareup.wire.ProtoAdapter.INT64.encodeWithTag(
                    writer,
                    5,
                    value.total_specie
                )
                if (value.game_specie != 0L) com.squareup.wire.ProtoAdapter.INT64.encodeWithTag(
                    writer,
                    4,
                    value.game_specie
                )
                if (value.gift_specie != 0L) com.squareup.wire.ProtoAdapter.INT64.encodeWithTag(
                    writer,
                    3,
                    value.gift_specie
                )
                if (value.time_specie != 0L) com.squareup.wire.ProtoAdapter.INT64.encodeWithTag(
                    writer,
                    2,
                    value.time_specie
                )
                // Tag 1 is written last so that it appears first in the final bytes.
                if (value.duration != 0) com.squareup.wire.ProtoAdapter.INT32.encodeWithTag(
                    writer,
                    1,
                    value.duration
                )
            }

            // Each local starts at the value used when its tag is missing. Empty input therefore
            // decodes to a message with all zeros, all nulls and no unknown fields.
            override fun decode(reader: ProtoReader): SpecieSettleInfo {
                var duration = 0
                var time_specie = 0L
                var gift_specie = 0L
                var game_specie = 0L
                var total_specie = 0L
                var total_silver_beans = 0L
                var gift_extra_specie = 0L
                var live_ticket_specie = 0L
                var game_info: GameSpecieCurrency? = null
                var extra_gift_specie_info: SpecieUpgradeProgress? = null
                var live_user_data: AudienceStats? = null
                // forEachTag runs the lambda once per field, in input order, and returns the bytes
                // gathered by readUnknownField. When a scalar tag repeats, the later value
                // replaces the earlier one.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> duration = com.squareup.wire.ProtoAdapter.INT32.decode(reader)
                        2 -> time_specie = com.squareup.wire.ProtoAdapter.INT64.decode(reader)
                        3 -> gift_specie = com.squareup.wire.ProtoAdapter.INT64.decode(reader)
                        4 -> game_specie = com.squareup.wire.ProtoAdapter.INT64.decode(reader)
                        5 -> total_specie = com.squareup.wire.ProtoAdapter.INT64.decode(reader)
                        6 -> total_silver_beans = com.squareup.wire.ProtoAdapter.INT64.decode(reader)
                        7 -> gift_extra_specie = com.squareup.wire.ProtoAdapter.INT64.decode(reader)
                        8 -> live_ticket_specie = com.squareup.wire.ProtoAdapter.INT64.decode(reader)
                        // Each nested field is decoded whole by its own adapter. A second tag-9
                        // field replaces the first instead of merging with it, and the same holds
                        // for tags 10 and 11.
                        9 -> game_info = GameSpecieCurrency.ADAPTER.decode(reader)
                        10 -> extra_gift_specie_info = SpecieUpgradeProgress.ADAPTER.decode(reader)
                        11 -> live_user_data = AudienceStats.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // The collected values go through the public constructor, so decode yields the
                // same kind of instance as direct construction.
                return SpecieSettleInfo(
                    duration = duration,
                    time_specie = time_specie,
                    gift_specie = gift_specie,
                    game_specie = game_specie,
                    total_specie = total_specie,
                    total_silver_beans = total_silver_beans,
                    gift_extra_specie = gift_extra_specie,
                    live_ticket_specie = live_ticket_specie,
                    game_info = game_info,
                    extra_gift_specie_info = extra_gift_specie_info,
                    live_user_data = live_user_data,
                    unknownFields = unknownFields
                )
            }

            // Keeps all scalars and replaces each present nested message with its adapter's
            // redacted form. Absent nested messages stay null, and unknownFields is cleared.
            override fun redact(value: SpecieSettleInfo): SpecieSettleInfo = value.copy(
                game_info = value.game_info?.let { GameSpecieCurrency.ADAPTER.redact(it) },
                extra_gift_specie_info = value.extra_gift_specie_info?.let { SpecieUpgradeProgress.ADAPTER.redact(it) },
                live_user_data = value.live_user_data?.let { AudienceStats.ADAPTER.redact(it) },
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
