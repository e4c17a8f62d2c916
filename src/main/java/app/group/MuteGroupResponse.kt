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
 * The chat group mute reply that GroupRemoteSource.muteGroup decodes. No field is declared (GroupRemoteSource reads none): the whole content is kept in
 * unknownFields, so it survives a decode and re-encode.
 */
class MuteGroupResponse(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<MuteGroupResponse, Nothing>(ADAPTER, unknownFields) {

  override fun newBuilder(): Nothing = throw AssertionError()

  override fun equals(other: Any?): Boolean = when {
    other === this -> true
    other !is MuteGroupResponse -> false
    unknownFields != other.unknownFields -> false
    else -> true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<MuteGroupResponse> = object : ProtoAdapter<MuteGroupResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      MuteGroupResponse::class,
      null,
      Syntax.PROTO_3,
      null,
      null
    ) {
      override fun encodedSize(value: MuteGroupResponse): Int = value.unknownFields.size

      override fun encode(writer: ProtoWriter, value: MuteGroupResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: MuteGroupResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): MuteGroupResponse {
        val unknownFields = reader.forEachTag { tag ->
          reader.readUnknownField(tag)
        }
        return MuteGroupResponse(unknownFields = unknownFields)
      }

      override fun redact(value: MuteGroupResponse): MuteGroupResponse = MuteGroupResponse(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0x0L
  }
}
