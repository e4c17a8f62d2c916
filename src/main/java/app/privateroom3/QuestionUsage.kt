/*
 * Defines a proto3 message that pairs one question id with a repeated list of used question ids,
 * plus the Wire adapter that moves it to and from bytes. The list is copied into an immutable list
 * on construction, so the message cannot change after it is built and its cached hash stays valid.
 * The adapter writes the id only when it differs from the empty literal and writes each list
 * element as its own tag-2 field. On decode it appends every tag-2 occurrence in order and keeps
 * other tags as unknownFields.
 */
package app.privateroom3

import app.text.StringDecoder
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
import java.io.IOException
import okio.ByteString

/**
 * The list parameter is a plain argument rather than a property, so the body can store a copy of
 * it under the same name.
 */
class QuestionUsage(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "questionId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val question_id: String = StringDecoder.decode(""),
  used_question_id_list: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY
) : Message<QuestionUsage, Nothing>(ADAPTER, unknownFields) {
  /**
   * The wire annotation sits on the body property because the stored value is the copied list, not
   * the argument.
   */
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "usedQuestionIdList",
    label = WireField.Label.REPEATED,
    schemaIndex = 1
  )
  /**
   * immutableCopyOf detaches the message from the caller's list, so later changes to that list do
   * not show up here.
   */
  val used_question_id_list: List<String> =
      immutableCopyOf(StringDecoder.decode("use(d_q)ues*tio+n_i,d_l-ist"), used_question_id_list)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  /**
   * Lists compare element by element in order, so the same ids in another order make the messages
   * unequal. unknownFields also take part in the comparison.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is QuestionUsage) return false
    if (unknownFields != other.unknownFields) return false
    if (question_id != other.question_id) return false
    if (used_question_id_list != other.used_question_id_list) return false
    return true
  }

  /**
   * Cached in the inherited hashCode field, with 0 meaning not yet computed. The list's hash
   * depends on element order, just as its equality does.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + question_id.hashCode()
      result = result * 37 + used_question_id_list.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * The id is always shown and the list only when non-empty. Both pass through sanitize so their
   * contents are escaped before joining.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += StringDecoder.decode("que(sti)on_*id=") + sanitize(question_id)
    if (used_question_id_list.isNotEmpty()) result += StringDecoder.decode("use(d_q)ues*tio+n_i,d_l-ist.=") +
        sanitize(used_question_id_list)
    return result.joinToString(StringDecoder.decode(", "), StringDecoder.decode("Han(dle)Fun*Gam+ePa,rma-m{"), StringDecoder.decode("}"))
  }

  fun copy(
    question_id: String = this.question_id,
    used_question_id_list: List<String> = this.used_question_id_list,
    unknownFields: ByteString = this.unknownFields
  ): QuestionUsage = QuestionUsage(question_id, used_question_id_list, unknownFields)

  companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<QuestionUsage> = object : ProtoAdapter<QuestionUsage>(
      FieldEncoding.LENGTH_DELIMITED, 
      QuestionUsage::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.H1and2leF3unG4ame5Par6mam"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.decode("api(/pr)iva*te_+roo,m.p-rot.o")
    ) {
      // An empty list adds nothing because each element is sized as its own record. For example,
      // the ids ["a", "b"] add 2 × 3 = 6 bytes: a key byte, a length byte and one character each.
      override fun encodedSize(value: QuestionUsage): Int {
        var size = value.unknownFields.size
        if (value.question_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.question_id)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.used_question_id_list)
        return size
      }

      @Throws(IOException::class)
      override fun encode(writer: ProtoWriter, value: QuestionUsage) {
        if (value.question_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.question_id)
        // Unlike the scalar id, the list needs no emptiness check, because an empty list writes no
        // records.
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.used_question_id_list)
        writer.writeBytes(value.unknownFields)
      }

      @Throws(IOException::class)
      override fun encode(writer: ReverseProtoWriter, value: QuestionUsage) {
        // Writes the unknown bytes, then the list, then the id, the reverse of the forward order,
        // because ReverseProtoWriter builds output from the end.
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.used_question_id_list)
        if (value.question_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.question_id)
      }

      @Throws(IOException::class)
      override fun decode(reader: ProtoReader): QuestionUsage {
        var question_id: String = StringDecoder.decode("")
        // Grows by one element per tag-2 field, so duplicates are kept and order follows the
        // input. The constructor then makes the immutable copy.
        val used_question_id_list = mutableListOf<String>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> question_id = ProtoAdapter.STRING.decode(reader)
            2 -> used_question_id_list.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return QuestionUsage(
          question_id = question_id,
          used_question_id_list = used_question_id_list,
          unknownFields = unknownFields
        )
      }

      // Both known fields are kept as they are; only unknownFields is cleared.
      override fun redact(value: QuestionUsage): QuestionUsage = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
    // Fixed serialization version for the Serializable Message base.
    private const val serialVersionUID: Long = 0L
  }
}
