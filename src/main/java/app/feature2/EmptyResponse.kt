/*
 * Defines a proto3 message with no declared fields, so its only content is the bytes of
 * unrecognized fields kept from decoding. The companion ADAPTER reads every tag as unknown, writes
 * those bytes back as they are, and reports their length as the encoded size. Two instances are
 * equal when their unknown bytes match, and the hash is taken from those bytes alone.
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
 * This constructor is the only way to make an instance; leaving unknownFields out yields the empty
 * message.
 */
class EmptyResponse(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<EmptyResponse, Nothing>(ADAPTER, unknownFields) {
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EmptyResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Always throws, so builder-style construction is never available for this type.
   */
  override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun toString(): String = AppHelper.removeMarkers("Rep(ort)Bus*sVe+rcR,sp{-}")

  companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<EmptyResponse> = object :
        ProtoAdapter<EmptyResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      EmptyResponse::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./app0fea1tur2e.R3epo4rtB5uss6Ver7cRs8p"),
      Syntax.PROTO_3,
      null,
      AppHelper.removeMarkers("api(/cl)ien*t.p+rot,o")
    ) {
      override fun encodedSize(`value`: EmptyResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: EmptyResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: EmptyResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): EmptyResponse {
        val token = reader.beginMessage()
        // The loop runs until nextTag gives -1. No tag has its own branch, so each one is routed
        // to readUnknownField and collected for the returned instance.
        while(true){
          val tag = reader.nextTag()
          if(tag == -1) {
              break
          }
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return EmptyResponse(
          unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Redaction keeps nothing, because unknown bytes are the only content; the result encodes to
      // zero bytes.
      override fun redact(`value`: EmptyResponse): EmptyResponse = EmptyResponse(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
