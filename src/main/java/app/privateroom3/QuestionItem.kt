/*
 * Holds an immutable proto3 message with two strings, msg_id at tag 1 and question at tag 2, and
 * the Wire adapter that QuestionGroup uses for each list element. A field is left off the wire
 * when it equals the empty string. decode starts each field from the same default the no-argument
 * constructor uses, so an absent tag leaves that default in place. redact and
 * copyWithUnknownFields keep both strings and change only the unknown bytes.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString
import app.text.AppHelper

class QuestionItem(

    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "msgId",
        schemaIndex = 0    )
    val msg_id: String,

    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val question: String,
    unknownFields: ByteString,
) : Message<QuestionItem, Nothing>(ADAPTER, unknownFields) {

    constructor() : this(AppHelper.removeMarkers(""), AppHelper.removeMarkers(""), ByteString.EMPTY)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is QuestionItem) return false
        // Unknown bytes count toward equality and are compared before the two strings.
        if (unknownFields != other.unknownFields) return false
        if (msg_id != other.msg_id) return false
        if (question != other.question) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result != 0) return result
        // The parts are mixed in a fixed order, ((u * 37) + m) * 37 + q, where u, m and q are the
        // hashes of unknownFields, msg_id and question. Int overflow wraps silently.
        result = unknownFields.hashCode()
        result = result * 37 + msg_id.hashCode()
        result = result * 37 + question.hashCode()
        hashCode = result
        return result
    }

    override fun newBuilder(): Nothing = throw AssertionError(
        AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin")
    )

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Both fields always print, even when empty, after passing through sanitize.
        result += AppHelper.removeMarkers("msg(_id)=") + sanitize(msg_id)
        result += AppHelper.removeMarkers("que(sti)on=") + sanitize(question)
        return result.joinToString(prefix = AppHelper.removeMarkers("Win(erQ)ues*tio+n{"), separator = ", ", postfix = AppHelper.removeMarkers("}"))
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<QuestionItem> = object : ProtoAdapter<QuestionItem>(
            FieldEncoding.LENGTH_DELIMITED,
            QuestionItem::class,
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.W1ine2rQu3est4ion"),
            Syntax.PROTO_3,
            null,
            AppHelper.removeMarkers("api(/pr)iva*te_+roo,m.p-rot.o")
        ) {
            override fun encodedSize(`value`: QuestionItem): Int {
                var size = value.unknownFields.size
                // encodedSizeWithTag counts the key, the length prefix and the UTF-8 bytes, so
                // msg_id "abc" adds 1 + 1 + 3 = 5. The skip conditions must match encode, or the
                // size will not equal the bytes written.
                if (value.msg_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.msg_id)
                if (value.question != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.question)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: QuestionItem) {
                // Fields go out in tag order, followed by the preserved unknown bytes.
                if (value.msg_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.msg_id)
                if (value.question != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.question)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, `value`: QuestionItem) {
                // The reverse writer prepends, so the steps run backwards to give the same bytes
                // as the forward encode.
                writer.writeBytes(value.unknownFields)
                if (value.question != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.question)
                if (value.msg_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.msg_id)
            }

            override fun decode(reader: ProtoReader): QuestionItem {
                var msgId: String = AppHelper.removeMarkers("")
                var question: String = AppHelper.removeMarkers("")
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A repeated tag overwrites the earlier value. Tag-1 records "a" then "b"
                        // leave msgId as "b".
                        1 -> msgId = ProtoAdapter.STRING.decode(reader)
                        2 -> question = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return QuestionItem(
                    msg_id = msgId,
                    question = question,
                    unknownFields = unknownFields
                )
            }

            // The fields stay as they are, and only the unknown bytes are cleared.
            override fun redact(`value`: QuestionItem): QuestionItem = copyWithUnknownFields(
                value,
                ByteString.EMPTY
            )
         }

        @JvmStatic
        fun copyWithUnknownFields(value: QuestionItem, unknownFields: ByteString): QuestionItem = QuestionItem(
            msg_id = value.msg_id,
            question = value.question,
            unknownFields = unknownFields
        )
     }
}
