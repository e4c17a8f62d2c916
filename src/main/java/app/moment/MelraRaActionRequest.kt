/*
 * Defines a proto3 request message that carries a live id string under tag 1 and a MelraRaAction
 * enum under tag 2, along with the Wire ProtoAdapter that sizes, encodes, decodes and redacts it.
 * Encoding skips any field equal to its default (an empty string, or PICK_ME_ACTION_NONE) and then
 * appends the preserved unknown-field bytes. Decoding reads tags until the end marker and keeps
 * unrecognized tags and unknown enum numbers as unknown fields, so they survive a re-encode.
 * Instances are immutable, and newBuilder always throws, so new values come from the constructor
 * or copy.
 */
package app.moment

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString
import app.text.AppHelper

/**
 * Both fields fall back to their proto3 defaults when omitted. unknownFields holds bytes for tags
 * this class does not model, and it takes part in equality and hashing.
 */
class MelraRaActionRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "liveId",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val live_id: String = AppHelper.removeMarkers(""),
    @field:WireField(
        tag = 2,
        adapter = "com.alnera.lib.api.moment.MelraRaAction#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val action: MelraRaAction = MelraRaAction.PICK_ME_ACTION_NONE,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<MelraRaActionRequest, Nothing>(ADAPTER, unknownFields) {

    /**
     * Always throws AssertionError, because this message has no builder.
     */
    override fun newBuilder(): Nothing {
        // Builder is not available.
        throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    /**
     * Keeps both fields and replaces only the unknown-field bytes; redact relies on this to drop
     * them.
     */
    fun copy(unknownFields: ByteString): MelraRaActionRequest =
        MelraRaActionRequest(live_id, action, unknownFields)

    /**
     * Requests are equal only when unknown bytes, live id and action all match, so identical
     * visible fields with different unknown bytes compare unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is MelraRaActionRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (live_id != other.live_id) return false
        if (action != other.action) return false
        return true
    }

    /**
     * Caches the hash in the base class's hashCode field, where 0 means not yet computed, so a
     * hash that really comes out as 0 is recomputed on every call. Fields are folded in with
     * multiplier 37 in the order unknownFields, live_id, action.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + live_id.hashCode()
            result = result * 37 + action.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += AppHelper.removeMarkers("liv(e_i)d=") + live_id
        result += AppHelper.removeMarkers("act(ion)=") + action
        return result.joinToString(
            AppHelper.removeMarkers(", "),
            AppHelper.removeMarkers("Pic(kMe)Act*ion+Req,{"),
            AppHelper.removeMarkers("}")
        )
    }

    companion object {

        @JvmField
        val ADAPTER: ProtoAdapter<MelraRaActionRequest> = object : ProtoAdapter<MelraRaActionRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            MelraRaActionRequest::class,
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./pic0kme1.Pi2ckM3eAc4tio5nRe6q"),
            Syntax.PROTO_3,
            null,
            AppHelper.removeMarkers("api(/pi)ckm*e.p+rot,o")
        ) {
            override fun encodedSize(value: MelraRaActionRequest): Int {
                var size = value.unknownFields.size
                // Must skip the same default-valued fields that encode skips, or a length prefix
                // written for an enclosing message would not match the bytes actually written.
                if (value.live_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.live_id)
                if (value.action != MelraRaAction.PICK_ME_ACTION_NONE) size += MelraRaAction.ADAPTER.encodedSizeWithTag(2, value.action)
                return size
            }

            override fun encode(writer: ProtoWriter, value: MelraRaActionRequest) {
                if (value.live_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.live_id)
                if (value.action != MelraRaAction.PICK_ME_ACTION_NONE) MelraRaAction.ADAPTER.encodeWithTag(writer, 2, value.action)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer emits bytes back to front, so it writes unknown bytes first and
            // then tags in descending order. The final output matches forward encode: tag 1, tag
            // 2, then unknown bytes.
            override fun encode(writer: ReverseProtoWriter, value: MelraRaActionRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.action != MelraRaAction.PICK_ME_ACTION_NONE) MelraRaAction.ADAPTER.encodeWithTag(writer, 2, value.action)
                if (value.live_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.live_id)
            }

            override fun decode(reader: ProtoReader): MelraRaActionRequest {
                var liveId = AppHelper.removeMarkers("")
                var action = MelraRaAction.PICK_ME_ACTION_NONE
                // The token from beginMessage must be passed to endMessageAndGetUnknownFields
                // after the loop. The locals start at their defaults, so tags absent from the
                // input decode to default values.
                val token = reader.beginMessage()
                while (true) {
                    // nextTag returns -1 at the end of this message, which breaks the loop. Any
                    // other tag not handled here is consumed and saved by readUnknownField.
                    when (val tag = reader.nextTag()) {
                        1 -> liveId = ProtoAdapter.STRING.decode(reader)
                        // An enum number with no MelraRaAction constant is not treated as an
                        // error. It is stored as a varint unknown field under tag 2, and action
                        // keeps whatever it held before (the default if tag 2 has not been seen),
                        // so re-encoding still carries the number.
                        2 -> try {
                            action = MelraRaAction.ADAPTER.decode(reader)
                        } catch (e: EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }

                        -1 -> break
                        else -> reader.readUnknownField(tag)
                    }
                }
                return MelraRaActionRequest(
                    live_id = liveId,
                    action = action,
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // Redaction clears only the unknown bytes; live_id and action are kept as they are.
            override fun redact(value: MelraRaActionRequest): MelraRaActionRequest {
                return value.copy(
                    unknownFields = ByteString.EMPTY
                )
            }
        }
        private const val serialVersionUID: Long = 0
    }
}
