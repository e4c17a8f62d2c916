/*
 * Defines an event response message with no declared fields, along with its Wire adapter. Every
 * field read from the wire is stored as unknown fields, so encoding writes exactly those bytes
 * back. Equality, hashing and encoded size all depend on those bytes alone.
 */
package app.rpc.event

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class EventResponse(
    unknownFields: ByteString = ByteString.EMPTY
) : Message<EventResponse, Nothing>(ADAPTER, unknownFields) {

  override fun newBuilder(): Nothing = throw
      AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EventResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Returns the same text for every instance, whatever unknown fields it holds.
   */
  override fun toString(): String =
      AppHelper.removeMarkers("Eve(ntR)sp{*}")

  companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<EventResponse> = object :
        ProtoAdapter<EventResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      EventResponse::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./yun0xin1.Ev2ent3Rsp"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.removeMarkers("api(/yu)nxi*n.p+rot,o")
    ) {
      // The size is just the length of the preserved unknown bytes, since the message declares no
      // fields.
      override fun encodedSize(`value`: EventResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: EventResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: EventResponse) {
        writer.writeBytes(value.unknownFields)
      }

      // Every tag is passed to readUnknownField, so an empty input yields a response equal to
      // EventResponse().
      override fun decode(reader: ProtoReader): EventResponse {
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return EventResponse(
          unknownFields = unknownFields
        )
      }

      // Redaction discards all content, so the result always equals a default instance.
      override fun redact(`value`: EventResponse): EventResponse = EventResponse(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
