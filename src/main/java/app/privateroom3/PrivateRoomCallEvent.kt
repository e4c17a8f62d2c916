/*
 * Defines a proto3 Wire message that pairs an optional nested PrivateRoomCallInfo with a 64-bit
 * ts_ms value, along with a hand-written ProtoAdapter that sizes, encodes, decodes and redacts it.
 * A null call_info or a zero ts_ms is not written at all, so on decode it comes back as the same
 * default. Bytes under tags the decoder does not know are kept as unknownFields and written out
 * again, so a round trip preserves them. Because newBuilder always throws, copy is the way to
 * derive a changed instance.
 */
package app.privateroom3

import app.privateroom3.PrivateRoomCallInfo2 as PrivateRoomCallInfo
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

public class PrivateRoomCallEvent(
    @WireField(
        tag = 1,
        adapter = "com.alnera.lib.api.hiiu.PrivateRoomCallInfo#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "callInfo",
        schemaIndex = 0,
    )
    public val call_info: PrivateRoomCallInfo? = null,
    @WireField(
        tag = 11,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "tsMs",
        schemaIndex = 1,
    )
    public val ts_ms: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PrivateRoomCallEvent, Nothing>(ADAPTER, unknownFields) {
    public companion object {
        /**
         * Message receives this adapter through its constructor. The type URL and source file
         * arguments are produced by StringDecoder.removeMarkers when the companion is initialised.
         */
        @JvmField
        public val ADAPTER: ProtoAdapter<PrivateRoomCallEvent> =
            object : ProtoAdapter<PrivateRoomCallEvent>(
                FieldEncoding.LENGTH_DELIMITED,
                PrivateRoomCallEvent::class,
                StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.P1riv2ate3Roo4mCa5llR6ing"),
                Syntax.PROTO_3,
                null,
                StringDecoder.removeMarkers("api(/no)tif*y.p+rot,o"),
            ) {
                // Adds up the bytes that encode will emit. For example, ts_ms = 1000 costs 3
                // bytes: one key byte for tag 11 and two varint bytes for 1000. A negative ts_ms
                // takes the full 10-byte varint.
                public override fun encodedSize(`value`: PrivateRoomCallEvent): Int {
                    var size = value.unknownFields.size
                    if (value.call_info != null) size +=
                            PrivateRoomCallInfo.ADAPTER.encodedSizeWithTag(1, value.call_info)
                    if (value.ts_ms != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(11,
                            value.ts_ms)
                    return size
                }

                public override fun encode(writer: ProtoWriter, `value`: PrivateRoomCallEvent):
                        Unit {
                    // Writes the fields in tag order and then the retained unknown bytes, the same
                    // layout the reverse writer produces.
                    if (value.call_info != null) PrivateRoomCallInfo.ADAPTER.encodeWithTag(writer, 1,
                            value.call_info)
                    if (value.ts_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 11,
                            value.ts_ms)
                    writer.writeBytes(value.unknownFields)
                }

                // ReverseProtoWriter fills from the end, so the steps run backwards (unknown
                // bytes, tag 11, tag 1) to give the forward order used by the ProtoWriter
                // overload.
                public override fun encode(writer: ReverseProtoWriter,
                        `value`: PrivateRoomCallEvent): Unit {
                    writer.writeBytes(value.unknownFields)
                    if (value.ts_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 11, value.ts_ms)
                    if (value.call_info != null) PrivateRoomCallInfo.ADAPTER.encodeWithTag(writer, 1,
                            value.call_info)
                }

                public override fun decode(reader: ProtoReader): PrivateRoomCallEvent {
                    var callInfo: PrivateRoomCallInfo? = null
                    var ts_ms: Long = 0L
                    // A repeated tag overwrites the earlier value, and an absent tag leaves the
                    // default set above. forEachTag returns the skipped fields as one ByteString.
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> callInfo = PrivateRoomCallInfo.ADAPTER.decode(reader)
                            11 -> ts_ms = ProtoAdapter.INT64.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return PrivateRoomCallEvent(
                        call_info = callInfo,
                        ts_ms = ts_ms,
                        unknownFields = unknownFields
                    )
                }

                // Keeps ts_ms and redacts the nested message with its own adapter. Unknown bytes
                // are dropped because their content cannot be inspected.
                public override fun redact(`value`: PrivateRoomCallEvent): PrivateRoomCallEvent =
                        value.copy(
                    call_info = value.call_info?.let(PrivateRoomCallInfo.ADAPTER::redact),
                    unknownFields = ByteString.EMPTY
                )
            }

        private const val serialVersionUID: Long = 0L
    }

    public override fun newBuilder(): Nothing {
        throw AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PrivateRoomCallEvent) return false
        // Retained unknown bytes take part in equality, so two events with the same known values
        // but different extra bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        if (call_info != other.call_info) return false
        if (ts_ms != other.ts_ms) return false
        return true
    }

    public override fun hashCode(): Int {
        // Cached in Message.hashCode; 0 means not computed yet.
        var result = super.hashCode
        // Mixes the three values with multiplier 37. A null call_info counts as 0. A hash that
        // itself comes out as 0 is recomputed on every call.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (call_info?.hashCode() ?: 0)
            result = result * 37 + ts_ms.hashCode()
            super.hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        if (call_info != null) result += StringDecoder.removeMarkers("cal(l_i)nfo*=") + call_info
        // ts_ms is always listed, even when it is 0, while call_info appears only when it is set.
        result += StringDecoder.removeMarkers("ts_(ms=") + ts_ms
        return result.joinToString(separator = ", ", prefix = StringDecoder.removeMarkers("Pri(vat)eRo*omC+all,Rin-g{"), postfix = StringDecoder.removeMarkers("}"))
    }

    /**
     * Each argument defaults to the current value, so copy(ts_ms = 5L) keeps call_info and the
     * unknown bytes.
     */
    public fun copy(
        call_info: PrivateRoomCallInfo? = this.call_info,
        ts_ms: Long = this.ts_ms,
        unknownFields: ByteString = this.unknownFields,
    ): PrivateRoomCallEvent = PrivateRoomCallEvent(call_info, ts_ms, unknownFields)
}
