/*
 * Holds an immutable protobuf message made of two string ids, a MelraRaStatus, optional TimeInfo
 * and MelraRaResult2 children, and any retained unknown bytes, together with the Wire ProtoAdapter
 * that sizes, writes, reads and redacts it. Encoding follows proto3 rules: a field equal to its
 * default (empty string, PICK_ME_STATUS_NONE or null child) is left off the wire, so encodedSize
 * and both encode overloads must test exactly the same conditions. decode starts from those same
 * defaults, so an omitted field reads back unchanged. The hash is computed once and cached in the
 * Message base class.
 */
package app.moment

import app.hash.HashCombiner
import melrara.MelraRaStatus
import app.text.AppHelper
import androidx.recyclerview.widget.wb
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.WireField.Label
import okio.ByteString

/**
 * Each WireField annotation fixes the field's tag, and OMIT_IDENTITY means the value is skipped on
 * the wire whenever it equals its proto3 default.
 */
class MelraRaInfo2(
    @field:WireField(
        tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = Label.OMIT_IDENTITY, jsonName = "liveId",
        schemaIndex = 0
    ) val live_id: String,
    @field:WireField(
        tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = Label.OMIT_IDENTITY, jsonName = "roundId",
        schemaIndex = 1
    ) val round_id: String,
    @field:WireField(
        tag = 3, adapter = "com.alnera.lib.api.moment.MelraRaStatus#ADAPTER", label = Label.OMIT_IDENTITY,
        schemaIndex = 2
    ) val status: MelraRaStatus,
    @field:WireField(
        tag = 4,
        adapter = "com.alnera.lib.api.moment.MelraRaTimeInfo#ADAPTER",
        label = Label.OMIT_IDENTITY,
        jsonName = "timeInfo",
        schemaIndex = 3
    ) val time_info: TimeInfo?,
    @field:WireField(
        tag = 5, adapter = "com.alnera.lib.api.moment.MelraRaResult#ADAPTER", label = Label.OMIT_IDENTITY,
        schemaIndex = 4
    ) val result: MelraRaResult2?,
    unknownFields: ByteString
) : Message<MelraRaInfo2, Nothing>(ADAPTER, unknownFields) {

    /**
     * No builder exists, and every call fails with an AssertionError, so instances come only from
     * the constructors or copy.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is MelraRaInfo2) return false
        // Unknown fields take part in equality, so two messages with identical known fields but
        // different retained unknown bytes are unequal.
        if (unknownFields != other.unknownFields) return false
        if (live_id != other.live_id) return false
        if (round_id != other.round_id) return false
        if (status != other.status) return false
        if (time_info != other.time_info) return false
        if (result != other.result) return false
        return true
    }

    override fun hashCode(): Int {
        // The cached value is 0 until first computed; a hash that really works out to 0 is simply
        // recomputed on each call and yields the same result.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode() * 37
            result = HashCombiner.combine(live_id, result, 37)
            result = HashCombiner.combine(round_id, result, 37)
            result = (status.hashCode() + result) * 37
            // A null child contributes 0, so a missing time_info and a child whose hash is 0 hash
            // alike.
            result = (result + (time_info?.hashCode() ?: 0)) * 37
            result += (this.result?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = ArrayList<String>()
        val builder = StringBuilder().append(AppHelper.removeMarkers("liv(e_i)d="))
        val builder1 = wb.qD(live_id, builder, result).append(AppHelper.removeMarkers("rou(nd_)id="))
        // status is always printed, even at its default, while time_info and result are added only
        // when non-null.
        result += wb.qD(round_id, builder1, result).append(AppHelper.removeMarkers("sta(tus)=")).append(status).toString()
        if (time_info != null) result += "${AppHelper.removeMarkers("tim(e_i)nfo*=")}$time_info"
        if (this.result != null) result += "${AppHelper.removeMarkers("res(ult)=")}${this.result}"
        return result.joinToString(
            separator = AppHelper.removeMarkers(", "),
            prefix = AppHelper.removeMarkers("Pic(kMe)Inf*o{"),
            postfix = AppHelper.removeMarkers("}")
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<MelraRaInfo2> = object : ProtoAdapter<MelraRaInfo2>(
            FieldEncoding.LENGTH_DELIMITED,
            MelraRaInfo2::class,
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./pic0kme1.Pi2ckM3eIn4fo"),
            Syntax.PROTO_3,
            null,
            AppHelper.removeMarkers("api(/pi)ckm*e.p+rot,o")
        ) {
            // Starts from the raw unknown-field byte count and adds each present field's tagged
            // size; for example live_id "ab" adds 1 key byte + 1 length byte + 2 data bytes = 4.
            // This total must equal what encode writes, because an enclosing message uses it as
            // this message's length prefix.
            override fun encodedSize(value: MelraRaInfo2): Int {
                var size = value.unknownFields.size
                if (value.live_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.live_id)
                if (value.round_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.round_id)
                if (value.status != MelraRaStatus.PICK_ME_STATUS_NONE) size += MelraRaStatus.ADAPTER.encodedSizeWithTag(
                    3,
                    value.status
                )
                if (value.time_info != null) size += TimeInfo.ADAPTER.encodedSizeWithTag(4, value.time_info)
                if (value.result != null) size += MelraRaResult2.ADAPTER.encodedSizeWithTag(5, value.result)
                return size
            }

            // Writes known fields in ascending tag order and appends retained unknown bytes last.
            override fun encode(writer: ProtoWriter, value: MelraRaInfo2) {
                if (value.live_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.live_id)
                if (value.round_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.round_id)
                if (value.status != MelraRaStatus.PICK_ME_STATUS_NONE) MelraRaStatus.ADAPTER.encodeWithTag(
                    writer,
                    3,
                    value.status
                )
                if (value.time_info != null) TimeInfo.ADAPTER.encodeWithTag(writer, 4, value.time_info)
                if (value.result != null) MelraRaResult2.ADAPTER.encodeWithTag(writer, 5, value.result)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end, so the calls run in the opposite
            // order (unknown bytes, then tags 5 down to 1) to produce the same byte layout as the
            // forward encode.
            override fun encode(writer: ReverseProtoWriter, value: MelraRaInfo2) {
                writer.writeBytes(value.unknownFields)
                if (value.result != null) MelraRaResult2.ADAPTER.encodeWithTag(writer, 5, value.result)
                if (value.time_info != null) TimeInfo.ADAPTER.encodeWithTag(writer, 4, value.time_info)
                if (value.status != MelraRaStatus.PICK_ME_STATUS_NONE) MelraRaStatus.ADAPTER.encodeWithTag(
                    writer,
                    3,
                    value.status
                )
                if (value.round_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.round_id)
                if (value.live_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.live_id)
            }

            // Fields may arrive in any order; if a tag repeats, the later value replaces the
            // earlier one, since each branch assigns rather than merges.
            override fun decode(reader: ProtoReader): MelraRaInfo2 {
                var live_id: String = AppHelper.removeMarkers("")
                var round_id: String = AppHelper.removeMarkers("")
                var status: MelraRaStatus = MelraRaStatus.PICK_ME_STATUS_NONE
                var time_info: TimeInfo? = null
                var result: MelraRaResult2? = null
                val token = reader.beginMessage()
                while (true) {
                    @Suppress("DEPRECATION")
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        1 -> live_id = ProtoAdapter.STRING.decode(reader)
                        2 -> round_id = ProtoAdapter.STRING.decode(reader)
                        3 -> try {
                            status = MelraRaStatus.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // A status number that MelraRaStatus does not define is kept as an
                            // unknown varint under tag 3 instead of failing the decode, and status
                            // stays PICK_ME_STATUS_NONE, so the number survives re-encoding.
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        4 -> time_info = TimeInfo.ADAPTER.decode(reader)
                        5 -> result = MelraRaResult2.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // endMessageAndGetUnknownFields returns the bytes gathered by readUnknownField and
                // addUnknownField, so unrecognized tags are preserved.
                return MelraRaInfo2(live_id, round_id, status, time_info, result, reader.endMessageAndGetUnknownFields(token))
            }

            // Redacts both child messages recursively and drops all unknown bytes, while the ids
            // and status are copied through unchanged.
            override fun redact(value: MelraRaInfo2): MelraRaInfo2 = copy(
                value,
                time_info = value.time_info?.let(TimeInfo.ADAPTER::redact),
                result = value.result?.let(MelraRaResult2.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        /** Returns a copy of [value] with the given time info, result and unknown fields. */
        @JvmStatic
        fun copy(
            value: MelraRaInfo2,
            time_info: TimeInfo?,
            result: MelraRaResult2?,
            unknownFields: ByteString
        ): MelraRaInfo2 = MelraRaInfo2(value.live_id, value.round_id, value.status, time_info, result, unknownFields)

        private const val serialVersionUID: Long = 0L
    }

    /**
     * Builds the all-default instance; every field is skipped when encoding, so it encodes to zero
     * bytes.
     */
    constructor() : this(AppHelper.removeMarkers(""), AppHelper.removeMarkers("") , MelraRaStatus.PICK_ME_STATUS_NONE, null, null, ByteString.EMPTY)
}
