/*
 * Wraps a repeated list of AuditOption messages in a protobuf message, together with its Wire
 * adapter. Every element passes through AuditOption.ADAPTER. Encoding writes each option under tag
 * 1 before the unknown fields, decoding appends each tag 1 occurrence in order, and redaction
 * hands each element to the nested adapter. The list is frozen at construction, and the hash is
 * computed once and then cached.
 */
package app.audit

import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString

class AuditOptionList(
    list: List<AuditOption> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<AuditOptionList, Nothing>(ADAPTER, unknownFields) {
    @WireField(tag = 1, adapter = "com.alnera.lib.api.admin.AuditOption#ADAPTER", label = WireField.Label.REPEATED,
            schemaIndex = 0)
    /**
     * An immutable copy is kept, so the mutable list filled in decode cannot change the message
     * afterward. An empty input yields an empty list, not null.
     */
    val list: List<AuditOption> = immutableCopyOf(StringDecoder.decode("lis(t"), list)

    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AuditOptionList) return false
        if (unknownFields != other.unknownFields) return false
        if (list != other.list) return false
        return true
    }

    /**
     * The value is cached in the inherited hashCode field, where 0 marks not yet computed.
     * Example: an unknownFields hash u and a list hash l give u*37 + l, and if that sum is 0 it is
     * recomputed on every call.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + list.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // An empty list is omitted, so a default message prints only the prefix and postfix.
        if (list.isNotEmpty()) result += StringDecoder.decode("lis(t=") + list
        return (result).joinToString(prefix = StringDecoder.decode("Lis(tAu)dit*Rea+son,Rsp-{"),
                separator = StringDecoder.decode(", "), postfix = StringDecoder.decode("}"))
    }

    companion object {
        private const val serialVersionUID = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<AuditOptionList> = object : ProtoAdapter<AuditOptionList>(
            FieldEncoding.LENGTH_DELIMITED,
            AuditOptionList::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./adm0in.1Lis2tAu3dit4Rea5son6Rsp"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("api(/ad)min*.pr+oto")
        ) {
            override fun encodedSize(value: AuditOptionList): Int {
                var size = value.unknownFields.size
                // Each option contributes its tag, its length prefix and its own encoded size, and
                // an empty list contributes 0.
                size += AuditOption.ADAPTER.asRepeated().encodedSizeWithTag(1, value.list)
                return size
            }

            override fun encode(writer: ProtoWriter, value: AuditOptionList) {
                AuditOption.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.list)
                writer.writeBytes(value.unknownFields)
            }

            // Fields go in the reverse order of the forward encode, since this writer builds
            // output back to front. Both produce the same bytes.
            override fun encode(writer: ReverseProtoWriter, value: AuditOptionList) {
                writer.writeBytes(value.unknownFields)
                AuditOption.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.list)
            }

            override fun decode(reader: ProtoReader): AuditOptionList {
                val list = mutableListOf<AuditOption>()
                val unknownFields = reader.forEachTag { tag ->
                when (tag) {
                    // Each tag 1 occurrence decodes one complete nested option and appends it, so
                    // list order follows the input.
                    1 -> list.add(AuditOption.ADAPTER.decode(reader))
                    else -> reader.readUnknownField(tag)
                }
                }
                return AuditOptionList(
                        list = list,
                        unknownFields = unknownFields
                )
            }

            override fun redact(value: AuditOptionList): AuditOptionList = AuditOptionList(
                list = value.list.redactElements(AuditOption.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
