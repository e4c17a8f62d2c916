/*
 * A proto3 message with no declared fields, built on Wire's Message base class. Its only state is
 * the unknown-field bytes: decoding collects them, both encoders write them back unchanged, and
 * equality and hashing compare only them.
 */
package guide2

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString
import app.text.StringDecoder

class EmptyResponse(unknownFields: ByteString = ByteString.EMPTY) :
  Message<EmptyResponse, Nothing>(ADAPTER, unknownFields) {

  /**
   * Always throws, so instances come only from the constructor or the adapter; the Nothing return
   * type lets the compiler treat any call as non-returning.
   */
  override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  /**
   * With no declared fields, two instances are equal exactly when their unknown bytes match, so
   * messages decoded from different unrecognized tags are not equal.
   */
  override fun equals(other: Any?): Boolean = when {
    other === this -> true
    other !is EmptyResponse -> false
    else -> unknownFields == other.unknownFields
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * The text is fixed and never includes unknownFields, so unequal instances can print the same.
   */
  override fun toString(): String = StringDecoder.decode("Con(fir)mGu*ide+Rsp,{}")

  companion object {

    @JvmField
    val ADAPTER: ProtoAdapter<EmptyResponse> =
      object : ProtoAdapter<EmptyResponse>(
        FieldEncoding.LENGTH_DELIMITED,
        EmptyResponse::class,
        StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./gui0de.1Con2fir3mGu4ide5Rsp"),
        Syntax.PROTO_3,
        null,
        StringDecoder.decode("api(/gu)ide*.pr+oto")
      ) {
        override fun decode(reader: ProtoReader): EmptyResponse {
          // Every tag goes to readUnknownField, so any field on the wire is kept as raw bytes and
          // survives a decode and re-encode round trip.
          val unknownFields = reader.forEachTag(reader::readUnknownField)
          return EmptyResponse(
            unknownFields = unknownFields
          )
        }

        override fun encode(writer: ProtoWriter, value: EmptyResponse) {
          writer.writeBytes(value.unknownFields)
        }

        override fun encode(writer: ReverseProtoWriter, value: EmptyResponse) {
          writer.writeBytes(value.unknownFields)
        }

        // Only the unknown bytes are ever written, so the size is their length: 0 for a default
        // instance.
        override fun encodedSize(value: EmptyResponse): Int {
          var size = value.unknownFields.size
          return size
        }

        // Dropping the unknown bytes yields an instance equal to a default-constructed one.
        override fun redact(value: EmptyResponse): EmptyResponse = EmptyResponse(
          unknownFields = ByteString.EMPTY
        )
      }

    private const val serialVersionUID: Long = 0L
  }
}
