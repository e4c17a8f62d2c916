/*
 * Holds a proto3 message with optional call info, a toast string and a millisecond timestamp, and
 * serializes it through Wire. The companion ADAPTER is handed to the Message superclass, so
 * encoding, size computation, decoding and redaction all run through it. encodedSize and both
 * encode methods skip the same identity values, so the computed size matches the bytes written.
 * Tags that decode does not recognize are kept in unknownFields and written back after the known
 * fields, so they survive a decode and re-encode. Instances are immutable, and changed versions
 * come from copy.
 */
package app.privateroom3

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import app.text.AppHelper
import okio.ByteString

/**
 * Wire field numbers here are 1, 2 and 11; a decoded message carrying any other tag, including 3
 * to 10, keeps that field only as raw unknown bytes.
 */
class PrivateRoomCallToast(
    @field:WireField(tag = 1, adapter = "com.alnera.lib.api.hiiu.PrivateRoomCallInfo#ADAPTER", label = WireField.Label.OMIT_IDENTITY, jsonName = "callInfo", schemaIndex = 0)
    val callInfo: PrivateRoomCallInfo2? = null,
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 1)
    val toast: String = AppHelper.removeMarkers(""),
    @field:WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.OMIT_IDENTITY, jsonName = "tsMs", schemaIndex = 2)
    val ts_ms: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<PrivateRoomCallToast, Nothing>(ADAPTER, unknownFields) {
    /**
     * Calling this throws AssertionError, so callers must use copy to derive a modified instance.
     */
    override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PrivateRoomCallToast) return false
        // Unknown fields count toward equality, so two messages with the same known fields but
        // different preserved extra bytes are unequal.
        if (unknownFields != other.unknownFields) return false
        if (callInfo != other.callInfo) return false
        if (toast != other.toast) return false
        if (ts_ms != other.ts_ms) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so
        // a hash that really is 0 is recomputed on every call. Each step multiplies by 37 and adds
        // the next field: with unknown-field hash 1, null callInfo, toast hash 2 and ts_ms 3, the
        // result is ((1*37+0)*37+2)*37+3 = 50730.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (callInfo?.hashCode() ?: 0)
            result = result * 37 + toast.hashCode()
            result = result * 37 + ts_ms.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // callInfo is listed only when present, while toast and ts_ms are listed even at their
        // defaults, and toast passes through Wire's sanitize first.
        if (callInfo != null) result += AppHelper.removeMarkers("cal(l_i)nfo*=") + callInfo
        result += AppHelper.removeMarkers("toa(st=") + sanitize(toast)
        result += AppHelper.removeMarkers("ts_(ms=") + ts_ms
        return result.joinToString(prefix = AppHelper.removeMarkers("Pri(vat)eRo*omC+all,Rej-ect.{"), separator = ", ", postfix = AppHelper.removeMarkers("}"))
    }

    /**
     * Any argument left out keeps this instance's value, including its unknown field bytes.
     */
    fun copy(
        callInfo: PrivateRoomCallInfo2? = this.callInfo,
        toast: String = this.toast,
        ts_ms: Long = this.ts_ms,
        unknownFields: ByteString = this.unknownFields
    ): PrivateRoomCallToast = PrivateRoomCallToast(callInfo, toast, ts_ms, unknownFields)

    companion object {
        @JvmField
        @Suppress("LEAKED_IN_PUBLIC_API_WARNING")
        val ADAPTER: ProtoAdapter<PrivateRoomCallToast> = object : ProtoAdapter<PrivateRoomCallToast>(
            FieldEncoding.LENGTH_DELIMITED,
            PrivateRoomCallToast::class,
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.P1riv2ate3Roo4mCa5llR6eje7ct"),
            Syntax.PROTO_3,
            null,
            AppHelper.removeMarkers("api(/no)tif*y.p+rot,o")
        ) {
            override fun encodedSize(value: PrivateRoomCallToast): Int {
                var size = value.unknownFields.size
                // Each present field adds its tag, length prefix and payload size via
                // encodedSizeWithTag, and preserved unknown bytes are counted at their raw length.
                if (value.callInfo != null) size += PrivateRoomCallInfo2.ADAPTER.encodedSizeWithTag(1, value.callInfo)
                if (value.toast != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.toast)
                if (value.ts_ms != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(11, value.ts_ms)
                return size
            }

            override fun encode(
                writer: ProtoWriter,
                value: PrivateRoomCallToast
            ) {
                // Known fields go out in ascending tag order, and the preserved unknown bytes are
                // appended last.
                if (value.callInfo != null) PrivateRoomCallInfo2.ADAPTER.encodeWithTag(writer, 1, value.callInfo)
                if (value.toast != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.toast)
                if (value.ts_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 11, value.ts_ms)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(
                writer: ReverseProtoWriter,
                value: PrivateRoomCallToast
            ) {
                // ReverseProtoWriter fills its buffer from the end. Writing the unknown bytes
                // first and the tags in descending order therefore yields the same byte layout as
                // the forward encode.
                writer.writeBytes(value.unknownFields)
                if (value.ts_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 11, value.ts_ms)
                if (value.toast != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.toast)
                if (value.callInfo != null) PrivateRoomCallInfo2.ADAPTER.encodeWithTag(writer, 1, value.callInfo)
            }

            override fun decode(reader: ProtoReader): PrivateRoomCallToast {
                var callInfo: PrivateRoomCallInfo2? = null
                var toast = AppHelper.removeMarkers("")
                var tsMs = 0L
                // forEachTag walks every field in the message and returns the bytes of each tag
                // routed to readUnknownField. If a tag repeats, the later value replaces the
                // earlier one, and for callInfo the two are not merged.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> callInfo = PrivateRoomCallInfo2.ADAPTER.decode(reader)
                        2 -> toast = ProtoAdapter.STRING.decode(reader)
                        11 -> tsMs = ProtoAdapter.INT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PrivateRoomCallToast(
                    callInfo = callInfo,
                    toast = toast,
                    ts_ms = tsMs,
                    unknownFields = unknownFields
                )
            }

            // Unknown bytes are dropped and callInfo is redacted through its own adapter, while
            // toast and ts_ms are kept unchanged.
            override fun redact(value: PrivateRoomCallToast): PrivateRoomCallToast = value.copy(
                callInfo = value.callInfo?.let { PrivateRoomCallInfo2.ADAPTER.redact(it) },
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
