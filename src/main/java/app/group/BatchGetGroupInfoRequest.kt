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
 * The chat group batch group-info request that GroupRemoteSource.batchGetGroupInfo sends. No field is declared (GroupRemoteSource reads none): the whole content is kept in
 * unknownFields, so it survives a decode and re-encode.
 */
class BatchGetGroupInfoRequest(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<BatchGetGroupInfoRequest, Nothing>(ADAPTER, unknownFields) {

  override fun newBuilder(): Nothing = throw AssertionError()

  override fun equals(other: Any?): Boolean = when {
    other === this -> true
    other !is BatchGetGroupInfoRequest -> false
    unknownFields != other.unknownFields -> false
    else -> true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<BatchGetGroupInfoRequest> = object : ProtoAdapter<BatchGetGroupInfoRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      BatchGetGroupInfoRequest::class,
      null,
      Syntax.PROTO_3,
      null,
      null
    ) {
      override fun encodedSize(value: BatchGetGroupInfoRequest): Int = value.unknownFields.size

      override fun encode(writer: ProtoWriter, value: BatchGetGroupInfoRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: BatchGetGroupInfoRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): BatchGetGroupInfoRequest {
        val unknownFields = reader.forEachTag { tag ->
          reader.readUnknownField(tag)
        }
        return BatchGetGroupInfoRequest(unknownFields = unknownFields)
      }

      override fun redact(value: BatchGetGroupInfoRequest): BatchGetGroupInfoRequest = BatchGetGroupInfoRequest(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0x0L
  }
}
