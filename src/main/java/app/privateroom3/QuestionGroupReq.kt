/*
 * Models a request made of a room call id and a list of used question ids, and converts it to and
 * from protobuf bytes with a Wire ProtoAdapter. The constructor copies the id list into an
 * immutable list, so the message cannot change after it is built. The companion ADAPTER sizes,
 * encodes, decodes and redacts it. The id is written only when it differs from the empty string,
 * and each list element becomes its own tag-2 entry. Decoding collects entries into a mutable list
 * and then hands it to the constructor.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * room_call_id is omitted from the encoded bytes whenever it equals the empty string.
 */
class QuestionGroupReq(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "roomCallId",
        schemaIndex = 0
    )
    val room_call_id: String = AppHelper.removeMarkers(""),
    used_question_id_list: List<String> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<QuestionGroupReq, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
        jsonName = "usedQuestionIdList",
        schemaIndex = 1
    )
    /**
     * immutableCopyOf copies the caller's list, so later changes to the list that was passed in do
     * not show up here; its first argument names the field.
     */
    val used_question_id_list: List<String> = immutableCopyOf(AppHelper.removeMarkers("use(d_q)ues*tio+n_i,d_l-ist"), used_question_id_list)

    override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is QuestionGroupReq) return false
        // Equality also compares unknown fields, and list equality is order-sensitive, so
        // ["a","b"] and ["b","a"] differ.
        if (unknownFields != other.unknownFields) return false
        if (room_call_id != other.room_call_id) return false
        if (used_question_id_list != other.used_question_id_list) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + room_call_id.hashCode()
            result = result * 37 + used_question_id_list.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Both string values pass through Wire's sanitize before being joined, and the list is
        // printed only when it is non-empty.
        result += AppHelper.removeMarkers("roo(m_c)all*_id+=") + sanitize(room_call_id)
        if (used_question_id_list.isNotEmpty()) result += AppHelper.removeMarkers("use(d_q)ues*tio+n_i,d_l-ist.=") + sanitize(used_question_id_list)
        return result.joinToString(prefix = AppHelper.removeMarkers("Lis(tWi)ner*Que+sti,onG-rou.pRe/q{"), separator = AppHelper.removeMarkers(", "), postfix = AppHelper.removeMarkers("}"))
    }

    fun copy(
        room_call_id: String = this.room_call_id,
        used_question_id_list: List<String> = this.used_question_id_list,
        unknownFields: ByteString = this.unknownFields,
    ): QuestionGroupReq = QuestionGroupReq(room_call_id, used_question_id_list, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<QuestionGroupReq> = object : ProtoAdapter<QuestionGroupReq>(
            FieldEncoding.LENGTH_DELIMITED,
            QuestionGroupReq::class,
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.L1ist2Win3erQ4ues5tio6nGr7oup8Req"),
            Syntax.PROTO_3,
            null,
            AppHelper.removeMarkers("api(/pr)iva*te_+roo,m.p-rot.o")
        ) {
            override fun encodedSize(`value`: QuestionGroupReq): Int {
                var size = value.unknownFields.size
                if (value.room_call_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_call_id)
                // Repeated strings are never packed: each element adds its own key, length byte
                // and text, so ["a","bc"] costs 3 + 4 = 7 bytes and an empty list adds nothing.
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.used_question_id_list)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: QuestionGroupReq) {
                // Uses the same conditions as encodedSize so the two agree, and writes tag 1, then
                // every tag-2 entry, then the unknown bytes.
                if (value.room_call_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_call_id)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.used_question_id_list)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, `value`: QuestionGroupReq) {
                writer.writeBytes(value.unknownFields)
                // The steps run in reverse because the writer fills from the end, which yields the
                // same layout as the forward encoder.
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.used_question_id_list)
                if (value.room_call_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_call_id)
            }

            override fun decode(reader: ProtoReader): QuestionGroupReq {
                var room_call_id: String = AppHelper.removeMarkers("")
                val used_question_id_list = mutableListOf<String>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> room_call_id = ProtoAdapter.STRING.decode(reader)
                        // Each tag-2 occurrence appends, so wire order is kept and duplicate ids
                        // stay in the list.
                        2 -> used_question_id_list.add(ProtoAdapter.STRING.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return QuestionGroupReq(room_call_id, used_question_id_list, unknownFields)
            }

            // Only unknown fields are cleared; the room id and the question ids are kept as they
            // are.
            override fun redact(`value`: QuestionGroupReq): QuestionGroupReq = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
