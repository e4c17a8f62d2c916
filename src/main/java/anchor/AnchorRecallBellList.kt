/*
 * Wraps a repeated tag-1 field of RecallMessage values in an immutable protobuf message and
 * supplies the Wire adapter that sizes, writes, reads and redacts it. Decoding collects every
 * tag-1 record into the list and keeps all other tags as raw unknown-field bytes. Both encoders
 * write those bytes after the list, so unrecognised data survives a decode and re-encode. Equality
 * and hashing cover the list together with the unknown bytes.
 */
package anchor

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

class AnchorRecallBellList(
  list: List<RecallMessage> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AnchorRecallBellList, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.alnera.lib.api.anchor.AnchorRecallBell#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * The constructor argument is copied into an immutable list, so later changes to the caller's
   * list do not alter the message; the label names the field if the copy rejects an element.
   */
  val list: List<RecallMessage> = immutableCopyOf(AppHelper.decode("lis(t"), list)

  /**
   * This message type has no builder, so this always throws and instances must be made through the
   * constructor.
   */
  override fun newBuilder(): Nothing = throw AssertionError(AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AnchorRecallBellList) return false
    if (unknownFields != other.unknownFields) return false
    if (list != other.list) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // The hash is cached in the base-class field, and zero means not yet computed, so a message
    // whose hash comes out as zero is recomputed on every call. For example, an unknown-field hash
    // of 5 and a list hash of 2 give 5*37+2 = 187, with wrap-around on Int overflow.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + list.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out of the text, so an empty message prints only the prefix and
    // postfix.
    if (list.isNotEmpty()) result += AppHelper.decode("lis(t=") + list
    return result.joinToString(prefix = AppHelper.decode("Lis(tAn)cho*rRe+cal,lBe-llR.sp{"), separator = AppHelper.decode(", "), postfix = AppHelper.decode("}"))
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AnchorRecallBellList> = object :
        ProtoAdapter<AnchorRecallBellList>(
      FieldEncoding.LENGTH_DELIMITED, 
      AnchorRecallBellList::class, 
      AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./anc0hor1.Li2stA3nch4orR5eca6llB7ell8Rsp"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.decode("api(/an)cho*r.p+rot,o")
    ) {
      override fun encodedSize(`value`: AnchorRecallBellList): Int {
        var size = value.unknownFields.size
        // The repeated adapter sizes each element with its own tag and length prefix, and an empty
        // list adds nothing.
        size += RecallMessage.ADAPTER.asRepeated().encodedSizeWithTag(1, value.list)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: AnchorRecallBellList) {
        RecallMessage.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.list)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so unknown fields go in first here to
      // land after the list, matching the forward encoder's byte order.
      override fun encode(writer: ReverseProtoWriter, `value`: AnchorRecallBellList) {
        writer.writeBytes(value.unknownFields)
        RecallMessage.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.list)
      }

      override fun decode(reader: ProtoReader): AnchorRecallBellList {
        val list = mutableListOf<RecallMessage>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 occurrence appends one element, so entries accumulate in wire order; any
            // other tag is kept by readUnknownField and returned from forEachTag.
            1 -> list.add(RecallMessage.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)        }
        }
        return AnchorRecallBellList(
          list = list,
          unknownFields = unknownFields
        )
      }

      // Each element is redacted through its own adapter, and the unknown bytes are dropped
      // because their contents cannot be inspected field by field.
      override fun redact(`value`: AnchorRecallBellList): AnchorRecallBellList = AnchorRecallBellList(
        list = value.list.redactElements(RecallMessage.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
