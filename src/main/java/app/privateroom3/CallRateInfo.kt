/*
 * CallRateInfo is a proto3 message handled by Wire, holding three per-minute amounts, a
 * free-seconds count, two flags, a last call time and an optional nested UserInfo3. Its companion
 * ADAPTER turns protobuf bytes into instances and back. Encoding skips every field left at its
 * default of 0, false or null. Tags the decoder does not recognise are kept as unknownFields bytes
 * and written back out unchanged. equals and hashCode compare those bytes along with the declared
 * fields. encodedSize must follow the same skip rules as both encode methods, or the length
 * written ahead of a nested copy of this message will not match its bytes.
 */
package app.privateroom3

import app.decoration.UserInfo3
import app.text.StringDecoder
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
 * Instances are immutable. The adapter below reads and writes literal tag numbers, so a tag
 * changed only in a WireField annotation does not change what ADAPTER puts on or reads from the
 * wire.
 */
public class CallRateInfo(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64", jsonName = "deductPerMinute", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 0)
    val deduct_per_minute: Long,
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64", jsonName = "profitPerMinute", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 1)
    val profit_per_minute: Long,
    @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT64", jsonName = "displayDeductPerMinute", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 2)
    val display_deduct_per_minute: Long,
    @field:WireField(tag = 20, adapter = "com.alnera.lib.api.mcommon.UserInfo#ADAPTER", jsonName = "oppositeUserInfo", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 3)
    val opposite_user_info: UserInfo3?,
    @field:WireField(tag = 30, adapter = "com.squareup.wire.ProtoAdapter#BOOL", jsonName = "styleProtrude", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 4)
    val style_protrude: Boolean,
    @field:WireField(tag = 31, adapter = "com.squareup.wire.ProtoAdapter#INT64", jsonName = "callFreeSecs", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 5)
    val call_free_secs: Long,
    @field:WireField(tag = 32, adapter = "com.squareup.wire.ProtoAdapter#BOOL", jsonName = "comboCall", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 6)
    val combo_call: Boolean,
    @field:WireField(tag = 33, adapter = "com.squareup.wire.ProtoAdapter#INT64", jsonName = "lastCallTime", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 7)
    val last_call_time: Long,
    unknownFields: ByteString
) : Message<CallRateInfo, Nothing>(ADAPTER, unknownFields) {
    // Every field takes its default value here, so ADAPTER.encodedSize of this instance is 0 and
    // encoding it writes no bytes.
    constructor() : this(0L, 0L, 0L, null, false, 0L, false, 0L, ByteString.EMPTY)

    // Calling this always throws AssertionError. Build new values with the constructor or with
    // copy instead.
    public override fun newBuilder(): Nothing = throw AssertionError(
            StringDecoder.repackage("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /** Copies this message with another opposite user info and unknown fields; all other fields are kept. */
    public fun copy(opposite_user_info: UserInfo3?, unknownFields: ByteString): CallRateInfo = CallRateInfo(
        deduct_per_minute, profit_per_minute, display_deduct_per_minute, opposite_user_info, style_protrude,
        call_free_secs, combo_call, last_call_time, unknownFields
    )

    // Two messages whose declared fields all match are still unequal if they carry different
    // retained unknown bytes.
    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CallRateInfo) return false
        if (unknownFields != other.unknownFields) return false
        if (deduct_per_minute != other.deduct_per_minute) return false
        if (profit_per_minute != other.profit_per_minute) return false
        if (display_deduct_per_minute != other.display_deduct_per_minute) return false
        if (opposite_user_info != other.opposite_user_info) return false
        if (style_protrude != other.style_protrude) return false
        if (call_free_secs != other.call_free_secs) return false
        if (combo_call != other.combo_call) return false
        if (last_call_time != other.last_call_time) return false
        return true
    }

    public override fun hashCode(): Int {
        // Cached in Message.hashCode; 0 means not yet computed.
        var result = hashCode
        // Each step multiplies the running value by 37 and adds the next field's hash, wrapping on
        // Int overflow. A null opposite_user_info adds 0.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + deduct_per_minute.hashCode()
            result = result * 37 + profit_per_minute.hashCode()
            result = result * 37 + display_deduct_per_minute.hashCode()
            result = result * 37 + (opposite_user_info?.hashCode() ?: 0)
            result = result * 37 + style_protrude.hashCode()
            result = result * 37 + call_free_secs.hashCode()
            result = result * 37 + combo_call.hashCode()
            result = result * 37 + last_call_time.hashCode()
            hashCode = result
        }
        return result
    }

    // Labels pass through StringDecoder.repackage. opposite_user_info is the only field left out,
    // and only when it is null. A limit of -1 means the list is never cut short with the truncated
    // marker.
    public override fun toString(): String {
        val result = mutableListOf<String>()
        result += StringDecoder.repackage("ded(uct)_pe*r_m+inu,te=") + deduct_per_minute
        result += StringDecoder.repackage("pro(fit)_pe*r_m+inu,te=") + profit_per_minute
        result += StringDecoder.repackage("dis(pla)y_d*edu+ct_,per-_mi.nut/e=") + display_deduct_per_minute
        if (opposite_user_info != null) result += StringDecoder.repackage("opp(osi)te_*use+r_i,nfo-=") + opposite_user_info
        result += StringDecoder.repackage("sty(le_)pro*tru+de=") + style_protrude
        result += StringDecoder.repackage("cal(l_f)ree*_se+cs=") + call_free_secs
        result += StringDecoder.repackage("com(bo_)cal*l=") + combo_call
        result += StringDecoder.repackage("las(t_c)all*_ti+me=") + last_call_time
        return result.joinToString(prefix = StringDecoder.repackage("Cal(lBi)zIn*fo{"), separator = ", ", postfix = StringDecoder.repackage(
                "}"), limit = -1, truncated = "…", transform = null)
    }

    public companion object {
        /**
         * Serialization version constant for the class. It is kept private.
         */
        private const val serialVersionUID: Long = 0

        /**
         * Passes LENGTH_DELIMITED as the field encoding, PROTO_3 as the syntax and null as the
         * identity value. The type URL and source file are strings passed through
         * StringDecoder.repackage.
         */
        @JvmField
        public val ADAPTER: ProtoAdapter<CallRateInfo> = object : ProtoAdapter<CallRateInfo>(
            FieldEncoding.LENGTH_DELIMITED,
            CallRateInfo::class, 
            StringDecoder.repackage("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.C1all2Biz3Inf4o"),
            Syntax.PROTO_3, 
            null, 
            StringDecoder.repackage("api(/ca)ll.*pro+to")
        ) {
            @Suppress("DEPRECATION")
            public override fun encodedSize(value: CallRateInfo): Int {
                // Starts from the size of the unknown bytes, because both encode methods append
                // them verbatim. For example, deduct_per_minute = 5 adds 2 bytes: a 1-byte key and
                // a 1-byte varint. Tags 20 and 30 to 33 need 2-byte keys, since 20 shifted left by
                // 3 is already above 127. A negative INT64 always takes a 10-byte varint.
                var size = value.unknownFields.size
                if (value.deduct_per_minute != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.deduct_per_minute)
                if (value.profit_per_minute != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.profit_per_minute)
                if (value.display_deduct_per_minute != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.display_deduct_per_minute)
                if (value.opposite_user_info != null) size += UserInfo3.ADAPTER.encodedSizeWithTag(20, value.opposite_user_info)
                if (value.style_protrude) size += ProtoAdapter.BOOL.encodedSizeWithTag(30, value.style_protrude)
                if (value.call_free_secs != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(31, value.call_free_secs)
                if (value.combo_call) size += ProtoAdapter.BOOL.encodedSizeWithTag(32, value.combo_call)
                if (value.last_call_time != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(33, value.last_call_time)
                return size
            }

            @Suppress("DEPRECATION")
            public override fun encode(writer: ProtoWriter, value: CallRateInfo) {
                // The forward writer gets the fields in ascending tag order, with the unknown
                // bytes written last.
                if (value.deduct_per_minute != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.deduct_per_minute)
                if (value.profit_per_minute != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.profit_per_minute)
                if (value.display_deduct_per_minute != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.display_deduct_per_minute)
                if (value.opposite_user_info != null) UserInfo3.ADAPTER.encodeWithTag(writer, 20, value.opposite_user_info)
                if (value.style_protrude) ProtoAdapter.BOOL.encodeWithTag(writer, 30, value.style_protrude)
                if (value.call_free_secs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 31, value.call_free_secs)
                if (value.combo_call) ProtoAdapter.BOOL.encodeWithTag(writer, 32, value.combo_call)
                if (value.last_call_time != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 33, value.last_call_time)
                writer.writeBytes(value.unknownFields)
            }

            @Suppress("DEPRECATION")
            public override fun encode(writer: ReverseProtoWriter, value: CallRateInfo) {
                // ReverseProtoWriter fills its buffer from the end, so these steps run in the
                // exact reverse of the forward encode. That makes the output bytes the same as the
                // forward encoder's. Reordering a line here without mirroring it in the forward
                // method changes the field order on the wire.
                writer.writeBytes(value.unknownFields)
                if (value.last_call_time != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 33, value.last_call_time)
                if (value.combo_call) ProtoAdapter.BOOL.encodeWithTag(writer, 32, value.combo_call)
                if (value.call_free_secs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 31, value.call_free_secs)
                if (value.style_protrude) ProtoAdapter.BOOL.encodeWithTag(writer, 30, value.style_protrude)
                if (value.opposite_user_info != null) UserInfo3.ADAPTER.encodeWithTag(writer, 20, value.opposite_user_info)
                if (value.display_deduct_per_minute != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.display_deduct_per_minute)
                if (value.profit_per_minute != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.profit_per_minute)
                if (value.deduct_per_minute != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.deduct_per_minute)
            }

            @Suppress("DEPRECATION")
            public override fun decode(reader: ProtoReader): CallRateInfo {
                // These defaults stand for any absent tag, matching the values that encode skips.
                // An encode followed by a decode therefore gives back equal fields.
                var deductPerMinute: Long = 0L
                var profitPerMinute: Long = 0L
                var displayDeductPerMinute: Long = 0L
                var oppositeUserInfo: UserInfo3? = null
                var styleProtrude: Boolean = false
                var callFreeSecs: Long = 0L
                var comboCall: Boolean = false
                var lastCallTime: Long = 0L
                // forEachTag returns the bytes that readUnknownField kept for tags not matched
                // below. If a tag appears more than once, the later value overwrites the earlier
                // one, and that includes the nested user info at tag 20.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> deductPerMinute = ProtoAdapter.INT64.decode(reader)
                        2 -> profitPerMinute = ProtoAdapter.INT64.decode(reader)
                        3 -> displayDeductPerMinute = ProtoAdapter.INT64.decode(reader)
                        20 -> oppositeUserInfo = UserInfo3.ADAPTER.decode(reader)
                        30 -> styleProtrude = ProtoAdapter.BOOL.decode(reader)
                        31 -> callFreeSecs = ProtoAdapter.INT64.decode(reader)
                        32 -> comboCall = ProtoAdapter.BOOL.decode(reader)
                        33 -> lastCallTime = ProtoAdapter.INT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CallRateInfo(
                    deduct_per_minute = deductPerMinute,
                    profit_per_minute = profitPerMinute,
                    display_deduct_per_minute = displayDeductPerMinute,
                    opposite_user_info = oppositeUserInfo,
                    style_protrude = styleProtrude,
                    call_free_secs = callFreeSecs,
                    combo_call = comboCall,
                    last_call_time = lastCallTime,
                    unknownFields = unknownFields
                )
            }

            // The nested user info is redacted by its own adapter, and a null stays null. Unknown
            // bytes are dropped. The rate, flag and time fields are copied unchanged.
            public override fun redact(value: CallRateInfo): CallRateInfo = value.copy(
                opposite_user_info = value.opposite_user_info?.let(UserInfo3.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
