/*
 * Defines a request message with no declared fields, so its only content is whatever unknown field
 * bytes it carries. The companion ADAPTER passes those bytes through unchanged on encode and size.
 * On decode it treats every incoming tag as unknown, so unrecognised data is kept rather than
 * lost.
 */
package app.reward3

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class GetMonthlyCardInfoReq(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<GetMonthlyCardInfoReq, Nothing>(ADAPTER, unknownFields) {
  /**
   * Throws unconditionally; instances are made only through the constructor.
   */
  override fun newBuilder(): Nothing =
      throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  /**
   * Equality rests solely on unknownFields, so any two instances built with empty bytes are equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetMonthlyCardInfoReq) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Recomputed on every call rather than cached, and consistent with equals since both use only
   * unknownFields.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String =
      AppHelper.removeMarkers("Get(Mon)thl*yCa+rdC,lai-mIn.foR/eq{0}")

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<GetMonthlyCardInfoReq> = object :
        ProtoAdapter<GetMonthlyCardInfoReq>(
          FieldEncoding.LENGTH_DELIMITED, 
          GetMonthlyCardInfoReq::class, 
          AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./vip0.Ge1tMo2nth3lyC4ard5Cla6imI7nfo8Req"), 
          Syntax.PROTO_3, 
          null, 
          AppHelper.removeMarkers("api(/vi)p.p*rot+o")
        ) {
      // An instance with no unknown bytes measures, and therefore encodes, to zero bytes.
      override fun encodedSize(value: GetMonthlyCardInfoReq): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: GetMonthlyCardInfoReq) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: GetMonthlyCardInfoReq) {
        writer.writeBytes(value.unknownFields)
      }

      // forEachTag handles the begin/end token internally and returns the unknown bytes it
      // gathered, here every field in the input.
      override fun decode(reader: ProtoReader): GetMonthlyCardInfoReq {
        val unknownFields = reader.forEachTag { tag ->
          reader.readUnknownField(tag)
        }
        return GetMonthlyCardInfoReq(
          unknownFields = unknownFields
        )
      }

      // Redaction always produces an empty request, since the unknown bytes are the only data.
      override fun redact(value: GetMonthlyCardInfoReq): GetMonthlyCardInfoReq = GetMonthlyCardInfoReq(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
