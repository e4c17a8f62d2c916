package app.group

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * The chat group batch group-info reply that GroupRemoteSource.batchGetGroupInfo decodes. No field is declared (GroupRemoteSource reads none): the whole content is kept in
 * unknownFields, so it survives a decode and re-encode.
 */
class BatchGetGroupInfoResponse(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<BatchGetGroupInfoResponse, Nothing>(ADAPTER, unknownFields) {

  override fun newBuilder(): Nothing = throw AssertionError()

  override fun equals(other: Any?): Boolean = when {
    other === this -> true
    other !is BatchGetGroupInfoResponse -> false
    unknownFields != other.unknownFields -> false
    else -> true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<BatchGetGroupInfoResponse> = object : ProtoAdapter<BatchGetGroupInfoResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      BatchGetGroupInfoResponse::class,
      null,
      Syntax.PROTO_3,
      null,
      null
    ) {
      override fun encodedSize(value: BatchGetGroupInfoResponse): Int = value.unknownFields.size

      override fun encode(writer: ProtoWriter, value: BatchGetGroupInfoResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: BatchGetGroupInfoResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): BatchGetGroupInfoResponse {
        val unknownFields = reader.forEachTag { tag ->
          reader.readUnknownField(tag)
        }
        return BatchGetGroupInfoResponse(unknownFields = unknownFields)
      }

      override fun redact(value: BatchGetGroupInfoResponse): BatchGetGroupInfoResponse = BatchGetGroupInfoResponse(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0x0L
  }
}
