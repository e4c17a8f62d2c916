/*
 * Represents a proto3 message with no declared fields, whose adapter simply carries unknown bytes
 * through. Sizing and both encode methods reduce to the bytes kept in unknownFields, and decode
 * keeps every tag it reads as an unknown field.
 */
package app.relation

import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * The only state is unknownFields; every instance built with the default is equal to every other.
 */
class RejectUnbindRelationResp(
    unknownFields: ByteString = ByteString.EMPTY
) : Message<RejectUnbindRelationResp, Nothing>(ADAPTER, unknownFields) {
    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<RejectUnbindRelationResp> = object : ProtoAdapter<RejectUnbindRelationResp>(
            FieldEncoding.LENGTH_DELIMITED,
            RejectUnbindRelationResp::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./rel0ati1on.2Rej3ect4Unb5ind6Rel7ati8onR9sp"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("api(/re)lat*ion+.pr,oto")
        ) {
            // With no declared fields, the encoded size equals the length of the preserved unknown
            // bytes.
            override fun encodedSize(`value`: RejectUnbindRelationResp): Int = value.unknownFields.size

            override fun encode(writer: ProtoWriter, `value`: RejectUnbindRelationResp) {
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, `value`: RejectUnbindRelationResp) {
                writer.writeBytes(value.unknownFields)
            }

            // Every tag until the -1 end marker is read as unknown, so any bytes the input
            // contains come back unchanged in unknownFields.
            override fun decode(reader: ProtoReader): RejectUnbindRelationResp {
                val token = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    when (tag) {
                        -1 -> break
                        else -> reader.readUnknownField(tag)
                    }
                }
                return RejectUnbindRelationResp(
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // Redacting discards the preserved bytes, leaving an empty message.
            override fun redact(`value`: RejectUnbindRelationResp): RejectUnbindRelationResp = RejectUnbindRelationResp(
                    unknownFields = ByteString.EMPTY
                )
        }

        private const val serialVersionUID: Long = 0L
    }

    /**
     * Equality depends only on the preserved unknown bytes.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RejectUnbindRelationResp) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Computed on each call instead of cached, since only unknownFields contributes to it.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    /**
     * The text is fixed and does not include unknownFields.
     */
    override fun toString(): String = StringDecoder.decode("Rej(ect)Unb*ind+Rel,ati-onR.sp{/}")

    /**
     * Always throws AssertionError; instances are created only through the constructor.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
}
