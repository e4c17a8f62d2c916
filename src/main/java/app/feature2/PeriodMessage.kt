package app.feature2

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * Proto3 message with the mic renewal detail of a feature switch: its renewal period in seconds
 * (tag 1, the one field the code reads); fields this class does not know stay in unknownFields.
 */
class PeriodMessage(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val period: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<PeriodMessage, Nothing>(ADAPTER, unknownFields) {

    override fun newBuilder(): Nothing = throw AssertionError("Builders are not supported")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PeriodMessage) return false
        return unknownFields == other.unknownFields && period == other.period
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + period.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String = "PeriodMessage{period=$period}"

    fun copy(period: Long = this.period, unknownFields: ByteString = this.unknownFields): PeriodMessage =
        PeriodMessage(period, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PeriodMessage> = object : ProtoAdapter<PeriodMessage>(
            FieldEncoding.LENGTH_DELIMITED,
            PeriodMessage::class,
            null,
            Syntax.PROTO_3,
            null,
            null
        ) {
            override fun encodedSize(value: PeriodMessage): Int {
                var size = value.unknownFields.size
                if (value.period != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.period)
                return size
            }

            override fun encode(writer: ProtoWriter, value: PeriodMessage) {
                if (value.period != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.period)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: PeriodMessage) {
                writer.writeBytes(value.unknownFields)
                if (value.period != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.period)
            }

            override fun decode(reader: ProtoReader): PeriodMessage {
                var period = 0L
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> period = ProtoAdapter.INT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PeriodMessage(period, unknownFields)
            }

            override fun redact(value: PeriodMessage): PeriodMessage = value.copy(unknownFields = ByteString.EMPTY)
        }
    }
}
