/*
 * Holds a sequence number, a millisecond timestamp and an optional nested CallStateTransitions
 * value, and converts them to and from protobuf wire bytes through a Wire ProtoAdapter. The
 * instance is immutable and also keeps any unknown fields met while decoding. The companion
 * ADAPTER is handed to the Message base and does all sizing, encoding, decoding and redaction.
 * Zero numbers and a null chain are left out of the encoded bytes, so decoding an absent field
 * yields the same default. Instances are made directly or through copy, because newBuilder always
 * throws.
 */
package app.privateroom3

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
 * Both Long fields use proto3 identity omission, so a value of 0 is never written and, once
 * decoded, cannot be told apart from an absent field.
 */
class NotifyCallStateTransfer(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val seq: Long = 0L,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "tsMs",
        schemaIndex = 1
    )
    val ts_ms: Long = 0L,
    @field:WireField(
        tag = 3,
        adapter = "com.alnera.lib.api.hiiu.CallStateTransferChain#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "stateTransferChain",
        schemaIndex = 2
    )
    val state_transfer_chain: CallStateTransitions? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<NotifyCallStateTransfer, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is NotifyCallStateTransfer) return false
        // Unknown fields count toward equality, so two messages with equal known fields but
        // different preserved unknown bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        if (seq != other.seq) return false
        if (ts_ms != other.ts_ms) return false
        if (state_transfer_chain != other.state_transfer_chain) return false
        return true
    }

    override fun hashCode(): Int {
        // The base class caches the hash in super.hashCode, and 0 means not yet computed; a hash
        // that really works out to 0 is therefore recomputed on every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + seq.hashCode()
            result = result * 37 + ts_ms.hashCode()
            result = result * 37 + (state_transfer_chain?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += AppHelper.removeMarkers("seq(=") + seq
        result += AppHelper.removeMarkers("ts_(ms=") + ts_ms
        // seq and ts_ms are always printed, zeros included, while the chain appears only when it
        // is non-null.
        if (state_transfer_chain != null) result += AppHelper.removeMarkers("sta(te_)tra*nsf+er_,cha-in=") + state_transfer_chain
        return result.joinToString(prefix = AppHelper.removeMarkers("Not(ify)Cal*lSt+ate,Tra-nsf.err/ed{"), separator = AppHelper.removeMarkers(", "), postfix = AppHelper.removeMarkers("}"))
    }

    /**
     * Builds a fresh instance and keeps the current unknown fields unless they are replaced;
     * redact relies on this to clear them.
     */
    fun copy(
        seq: Long = this.seq,
        ts_ms: Long = this.ts_ms,
        state_transfer_chain: CallStateTransitions? = this.state_transfer_chain,
        unknownFields: ByteString = this.unknownFields,
    ): NotifyCallStateTransfer = NotifyCallStateTransfer(seq, ts_ms, state_transfer_chain, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<NotifyCallStateTransfer> = object : ProtoAdapter<NotifyCallStateTransfer>(
            FieldEncoding.LENGTH_DELIMITED,
            NotifyCallStateTransfer::class,
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.N1oti2fyC3all4Sta5teT6ran7sfe8rre9d"),
            Syntax.PROTO_3,
            null,
            AppHelper.removeMarkers("api(/no)tif*y.p+rot,o")
        ) {
            override fun encodedSize(`value`: NotifyCallStateTransfer): Int {
                var size = value.unknownFields.size
                // Each written INT64 costs one key byte plus its varint length: seq = 5 adds 2
                // bytes, ts_ms = 1000 adds 3, and any negative value takes a 10-byte varint plus
                // its key.
                if (value.seq != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.seq)
                if (value.ts_ms != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.ts_ms)
                // The nested size includes its tag key and length prefix, so this total matches
                // what encode writes.
                if (value.state_transfer_chain != null) size += CallStateTransitions.ADAPTER.encodedSizeWithTag(3, value.state_transfer_chain)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: NotifyCallStateTransfer) {
                // Uses the same skip conditions as encodedSize, so the length a caller computes
                // beforehand matches the bytes written; fields go out in tag order and unknown
                // bytes come last.
                if (value.seq != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.seq)
                if (value.ts_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.ts_ms)
                if (value.state_transfer_chain != null) CallStateTransitions.ADAPTER.encodeWithTag(writer, 3, value.state_transfer_chain)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, `value`: NotifyCallStateTransfer) {
                // ReverseProtoWriter fills its buffer from the end, so the steps run in the
                // opposite order to the forward encoder (unknown fields first, tag 1 last), and
                // the byte layout comes out the same.
                writer.writeBytes(value.unknownFields)
                if (value.state_transfer_chain != null) CallStateTransitions.ADAPTER.encodeWithTag(writer, 3, value.state_transfer_chain)
                if (value.ts_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.ts_ms)
                if (value.seq != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.seq)
            }

            override fun decode(reader: ProtoReader): NotifyCallStateTransfer {
                var seq: Long = 0L
                var ts_ms: Long = 0L
                var state_transfer_chain: CallStateTransitions? = null
                // forEachTag reads until the message ends and returns the raw bytes of every tag
                // passed to readUnknownField, which become unknownFields.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // If a tag occurs more than once, the last value wins, and a later tag 3
                        // replaces the earlier chain rather than merging with it.
                        1 -> seq = ProtoAdapter.INT64.decode(reader)
                        2 -> ts_ms = ProtoAdapter.INT64.decode(reader)
                        3 -> state_transfer_chain = CallStateTransitions.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return NotifyCallStateTransfer(seq, ts_ms, state_transfer_chain, unknownFields)
            }

            // Redacts the nested chain through its own adapter and drops unknown fields, while seq
            // and ts_ms are kept unchanged.
            override fun redact(`value`: NotifyCallStateTransfer): NotifyCallStateTransfer = value.copy(
                state_transfer_chain = value.state_transfer_chain?.let(CallStateTransitions.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
