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
 * A response with no declared fields, so its whole content is whatever unknown fields arrive.
 */
class InitiateFunGameRsp(
    unknownFields: ByteString = ByteString.EMPTY
) : Message<InitiateFunGameRsp, Nothing>(ADAPTER, unknownFields) {

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<InitiateFunGameRsp> = object : ProtoAdapter<InitiateFunGameRsp>(
            FieldEncoding.LENGTH_DELIMITED,
            InitiateFunGameRsp::class,
            StringUtils.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.I1nit2iat3eFu4nGa5meR6sp"),
            Syntax.PROTO_3,
            null,
            StringUtils.removeMarkers("api(/pr)iva*te_+roo,m.p-rot.o")
        ) {
            override fun encodedSize(value: InitiateFunGameRsp): Int {
                return value.unknownFields().size
            }

            override fun encode(writer: ProtoWriter, value: InitiateFunGameRsp) {
                writer.writeBytes(value.unknownFields())
            }

            override fun encode(writer: ReverseProtoWriter, value: InitiateFunGameRsp) {
                writer.writeBytes(value.unknownFields())
            }

            // Reading every tag as unknown lets a later re-encode pass them through unchanged.
            override fun decode(reader: ProtoReader): InitiateFunGameRsp {
                val token = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    if (tag == -1) break
                    reader.readUnknownField(tag)
                }
                return InitiateFunGameRsp(reader.endMessageAndGetUnknownFields(token))
            }

            // Redaction leaves no content at all, because unknown fields are the only content.
            override fun redact(value: InitiateFunGameRsp): InitiateFunGameRsp {
                return InitiateFunGameRsp(ByteString.EMPTY)
            }
        }
    }

    override fun newBuilder(): Nothing {
        throw AssertionError(StringUtils.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    /**
     * Equality depends only on the unknown-field bytes.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is InitiateFunGameRsp) return false
        return unknownFields() == other.unknownFields()
    }

    /**
     * This hash is not cached; it is derived from the unknown fields each time it is called.
     */
    override fun hashCode(): Int {
        return unknownFields().hashCode()
    }

    override fun toString(): String {
        return StringUtils.removeMarkers("Ini(tia)teF*unG+ame,Rsp-{}")
    }
}
