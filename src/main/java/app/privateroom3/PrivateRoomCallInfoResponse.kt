/*
 * Wraps an optional call-info message as the single proto3 field of a response, plus the Wire
 * adapter that sizes, writes and reads it. When callInfo is null, only unknown fields are written,
 * and any tag other than 1 met during decoding is kept in unknownFields. Instances are immutable
 * and are changed through copy, since newBuilder always throws.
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

/**
 * callInfo is the only property and is nested as a length-delimited message under tag 1. Null
 * means tag 1 was absent when decoding or was never set.
 */
class PrivateRoomCallInfoResponse(
    @WireField(tag = 1, adapter = "com.alnera.lib.api.hiiu.PrivateRoomCallInfo#ADAPTER", label = WireField.Label.OMIT_IDENTITY, jsonName = "callInfo", schemaIndex = 0)
    val callInfo: PrivateRoomCallInfo? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PrivateRoomCallInfoResponse, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws, so modified responses have to be built with copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /**
     * Equal only when both the unrecognised bytes and callInfo match. callInfo is compared with
     * its own equals, and two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PrivateRoomCallInfoResponse) return false
        if (unknownFields != other.unknownFields) return false
        if (callInfo != other.callInfo) return false
        return true
    }

    /**
     * The hash is computed once and cached in the base class field, with 0 meaning "not computed".
     * A null callInfo contributes 0, so the result is then just the unknownFields hash times 37.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (callInfo?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    /**
     * Adds callInfo only when present, so a response without it prints nothing but the prefix and
     * postfix.
     */
    override fun toString(): String = buildList<String> {
        callInfo?.let { add(StringDecoder.decode("cal(l_i)nfo*=") + it) }
    }.joinToString(prefix = StringDecoder.decode("Rep(ort)Rsp*{"), separator = StringDecoder.decode(", "), postfix = StringDecoder.decode("}"))

    /**
     * Replaces only the named arguments. Unknown bytes carry over by default, so they survive
     * re-encoding.
     */
    fun copy(
        callInfo: PrivateRoomCallInfo? = this.callInfo,
        unknownFields: ByteString = this.unknownFields,
    ): PrivateRoomCallInfoResponse = PrivateRoomCallInfoResponse(callInfo, unknownFields)

    companion object {
        @JvmField val ADAPTER: ProtoAdapter<PrivateRoomCallInfoResponse> = object : ProtoAdapter<PrivateRoomCallInfoResponse>(
            FieldEncoding.LENGTH_DELIMITED,
            PrivateRoomCallInfoResponse::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.R1epo2rtR3sp"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("api(/pr)iva*te_+roo,m.p-rot.o")
        ) {
            // The size is the raw unknown bytes plus the tagged, length-prefixed callInfo when
            // present. It must match what both encode methods write.
            override fun encodedSize(value: PrivateRoomCallInfoResponse): Int {
                var size = value.unknownFields.size
                if (value.callInfo != null) size += PrivateRoomCallInfo.ADAPTER.encodedSizeWithTag(1, value.callInfo)
                return size
            }

            // Writes callInfo first and the unknown bytes last, which is the forward byte order.
            override fun encode(writer: ProtoWriter, value: PrivateRoomCallInfoResponse) {
                if (value.callInfo != null) PrivateRoomCallInfo.ADAPTER.encodeWithTag(writer, 1, value.callInfo)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer builds its output back to front, so the unknown bytes go first
            // here in order to end up after tag 1.
            override fun encode(writer: ReverseProtoWriter, value: PrivateRoomCallInfoResponse) {
                writer.writeBytes(value.unknownFields)
                if (value.callInfo != null) PrivateRoomCallInfo.ADAPTER.encodeWithTag(writer, 1, value.callInfo)
            }

            // A repeated tag 1 replaces the earlier callInfo rather than merging with it, so the
            // last one read is kept.
            override fun decode(reader: ProtoReader): PrivateRoomCallInfoResponse {
                var callInfo: PrivateRoomCallInfo? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> callInfo = PrivateRoomCallInfo.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PrivateRoomCallInfoResponse(callInfo, unknownFields)
            }

            // Delegates to the nested adapter's redact for callInfo and drops all unknown fields
            // from the result.
            override fun redact(value: PrivateRoomCallInfoResponse): PrivateRoomCallInfoResponse = value.copy(
                callInfo = value.callInfo?.let { PrivateRoomCallInfo.ADAPTER.redact(it) },
                unknownFields = ByteString.EMPTY,
            )
        }
        private const val serialVersionUID: Long = 0L
    }
}
