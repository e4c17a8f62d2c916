/*
 * Defines a proto3 request message holding one string field, match_id under tag 1, together with
 * any unknown fields kept from decoding. The companion ADAPTER writes match_id only when it
 * differs from "". It decodes by tag, collecting unrecognised tags into unknownFields, and redacts
 * by dropping those unknown bytes. equals and hashCode combine match_id with unknownFields, so two
 * requests with the same id but different preserved bytes are unequal.
 */
package app.privateroom3

import app.text.removeMarkers
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

class MatchRequest(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "matchId", schemaIndex = 0) val match_id: String = removeMarkers(""), unknownFields:
    ByteString = ByteString.EMPTY) : com.squareup.wire.Message<MatchRequest, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws; new values come from the constructor or copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError(removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is MatchRequest) return false
        if (unknownFields != other.unknownFields) return false
        return when {
            match_id != other.match_id -> false
            else -> true
        }
    }

    /**
     * Cached in the inherited field: the unknownFields hash times 37 plus the id's hash, so hashes
     * of 3 and 4 give 3*37+4 = 115. A result of 0 is recomputed on every call.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode() * 37 + match_id.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * match_id is printed through sanitize.
     */
    override fun toString(): String {
        return ArrayList<String>().apply {
            add(removeMarkers("mat(ch_)id=") + sanitize(match_id))
        }.joinToString(prefix = removeMarkers("Sho(wMi)sse*dOu+tbo,und-Cal.lMo/del0Req1{"), separator = ", ", postfix = removeMarkers("}"))
    }

    fun copy(match_id: String = this.match_id, unknownFields: ByteString = this.unknownFields) = MatchRequest(match_id, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: com.squareup.wire.ProtoAdapter<MatchRequest> = object : com.squareup.wire.ProtoAdapter<MatchRequest>(
                com.squareup.wire.FieldEncoding.LENGTH_DELIMITED,
                MatchRequest::class,
            removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.S1how2Mis3sed4Out5bou6ndC7all8Mod9elR:eq"),
                com.squareup.wire.Syntax.PROTO_3,
                null,
            removeMarkers("api(/ca)ll.*pro+to")
        ) {
            // When match_id equals "", this returns only the unknown byte count, which matches
            // encode writing nothing for tag 1 in that case.
            override fun encodedSize(value: MatchRequest): Int {
                val size = value.unknownFields.size
                return when {
                    value.match_id != "" -> size + com.squareup.wire.ProtoAdapter.STRING.encodedSizeWithTag(1, value.match_id)
                    else -> size
                }
            }

            override fun encode(writer: com.squareup.wire.ProtoWriter, value: MatchRequest) {
                if (value.match_id != "") com.squareup.wire.ProtoAdapter.STRING.encodeWithTag(writer, 1, value.match_id)
                writer.writeBytes(value.unknownFields)
            }

            // Unknown bytes are written first because ReverseProtoWriter builds its output back to
            // front. The result matches the forward encode, with tag 1 before the unknown bytes.
            override fun encode(writer: com.squareup.wire.ReverseProtoWriter, value: MatchRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.match_id != "") com.squareup.wire.ProtoAdapter.STRING.encodeWithTag(writer, 1, value.match_id)
            }

            // A missing tag 1 leaves the default id, a repeated tag 1 keeps the last value, and
            // any other tag is read into unknownFields.
            override fun decode(reader: com.squareup.wire.ProtoReader): MatchRequest {
                var matchId = removeMarkers("")
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> matchId = com.squareup.wire.ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return MatchRequest(matchId, unknownFields)
            }

            // match_id is kept unchanged; only the unknown bytes are removed.
            override fun redact(value: MatchRequest): MatchRequest = value.copy(unknownFields = ByteString.EMPTY)
        }

        private const val serialVersionUID: Long = 0L
    }
}
