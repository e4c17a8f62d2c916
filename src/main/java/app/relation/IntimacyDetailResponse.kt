/*
 * Wraps one optional IntimacyLevelInfo, tag 1, in an immutable proto3 message and supplies the
 * Wire adapter that sizes, writes, reads and redacts it. A null detail is never written. Tags this
 * code does not recognize are kept in unknownFields on decode and written back on encode, so they
 * survive a round trip. Equality and the cached hash cover both parts.
 */
package app.relation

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

class IntimacyDetailResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.hiiu.api.relation.IntimacyDetail#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val detail: IntimacyLevelInfo? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<IntimacyDetailResponse, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws; new instances come only from the constructor.
     */
    override fun newBuilder(): Nothing = throw AssertionError(
        AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin")
    )

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is IntimacyDetailResponse) return false
        if (unknownFields != other.unknownFields) return false
        if (detail != other.detail) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so
        // a real hash of 0 is recomputed on each call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (detail?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        if (detail != null) result += AppHelper.decode("det(ail)=") + detail
        return result.joinToString(prefix = AppHelper.decode("Get(Int)ima*cyD+eta,ilR-sp{"), separator = AppHelper.decode(", "), postfix = AppHelper.decode("}"))
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<IntimacyDetailResponse> = object : ProtoAdapter<IntimacyDetailResponse>(
            FieldEncoding.LENGTH_DELIMITED,
            IntimacyDetailResponse::class,
            AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./rel0ati1on.2Get3Int4ima5cyD6eta7ilR8sp"),
            Syntax.PROTO_3,
            null,
            AppHelper.decode("api(/re)lat*ion+.pr,oto")
        ) {
            override fun encodedSize(`value`: IntimacyDetailResponse): Int {
                var size = value.unknownFields.size
                // Must match what encode writes: nothing for a null detail, otherwise the tag,
                // length prefix and nested bytes, plus the raw unknown bytes.
                if (value.detail != null) size += IntimacyLevelInfo.ADAPTER.encodedSizeWithTag(1, value.detail)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: IntimacyDetailResponse) {
                if (value.detail != null) IntimacyLevelInfo.ADAPTER.encodeWithTag(writer, 1, value.detail)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, `value`: IntimacyDetailResponse) {
                // ReverseProtoWriter builds output from the end backwards, so writing
                // unknownFields first still puts tag 1 ahead of them, as in the forward encode.
                writer.writeBytes(value.unknownFields)
                if (value.detail != null) IntimacyLevelInfo.ADAPTER.encodeWithTag(writer, 1, value.detail)
            }

            override fun decode(reader: ProtoReader): IntimacyDetailResponse {
                var detail: IntimacyLevelInfo? = null
                // forEachTag walks every tag and returns the bytes that readUnknownField kept for
                // tags other than 1. If tag 1 appears twice, the later value replaces the earlier
                // one.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> detail = IntimacyLevelInfo.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return IntimacyDetailResponse(
                    detail = detail,
                    unknownFields = unknownFields
                )
            }

            // Redacts the nested detail through its own adapter and drops unknownFields rather
            // than copying them.
            override fun redact(`value`: IntimacyDetailResponse): IntimacyDetailResponse = IntimacyDetailResponse(
                detail = value.detail?.let(IntimacyLevelInfo.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
