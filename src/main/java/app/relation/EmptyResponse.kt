/*
 * Defines a proto3 message with no declared fields for the Wire runtime. Each instance carries
 * only the unknown-field bytes it was built or decoded with, and the companion ADAPTER writes
 * those bytes back verbatim. A decode and encode round trip therefore keeps any fields that a
 * newer schema adds.
 */
package app.relation

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString
import app.text.StringDecoder

class EmptyResponse(
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<EmptyResponse, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws, so instances must come from the constructor or copy. The Nothing builder type
     * on Message reflects this.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is EmptyResponse) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * This hash is not cached in super.hashCode; it is recomputed from the bytes on every call.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String = StringDecoder.decode("Rej(ect)Bin*dRe+lat,ion-Rsp.{}")

    fun copy(unknownFields: ByteString = this.unknownFields): EmptyResponse = EmptyResponse(unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<EmptyResponse> = object : ProtoAdapter<EmptyResponse>(
            FieldEncoding.LENGTH_DELIMITED, 
            EmptyResponse::class, 
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./rel0ati1on.2Rej3ect4Bin5dRe6lat7ion8Rsp"),
            Syntax.PROTO_3, 
            null, 
            StringDecoder.decode("api(/re)lat*ion+.pr,oto")
        ) {
            // The size is just the retained unknown bytes, so a fresh instance encodes to zero
            // bytes. It must match what encode writes.
            override fun encodedSize(value: EmptyResponse): Int {
                var size = value.unknownFields.size
                return size
            }

            override fun encode(writer: ProtoWriter, value: EmptyResponse) {
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: EmptyResponse) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): EmptyResponse {
                // Every tag goes to readUnknownField, so nothing is dropped. forEachTag returns
                // the collected bytes when the message ends.
                val unknownFields = reader.forEachTag(reader::readUnknownField)
                return EmptyResponse(
                    unknownFields = unknownFields
                )
            }

            // With the unknown bytes cleared, the result equals a default-constructed instance.
            override fun redact(value: EmptyResponse): EmptyResponse = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
