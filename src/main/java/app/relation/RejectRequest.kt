/*
 * Holds one string, request_token, as a proto3 message whose Wire ProtoAdapter sizes, writes and
 * reads it under tag 1. The token is omitted from the wire when it equals the literal empty
 * string. Any other tags met during decode are kept in unknownFields and written back after the
 * token. The hash is cached in the base Message, and redact keeps the token but drops the unknown
 * bytes.
 */
package app.relation

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString
import app.text.StringDecoder

class RejectRequest(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "requestToken", schemaIndex = 0)
    val request_token: String = StringDecoder.decode(""),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<RejectRequest, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RejectRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (request_token != other.request_token) return false
        return true
    }

    /**
     * The result is cached in the base class field, where 0 means not yet computed, so a hash that
     * comes out as 0 is recomputed on every call. The token hash is folded in as result * 37 +
     * hash, and Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + request_token.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // sanitize escapes characters such as commas or braces in the token, so they cannot blur
        // the joined output.
        result += StringDecoder.decode("req(ues)t_t*oke+n=") + sanitize(request_token)
        return result.joinToString(prefix = StringDecoder.decode("Rej(ect)Bin*dRe+lat,ion-Req.{"), separator = ", ", postfix = StringDecoder.decode("}"))
    }

    fun copy(request_token: String = this.request_token, unknownFields: ByteString = this.unknownFields): RejectRequest =
        RejectRequest(request_token, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<RejectRequest> = object : ProtoAdapter<RejectRequest>(
            FieldEncoding.LENGTH_DELIMITED, 
            RejectRequest::class, 
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./rel0ati1on.2Rej3ect4Bin5dRe6lat7ion8Req"),
            Syntax.PROTO_3, 
            null, 
            StringDecoder.decode("api(/re)lat*ion+.pr,oto")
        ) {
            // Must equal what encode writes. Example: the token "abc" costs 1 key byte (tag 1,
            // length-delimited), plus 1 length byte, plus 3 data bytes, which is 5 bytes. Any
            // unknown bytes are added on top, and an empty token adds nothing.
            override fun encodedSize(value: RejectRequest): Int {
                var size = value.unknownFields.size
                if (value.request_token != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.request_token)
                return size
            }

            override fun encode(writer: ProtoWriter, value: RejectRequest) {
                if (value.request_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.request_token)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end, so fields are fed in from the
            // highest tag to the lowest. The unknown bytes go first, then tag 1, which yields the
            // same byte order as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: RejectRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.request_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.request_token)
            }

            override fun decode(reader: ProtoReader): RejectRequest {
                // Keeps this default if tag 1 never appears. If tag 1 appears several times, the
                // last value wins.
                var request_token: String = StringDecoder.decode("")
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> request_token = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return RejectRequest(
                    request_token = request_token,
                    unknownFields = unknownFields
                )
            }

            // Redaction leaves request_token unchanged and clears only unknownFields.
            override fun redact(value: RejectRequest): RejectRequest = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
