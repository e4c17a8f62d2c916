/*
 * Defines a proto3 message holding one optional RewardStatus at tag 1, together with the Wire
 * ProtoAdapter that serializes it. encodedSize, both encode overloads and decode treat a null
 * status as absent. Bytes for unrecognized tags pass from decode into unknownFields and back out
 * on encode unchanged. redact yields a copy with status redacted by its own adapter and no unknown
 * bytes.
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

class IntimacyRewardStatusResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.hiiu.api.relation.IntimacyIMRewardStatus#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val status: RewardStatus? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<IntimacyRewardStatusResponse, Nothing>(ADAPTER, unknownFields) {
    /**
     * Throws unconditionally, so callers must build instances with the constructor.
     */
    override fun newBuilder(): Nothing = throw AssertionError(
        AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin")
    )

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is IntimacyRewardStatusResponse) return false
        // Preserved unknown bytes take part in equality, so the same status with different unknown
        // tags compares unequal.
        if (unknownFields != other.unknownFields) return false
        if (status != other.status) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Combines the two parts as unknownFields.hashCode() * 37 plus the status hash, or
            // plus 0 when status is null. The result is stored so later calls skip the work,
            // unless the result came out 0.
            result = result * 37 + (status?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // status is printed only when present; when it is absent, nothing appears between prefix
        // and postfix.
        if (status != null) result += AppHelper.decode("sta(tus)=") + status
        return result.joinToString(prefix = AppHelper.decode("Get(Int)ima*cyI+MRe,war-dSt.atu/sRs0p{"), separator = AppHelper.decode(", "), postfix = AppHelper.decode("}"))
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<IntimacyRewardStatusResponse> = object : ProtoAdapter<IntimacyRewardStatusResponse>(
            FieldEncoding.LENGTH_DELIMITED,
            IntimacyRewardStatusResponse::class,
            AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./rel0ati1on.2Get3Int4ima5cyI6MRe7war8dSt9atu:sRs;p"),
            Syntax.PROTO_3,
            null,
            AppHelper.decode("api(/re)lat*ion+.pr,oto")
        ) {
            override fun encodedSize(`value`: IntimacyRewardStatusResponse): Int {
                var size = value.unknownFields.size
                // Has to agree byte for byte with encode, because Wire uses this size for the
                // length prefix when the message is nested in another.
                if (value.status != null) size += RewardStatus.ADAPTER.encodedSizeWithTag(1, value.status)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: IntimacyRewardStatusResponse) {
                if (value.status != null) RewardStatus.ADAPTER.encodeWithTag(writer, 1, value.status)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, `value`: IntimacyRewardStatusResponse) {
                writer.writeBytes(value.unknownFields)
                // The reverse writer fills its buffer from the back, so the unknown bytes go in
                // first and end up after tag 1.
                if (value.status != null) RewardStatus.ADAPTER.encodeWithTag(writer, 1, value.status)
            }

            override fun decode(reader: ProtoReader): IntimacyRewardStatusResponse {
                var status: RewardStatus? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A repeated tag 1 overwrites the earlier value. Any other tag is kept raw
                        // and returned by forEachTag as the unknown bytes.
                        1 -> status = RewardStatus.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return IntimacyRewardStatusResponse(
                    status = status,
                    unknownFields = unknownFields
                )
            }

            override fun redact(`value`: IntimacyRewardStatusResponse): IntimacyRewardStatusResponse = IntimacyRewardStatusResponse(
                status = value.status?.let(RewardStatus.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
