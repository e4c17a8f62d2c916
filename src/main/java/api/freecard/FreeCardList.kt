/*
 * Defines a proto3 Wire message with one repeated FreeCardDetail field at tag 1, plus any unknown
 * fields kept from the wire. The companion ADAPTER does encoding, decoding, sizing and redaction,
 * and is handed to the Message base; FreeCardDetail.ADAPTER handles each element. Builders are
 * unsupported, so instances come only from the constructor.
 */
package api.freecard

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

class FreeCardList(
  list: List<FreeCardDetail> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY
) : Message<FreeCardList, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.alnera.lib.api.freecard.FreeCardDetail#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0
  )
  /**
   * Held as an immutable copy, so later changes to the caller's list do not show through.
   */
  val list: List<FreeCardDetail> = immutableCopyOf(AppHelper.removeMarkers("lis(t"), list)

  override fun newBuilder(): Nothing {
    throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is FreeCardList) return false
    // Unknown fields count toward equality, so equal lists with different preserved bytes are not
    // equal.
    if (unknownFields != other.unknownFields) return false
    if (list != other.list) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base field with 0 meaning not computed; a message whose hash works
    // out to 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + list.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (list.isNotEmpty()) result += AppHelper.removeMarkers("lis(t=") + list
    return result.joinToString(prefix = AppHelper.removeMarkers("Get(Fak)eVi*deo+Car,dIn-foR.sp{"), separator = AppHelper.removeMarkers(", "), postfix = AppHelper.removeMarkers("}"))
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<FreeCardList> = object : ProtoAdapter<FreeCardList>(
      FieldEncoding.LENGTH_DELIMITED, 
      FreeCardList::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.G1etF2ake3Vid4eoC5ard6Inf7oRs8p"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.removeMarkers("api(/fr)ee_*car+d.p,rot-o")
    ) {
      override fun encodedSize(value: FreeCardList): Int {
        var size = value.unknownFields.size
        size += FreeCardDetail.ADAPTER.asRepeated().encodedSizeWithTag(1, value.list)
        return size
      }

      override fun encode(writer: ProtoWriter, value: FreeCardList) {
        // The forward writer emits the list before unknown bytes; the reverse writer below uses
        // the opposite order because it builds output back to front, giving the same bytes.
        FreeCardDetail.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.list)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: FreeCardList) {
        writer.writeBytes(value.unknownFields)
        FreeCardDetail.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.list)
      }

      override fun decode(reader: ProtoReader): FreeCardList {
        val list = mutableListOf<FreeCardDetail>()
        // Each tag 1 occurrence appends one element; other tags are kept as unknown fields, whose
        // bytes forEachTag returns.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> list.add(FreeCardDetail.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return FreeCardList(
          list = list,
          unknownFields = unknownFields
        )
      }

      // Redacts each element with the detail adapter and drops unknown fields.
      override fun redact(value: FreeCardList): FreeCardList = FreeCardList(
        list = value.list.redactElements(FreeCardDetail.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
