/*
 * Holds one proto3 message with a list of sponsor entries and a start and end time as 64-bit
 * integers, plus any unrecognized wire bytes. The sponsor list is declared in the class body so
 * that the constructor argument passes through immutableCopyOf before it is stored. The companion
 * ADAPTER decodes each tag-1 record into one list element and nests UserInfo2.ADAPTER for the
 * entries. It writes the list first and the non-zero times after, in the same byte order for the
 * forward and reverse writers. encodedSize must match those writes exactly, and redact clears
 * unknown fields while redacting every sponsor through its own adapter.
 */
package elvivan

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString

class SponsorSchedule(
    sponsors: List<UserInfo2>,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        jsonName = "startTime",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    public val start_time: Long,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        jsonName = "endTime",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    public val end_time: Long,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<SponsorSchedule, Nothing>(ADAPTER, unknownFields) {
    /**
     * Unlike the two times, this property is not a constructor val, so what is stored is the
     * result of immutableCopyOf on the sponsors argument rather than the argument itself.
     */
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.elvivan.UserInfo#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 0,
    )
    public val sponsors: List<UserInfo2> = immutableCopyOf(AppHelper.removeMarkers("spo(nso)rs"), sponsors)

    /**
     * All defaults: an empty list and both times 0, which matches decoding an empty body.
     */
    public constructor() : this(emptyList(), 0L, 0L)

    override fun newBuilder(): Nothing = throw
            AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SponsorSchedule) return false
        if (unknownFields != other.unknownFields) return false
        // List equality compares elements in order, so the same sponsors in a different order make
        // the schedules unequal.
        if (sponsors != other.sponsors) return false
        if (start_time != other.start_time) return false
        if (end_time != other.end_time) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the base Message with 0 as the not-yet-computed mark; it folds the
        // same four values that equals checks, so equal schedules hash alike.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + sponsors.hashCode()
            result = result * 37 + start_time.hashCode()
            result = result * 37 + end_time.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // An empty sponsor list is left out of the text, while both times are always printed, even
        // when 0.
        if (sponsors.isNotEmpty()) result += AppHelper.removeMarkers("spo(nso)rs=") + sponsors
        result += AppHelper.removeMarkers("sta(rt_)tim*e=") + start_time
        result += AppHelper.removeMarkers("end(_ti)me=") + end_time
        return result.joinToString(prefix = AppHelper.removeMarkers("Gif(tSp)ons*orI+nfo,{"), separator =
            ", ", postfix = (AppHelper.removeMarkers("}")))
    }

    public fun copy(
        sponsors: List<UserInfo2> = this.sponsors,
        start_time: Long = this.start_time,
        end_time: Long = this.end_time,
        unknownFields: ByteString = this.unknownFields,
    ): SponsorSchedule = SponsorSchedule(sponsors, start_time, end_time, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<SponsorSchedule> = object : ProtoAdapter<SponsorSchedule>(
            FieldEncoding.LENGTH_DELIMITED, 
            SponsorSchedule::class, 
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/p.bre/ven0ue.1Gif2tSp3ons4orI5nfo"),
            Syntax.PROTO_3, 
            null, 
            AppHelper.removeMarkers("pro(tob)uf/*api+/re,ven-ue/.gif/t.p0rot1o")
        ) {
            override fun encodedSize(`value`: SponsorSchedule): Int {
                var size = value.unknownFields.size
                // Repeated message fields are never skipped as a whole; the repeated adapter adds
                // one tagged, length-prefixed record per sponsor, so an empty list adds 0 and two
                // sponsors add two tag-1 records.
                size += UserInfo2.ADAPTER.asRepeated().encodedSizeWithTag(1, value.sponsors)
                if (value.start_time != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.start_time)
                if (value.end_time != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.end_time)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: SponsorSchedule) {
                // Sponsors are written first in list order, then the times only if non-zero, then
                // the unknown bytes; every condition mirrors encodedSize.
                UserInfo2.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.sponsors)
                if (value.start_time != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.start_time)
                if (value.end_time != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.end_time)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, `value`: SponsorSchedule) {
                writer.writeBytes(value.unknownFields)
                // The reverse writer builds from the end, so unknown bytes, end time, start time
                // and then sponsors are written in that order to give the same layout as the
                // forward encode.
                if (value.end_time != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.end_time)
                if (value.start_time != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.start_time)
                UserInfo2.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.sponsors)
            }

            override fun decode(reader: ProtoReader): SponsorSchedule {
                // Each tag-1 record appends one decoded entry, so sponsors keep wire order and
                // duplicates are all kept, while for the times a later tag replaces an earlier
                // one.
                val sponsors = mutableListOf<UserInfo2>()
                var startTime = 0L
                var endTime = 0L
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> sponsors.add(UserInfo2.ADAPTER.decode(reader))
                        2 -> startTime = ProtoAdapter.INT64.decode(reader)
                        3 -> endTime = ProtoAdapter.INT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // The mutable working list is handed to the constructor, which runs it through
                // immutableCopyOf before storing it.
                return SponsorSchedule(
                    sponsors = sponsors,
                    start_time = startTime,
                    end_time = endTime,
                    unknownFields = unknownFields
                )
            }

            // Each sponsor goes through UserInfo2.ADAPTER's own redaction, and unknown fields are
            // cleared; start_time and end_time are kept unchanged.
            override fun redact(`value`: SponsorSchedule): SponsorSchedule = value.copy(
                sponsors = value.sponsors.redactElements(UserInfo2.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
