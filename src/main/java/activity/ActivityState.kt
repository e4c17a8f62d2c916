/*
 * Models a proto3 message of two int32 fields and one int64 field as an immutable Wire Message and
 * converts it to and from protobuf bytes through the companion ADAPTER. decode starts each field
 * at 0 and overwrites it from the matching tag. encodedSize and both encode paths skip a field
 * equal to 0, so a zero value and an absent value read back the same. Unrecognised tags stay in
 * unknownFields and are written back after the known ones. newBuilder always throws, so changed
 * values come only from copy or the constructor.
 */
package activity

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * Values are stored as given; nothing here checks their range or sign.
 */
class ActivityState(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        jsonName = "lpfrActType",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val lpfr_act_type: Int = 0,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        jsonName = "lpfrActActive",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val lpfr_act_active: Int = 0,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        jsonName = "lpfrActEffectiveSec",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    val lpfr_act_effective_sec: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ActivityState, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws AssertionError.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    /**
     * Equality also needs equal unknown-field bytes, so a message carrying an extra unrecognised
     * tag is not equal to one without it.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ActivityState) return false
        if (unknownFields != other.unknownFields) return false
        if (lpfr_act_type != other.lpfr_act_type) return false
        if (lpfr_act_active != other.lpfr_act_active) return false
        if (lpfr_act_effective_sec != other.lpfr_act_effective_sec) return false
        return true
    }

    /**
     * Cached in Message's hashCode slot, with 0 meaning not yet computed. The Ints are added
     * directly and the Long through hashCode, which folds its high and low halves. For
     * unknownFields hash u, type 2, active 1 and sec 0, the result is ((u*37+2)*37+1)*37+0.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + lpfr_act_type
            result = result * 37 + lpfr_act_active
            result = result * 37 + lpfr_act_effective_sec.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * Numbers are printed in decimal with no quoting; unknown fields are left out.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += AppHelper.removeMarkers("lpf(r_a)ct_*typ+e=") + lpfr_act_type
        result += AppHelper.removeMarkers("lpf(r_a)ct_*act+ive,=") + lpfr_act_active
        result += AppHelper.removeMarkers("lpf(r_a)ct_*eff+ect,ive-_se.c=") + lpfr_act_effective_sec
        return result.joinToString(
            separator = ", ",
            prefix = AppHelper.removeMarkers("Ref(res)hLo*wPr+ice,Fir-stC.har/geR0sp{"),
            postfix = AppHelper.removeMarkers("}")
        )
    }

    /**
     * Any argument left out keeps the current value, unknownFields included.
     */
    fun copy(
        lpfr_act_type: Int = this.lpfr_act_type,
        lpfr_act_active: Int = this.lpfr_act_active,
        lpfr_act_effective_sec: Long = this.lpfr_act_effective_sec,
        unknownFields: ByteString = this.unknownFields,
    ): ActivityState = ActivityState(
        lpfr_act_type = lpfr_act_type,
        lpfr_act_active = lpfr_act_active,
        lpfr_act_effective_sec = lpfr_act_effective_sec,
        unknownFields = unknownFields
    )

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ActivityState> = object : ProtoAdapter<ActivityState>(
            FieldEncoding.LENGTH_DELIMITED, 
            ActivityState::class, 
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./act0ivi1ty.2Ref3res4hLo5wPr6ice7Fir8stC9har:geR;sp"),
            Syntax.PROTO_3, 
            null, 
            AppHelper.removeMarkers("api(/ac)tiv*ity+.pr,oto")
        ) {
            // Fields holding their default value are left out of the encoding.
            override fun encodedSize(value: ActivityState): Int {
                // Must match what encode writes, since it serves as the length prefix when this
                // message is nested. lpfr_act_type = 1 costs 2 bytes: a key byte plus one varint
                // byte. A negative int32 is sign-extended to a 10-byte varint, so -1 costs 11.
                var size = value.unknownFields.size
                if (value.lpfr_act_type != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.lpfr_act_type)
                if (value.lpfr_act_active != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.lpfr_act_active)
                if (value.lpfr_act_effective_sec != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.lpfr_act_effective_sec)
                return size
            }

            // Tags go out in order 1, 2, 3, followed by the unknown bytes unchanged.
            override fun encode(writer: ProtoWriter, value: ActivityState) {
                if (value.lpfr_act_type != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.lpfr_act_type)
                if (value.lpfr_act_active != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.lpfr_act_active)
                if (value.lpfr_act_effective_sec != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.lpfr_act_effective_sec)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer builds its output back to front, so writing the unknown bytes
            // first and then tags 3, 2, 1 produces the same layout as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: ActivityState) {
                writer.writeBytes(value.unknownFields)
                if (value.lpfr_act_effective_sec != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.lpfr_act_effective_sec)
                if (value.lpfr_act_active != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.lpfr_act_active)
                if (value.lpfr_act_type != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.lpfr_act_type)
            }

            // A missing tag leaves 0 in place and a repeated tag keeps its last value. Other tags
            // go through readUnknownField into the bytes that forEachTag returns.
            override fun decode(reader: ProtoReader): ActivityState {
                var lpfr_act_type: Int = 0
                var lpfr_act_active: Int = 0
                var lpfr_act_effective_sec: Long = 0L
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> lpfr_act_type = ProtoAdapter.INT32.decode(reader)
                        2 -> lpfr_act_active = ProtoAdapter.INT32.decode(reader)
                        3 -> lpfr_act_effective_sec = ProtoAdapter.INT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ActivityState(
                    lpfr_act_type = lpfr_act_type,
                    lpfr_act_active = lpfr_act_active,
                    lpfr_act_effective_sec = lpfr_act_effective_sec,
                    unknownFields = unknownFields
                )
            }

            // Strips only the unknown fields; the three numbers are kept.
            override fun redact(value: ActivityState): ActivityState = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
