/*
 * Models a response carrying a list of QuestionGroup messages, and converts it to and from
 * protobuf bytes with a Wire ProtoAdapter. The constructor copies the list into an immutable one.
 * The companion ADAPTER handles every element through QuestionGroup.ADAPTER, for sizing, writing,
 * reading and redaction alike. Unknown fields are kept from decoding, written back after the list
 * and cleared by redact.
 */
package app.privateroom3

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

class QuestionGroupRsp(
    question_group_list: List<QuestionGroup> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<QuestionGroupRsp, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.api.hiiu.WinerQuestionGroup#ADAPTER",
        label = WireField.Label.REPEATED,
        jsonName = "questionGroupList",
        schemaIndex = 0
    )
    /**
     * The incoming list is copied into an immutable list, so changes the caller makes later to its
     * own list do not reach this message.
     */
    val question_group_list: List<QuestionGroup> = immutableCopyOf(AppHelper.removeMarkers("que(sti)on_*gro+up_,lis-t"), question_group_list)

    override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is QuestionGroupRsp) return false
        // Unknown fields take part in equality, and the list comparison depends on element order.
        if (unknownFields != other.unknownFields) return false
        if (question_group_list != other.question_group_list) return false
        return true
    }

    override fun hashCode(): Int {
        // The base class caches the hash in super.hashCode, and 0 means not computed yet; a hash
        // that itself equals 0 is recomputed on every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + question_group_list.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // An empty list is left out entirely, which leaves only the prefix and the closing brace.
        if (question_group_list.isNotEmpty()) result += AppHelper.removeMarkers("que(sti)on_*gro+up_,lis-t=") + question_group_list
        return result.joinToString(prefix = AppHelper.removeMarkers("Lis(tWi)ner*Que+sti,onG-rou.pRs/p{"), separator = AppHelper.removeMarkers(", "), postfix = AppHelper.removeMarkers("}"))
    }

    fun copy(
        question_group_list: List<QuestionGroup> = this.question_group_list,
        unknownFields: ByteString = this.unknownFields,
    ): QuestionGroupRsp = QuestionGroupRsp(question_group_list, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<QuestionGroupRsp> = object : ProtoAdapter<QuestionGroupRsp>(
            FieldEncoding.LENGTH_DELIMITED,
            QuestionGroupRsp::class,
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.L1ist2Win3erQ4ues5tio6nGr7oup8Rsp"),
            Syntax.PROTO_3,
            null,
            AppHelper.removeMarkers("api(/pr)iva*te_+roo,m.p-rot.o")
        ) {
            override fun encodedSize(`value`: QuestionGroupRsp): Int {
                var size = value.unknownFields.size
                // Each element costs a key byte, a length prefix and its own encoded size, and an
                // empty list adds 0.
                size += QuestionGroup.ADAPTER.asRepeated().encodedSizeWithTag(1, value.question_group_list)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: QuestionGroupRsp) {
                QuestionGroup.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.question_group_list)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, `value`: QuestionGroupRsp) {
                writer.writeBytes(value.unknownFields)
                // The reverse writer fills from the end, so unknown fields go in before the list,
                // and the final bytes keep the list ahead of them.
                QuestionGroup.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.question_group_list)
            }

            override fun decode(reader: ProtoReader): QuestionGroupRsp {
                val question_group_list = mutableListOf<QuestionGroup>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Each tag-1 entry is decoded as a complete QuestionGroup and appended in
                        // arrival order.
                        1 -> question_group_list.add(QuestionGroup.ADAPTER.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return QuestionGroupRsp(question_group_list, unknownFields)
            }

            // redactElements runs QuestionGroup.ADAPTER's redact on each element into a new list,
            // and unknown fields are dropped.
            override fun redact(`value`: QuestionGroupRsp): QuestionGroupRsp = value.copy(
                question_group_list = value.question_group_list.redactElements(QuestionGroup.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
