/*
 * Holds a proto3 message with three string fields and converts it to and from the protobuf wire
 * format through the Wire runtime. The companion ADAPTER does all size computation, encoding and
 * decoding. The class itself gives value semantics through equals, hashCode, toString and copy.
 * Bytes for tags the adapter does not know are kept in unknownFields, so decoding and then
 * re-encoding keeps them. No builder is offered, so copy is the way to get a changed instance.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Each field carries OMIT_IDENTITY, so a field equal to its default is left out of the encoded
 * bytes, and a missing field decodes back to that default.
 */
class AuditReason(
    @field:WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.OMIT_IDENTITY,
            schemaIndex = 0
    )
    val reason: String = StringDecoder.AppHelper.removeMarkers(""),
    @field:WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.OMIT_IDENTITY,
            jsonName = "showReason",
            schemaIndex = 1
    )
    val show_reason: String = StringDecoder.AppHelper.removeMarkers(""),
    @field:WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.OMIT_IDENTITY,
            jsonName = "punishType",
            schemaIndex = 2
    )
    val punish_type: String = StringDecoder.AppHelper.removeMarkers(""),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<AuditReason, Nothing>(ADAPTER, unknownFields) {
    /**
     * This always throws AssertionError, so code that wants a builder gets a failure at runtime
     * instead.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError(StringDecoder.AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AuditReason) return false
        // Unknown field bytes count toward equality, so two messages with the same three strings
        // but different unknown bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        if (reason != other.reason) return false
        if (show_reason != other.show_reason) return false
        if (punish_type != other.punish_type) return false
        return true
    }

    /**
     * The hash is computed once and cached in the base class field.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        // Zero marks the cache as empty, so a hash that happens to compute to zero is worked out
        // again on every call.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + reason.hashCode()
            result = result * 37 + show_reason.hashCode()
            result = result * 37 + punish_type.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * Each string goes through sanitize before it is joined into the output.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += "${StringDecoder.AppHelper.removeMarkers("rea(son)=")}${sanitize(reason)}"
        result += "${StringDecoder.AppHelper.removeMarkers("sho(w_r)eas*on=")}${sanitize(show_reason)}"
        result += "${StringDecoder.AppHelper.removeMarkers("pun(ish)_ty*pe=")}${sanitize(punish_type)}"
        return result.joinToString(
                prefix = StringDecoder.AppHelper.removeMarkers("Aud(itR)eas*on{"),
                separator = ", ",
                postfix = StringDecoder.AppHelper.removeMarkers("}")
        )
    }

    /**
     * Any argument left out keeps the current value, including the unknown field bytes.
     */
    fun copy(
        reason: String = this.reason,
        show_reason: String = this.show_reason,
        punish_type: String = this.punish_type,
        unknownFields: ByteString = this.unknownFields
    ): AuditReason = AuditReason(reason, show_reason, punish_type, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<AuditReason> =
                object : ProtoAdapter<AuditReason>(
                        FieldEncoding.LENGTH_DELIMITED,
                        AuditReason::class,
                        StringDecoder.AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./adm0in.1Aud2itR3eas4on"),
                        Syntax.PROTO_3,
                        null, StringDecoder.AppHelper.removeMarkers("api(/ad)min*.pr+oto")
                ) {
                    // A string field adds its tag, its length prefix and its bytes, but only when
                    // it is non-empty. For example, reason "ab" adds one key byte, one length byte
                    // and two data bytes, which makes 4.
                    override fun encodedSize(value: AuditReason): Int {
                        var size = value.unknownFields.size
                        if (value.reason != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.reason)
                        if (value.show_reason != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.show_reason)
                        if (value.punish_type != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.punish_type)
                        return size
                    }

                    // The empty-string checks here must match those in encodedSize, or the size
                    // computed beforehand will not match the bytes written.
                    override fun encode(writer: ProtoWriter, value: AuditReason) {
                        if (value.reason != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.reason)
                        if (value.show_reason != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.show_reason)
                        if (value.punish_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.punish_type)
                        // Unknown bytes go after the known fields, as raw bytes with no extra
                        // framing.
                        writer.writeBytes(value.unknownFields)
                    }

                    // The reverse writer fills its buffer from the end, so the steps run in the
                    // opposite order. The output still reads tags 1, 2 and 3 followed by the
                    // unknown bytes, as in the forward encoder.
                    override fun encode(writer: ReverseProtoWriter, value: AuditReason) {
                        writer.writeBytes(value.unknownFields)
                        if (value.punish_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.punish_type)
                        if (value.show_reason != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.show_reason)
                        if (value.reason != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.reason)
                    }

                    override fun decode(reader: ProtoReader): AuditReason {
                        var reason = StringDecoder.AppHelper.removeMarkers("")
                        var show_reason = StringDecoder.AppHelper.removeMarkers("")
                        var punish_type = StringDecoder.AppHelper.removeMarkers("")
                        // forEachTag runs the block once for each field read and returns the bytes
                        // gathered by readUnknownField. If a tag appears more than once, its last
                        // value wins.
                        val unknownFields = reader.forEachTag { tag ->
                            when (tag) {
                                1 -> reason = ProtoAdapter.STRING.decode(reader)
                                2 -> show_reason = ProtoAdapter.STRING.decode(reader)
                                3 -> punish_type = ProtoAdapter.STRING.decode(reader)
                                else -> reader.readUnknownField(tag)
                            }
                        }
                        // A field that never appeared keeps the value it was given at the start of
                        // decode.
                        return AuditReason(reason, show_reason, punish_type, unknownFields)
                    }

                    // Only the unknown field bytes are dropped; the three strings are kept as they
                    // are.
                    override fun redact(value: AuditReason): AuditReason = value.copy(
                            unknownFields = ByteString.EMPTY
                    )
                }

        // A fixed value keeps the serialized form of this class the same across builds.
        private const val serialVersionUID: Long = 0L
    }
}
