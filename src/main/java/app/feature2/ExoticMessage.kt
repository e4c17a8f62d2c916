package app.feature2

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Proto3 message (TranslationFunctionScene) with the scenes that have translation; the code reads
 * none of its fields, so all of them are kept as unknownFields and survive a decode and re-encode.
 */
class ExoticMessage(
    unknownFields: ByteString = ByteString.EMPTY
) : Message<ExoticMessage, Nothing>(ADAPTER, unknownFields) {

    override fun newBuilder(): Nothing = throw AssertionError("Builders are not supported")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ExoticMessage) return false
        return unknownFields == other.unknownFields
    }

    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String = "ExoticMessage{}"

    fun copy(unknownFields: ByteString = this.unknownFields): ExoticMessage = ExoticMessage(unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ExoticMessage> = object : ProtoAdapter<ExoticMessage>(
            FieldEncoding.LENGTH_DELIMITED,
            ExoticMessage::class,
            null,
            Syntax.PROTO_3,
            null,
            null
        ) {
            override fun encodedSize(value: ExoticMessage): Int = value.unknownFields.size

            override fun encode(writer: ProtoWriter, value: ExoticMessage) {
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: ExoticMessage) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): ExoticMessage {
                val unknownFields = reader.forEachTag { tag -> reader.readUnknownField(tag) }
                return ExoticMessage(unknownFields)
            }

            override fun redact(value: ExoticMessage): ExoticMessage = ExoticMessage(ByteString.EMPTY)
        }
    }
}
