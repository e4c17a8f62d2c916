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
 * The chat group invite-user request that GroupRemoteSource.inviteUser sends. No field is declared (GroupRemoteSource reads none): the whole content is kept in
 * unknownFields, so it survives a decode and re-encode.
 */
class InviteUserRequest(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<InviteUserRequest, Nothing>(ADAPTER, unknownFields) {

  override fun newBuilder(): Nothing = throw AssertionError()

  override fun equals(other: Any?): Boolean = when {
    other === this -> true
    other !is InviteUserRequest -> false
    unknownFields != other.unknownFields -> false
    else -> true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<InviteUserRequest> = object : ProtoAdapter<InviteUserRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      InviteUserRequest::class,
      null,
      Syntax.PROTO_3,
      null,
      null
    ) {
      override fun encodedSize(value: InviteUserRequest): Int = value.unknownFields.size

      override fun encode(writer: ProtoWriter, value: InviteUserRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: InviteUserRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): InviteUserRequest {
        val unknownFields = reader.forEachTag { tag ->
          reader.readUnknownField(tag)
        }
        return InviteUserRequest(unknownFields = unknownFields)
      }

      override fun redact(value: InviteUserRequest): InviteUserRequest = InviteUserRequest(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0x0L
  }
}
