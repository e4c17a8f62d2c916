/*
 * Holds a repeated tag-1 field of AudienceInfo2 records as an immutable protobuf message, together
 * with the Wire adapter that sizes, writes, reads and redacts it. The decoder appends each tag-1
 * record to a list and stores any other tag as unknown-field bytes. Both encoders write those
 * bytes after the list, so a round trip keeps unrecognised data. Equality and hashing compare the
 * list and the unknown bytes together.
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

class LiveAudienceDataList(
  list: List<AudienceInfo2> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<LiveAudienceDataList, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.alnera.lib.api.anchor.LiveAudienceData#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * The copy makes the field immutable and detached from the list the caller passed; the label
   * names the field if an element is rejected during the copy.
   */
  val list: List<AudienceInfo2> = immutableCopyOf(AppHelper.decode("lis(t"), list)

  /**
   * No builder is offered for this type, and calling this always throws, so messages are made
   * through the constructor.
   */
  override fun newBuilder(): Nothing = throw AssertionError(AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LiveAudienceDataList) return false
    if (unknownFields != other.unknownFields) return false
    if (list != other.list) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // Zero in the cached field means the hash has not been computed yet, so a hash that really is
    // zero is recomputed each time. For example, unknown-field hash 3 and list hash 10 give
    // 3*37+10 = 121, and Int overflow wraps.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + list.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The field only appears in the text when the list has entries, so an empty message renders as
    // the prefix followed directly by the postfix.
    if (list.isNotEmpty()) result += AppHelper.decode("lis(t=") + list
    return result.joinToString(prefix = AppHelper.decode("Lis(tLi)veA*udi+enc,eRs-p{"), separator = AppHelper.decode(", "), postfix = AppHelper.decode("}"))
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<LiveAudienceDataList> = object :
        ProtoAdapter<LiveAudienceDataList>(
      FieldEncoding.LENGTH_DELIMITED, 
      LiveAudienceDataList::class, 
      AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./anc0hor1.Li2stL3ive4Aud5ien6ceR7sp"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.decode("api(/an)cho*r.p+rot,o")
    ) {
      override fun encodedSize(`value`: LiveAudienceDataList): Int {
        var size = value.unknownFields.size
        // Each element is counted with its tag and length prefix, and an empty list contributes
        // zero bytes.
        size += AudienceInfo2.ADAPTER.asRepeated().encodedSizeWithTag(1, value.list)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: LiveAudienceDataList) {
        AudienceInfo2.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.list)
        writer.writeBytes(value.unknownFields)
      }

      // Writing back to front, the unknown bytes are emitted first so that they end up after the
      // list in the final buffer, giving the same layout as the forward encoder.
      override fun encode(writer: ReverseProtoWriter, `value`: LiveAudienceDataList) {
        writer.writeBytes(value.unknownFields)
        AudienceInfo2.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.list)
      }

      override fun decode(reader: ProtoReader): LiveAudienceDataList {
        val list = mutableListOf<AudienceInfo2>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Repeated tag-1 records are appended in the order they arrive, and every other tag is
            // kept as an unknown field returned by forEachTag.
            1 -> list.add(AudienceInfo2.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)        }
        }
        return LiveAudienceDataList(
          list = list,
          unknownFields = unknownFields
        )
      }

      // Every element goes through its adapter's redact, and unknown bytes are discarded because
      // they cannot be redacted field by field.
      override fun redact(`value`: LiveAudienceDataList): LiveAudienceDataList = LiveAudienceDataList(
        list = value.list.redactElements(AudienceInfo2.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
