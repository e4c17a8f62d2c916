/*
 * Wraps a repeated list of TopCopywriter messages at tag 1 as an immutable Wire proto3 message
 * that also keeps any unrecognized field bytes. The constructor stores the list through Wire's
 * immutableCopyOf, which copies it into an unmodifiable list, so later changes to the caller's
 * list do not reach the message. The companion ADAPTER writes each element as its own tag-1 record
 * through TopCopywriter.ADAPTER and gathers the records back in stream order when decoding. redact
 * redacts every element and drops the unknown bytes.
 */
package app.im.data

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

class TextListResponse(
  texts: List<TopCopywriter> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY
) : Message<TextListResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.alnera.lib.hiiu.api.im.TopCopywriter#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0
  )
  public val texts: List<TopCopywriter> = immutableCopyOf(AppHelper.removeMarkers("tex(ts"), texts)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TextListResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (texts != other.texts) return false
    return true
  }

  /**
   * The hash is cached as in other Wire messages, with 0 meaning not yet computed. The list's hash
   * depends on its elements in order, so the same elements in a different order usually give a
   * different hash.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + texts.hashCode()
      hashCode = result
    }
    return result
  }

  override fun newBuilder(): Nothing {
    throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
  }

  /**
   * An empty list adds no entry, so the result is only the prefix followed directly by the
   * postfix.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (texts.isNotEmpty()) result += AppHelper.removeMarkers("tex(ts=") + texts
    return result.joinToString(prefix = AppHelper.removeMarkers("Get(Top)Cop*ywr+ite,rRs-p{"), separator = AppHelper.removeMarkers(", "), postfix = AppHelper.removeMarkers("}"))
  }

  companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<TextListResponse> = object : ProtoAdapter<TextListResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      TextListResponse::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./im.0Get1Top2Cop3ywr4ite5rRs6p"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.removeMarkers("api(/im).pr*oto")
    ) {
      override fun encodedSize(value: TextListResponse): Int {
        var size = 0
        size += value.unknownFields.size
        // Message elements are not packed, so each one pays for its own tag and length. For
        // example, two elements that each encode to 3 bytes cost (1 tag + 1 length + 3) × 2 = 10
        // bytes. An empty list adds 0 bytes.
        size += TopCopywriter.ADAPTER.asRepeated().encodedSizeWithTag(1, value.texts)
        return size
      }

      override fun encode(writer: ProtoWriter, value: TextListResponse) {
        TopCopywriter.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.texts)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the end, so writing the unknown bytes first puts them after
      // all the tag-1 records, the same layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: TextListResponse) {
        writer.writeBytes(value.unknownFields)
        TopCopywriter.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.texts)
      }

      // Each occurrence of tag 1 appends one decoded element. The elements keep their stream order
      // even when unknown fields appear between them.
      override fun decode(reader: ProtoReader): TextListResponse {
        val texts = mutableListOf<TopCopywriter>()
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          if (tag == -1) break
          when (tag) {
            1 -> texts.add(TopCopywriter.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return TextListResponse(
          texts = texts,
          unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Each element is redacted through TopCopywriter.ADAPTER, so which of an element's fields
      // are cleared is decided by that adapter and not here.
      override fun redact(value: TextListResponse): TextListResponse = TextListResponse(
        texts = value.texts.redactElements(TopCopywriter.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
