/*
 * Holds one decoded heartbeat reply and converts it to and from protobuf bytes through the
 * companion ADAPTER. The reply is an optional nested call-info message plus a 64-bit
 * next-heartbeat time. Encoding skips fields at their proto3 defaults, a null message or a zero
 * time. It writes any preserved unknown field bytes after the known ones, so a decode followed by
 * an encode keeps tags this class does not model. Values are immutable and are changed only
 * through copy, since newBuilder always throws.
 */
package app.privateroom3

import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

public class HeartbeatResponse(
    @WireField(
        tag = 1,
        adapter = "com.alnera.lib.api.hiiu.PrivateRoomCallInfo#ADAPTER",
        jsonName = "callInfo",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    public val call_info: PrivateRoomCallInfo2? = null,
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        jsonName = "nextHeartbeatTime",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    public val next_heartbeat_time: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<HeartbeatResponse, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws, so no caller can obtain a builder; code that wants a changed reply must use
     * copy instead.
     */
    override fun newBuilder(): Nothing =
            throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is HeartbeatResponse) return false
        // Unknown field bytes take part in equality, so two replies with the same call_info and
        // time but different unrecognized tags compare unequal.
        if (unknownFields != other.unknownFields) return false
        if (call_info != other.call_info) return false
        if (next_heartbeat_time != other.next_heartbeat_time) return false
        return true
    }

    public override fun hashCode(): Int {
        var result = super.hashCode
        // The result is cached in the inherited hashCode field, with 0 meaning not yet computed. A
        // message whose combined hash really is 0 is therefore recomputed on every call. Each step
        // multiplies by 37 and adds the next field's hash, and a null call_info adds 0.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (call_info?.hashCode() ?: 0)
            result = result * 37 + next_heartbeat_time.hashCode()
            super.hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        // call_info is listed only when present, while next_heartbeat_time always appears, even
        // when it is 0.
        if (call_info != null) result += StringDecoder.decode("cal(l_i)nfo*=") + call_info
        result += StringDecoder.decode("nex(t_h)ear*tbe+at_,tim-e=") + next_heartbeat_time
        return result.joinToString(prefix = StringDecoder.decode("Hea(rtb)eat*Rsp+{"), separator = ", ",
                postfix = StringDecoder.decode("}"))
    }

    /**
     * Each argument defaults to the current value, so copy(next_heartbeat_time = 5L) keeps
     * call_info and the unknown bytes unchanged.
     */
    public fun copy(
        call_info: PrivateRoomCallInfo2? = this.call_info,
        next_heartbeat_time: Long = this.next_heartbeat_time,
        unknownFields: ByteString = this.unknownFields,
    ): HeartbeatResponse = HeartbeatResponse(call_info, next_heartbeat_time, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<HeartbeatResponse> = object : ProtoAdapter<HeartbeatResponse>(
            FieldEncoding.LENGTH_DELIMITED, 
            HeartbeatResponse::class, 
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.H1ear2tbe3atR4sp"), 
            Syntax.PROTO_3, 
            null, 
            StringDecoder.decode("api(/pr)iva*te_+roo,m.p-rot.o")
        ) {
            public override fun encodedSize(`value`: HeartbeatResponse): Int {
                var size = value.unknownFields.size
                if (value.call_info != null) size += PrivateRoomCallInfo2.ADAPTER.encodedSizeWithTag(1, value.call_info)
                // A zero time is left out entirely. For example, 300 costs one tag byte plus a
                // two-byte varint, 3 bytes in all, while any negative time costs one tag byte plus
                // ten varint bytes.
                if (value.next_heartbeat_time != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2,
                        value.next_heartbeat_time)
                return size
            }

            // Writes fields in tag order and appends the unknown bytes last. The skip conditions
            // must match encodedSize, or the length declared for an enclosing message would
            // disagree with the bytes written.
            public override fun encode(writer: ProtoWriter, `value`: HeartbeatResponse): Unit {
                if (value.call_info != null) PrivateRoomCallInfo2.ADAPTER.encodeWithTag(writer, 1, value.call_info)
                if (value.next_heartbeat_time != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.next_heartbeat_time)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end backwards, so the steps run
            // opposite to the forward encode to give the same byte layout. The unknown bytes are
            // written first so they land last.
            public override fun encode(writer: ReverseProtoWriter, `value`: HeartbeatResponse): Unit {
                writer.writeBytes(value.unknownFields)
                if (value.next_heartbeat_time != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2,
                        value.next_heartbeat_time)
                if (value.call_info != null) PrivateRoomCallInfo2.ADAPTER.encodeWithTag(writer, 1, value.call_info)
            }

            public override fun decode(reader: ProtoReader): HeartbeatResponse {
                var callInfo: PrivateRoomCallInfo2? = null
                var nextHeartbeatTime = 0L
                // forEachTag hands each tag to the block and returns the bytes that
                // readUnknownField collected, which become unknownFields. Fields absent from the
                // input keep the null and 0 defaults. A repeated tag 1 or 2 overwrites the earlier
                // value, so the last occurrence wins.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> callInfo = PrivateRoomCallInfo2.ADAPTER.decode(reader)
                        2 -> nextHeartbeatTime = ProtoAdapter.INT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return HeartbeatResponse(
                    call_info = callInfo,
                    next_heartbeat_time = nextHeartbeatTime,
                    unknownFields = unknownFields
                )
            }

            // Redaction recurses into call_info through its own adapter and drops the unknown
            // bytes, while next_heartbeat_time is kept as it is.
            public override fun redact(`value`: HeartbeatResponse): HeartbeatResponse = value.copy(
                call_info = value.call_info?.let(PrivateRoomCallInfo2.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
