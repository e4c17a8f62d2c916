/*
 * Holds one PopupType enum as protobuf field 1 and converts it to and from bytes through ADAPTER.
 * POPUP_TYPE_NONE is the default: it is never written, and decoding falls back to it when the
 * field is absent, so both forms compare equal after a round trip. Enum numbers that PopupType
 * does not define are kept as a varint unknown field instead of failing the decode. copy lets
 * redact clear the unknown bytes while keeping the chosen type.
 */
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
import app.popup.PopupType
import app.text.StringDecoder

class PopupPushRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.api.popup.PopupType#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "popupType",
        schemaIndex = 0
    )
    val popup_type: PopupType = PopupType.POPUP_TYPE_NONE,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<PopupPushRequest, Nothing>(ADAPTER, unknownFields) {

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PopupPushRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (popup_type != other.popup_type) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + popup_type.hashCode()
            hashCode = result
        }
        return result
    }

    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun toString(): String {
        val result = mutableListOf<String>()
        // popup_type is always printed, even when it holds its default.
        result += StringDecoder.decode("pop(up_)typ*e=") + popup_type
        return result.joinToString(prefix = StringDecoder.decode("Pop(upP)ush*Req+{"), separator = StringDecoder.decode(", "), postfix = StringDecoder.decode("}"))
    }

    /**
     * Since newBuilder always throws, this is the way to derive a changed instance.
     */
    fun copy(popup_type: PopupType = this.popup_type, unknownFields: ByteString = this.unknownFields): PopupPushRequest =
        PopupPushRequest(popup_type, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PopupPushRequest> = object : ProtoAdapter<PopupPushRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            PopupPushRequest::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./app0fea1tur2e.P3opu4pPu5shR6eq"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("api(/cl)ien*t.p+rot,o")
        ) {
            override fun encodedSize(value: PopupPushRequest): Int {
                var size = value.unknownFields.size
                // Skipping the default keeps the size consistent with both encode paths. An enum
                // whose number is below 128 costs two bytes: one for the tag and one for the
                // value.
                if (value.popup_type != PopupType.POPUP_TYPE_NONE) size += PopupType.ADAPTER.encodedSizeWithTag(1, value.popup_type)
                return size
            }

            override fun encode(writer: ProtoWriter, value: PopupPushRequest) {
                if (value.popup_type != PopupType.POPUP_TYPE_NONE) PopupType.ADAPTER.encodeWithTag(writer, 1, value.popup_type)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: PopupPushRequest) {
                // Written first because ReverseProtoWriter fills from the end, so the unknown
                // bytes land after field 1 in the output.
                writer.writeBytes(value.unknownFields)
                if (value.popup_type != PopupType.POPUP_TYPE_NONE) PopupType.ADAPTER.encodeWithTag(writer, 1, value.popup_type)
            }

            override fun decode(reader: ProtoReader): PopupPushRequest {
                // Starts at the default, so a message without field 1 decodes to POPUP_TYPE_NONE.
                var popupType: PopupType = PopupType.POPUP_TYPE_NONE
                val token = reader.beginMessage()
                while (true) {
                    when (val tag = reader.nextTag()) {
                        // If the number is not a PopupType constant, the raw value is stored as a
                        // varint unknown field under tag 1. popupType then keeps its earlier
                        // value, and re-encoding still carries the original number.
                        1 -> try {
                            popupType = PopupType.ADAPTER.decode(reader)
                        } catch (e: EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        -1 -> break
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PopupPushRequest(
                    popup_type = popupType,
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // popup_type is left unchanged; only the preserved unknown bytes are cleared.
            override fun redact(value: PopupPushRequest): PopupPushRequest = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
