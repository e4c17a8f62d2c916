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
 * Proto3 message with the translation switches (TranslationSwitchInfo): on or off for IM, live
 * rooms and calls (tags 1 to 3, the fields the code reads); other fields stay in unknownFields.
 */
class SwitchSettings(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#BOOL", label = WireField.Label.OMIT_IDENTITY, jsonName = "imSwitch", schemaIndex = 0)
    val imSwitch: Boolean = false,
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#BOOL", label = WireField.Label.OMIT_IDENTITY, jsonName = "liveSwitch", schemaIndex = 1)
    val liveSwitch: Boolean = false,
    @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#BOOL", label = WireField.Label.OMIT_IDENTITY, jsonName = "callSwitch", schemaIndex = 2)
    val callSwitch: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<SwitchSettings, Nothing>(ADAPTER, unknownFields) {

    override fun newBuilder(): Nothing = throw AssertionError("Builders are not supported")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SwitchSettings) return false
        return unknownFields == other.unknownFields && imSwitch == other.imSwitch &&
            liveSwitch == other.liveSwitch && callSwitch == other.callSwitch
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + imSwitch.hashCode()
            result = result * 37 + liveSwitch.hashCode()
            result = result * 37 + callSwitch.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String = "SwitchSettings{imSwitch=$imSwitch, liveSwitch=$liveSwitch, callSwitch=$callSwitch}"

    fun copy(
        imSwitch: Boolean = this.imSwitch,
        liveSwitch: Boolean = this.liveSwitch,
        callSwitch: Boolean = this.callSwitch,
        unknownFields: ByteString = this.unknownFields
    ): SwitchSettings = SwitchSettings(imSwitch, liveSwitch, callSwitch, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SwitchSettings> = object : ProtoAdapter<SwitchSettings>(
            FieldEncoding.LENGTH_DELIMITED,
            SwitchSettings::class,
            null,
            Syntax.PROTO_3,
            null,
            null
        ) {
            override fun encodedSize(value: SwitchSettings): Int {
                var size = value.unknownFields.size
                if (value.imSwitch) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, true)
                if (value.liveSwitch) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, true)
                if (value.callSwitch) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, true)
                return size
            }

            override fun encode(writer: ProtoWriter, value: SwitchSettings) {
                if (value.imSwitch) ProtoAdapter.BOOL.encodeWithTag(writer, 1, true)
                if (value.liveSwitch) ProtoAdapter.BOOL.encodeWithTag(writer, 2, true)
                if (value.callSwitch) ProtoAdapter.BOOL.encodeWithTag(writer, 3, true)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: SwitchSettings) {
                writer.writeBytes(value.unknownFields)
                if (value.callSwitch) ProtoAdapter.BOOL.encodeWithTag(writer, 3, true)
                if (value.liveSwitch) ProtoAdapter.BOOL.encodeWithTag(writer, 2, true)
                if (value.imSwitch) ProtoAdapter.BOOL.encodeWithTag(writer, 1, true)
            }

            override fun decode(reader: ProtoReader): SwitchSettings {
                var imSwitch = false
                var liveSwitch = false
                var callSwitch = false
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> imSwitch = ProtoAdapter.BOOL.decode(reader)
                        2 -> liveSwitch = ProtoAdapter.BOOL.decode(reader)
                        3 -> callSwitch = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return SwitchSettings(imSwitch, liveSwitch, callSwitch, unknownFields)
            }

            override fun redact(value: SwitchSettings): SwitchSettings = value.copy(unknownFields = ByteString.EMPTY)
        }
    }
}
