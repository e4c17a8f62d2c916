package app.privateroom3

import app.text.StringDecoder as StringUtils
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * A response with no declared fields. Every tag it receives is kept only as unknown fields.
 */
class CancelOutboundCallRsp(
    unknownFields: ByteString = ByteString.EMPTY
) : Message<CancelOutboundCallRsp, Nothing>(ADAPTER, unknownFields) {

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<CancelOutboundCallRsp> = object : ProtoAdapter<CancelOutboundCallRsp>(
            FieldEncoding.LENGTH_DELIMITED,
            CancelOutboundCallRsp::class,
            StringUtils.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.C1anc2elO3utb4oun5dCa6llR7sp"),
            Syntax.PROTO_3,
            null,
            StringUtils.removeMarkers("api(/ca)ll.*pro+to")
        ) {
            override fun encodedSize(value: CancelOutboundCallRsp): Int {
                return value.unknownFields().size
            }

            override fun encode(writer: ProtoWriter, value: CancelOutboundCallRsp) {
                writer.writeBytes(value.unknownFields())
            }

            override fun encode(writer: ReverseProtoWriter, value: CancelOutboundCallRsp) {
                writer.writeBytes(value.unknownFields())
            }

            // Each tag goes to the unknown fields, so a decode followed by an encode passes the
            // same fields through.
            override fun decode(reader: ProtoReader): CancelOutboundCallRsp {
                val token = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    if (tag == -1) break
                    reader.readUnknownField(tag)
                }
                return CancelOutboundCallRsp(reader.endMessageAndGetUnknownFields(token))
            }

            // With nothing else to keep, redaction yields an instance with no unknown fields.
            override fun redact(value: CancelOutboundCallRsp): CancelOutboundCallRsp {
                return CancelOutboundCallRsp(ByteString.EMPTY)
            }
        }
    }

    override fun newBuilder(): Nothing {
        throw AssertionError(StringUtils.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    /**
     * Two instances are equal only when their unknown-field bytes match.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CancelOutboundCallRsp) return false
        return unknownFields() == other.unknownFields()
    }

    /**
     * Unlike messages with fields, this hash is not cached and is recomputed from the unknown
     * fields on each call.
     */
    override fun hashCode(): Int {
        return unknownFields().hashCode()
    }

    override fun toString(): String {
        return StringUtils.removeMarkers("Can(cel)Out*bou+ndC,all-Rsp.{}")
    }
}
