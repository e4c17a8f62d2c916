/*
 * Defines a Wire protobuf reply with no fields of its own. Every incoming tag is stored as unknown
 * bytes, and those bytes are written back verbatim on encode. Equality, hashing and encoded size
 * all depend only on that byte string, and all reading and writing goes through the companion
 * ADAPTER.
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

class KickUserResponse(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<KickUserResponse, Nothing>(ADAPTER, unknownFields) {

  /**
   * Always throws, so builders are unavailable; use the constructor.
   */
  override fun newBuilder(): Nothing = throw AssertionError(AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean = when {
    other === this -> true
    other !is KickUserResponse -> false
    unknownFields != other.unknownFields -> false
    else -> true
  }

  /**
   * This is computed on each call rather than cached, and it agrees with equals because both look
   * only at the unknown bytes.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = AppHelper.decode("Kic(kUs)erR*sp{+}")

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<KickUserResponse> = object : ProtoAdapter<KickUserResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      KickUserResponse::class,
      AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./cha0t_g1rou2p.K3ick4Use5rRs6p"),
      Syntax.PROTO_3,
      null,
      AppHelper.decode("api(/ch)at_*gro+up.,pro-to")
    ) {
      // The size is exactly the length of the kept unknown bytes; it is 0 for a default instance.
      override fun encodedSize(value: KickUserResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: KickUserResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: KickUserResponse) {
        writer.writeBytes(value.unknownFields)
      }

      // With no known tags, every field read is appended to the unknown bytes that forEachTag
      // returns.
      override fun decode(reader: ProtoReader): KickUserResponse {
        val unknownFields = reader.forEachTag { tag ->
          reader.readUnknownField(tag)
        }
        return KickUserResponse(
          unknownFields = unknownFields
        )
      }

      // The result carries no bytes at all, so it equals a freshly constructed default reply.
      override fun redact(value: KickUserResponse): KickUserResponse = KickUserResponse(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0x0L
  }
}
