/*
 * Defines an immutable protobuf message that carries one string, message_id, at field tag 10. The
 * companion ADAPTER handles size, forward and reverse encoding, decoding and redaction. Encoding
 * leaves out message_id when it equals the empty string and appends any unknown fields read
 * earlier, so they round-trip. equals and hashCode cover message_id and the unknown bytes, and
 * hashCode caches its result in the base class.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

class MessageIdResponse(
    @field:WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "messageId",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    ) val message_id: String = StringDecoder.decode(""),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<MessageIdResponse, Nothing>(ADAPTER, unknownFields) {
    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<MessageIdResponse> = object : ProtoAdapter<MessageIdResponse>(
            FieldEncoding.LENGTH_DELIMITED, 
            MessageIdResponse::class, 
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.S1end2Roo3mMe4ssa5geR6sp"), 
            Syntax.PROTO_3, 
            null,
            StringDecoder.decode("api(/ro)om_*msg+.pr,oto")
        ) {
            // Example: message_id "abc" costs 5 bytes. That is one byte for the field key (10 shl
            // 3 or 2 = 82, under 128), one for the length 3 and three for the UTF-8 bytes, with
            // the unknown bytes added on top.
            override fun encodedSize(value: MessageIdResponse): Int {
                var size = value.unknownFields.size
        if (value.message_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.message_id)
        return size
      }

            override fun encode(writer: ProtoWriter, value: MessageIdResponse) {
                if (value.message_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.message_id)
        writer.writeBytes(value.unknownFields)
      }

            // ReverseProtoWriter fills its buffer from the end, so writing the unknown bytes first
            // still places them after field 10, matching the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: MessageIdResponse) {
                writer.writeBytes(value.unknownFields)
        if (value.message_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.message_id)
      }

            // If tag 10 occurs more than once, the last value wins; if it is absent, the initial
            // value from StringDecoder.decode is kept.
            override fun decode(reader: ProtoReader): MessageIdResponse {
                var message_id: String = StringDecoder.decode("")
        val token = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
          -1 -> break
          10 -> message_id = ProtoAdapter.STRING.decode(reader)
          else -> reader.readUnknownField(tag)
        }
        }
        return MessageIdResponse(
           message_id = message_id,
          unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

            // Only the unknown fields are cleared; message_id is kept unchanged.
            override fun redact(value: MessageIdResponse): MessageIdResponse = value.copy(
          unknownFields = ByteString.EMPTY
        )
        }

        private const val serialVersionUID: Long = 0L
    }

    /**
     * Always throws, so builders cannot be used; derive changed instances with copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
    if (other !is MessageIdResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (message_id != other.message_id) return false
    return true
    }

    /**
     * Zero in super.hashCode means not yet computed, so a combined hash that itself works out to 0
     * is recomputed on each call.
     */
    override fun hashCode(): Int {
         var result = super.hashCode
         if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + message_id.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * message_id is passed through sanitize before joining, and the unknown bytes are left out of
     * the text.
     */
    override fun toString(): String {
         val result = mutableListOf<String>()
        result += StringDecoder.decode("mes(sag)e_i*d=") + sanitize(message_id)
        return result.joinToString(prefix = StringDecoder.decode("Sen(dRo)omM*ess+age,Rsp-{"), separator = ", ", postfix = StringDecoder.decode("}"))
    }

    /**
     * Any argument left out keeps this instance's value; for example, copy(message_id = "x") keeps
     * the unknown bytes.
     */
    fun copy(message_id: String = this.message_id, unknownFields: ByteString = this.unknownFields): MessageIdResponse = MessageIdResponse(
        message_id = message_id,
        unknownFields = unknownFields
    )
}
