/*
 * Defines the proto3 response message and its Wire ProtoAdapter. TriggerFakeCallClient decodes a
 * successful reply into it. The message holds one status enum at tag 1 plus preserved unknown
 * fields. The adapter omits status when it equals TRIGGER_FAKE_CALL_STATUS_NONE, and decoding
 * starts from that value. As a result, a missing status, an empty byte body and an explicit NONE
 * all decode alike. An unrecognised status number leaves status at NONE and is kept as an unknown
 * varint field.
 */
package fakecall

import fakecall.TriggerFakeCallStatus as AlarmNotifyRequest
import app.text.AppHelper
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
 * The client also builds one with all defaults when a successful reply has a null body, so status
 * is then TRIGGER_FAKE_CALL_STATUS_NONE.
 */
class TriggerFakeCallResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.api.fakecall.TriggerFakeCallStatus#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val status: AlarmNotifyRequest = AlarmNotifyRequest.TRIGGER_FAKE_CALL_STATUS_NONE,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<TriggerFakeCallResponse, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws, since this message has no builder; use the constructor or copy.
     */
    public override fun newBuilder(): Nothing {
        throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    /**
     * Preserved unknownFields count toward equality just as status does.
     */
    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is TriggerFakeCallResponse) return false
        if (unknownFields != other.unknownFields) return false
        if (status != other.status) return false
        return true
    }

    /**
     * Caches the result in the inherited field, where 0 means not computed. With unknownFields
     * hash u and status hash s, the result is u*37 + s.
     */
    public override fun hashCode(): Int {
        var result = hashCode
        if (result != 0) return result
        result = unknownFields.hashCode()
        result = result * 37 + status.hashCode()
        hashCode = result
        return result
    }

    /**
     * Prints only status; unknownFields never appear in the text.
     */
    public override fun toString(): String {
        val result = mutableListOf<String>()
        result += AppHelper.removeMarkers("sta(tus)=") + status
        return result.joinToString(prefix = AppHelper.removeMarkers("Tri(gge)rFa*keC+all,Rsp-{"), separator = AppHelper.removeMarkers(", "), postfix = AppHelper.removeMarkers("}"))
    }

    /**
     * Any argument left out keeps the current value; redact relies on this to clear only
     * unknownFields.
     */
    public fun copy(status: AlarmNotifyRequest = this.status, unknownFields: ByteString = this.unknownFields):
            TriggerFakeCallResponse = TriggerFakeCallResponse(status, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<TriggerFakeCallResponse> = object : ProtoAdapter<TriggerFakeCallResponse>(
            FieldEncoding.LENGTH_DELIMITED,
            TriggerFakeCallResponse::class,
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./fak0eca1ll.2Tri3gge4rFa5keC6all7Rsp"),
            Syntax.PROTO_3,
            null,
            AppHelper.removeMarkers("api(/fa)kec*all+.pr,oto")
        ) {
            // For a status other than NONE, the size is the unknown bytes plus the tagged size of
            // status. For NONE, only the unknown bytes count, matching what both encode overloads
            // write.
            public override fun encodedSize(`value`: TriggerFakeCallResponse): Int {
                var size = value.unknownFields.size
                if (value.status != AlarmNotifyRequest.TRIGGER_FAKE_CALL_STATUS_NONE) size += AlarmNotifyRequest.ADAPTER.encodedSizeWithTag(1,
                        value.status)
                return size
            }

            // The forward writer emits status first, then appends the unknown bytes.
            public override fun encode(writer: ProtoWriter, `value`: TriggerFakeCallResponse) {
                if (value.status != AlarmNotifyRequest.TRIGGER_FAKE_CALL_STATUS_NONE) AlarmNotifyRequest.ADAPTER.encodeWithTag(writer, 1, value.status)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills from the end, so it writes unknown bytes before status to
            // give the same layout as the forward encode.
            public override fun encode(writer: ReverseProtoWriter, `value`: TriggerFakeCallResponse) {
                writer.writeBytes(value.unknownFields)
                if (value.status != AlarmNotifyRequest.TRIGGER_FAKE_CALL_STATUS_NONE) AlarmNotifyRequest.ADAPTER.encodeWithTag(writer, 1, value.status)
            }

            // Any tag other than 1 is stored in the unknownFields returned by forEachTag. If tag 1
            // repeats, its last value wins.
            public override fun decode(reader: ProtoReader): TriggerFakeCallResponse {
                var status = AlarmNotifyRequest.TRIGGER_FAKE_CALL_STATUS_NONE
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> try {
                            status = AlarmNotifyRequest.ADAPTER.decode(reader)
                        } catch (e: EnumConstantNotFoundException) {
                            // An unrecognised status number leaves status at NONE and is
                            // re-recorded under tag 1 as a varint, so it survives re-encoding.
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        else -> reader.readUnknownField(tag)
                    }
                }
                return TriggerFakeCallResponse(
                    status = status,
                    unknownFields = unknownFields
                )
            }

            // Redaction clears only unknownFields and keeps status unchanged.
            public override fun redact(`value`: TriggerFakeCallResponse): TriggerFakeCallResponse = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
