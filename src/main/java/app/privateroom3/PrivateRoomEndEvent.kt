/*
 * Defines a proto3 Wire message with the same two fields as the call event (an optional nested
 * PrivateRoomCallInfo under tag 1 and ts_ms under tag 11) and its own adapter. Default values are
 * omitted on the wire and restored on decode. Unknown tags survive a decode/encode round trip
 * through unknownFields. Equality, hashing and text output all cover those three values.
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

public class PrivateRoomEndEvent(
    @WireField(tag = 1, adapter = "com.alnera.lib.api.hiiu.PrivateRoomCallInfo#ADAPTER", label =
            WireField.Label.OMIT_IDENTITY, jsonName = "callInfo", schemaIndex = 0)
    public val call_info: PrivateRoomCallInfo? = null,
    @WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#INT64", label =
            WireField.Label.OMIT_IDENTITY, jsonName = "tsMs", schemaIndex = 1)
    public val ts_ms: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PrivateRoomEndEvent, Nothing>(ADAPTER, unknownFields) {
    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<PrivateRoomEndEvent> = object : ProtoAdapter<PrivateRoomEndEvent>(
            FieldEncoding.LENGTH_DELIMITED, 
            PrivateRoomEndEvent::class, 
            StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.P1riv2ate3Roo4mCa5llE6nd"), 
            Syntax.PROTO_3, 
            null, 
            StringDecoder.removeMarkers("api(/no)tif*y.p+rot,o")
        ) {
            // Must agree byte for byte with encode. For example, a null call_info with ts_ms = 1
            // gives 2 bytes: a one-byte key for tag 11 plus a one-byte varint.
            override fun encodedSize(`value`: PrivateRoomEndEvent): Int {
                var size = value.unknownFields.size
                if (value.call_info != null) size += PrivateRoomCallInfo.ADAPTER.encodedSizeWithTag(1, value.call_info)
                if (value.ts_ms != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(11, value.ts_ms)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: PrivateRoomEndEvent) {
                // Tag 1 goes first, then tag 11, then the retained unknown bytes.
                if (value.call_info != null) PrivateRoomCallInfo.ADAPTER.encodeWithTag(writer, 1, value.call_info)
                if (value.ts_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 11, value.ts_ms)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, `value`: PrivateRoomEndEvent) {
                // Order is reversed because this writer prepends, and the finished bytes match the
                // forward encoder.
                writer.writeBytes(value.unknownFields)
                if (value.ts_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 11, value.ts_ms)
                if (value.call_info != null) PrivateRoomCallInfo.ADAPTER.encodeWithTag(writer, 1, value.call_info)
            }

            override fun decode(reader: ProtoReader): PrivateRoomEndEvent {
                var callInfo: PrivateRoomCallInfo? = null
                var ts_ms: Long = 0L
                // Later occurrences of a tag replace earlier ones. Unrecognised tags are collected
                // and become the new message's unknownFields.
                val unknownFields = reader.forEachTag { tag -> when (tag) {
                  1 -> callInfo = PrivateRoomCallInfo.ADAPTER.decode(reader)
                  11 -> ts_ms = ProtoAdapter.INT64.decode(reader)
                  else -> reader.readUnknownField(tag)
                } }
                return PrivateRoomEndEvent(
                  call_info = callInfo,
                  ts_ms = ts_ms,
                  unknownFields = unknownFields
                )
            }

            // ts_ms is left as is. The nested message is redacted recursively, and unknown bytes
            // are cleared.
            override fun redact(`value`: PrivateRoomEndEvent): PrivateRoomEndEvent = value.copy(
              call_info = value.call_info?.let(PrivateRoomCallInfo.ADAPTER::redact),
              unknownFields = ByteString.EMPTY
            )
          }

        private const val serialVersionUID: Long = 0L
    }


    /**
     * Always throws, so copy is the way to make modified instances.
     */
    public override fun newBuilder(): Nothing{
        throw AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    public override fun equals(other: Any?): Boolean {
        if(other === this) return true
        if(other !is PrivateRoomEndEvent) return false
        if(unknownFields != other.unknownFields) return false
        if(call_info != other.call_info) return false
        if(ts_ms != other.ts_ms) return false
        return true
    }

    public override fun hashCode(): Int{
    // Cached in Message.hashCode; 0 means not computed yet.
    var result = super.hashCode
    // Combines unknownFields, call_info (0 if null) and ts_ms with multiplier 37, then stores the
    // result in the inherited cache.
    if(result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (call_info?.hashCode() ?: 0)
      result = result * 37 + ts_ms.hashCode()
      super.hashCode = result
    }
    return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        // Only a set call_info is printed. ts_ms is printed unconditionally.
        if (call_info != null) result += StringDecoder.removeMarkers("cal(l_i)nfo*=") + call_info
        result += StringDecoder.removeMarkers("ts_(ms=") + ts_ms
        return result.joinToString(separator = ", ", prefix = StringDecoder.removeMarkers("Pri(vat)eRo*omC+all,End-{"), postfix = StringDecoder.removeMarkers("}"))
    }

    /**
     * Unspecified arguments keep this instance's values, including unknownFields.
     */
    public fun copy(
    call_info: PrivateRoomCallInfo? = this.call_info,
    ts_ms: Long = this.ts_ms,
    unknownFields: ByteString = this.unknownFields
  ): PrivateRoomEndEvent = PrivateRoomEndEvent(call_info, ts_ms, unknownFields)
}
