/*
 * Defines a proto3 message with no declared fields; it carries only the bytes of fields it does
 * not recognize. The companion ADAPTER is given to the Message base class and does all the wire
 * work. decode stores every tag it reads as an unknown field, both encode variants write those
 * bytes back unchanged, and encodedSize is their length. Equality and hashing depend only on those
 * unknown bytes.
 */
package app.feature2

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Instances come only from this constructor, because newBuilder never returns; the empty-bytes
 * default gives the canonical empty value.
 */
class EmptyRequest2(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<EmptyRequest2, Nothing>(ADAPTER, unknownFields) {
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EmptyRequest2) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * The Nothing return type marks this as never returning normally, so every call ends in an
   * AssertionError.
   */
  override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun toString(): String = AppHelper.removeMarkers("Hav(eTr)ans*lat+ion,Fun-cti.onR/eq{0}")

  companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<EmptyRequest2> = object :
        ProtoAdapter<EmptyRequest2>(
      FieldEncoding.LENGTH_DELIMITED, 
      EmptyRequest2::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./app0fea1tur2e.H3ave4Tra5nsl6ati7onF8unc9tio:nRe;q"),
      Syntax.PROTO_3,
      null,
      AppHelper.removeMarkers("api(/cl)ien*t.p+rot,o")
    ) {
      override fun encodedSize(`value`: EmptyRequest2): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: EmptyRequest2) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: EmptyRequest2) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): EmptyRequest2 {
        val token = reader.beginMessage()
        // nextTag returns -1 at the end of the message. Every other tag falls to the else branch,
        // where readUnknownField keeps its bytes for endMessageAndGetUnknownFields.
        while(true){
          val tag = reader.nextTag()
          if(tag == -1) {
              break
          }
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return EmptyRequest2(
          unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // The unknown bytes are dropped, so the redacted value equals EmptyRequest2().
      override fun redact(`value`: EmptyRequest2):
          EmptyRequest2 = EmptyRequest2(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
