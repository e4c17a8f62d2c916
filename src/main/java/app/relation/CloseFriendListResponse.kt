/*
 * Defines a proto3 message that holds one repeated list of RelationInfo2 entries, together with a
 * companion ProtoAdapter that reads and writes it in the protobuf wire format. Decoding collects
 * every field-1 entry into a list and keeps any other fields as raw unknown bytes, then passes
 * both to the constructor. Encoding writes the list and then replays those unknown bytes, so
 * fields this type does not know survive a round trip. Equality, hashing and redaction all work
 * over the same two values.
 */
package app.relation

import app.text.AppHelper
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

class CloseFriendListResponse(
    closeFriendList: List<RelationInfo2> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<CloseFriendListResponse, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.hiiu.api.relation.CloseFriendInfo#ADAPTER",
        jsonName = "closeFriendList",
        label = WireField.Label.REPEATED,
        schemaIndex = 0,
    )
    /**
     * The property is built from the constructor argument through immutableCopyOf rather than
     * being declared as a constructor property, so readers always get the list in the form that
     * helper returns.
     */
    val closeFriendList: List<RelationInfo2> = immutableCopyOf(AppHelper.removeMarkers("clo(se_)fri*end+_li,st"), closeFriendList)

    /**
     * This always throws, so new instances must come from the constructor; this message has no
     * copy method.
     */
    override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CloseFriendListResponse) return false
        if (unknownFields != other.unknownFields) return false
        if (closeFriendList != other.closeFriendList) return false
        return true
    }

    /**
     * The hash is cached in the inherited hashCode field, where zero means not yet computed, so a
     * message whose hash really comes out as zero is recomputed on every call.
     */
    override fun hashCode(): Int = hashCode.takeUnless { it == 0 }
        ?: (unknownFields.hashCode() * 37 + closeFriendList.hashCode()).also { hashCode = it }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // An empty list is left out, so an empty response prints only the prefix and the postfix.
        if (closeFriendList.isNotEmpty()) result += AppHelper.removeMarkers("clo(se_)fri*end+_li,st=") + closeFriendList
        return result.joinToString(prefix = AppHelper.removeMarkers("Lis(tCl)ose*Fri+end,sRs-p{"), separator = AppHelper.removeMarkers(", "), postfix = AppHelper.removeMarkers("}"))
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CloseFriendListResponse> = object : ProtoAdapter<CloseFriendListResponse>(
            FieldEncoding.LENGTH_DELIMITED, 
            CloseFriendListResponse::class, 
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./rel0ati1on.2Lis3tCl4ose5Fri6end7sRs8p"), 
            Syntax.PROTO_3, 
            null, 
            AppHelper.removeMarkers("api(/re)lat*ion+.pr,oto")
        ) {
            // This must agree byte for byte with both encode overloads: the size of every element
            // with its tag-1 key, plus the retained unknown bytes.
            override fun encodedSize(value: CloseFriendListResponse): Int = value.unknownFields.size + RelationInfo2.ADAPTER.asRepeated().encodedSizeWithTag(1, value.closeFriendList)

            override fun encode(writer: ProtoWriter, value: CloseFriendListResponse) {
                RelationInfo2.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.closeFriendList)
                writer.writeBytes(value.unknownFields)
            }

            // A reverse writer fills its buffer from the end, so the steps run in the opposite
            // order to the forward encode and still yield the same byte sequence.
            override fun encode(writer: ReverseProtoWriter, value: CloseFriendListResponse) {
                writer.writeBytes(value.unknownFields)
                RelationInfo2.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.closeFriendList)
            }

            override fun decode(reader: ProtoReader): CloseFriendListResponse {
                val closeFriendList = mutableListOf<RelationInfo2>()
                val token = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    if (tag == -1) break
                    when (tag) {
                        // Each occurrence of tag 1 appends one element, so the list keeps the
                        // order in which elements appear on the wire, and repeated entries are
                        // kept.
                        1 -> closeFriendList.add(RelationInfo2.ADAPTER.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CloseFriendListResponse(closeFriendList, reader.endMessageAndGetUnknownFields(token))
            }

            // Each element goes through RelationInfo2's own redact, and all unknown fields are
            // dropped.
            override fun redact(value: CloseFriendListResponse): CloseFriendListResponse = CloseFriendListResponse(
                closeFriendList = value.closeFriendList.redactElements(RelationInfo2.ADAPTER),
                unknownFields = ByteString.EMPTY,
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
