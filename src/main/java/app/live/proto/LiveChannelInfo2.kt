package app.live.proto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Wire message com.alnera.lib.api.live.ChannelInfo (UserProfile's live_channel_info, tag 19). No caller reads a field of
 * it, so none is declared: every tag is kept as an unknown field and written back unchanged.
 */
public class LiveChannelInfo2(unknownFields: ByteString = ByteString.EMPTY) :
    Message<LiveChannelInfo2, Nothing>(ADAPTER, unknownFields) {
  /**
   * Builders aren't supported, so this always throws AssertionError. Use copy() instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError()

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LiveChannelInfo2) return false
    return unknownFields == other.unknownFields
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "ChannelInfo{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): LiveChannelInfo2 =
        LiveChannelInfo2(unknownFields)

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<LiveChannelInfo2> = object : ProtoAdapter<LiveChannelInfo2>(
      FieldEncoding.LENGTH_DELIMITED,
      LiveChannelInfo2::class,
      null,
      Syntax.PROTO_3,
      null,
      null
    ) {
      override fun encodedSize(value: LiveChannelInfo2): Int = value.unknownFields.size

      override fun encode(writer: ProtoWriter, value: LiveChannelInfo2) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: LiveChannelInfo2) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): LiveChannelInfo2 {
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return LiveChannelInfo2(unknownFields = unknownFields)
      }

      override fun redact(value: LiveChannelInfo2): LiveChannelInfo2 = value.copy(unknownFields = ByteString.EMPTY)
    }
  }
}
