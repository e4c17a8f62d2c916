/*
 * Wraps one request_token string in a proto3 message whose Wire adapter handles it under tag 1.
 * The token is left out of the encoding when it equals the literal empty string. On decode, tags
 * other than 1 are collected into unknownFields, and on encode they are re-emitted after the
 * token. Equality checks unknownFields and then the token, and the hash is computed once and
 * stored in the base Message.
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

class UnbindRequest(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "requestToken", schemaIndex = 0)
    val request_token: String = StringDecoder.decode(""),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<UnbindRequest, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is UnbindRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (request_token != other.request_token) return false
        return true
    }

    /**
     * The value is stored in super.hashCode after the first computation. A result of exactly 0
     * looks uncomputed, so it is rebuilt each time.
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
        // Passing the token through sanitize keeps separator characters inside it from being read
        // as part of the surrounding braces and commas.
        result += StringDecoder.decode("req(ues)t_t*oke+n=") + sanitize(request_token)
        return result.joinToString(prefix = StringDecoder.decode("Rej(ect)Unb*ind+Rel,ati-onR.eq{"), separator = ", ", postfix = StringDecoder.decode("}"))
    }

    fun copy(request_token: String = this.request_token, unknownFields: ByteString = this.unknownFields): UnbindRequest =
        UnbindRequest(request_token, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<UnbindRequest> = object : ProtoAdapter<UnbindRequest>(
            FieldEncoding.LENGTH_DELIMITED, 
            UnbindRequest::class, 
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./rel0ati1on.2Rej3ect4Unb5ind6Rel7ati8onR9eq"),
            Syntax.PROTO_3, 
            null, 
            StringDecoder.decode("api(/re)lat*ion+.pr,oto")
        ) {
            // Kept in step with both encode methods, since this size becomes the length prefix
            // when the message is nested. Example: a 200-character ASCII token needs a 2-byte
            // length varint, so it adds 1 + 2 + 200 = 203 bytes on top of the unknown bytes.
            override fun encodedSize(value: UnbindRequest): Int {
                var size = value.unknownFields.size
                if (value.request_token != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.request_token)
                return size
            }

            override fun encode(writer: ProtoWriter, value: UnbindRequest) {
                if (value.request_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.request_token)
                writer.writeBytes(value.unknownFields)
            }

            // The unknown bytes are handed over before the token because this writer builds output
            // back to front. The token therefore still lands ahead of them.
            override fun encode(writer: ReverseProtoWriter, value: UnbindRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.request_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.request_token)
            }

            override fun decode(reader: ProtoReader): UnbindRequest {
                // Stays at this default unless tag 1 is read. Repeated tag 1 entries overwrite it,
                // so the last one is kept.
                var request_token: String = StringDecoder.decode("")
                // forEachTag loops to the end of the message and returns the bytes of every tag
                // passed to readUnknownField.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> request_token = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return UnbindRequest(
                    request_token = request_token,
                    unknownFields = unknownFields
                )
            }

            // Only the unknown bytes are removed, so the redacted copy still carries the original
            // token.
            override fun redact(value: UnbindRequest): UnbindRequest = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
