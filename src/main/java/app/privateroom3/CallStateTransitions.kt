/*
 * Holds a proto3 message with an optional call-info value at tag 1, a repeated transition list at
 * tag 10, and any unrecognized wire bytes. The companion ADAPTER sizes, writes, reads and redacts
 * it, and the Message base class encodes through that adapter. Instances are immutable, and
 * newBuilder always throws, so values come only from the constructor or from decode.
 */
package app.privateroom3

import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString

class CallStateTransitions(
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.api.hiiu.CallInfo#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "callInfo",
        schemaIndex = 0
    )
    val callInfo: CallInfo? = null,
    transitions: List<CallStateTransition> = listOf()

    , unknownFields: ByteString = ByteString.EMPTY,
) : Message<CallStateTransitions, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 10,
        adapter = "com.alnera.lib.api.hiiu.CallStateTransition#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 1
    )
    /**
     * The caller's list is copied into an immutable one, so later changes to the passed list
     * cannot reach this message.
     */
    val transitions: List<CallStateTransition> = immutableCopyOf(StringDecoder.removeMarkers("tra(nsi)tio*ns"), transitions)

    /**
     * Always throws, because this message has no builder, which matches the Nothing builder type
     * given to Message.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CallStateTransitions) return false
        // Unknown bytes count toward equality, so two messages with the same known fields but
        // different unrecognized fields are not equal.
        if (unknownFields != other.unknownFields) return false
        if (callInfo != other.callInfo) return false
        if (transitions != other.transitions) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the base class, and 0 means it has not been computed yet; a
        // message whose hash works out to 0 is recomputed on every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (callInfo?.hashCode() ?: 0)
            result = result * 37 + transitions.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Only set fields are listed; with a null callInfo and an empty list, the result is just
        // the prefix followed by the postfix.
        if (callInfo != null) result += StringDecoder.removeMarkers("cal(l_i)nfo*=") + callInfo
        if (transitions.isNotEmpty()) result +=
            StringDecoder.removeMarkers("tra(nsi)tio*ns=") + transitions
        return result.joinToString(
            prefix = StringDecoder.removeMarkers("Cal(lSt)ate*Tra+nsf,erC-hai.n{"), separator = StringDecoder.removeMarkers(", "), postfix = StringDecoder.removeMarkers("}")
        )
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<CallStateTransitions> = object : ProtoAdapter<CallStateTransitions>(
            FieldEncoding.LENGTH_DELIMITED,
            CallStateTransitions::class,
            StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.C1all2Sta3teT4ran5sfe6rCh7ain"),
            Syntax.PROTO_3,
            null,
            StringDecoder.removeMarkers("api(/ca)ll.*pro+to")
        ) {
            override fun encodedSize(value: CallStateTransitions): Int {
                var size = value.unknownFields.size
                // A null callInfo adds 0 here, and encode writes nothing for it. This total must
                // equal what encode actually writes, because the size is used as the length prefix
                // when this message is nested.
                size += CallInfo.ADAPTER.encodedSizeWithTag(1, value.callInfo)
                size += CallStateTransition.ADAPTER.asRepeated().encodedSizeWithTag(10,
                    value.transitions)
                return size
            }

            override fun encode(writer: ProtoWriter, value: CallStateTransitions) {
                CallInfo.ADAPTER.encodeWithTag(writer, 1, value.callInfo)
                CallStateTransition.ADAPTER.asRepeated().encodeWithTag(writer, 10,
                    value.transitions)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end, so fields are written in reverse:
            // unknown bytes, then tag 10, then tag 1. This gives the same byte order as the
            // forward encode.
            override fun encode(writer: ReverseProtoWriter, value: CallStateTransitions) {
                writer.writeBytes(value.unknownFields)
                CallStateTransition.ADAPTER.asRepeated().encodeWithTag(writer, 10,
                    value.transitions)
                CallInfo.ADAPTER.encodeWithTag(writer, 1, value.callInfo)
            }

            override fun decode(reader: ProtoReader): CallStateTransitions {
                var callInfo: CallInfo? = null
                val transitions = mutableListOf<CallStateTransition>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // If tag 1 appears twice, the later value replaces the earlier one. Each
                        // tag 10 record is appended, which keeps the wire order. forEachTag
                        // returns the bytes that readUnknownField gathered for all other tags.
                        1 -> callInfo = CallInfo.ADAPTER.decode(reader)
                        10 -> transitions.add(CallStateTransition.ADAPTER.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CallStateTransitions(
                    callInfo = callInfo,
                    transitions = transitions,
                    unknownFields = unknownFields
                )
            }

            // Builds a new message in which callInfo and each transition go through their own
            // adapter's redact, and the unknown bytes are dropped.
            override fun redact(value: CallStateTransitions): CallStateTransitions = CallStateTransitions(
                callInfo = value.callInfo?.let(CallInfo.ADAPTER::redact),
                transitions = value.transitions.redactElements(CallStateTransition.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
