/*
 * Defines an immutable proto3 message that carries a match id, a sequence number, a millisecond
 * timestamp, two optional nested messages, and the bytes of any fields this type does not
 * recognise. The companion ADAPTER converts instances to and from the wire format. encodedSize and
 * both encode paths skip fields that hold their default value, decode fills local defaults and
 * overwrites them tag by tag, and redact strips nested data and unknown bytes. equals, hashCode
 * and toString cover the same five fields, and equals and hashCode also cover unknownFields.
 */
package app.privateroom3

import app.privateroom3.CallStateTransitions as CallStateTransferChain
import app.decoration.UserInfo3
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

public class NotifyMatchSuccess(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.OMIT_IDENTITY, jsonName = "matchId", schemaIndex = 0)
    public val match_id: Long = 0L,
    @field:WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 1)
    public val seq: Long = 0L,
    @field:WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.OMIT_IDENTITY, jsonName = "tsMs", schemaIndex = 2)
    public val ts_ms: Long = 0L,
    @field:WireField(tag = 12, adapter = "com.alnera.lib.api.hiiu.CallStateTransferChain#ADAPTER", label = WireField.Label.OMIT_IDENTITY, jsonName = "stateTransferChain", schemaIndex = 3)
    public val state_transfer_chain: CallStateTransferChain? = null,
    @field:WireField(tag = 13, adapter = "com.alnera.lib.api.mcommon.UserInfo#ADAPTER", label = WireField.Label.OMIT_IDENTITY, jsonName = "userInfo", schemaIndex = 4)
    public val user_info: UserInfo3? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<NotifyMatchSuccess, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws, so this type has no builder, and new values come only from the constructor or
     * copy.
     */
    public override fun newBuilder(): Nothing = throw
        AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /**
     * Unknown fields count toward equality. Two messages with equal known fields but different
     * unrecognised bytes are therefore not equal, and nested messages are compared with their own
     * equals.
     */
    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is NotifyMatchSuccess) return false
        if (unknownFields != other.unknownFields) return false
        if (match_id != other.match_id) return false
        if (seq != other.seq) return false
        if (ts_ms != other.ts_ms) return false
        if (state_transfer_chain != other.state_transfer_chain) return false
        if (user_info != other.user_info) return false
        return true
    }

    /**
     * The result is cached in the inherited hashCode field, where zero means not yet computed. A
     * message whose hash works out to exactly zero is recomputed on every call, which still gives
     * the same answer because the fields are vals. Each field is folded in as result * 37 +
     * fieldHash, and a null nested message counts as 0.
     */
    public override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + match_id.hashCode()
            result = result * 37 + seq.hashCode()
            result = result * 37 + ts_ms.hashCode()
            result = result * 37 + (state_transfer_chain?.hashCode() ?: 0)
            result = result * 37 + (user_info?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    /**
     * The three scalars are always listed even when zero, while null nested messages are left out
     * entirely.
     */
    public override fun toString(): String {
        val result = mutableListOf<String>()
        result += AppHelper.removeMarkers("mat(ch_)id=") + match_id
        result += AppHelper.removeMarkers("seq(=") + seq
        result += AppHelper.removeMarkers("ts_(ms=") + ts_ms
        if (state_transfer_chain != null) result += AppHelper.removeMarkers("sta(te_)tra*nsf+er_,cha-in=") + state_transfer_chain
        if (user_info != null) result += AppHelper.removeMarkers("use(r_i)nfo*=") + user_info
        return result.joinToString(prefix =
            AppHelper.removeMarkers("Not(ify)Mat*chS+ucc,ess-{"), separator = AppHelper.removeMarkers(", "), postfix = AppHelper.removeMarkers("}"))
    }

    // Keeps the scalar fields and replaces the nested messages and unknown fields.
    public fun copy(
        state_transfer_chain: CallStateTransferChain?,
        user_info: UserInfo3?,
        unknownFields: ByteString,
    ): NotifyMatchSuccess = NotifyMatchSuccess(match_id, seq, ts_ms, state_transfer_chain, user_info, unknownFields)

    public companion object {
        // The single stateless adapter passed to the Message base class, exposed to Java as a
        // static field, and used for every encode, decode and redact of this type.
        @JvmField
        public val ADAPTER: ProtoAdapter<NotifyMatchSuccess> = object :
            ProtoAdapter<NotifyMatchSuccess>(
                FieldEncoding.LENGTH_DELIMITED,
                NotifyMatchSuccess::class,
                AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.N1oti2fyM3atc4hSu5cce6ss"),
                Syntax.PROTO_3,
                null,
                AppHelper.removeMarkers("api(/no)tif*y.p+rot,o")
            ) {
            // Must agree byte for byte with encode, so a field counts only when encode would write
            // it: a nonzero scalar or a non-null nested message. For example, match_id = 300 adds
            // one tag byte plus a two-byte varint, 3 bytes in all. A negative INT64 always takes a
            // ten-byte varint.
            public override fun encodedSize(`value`: NotifyMatchSuccess): Int {
                var size = value.unknownFields.size
                if (value.match_id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1,
                    value.match_id)
                if (value.seq != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(10, value.seq)
                if (value.ts_ms != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(11, value.ts_ms)
                if (value.state_transfer_chain != null) size +=
                    CallStateTransferChain.ADAPTER.encodedSizeWithTag(12,
                        value.state_transfer_chain)
                if (value.user_info != null) size +=
                    UserInfo3.ADAPTER.encodedSizeWithTag(13, value.user_info)
                return size
            }

            // Writes fields in ascending tag order and appends the unknown bytes last. Zero
            // scalars and null messages are omitted, so an all-default message encodes to just its
            // unknown bytes.
            public override fun encode(writer: ProtoWriter, `value`: NotifyMatchSuccess): Unit {
                if (value.match_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.match_id)
                if (value.seq != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 10, value.seq)
                if (value.ts_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 11, value.ts_ms)
                if (value.state_transfer_chain != null)
                    CallStateTransferChain.ADAPTER.encodeWithTag(writer, 12,
                        value.state_transfer_chain)
                if (value.user_info != null) UserInfo3.ADAPTER.encodeWithTag(writer, 13,
                    value.user_info)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its output from the end backwards, so the steps run in the
            // reverse of the forward encode: unknown bytes first and tag 1 last. This yields the
            // same final byte order as the forward path.
            public override fun encode(writer: ReverseProtoWriter, `value`: NotifyMatchSuccess):
                Unit {
                writer.writeBytes(value.unknownFields)
                if (value.user_info != null) UserInfo3.ADAPTER.encodeWithTag(writer, 13,
                    value.user_info)
                if (value.state_transfer_chain != null)
                    CallStateTransferChain.ADAPTER.encodeWithTag(writer, 12,
                        value.state_transfer_chain)
                if (value.ts_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 11, value.ts_ms)
                if (value.seq != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 10, value.seq)
                if (value.match_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.match_id)
            }

            // Locals start at the proto3 defaults, so a tag that never appears leaves its field at
            // 0 or null. If a tag appears more than once, the last value read replaces earlier
            // ones.
            public override fun decode(reader: ProtoReader): NotifyMatchSuccess {
                var matchId: Long = 0L
                var seq: Long = 0L
                var tsMs: Long = 0L
                var stateTransferChain: CallStateTransferChain? = null
                var userInfo: UserInfo3? = null
                // forEachTag loops over every tag until the message ends. It returns the raw bytes
                // that readUnknownField recorded for unrecognised tags, so re-encoding the result
                // writes them back out.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> matchId = ProtoAdapter.INT64.decode(reader)
                        10 -> seq = ProtoAdapter.INT64.decode(reader)
                        11 -> tsMs = ProtoAdapter.INT64.decode(reader)
                        12 -> stateTransferChain =
                            CallStateTransferChain.ADAPTER.decode(reader)
                        13 -> userInfo = UserInfo3.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return NotifyMatchSuccess(
                    match_id = matchId,
                    seq = seq,
                    ts_ms = tsMs,
                    state_transfer_chain = stateTransferChain,
                    user_info = userInfo,
                    unknownFields = unknownFields
                )
            }

            // Scalars pass through unchanged via copy. Nested messages are redacted by their own
            // adapters, with null staying null, and unknown bytes are dropped because this adapter
            // has no schema to redact them by.
            public override fun redact(`value`: NotifyMatchSuccess): NotifyMatchSuccess =
                value.copy(
                state_transfer_chain = value.state_transfer_chain?.let {
                    CallStateTransferChain.ADAPTER.redact(it) },
                user_info = value.user_info?.let { UserInfo3.ADAPTER.redact(it) },
                unknownFields = ByteString.EMPTY
                )
        }

        // Fixed serialization version for instances serialised through the Message base class.
        private const val serialVersionUID: Long = 0L
    }
}
