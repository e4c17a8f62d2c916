/*
 * A protobuf message holding one optional AuditReason and a repeated list of them, plus the Wire
 * adapter that converts it to and from bytes. decode fills a mutable list, and the constructor
 * freezes it into sub_reason. encode and encodedSize walk the fields in tag order and then add the
 * unknown fields. equals and hashCode cover all three parts. Instances come only from the
 * constructor, since newBuilder always throws.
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

class AuditOption(
    reason: AuditReason? = null,
    sub_reason: List<AuditReason> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<AuditOption, Nothing>(ADAPTER, unknownFields) {
    @WireField(tag = 1, adapter = "com.alnera.lib.api.admin.AuditReason#ADAPTER",
            label = WireField.Label.OMIT_IDENTITY, schemaIndex = 0)
    val reason: AuditReason? = reason

    @WireField(tag = 2, adapter = "com.alnera.lib.api.admin.AuditReason#ADAPTER", jsonName = "subReason",
            label = WireField.Label.REPEATED, schemaIndex = 1)
    /**
     * Because this is an immutable copy, later changes to the list passed in, such as the mutable
     * one built by decode, do not alter this message.
     */
    val sub_reason: List<AuditReason> = immutableCopyOf(StringDecoder.decode("sub(_re)aso*n"), sub_reason)

    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AuditOption) return false
        if (unknownFields != other.unknownFields) return false
        if (reason != other.reason) return false
        if (sub_reason != other.sub_reason) return false
        return true
    }

    /**
     * The result is cached in the inherited hashCode field, where 0 means not yet computed, so a
     * hash that really comes out as 0 is recomputed on every call. Example: with unknownFields
     * hashing to h, a null reason and an empty list, the result is (h*37 + 0)*37 + the empty
     * list's hash, since hashCode on a null reason gives 0.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + reason.hashCode()
            result = result * 37 + sub_reason.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Unset fields are left out, so a default message prints as just the prefix directly
        // followed by the postfix.
        if (reason != null) result += StringDecoder.decode("rea(son)=") + reason
        if (sub_reason.isNotEmpty()) result += StringDecoder.decode("sub(_re)aso*n=") + sub_reason
        return (result).joinToString(prefix = StringDecoder.decode("Aud(itO)pti*on{"),
                separator = StringDecoder.decode(", "), postfix = StringDecoder.decode("}"))
    }

    companion object {
        private const val serialVersionUID = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<AuditOption> = object : ProtoAdapter<AuditOption>(
            FieldEncoding.LENGTH_DELIMITED,
            AuditOption::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./adm0in.1Aud2itO3pti4on"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("api(/ad)min*.pr+oto")
        ) {
            override fun encodedSize(value: AuditOption): Int {
                var size = value.unknownFields.size
                // A null reason adds nothing. The list adapter adds a tag plus element size for
                // each entry, and 0 for an empty list.
                if (value.reason != null) size += AuditReason.ADAPTER.encodedSizeWithTag(1, value.reason)
                size += AuditReason.ADAPTER.asRepeated().encodedSizeWithTag(2, value.sub_reason)
                return size
            }

            override fun encode(writer: ProtoWriter, value: AuditOption) {
                if (value.reason != null) AuditReason.ADAPTER.encodeWithTag(writer, 1, value.reason)
                AuditReason.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.sub_reason)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end, so fields are written in the
            // opposite order to the forward encode, which yields the same byte layout.
            override fun encode(writer: ReverseProtoWriter, value: AuditOption) {
                writer.writeBytes(value.unknownFields)
                AuditReason.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.sub_reason)
                if (value.reason != null) AuditReason.ADAPTER.encodeWithTag(writer, 1, value.reason)
            }

            override fun decode(reader: ProtoReader): AuditOption {
                var reason: AuditReason? = null
                val subReason = mutableListOf<AuditReason>()
                val unknownFields = reader.forEachTag { tag ->
                when (tag) {
                    // If tag 1 appears more than once, the last value read wins. Each tag 2
                    // occurrence appends one element, keeping input order.
                    1 -> reason = AuditReason.ADAPTER.decode(reader)
                    2 -> subReason.add(AuditReason.ADAPTER.decode(reader))
                    else -> reader.readUnknownField(tag)
                }
                }
                return AuditOption(
                        reason = reason,
                        sub_reason = subReason,
                        unknownFields = unknownFields
                )
            }

            // Redaction runs the reason and every list element through the AuditReason adapter and
            // discards unknown fields.
            override fun redact(value: AuditOption): AuditOption = AuditOption(
                reason = value.reason?.let(AuditReason.ADAPTER::redact),
                sub_reason = value.sub_reason.redactElements(AuditReason.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
