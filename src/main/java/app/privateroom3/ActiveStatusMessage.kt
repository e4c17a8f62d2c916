/*
 * Holds one proto3 enum field, active_status, as an immutable Wire message, and supplies the
 * ProtoAdapter that sizes, writes, reads and redacts it. The adapter writes field 1 only when it
 * differs from PROCESS_ACTIVE_STATUS_NONE, so a default message encodes to just its unknown
 * fields. Decoding collects unrecognised tags and unrecognised enum numbers into unknownFields.
 * equals, hashCode and both encoders carry those bytes along, so a decode then re-encode keeps
 * them.
 */
package app.privateroom3

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString
import app.text.StringDecoder

/**
 * unknownFields holds the raw bytes of fields this class does not model; the Message base keeps
 * them so they can be written back out.
 */
class ActiveStatusMessage(
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.api.hiiu.ProcessActiveStatus#ADAPTER",
        jsonName = "activeStatus",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val active_status: FollowObserver = FollowObserver.PROCESS_ACTIVE_STATUS_NONE,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ActiveStatusMessage, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws, so instances come only from the constructor or copy, never from a builder.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /**
     * Keeps active_status and replaces only the preserved bytes; redact uses it to clear them.
     */
    fun copy(unknownFields: ByteString): ActiveStatusMessage = ActiveStatusMessage(active_status, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ActiveStatusMessage) return false
        // Preserved bytes count toward equality, so two messages with the same status but
        // different unknown fields are unequal.
        if (unknownFields != other.unknownFields) return false
        if (active_status != other.active_status) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        // Zero marks the cached hash as not yet computed, so a message whose hash really is 0
        // recomputes it on each call. Caching works because every field is a val and okio
        // ByteString is immutable.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + active_status.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += (StringDecoder.decode("act(ive)_st*atu+s=") + active_status)
        return result.joinToString(
            prefix = StringDecoder.decode("Pro(ces)sSt*atu+s{"),
            separator = StringDecoder.decode(", "),
            postfix = StringDecoder.decode("}")
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ActiveStatusMessage> = object : ProtoAdapter<ActiveStatusMessage>(
            FieldEncoding.LENGTH_DELIMITED, 
            ActiveStatusMessage::class, 
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.P1roc2ess3Sta4tus"), 
            Syntax.PROTO_3, 
            null, 
            StringDecoder.decode("api(/pr)iva*te_+roo,m.p-rot.o")
        ) {
            // Must agree byte for byte with encode, since outer messages write this value as a
            // length prefix. Both skip field 1 under the same test.
            override fun encodedSize(`value`: ActiveStatusMessage): Int {
                var size = value.unknownFields.size
                if (value.active_status != FollowObserver.PROCESS_ACTIVE_STATUS_NONE) size += FollowObserver.ADAPTER.encodedSizeWithTag(1, value.active_status)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: ActiveStatusMessage) {
                if (value.active_status != FollowObserver.PROCESS_ACTIVE_STATUS_NONE) FollowObserver.ADAPTER.encodeWithTag(writer, 1, value.active_status)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its output from the end backwards. The unknown bytes are
            // written first here so they land last, matching the forward encoder's order.
            override fun encode(writer: ReverseProtoWriter, `value`: ActiveStatusMessage) {
                writer.writeBytes(value.unknownFields)
                if (value.active_status != FollowObserver.PROCESS_ACTIVE_STATUS_NONE) FollowObserver.ADAPTER.encodeWithTag(writer, 1, value.active_status)
            }

            // A field absent on the wire leaves the default in place; if tag 1 repeats, the last
            // readable value wins.
            override fun decode(reader: ProtoReader): ActiveStatusMessage {
                var activeStatus: FollowObserver = FollowObserver.PROCESS_ACTIVE_STATUS_NONE
                val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> try {
                                activeStatus = FollowObserver.ADAPTER.decode(reader)
                            } catch (e: EnumConstantNotFoundException) {
                                // An enum number this code does not know is kept as a varint
                                // unknown field instead of failing the decode, and activeStatus
                                // keeps its earlier value.
                                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                            }
                            else -> reader.readUnknownField(tag)
                        }
                    }
                return ActiveStatusMessage(
                    active_status = activeStatus,
                    unknownFields = unknownFields
                )
            }

            // Only the unknown bytes are dropped; active_status passes through unchanged.
            override fun redact(`value`: ActiveStatusMessage): ActiveStatusMessage = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
