/*
 * Defines a protobuf message with no declared fields, so all of its content is whatever unknown
 * fields were read from the wire. The companion ADAPTER works out the size, encodes forward and in
 * reverse, decodes and redacts, and the Message base class uses it for serialization. Equality and
 * hashing depend only on those unknown bytes, so two instances decoded from different payloads
 * compare unequal.
 */
package app.relation

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

public class EmptyRelationResponse(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<EmptyRelationResponse, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws, so new instances come only from the constructor or from the adapter's decode.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError(AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EmptyRelationResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Unlike the other messages here, this hash is not cached in the base class field, so the
   * ByteString hash is worked out on every call.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = AppHelper.decode("App(rov)eUn*bin+dRe,lat-ion.Rsp/{}")

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<EmptyRelationResponse> = object :
        ProtoAdapter<EmptyRelationResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      EmptyRelationResponse::class, 
      AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./rel0ati1on.2App3rov4eUn5bin6dRe7lat8ion9Rsp"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.decode("api(/re)lat*ion+.pr,oto")
    ) {
      override fun encodedSize(value: EmptyRelationResponse): Int {
        // With no known fields, the size is just the kept unknown bytes, so a default instance
        // encodes to zero bytes.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: EmptyRelationResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: EmptyRelationResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): EmptyRelationResponse {
        // Every tag goes through readUnknownField, so any field a sender includes is kept as is
        // rather than dropped.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return EmptyRelationResponse(
          unknownFields = unknownFields
        )
      }

      // Dropping the unknown bytes leaves nothing, so the redacted result always equals a newly
      // built empty instance.
      override fun redact(value: EmptyRelationResponse): EmptyRelationResponse =
          EmptyRelationResponse(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
