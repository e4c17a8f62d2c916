/*
 * Models a protobuf message that declares no fields, so an instance carries nothing but the
 * unknownFields bytes it was decoded with. The companion ADAPTER sizes, encodes, decodes and
 * redacts it, and the Message base class receives that adapter at construction. Decoding keeps
 * every tag it meets as an unknown field, so a payload with fields this schema lacks survives a
 * decode and re-encode byte for byte.
 */
package app.group

import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

public class AcceptInviteRsp(
    unknownFields: ByteString = ByteString.EMPTY
) : Message<AcceptInviteRsp, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws AssertionError, so instances have to be built through the constructor or copy.
     */
    public override fun newBuilder(): Nothing = throw
            java.lang.AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AcceptInviteRsp) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    public override fun hashCode(): Int = unknownFields.hashCode()

    public override fun toString(): String =
        StringDecoder.removeMarkers("Acc(ept)Inv*ite+Rsp,{}")

    public fun copy(unknownFields: ByteString = this.unknownFields): AcceptInviteRsp =
        AcceptInviteRsp(unknownFields)

    public companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        public val ADAPTER: ProtoAdapter<AcceptInviteRsp> = object : ProtoAdapter<AcceptInviteRsp>(
            FieldEncoding.LENGTH_DELIMITED,
            AcceptInviteRsp::class,
            StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./cha0t_g1rou2p.A3cce4ptI5nvi6teR7sp"),
            Syntax.PROTO_3,
            null,
            StringDecoder.removeMarkers("api(/ch)at_*gro+up.,pro-to")
        ) {
            // The encoding is just the retained unknown bytes, so an instance holding an empty
            // ByteString measures 0 and writes nothing.
            public override fun encodedSize(`value`: AcceptInviteRsp): Int = value.unknownFields.size

            public override fun encode(writer: ProtoWriter, `value`: AcceptInviteRsp): Unit =
                writer.writeBytes(value.unknownFields)

            public override fun encode(writer: ReverseProtoWriter, `value`: AcceptInviteRsp): Unit =
                writer.writeBytes(value.unknownFields)

            public override fun decode(reader: ProtoReader): AcceptInviteRsp {
                val unknownFields = reader.beginMessage()
                // nextTag returns -1 at the end of the message. readUnknownField keeps every other
                // tag, and endMessageAndGetUnknownFields returns those bytes together with the
                // token from beginMessage.
                while (true) {
                    val tag = reader.nextTag()
                    if (tag == -1) break
                    when (tag) {
                        else -> reader.readUnknownField(tag)
                    }
                }
                return AcceptInviteRsp(unknownFields = reader.endMessageAndGetUnknownFields(unknownFields))
            }

            // Dropping the unknown bytes leaves nothing, so every redacted value equals
            // AcceptInviteRsp().
            public override fun redact(`value`: AcceptInviteRsp): AcceptInviteRsp = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
