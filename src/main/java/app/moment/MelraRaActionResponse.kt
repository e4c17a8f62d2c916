/*
 * Defines a proto3 response message that holds one optional nested MelraRaInfo2 under tag 1, along
 * with a Wire ProtoAdapter that sizes, encodes, decodes and redacts it. A null info is left off
 * the wire entirely and decodes back to null. Unrecognized tags are collected as unknown-field
 * bytes and written back after the known field. Redaction also runs the nested message through its
 * own adapter.
 */
package app.moment

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString
import app.text.AppHelper

/**
 * info is null when the field was absent on the wire. unknownFields keeps unmodelled bytes and
 * counts in both equality and hashing.
 */
class MelraRaActionResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.api.moment.MelraRaInfo#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val info: MelraRaInfo2? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<MelraRaActionResponse, Nothing>(ADAPTER, unknownFields) {

    /**
     * Always throws AssertionError, because no builder exists for this message.
     */
    override fun newBuilder(): Nothing {
        // Builder is not available.
        throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    /**
     * Compares unknown bytes first and then info, which delegates to the nested message's equals;
     * two null infos count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is MelraRaActionResponse) return false
        if (unknownFields != other.unknownFields) return false
        if (info != other.info) return false
        return true
    }

    /**
     * The hash is cached in the base class field, with 0 meaning not yet computed. A null info
     * contributes 0 to the hash.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (info?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // A null info is left out of the text, so an empty response prints only the prefix and
        // suffix with nothing between them.
        if (info != null) result += AppHelper.removeMarkers("inf(o=") + info
        return result.joinToString(
            AppHelper.removeMarkers(", "),
            AppHelper.removeMarkers("Pic(kMe)Act*ion+Rsp,{"),
            AppHelper.removeMarkers("}")
        )
    }

    companion object {

        @JvmField
        val ADAPTER: ProtoAdapter<MelraRaActionResponse> = object : ProtoAdapter<MelraRaActionResponse>(
            FieldEncoding.LENGTH_DELIMITED,
            MelraRaActionResponse::class,
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./pic0kme1.Pi2ckM3eAc4tio5nRs6p"),
            Syntax.PROTO_3,
            null,
            AppHelper.removeMarkers("api(/pi)ckm*e.p+rot,o")
        ) {
            override fun encodedSize(value: MelraRaActionResponse): Int {
                var size = value.unknownFields.size
                if (value.info != null) size += MelraRaInfo2.ADAPTER.encodedSizeWithTag(1, value.info)
                return size
            }

            override fun encode(writer: ProtoWriter, value: MelraRaActionResponse) {
                if (value.info != null) MelraRaInfo2.ADAPTER.encodeWithTag(writer, 1, value.info)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills back to front, so writing the unknown bytes first places
            // them after tag 1 in the final output, the same order as forward encode.
            override fun encode(writer: ReverseProtoWriter, value: MelraRaActionResponse) {
                writer.writeBytes(value.unknownFields)
                if (value.info != null) MelraRaInfo2.ADAPTER.encodeWithTag(writer, 1, value.info)
            }

            override fun decode(reader: ProtoReader): MelraRaActionResponse {
                var info: MelraRaInfo2? = null
                val token = reader.beginMessage()
                while (true) {
                    when (val tag = reader.nextTag()) {
                        // If tag 1 appears more than once, the last occurrence replaces the
                        // earlier ones instead of being merged with them.
                        1 -> info = MelraRaInfo2.ADAPTER.decode(reader)
                        -1 -> break
                        else -> reader.readUnknownField(tag)
                    }
                }
                return MelraRaActionResponse(
                    info = info,
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // Builds a new response rather than copying: info is redacted through its own adapter,
            // and unknown bytes are dropped. A null info stays null.
            override fun redact(value: MelraRaActionResponse): MelraRaActionResponse {
                return MelraRaActionResponse(
                    info = value.info?.let(MelraRaInfo2.ADAPTER::redact),
                    unknownFields = ByteString.EMPTY
                )
            }
        }
        private const val serialVersionUID: Long = 0
    }
}
