/*
 * Defines a protobuf message with no declared fields, built on Wire. Decoding treats every tag it
 * meets as an unknown field and keeps its bytes, and encoding writes those bytes back unchanged,
 * so a reply passes through intact. Equality, hashing and encoded size all come from that one byte
 * string, and every conversion goes through the companion ADAPTER.
 */
package app.group

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class InviteUserResponse(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<InviteUserResponse, Nothing>(ADAPTER, unknownFields) {

  /**
   * Always throws, so there is no builder; create instances with the constructor.
   */
  override fun newBuilder(): Nothing = throw AssertionError(AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean = when {
    other === this -> true
    other !is InviteUserResponse -> false
    unknownFields != other.unknownFields -> false
    else -> true
  }

  /**
   * The hash is not cached, because it is just the hash of the unknown bytes, which keeps it
   * consistent with equals.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = AppHelper.decode("Inv(ite)Use*rRs+p{}")

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<InviteUserResponse> = object : ProtoAdapter<InviteUserResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      InviteUserResponse::class,
      AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./cha0t_g1rou2p.I3nvi4teU5ser6Rsp"),
      Syntax.PROTO_3,
      null,
      AppHelper.decode("api(/ch)at_*gro+up.,pro-to")
    ) {
      // Only unknown bytes count, so a default-constructed instance encodes to zero bytes.
      override fun encodedSize(value: InviteUserResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: InviteUserResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: InviteUserResponse) {
        writer.writeBytes(value.unknownFields)
      }

      // No tag is recognised here, so forEachTag collects every field into the returned
      // ByteString.
      override fun decode(reader: ProtoReader): InviteUserResponse {
        val unknownFields = reader.forEachTag { tag ->
          reader.readUnknownField(tag)
        }
        return InviteUserResponse(
          unknownFields = unknownFields
        )
      }

      // Dropping the unknown bytes leaves an empty message equal to a default instance.
      override fun redact(value: InviteUserResponse): InviteUserResponse = InviteUserResponse(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0x0L
  }
}
