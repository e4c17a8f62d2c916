/*
 * Holds an immutable proto3 message with one repeated field, an ordered list of QuestionItem
 * values at tag 1, and the Wire ProtoAdapter that sizes, encodes, decodes and redacts it. The
 * bytes of each element are made and parsed by QuestionItem.ADAPTER, and this adapter only adds
 * the tag and length around each one. Other tags met while decoding are kept in unknownFields and
 * written back on encode.
 */
package app.privateroom3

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
import app.text.AppHelper

class QuestionGroup(
    question_list: List<QuestionItem>,
    unknownFields: ByteString,
) : Message<QuestionGroup, Nothing>(ADAPTER, unknownFields) {

    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.api.hiiu.WinerQuestion#ADAPTER",
        label = WireField.Label.REPEATED,
        jsonName = "questionList",
        schemaIndex = 0
    )
    val question_list: List<QuestionItem> = immutableCopyOf(AppHelper.removeMarkers("que(sti)on_*lis+t"), question_list)

    /**
     * The no-argument form has an empty list and no unknown bytes, so encodedSize returns 0,
     * because an empty repeated field writes nothing.
     */
    constructor() : this(emptyList(), ByteString.EMPTY)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is QuestionGroup) return false
        // Unknown bytes count toward equality, so two groups with equal questions but different
        // preserved extra tags are unequal. The list check goes element by element and depends on
        // order.
        if (unknownFields != other.unknownFields) return false
        if (question_list != other.question_list) return false
        return true
    }

    override fun hashCode(): Int {
        // hashCode here is the cache field inherited from Message. A value of 0 means it has not
        // been computed yet, so a group whose hash works out to 0 is recomputed on every call.
        var result = hashCode
        if (result != 0) return result
        result = unknownFields.hashCode()
        result = result * 37 + question_list.hashCode()
        hashCode = result
        return result
    }

    /**
     * The second type argument of Message is Nothing, so there is no builder type and every call
     * throws.
     */
    override fun newBuilder(): Nothing = throw AssertionError(
        AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin")
    )

    override fun toString(): String {
        val result = mutableListOf<String>()
        // An empty list is left out, so the output is only the prefix and postfix.
        if (question_list.isNotEmpty()) result += AppHelper.removeMarkers("que(sti)on_*lis+t=") + question_list
        return result.joinToString(prefix = AppHelper.removeMarkers("Win(erQ)ues*tio+nGr,oup-{"), separator = AppHelper.removeMarkers(", "), postfix = AppHelper.removeMarkers("}"))
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<QuestionGroup> = object : ProtoAdapter<QuestionGroup>(
            FieldEncoding.LENGTH_DELIMITED,
            QuestionGroup::class,
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.W1ine2rQu3est4ion5Gro6up"),
            Syntax.PROTO_3,
            null,
            AppHelper.removeMarkers("api(/pr)iva*te_+roo,m.p-rot.o")
        ) {
            override fun encodedSize(`value`: QuestionGroup): Int {
                var size = value.unknownFields.size
                // Each element costs one key byte, a length varint and its own size. One item of 5
                // encoded bytes adds 1 + 1 + 5 = 7, and an empty list adds 0.
                size += QuestionItem.ADAPTER.asRepeated().encodedSizeWithTag(1, value.question_list)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: QuestionGroup) {
                QuestionItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.question_list)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, `value`: QuestionGroup) {
                // ReverseProtoWriter fills its buffer from the end. Writing the unknown bytes
                // first and the list second therefore gives the same byte order as the forward
                // encode.
                writer.writeBytes(value.unknownFields)
                QuestionItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.question_list)
            }

            override fun decode(reader: ProtoReader): QuestionGroup {
                val questionList = mutableListOf<QuestionItem>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Each tag-1 record appends one element in wire order, so repeated records
                        // add up instead of replacing each other.
                        1 -> questionList.add(QuestionItem.ADAPTER.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return QuestionGroup(
                    question_list = questionList,
                    unknownFields = unknownFields
                )
            }

            // Each element goes through QuestionItem's redact, and all unknown bytes are dropped.
            override fun redact(`value`: QuestionGroup): QuestionGroup = QuestionGroup(
                question_list = value.question_list.redactElements(QuestionItem.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
         }
     }
}
