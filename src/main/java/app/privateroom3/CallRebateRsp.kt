package app.privateroom3

import app.text.StringDecoder as StringUtils
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * A response message whose three fields are all written only when they differ from their defaults.
 * A decoded message that lacked a field therefore equals one where that field was never set.
 */
class CallRebateRsp(
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", jsonName = "canReceiveRebate", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 0, tag = 1)
    val can_receive_rebate: Boolean = false,
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", jsonName = "notReceiveRebateReason", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 1, tag = 2)
    val not_receive_rebate_reason: String = StringUtils.removeMarkers(""),
    @WireField(adapter = "com.alnera.lib.api.hiiu.CallRebateInfo#ADAPTER", jsonName = "rebateInfo", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 2, tag = 3)
    val rebate_info: RebateInfo? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<CallRebateRsp, Nothing>(ADAPTER, unknownFields) {

    fun copy(
        can_receive_rebate: Boolean = this.can_receive_rebate,
        not_receive_rebate_reason: String = this.not_receive_rebate_reason,
        rebate_info: RebateInfo? = this.rebate_info,
        unknownFields: ByteString = this.unknownFields()
    ): CallRebateRsp {
        return CallRebateRsp(can_receive_rebate, not_receive_rebate_reason, rebate_info, unknownFields)
    }

    /**
     * Always throws, so create changed instances with copy.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError(StringUtils.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CallRebateRsp) return false
        // Unknown fields take part in equality, so two messages with the same known fields but
        // different extra bytes are not equal.
        return unknownFields() == other.unknownFields() &&
            can_receive_rebate == other.can_receive_rebate &&
            not_receive_rebate_reason == other.not_receive_rebate_reason &&
            rebate_info == other.rebate_info
    }

    override fun hashCode(): Int {
        // Cached in the inherited field; 0 means not computed yet.
        var result = hashCode
        if (result != 0) {
            return result
        }
        // The hash folds each field in as result * 37 + fieldHash. With can_receive_rebate true,
        // this step yields h * 37 + 1231, where h is the unknown-fields hash. A computed hash of 0
        // is indistinguishable from "not cached", so it is recomputed on every call.
        result = unknownFields().hashCode()
        result = result * 37 + can_receive_rebate.hashCode()
        result = result * 37 + not_receive_rebate_reason.hashCode()
        result = result * 37 + (rebate_info?.hashCode() ?: 0)
        hashCode = result
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += StringUtils.removeMarkers("can(_re)cei*ve_+reb,ate-=") + can_receive_rebate
        result += StringUtils.removeMarkers("not(_re)cei*ve_+reb,ate-_re.aso/n=") + sanitize(not_receive_rebate_reason)
        // rebate_info is left out of the text entirely when it is null.
        if (rebate_info != null) result += StringUtils.removeMarkers("reb(ate)_in*fo=") + rebate_info
        return result.joinToString(
            separator = StringUtils.removeMarkers(", "),
            prefix = StringUtils.removeMarkers("Cla(imR)eba*teR+sp{"),
            postfix = StringUtils.removeMarkers("}")
        )
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<CallRebateRsp> = object : ProtoAdapter<CallRebateRsp>(
            FieldEncoding.LENGTH_DELIMITED,
            CallRebateRsp::class,
            StringUtils.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.C1lai2mRe3bat4eRs5p"),
            Syntax.PROTO_3,
            null,
            StringUtils.removeMarkers("api(/ca)ll_*reb+ate,.pr-oto")
        ) {
            override fun encodedSize(value: CallRebateRsp): Int {
                var size = value.unknownFields().size
                // This check must match the one in encode. Otherwise the length prefix computed
                // here would not agree with the bytes actually written.
                if (value.can_receive_rebate) {
                    size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.can_receive_rebate)
                }
                if (value.not_receive_rebate_reason != "") {
                    size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.not_receive_rebate_reason)
                }
                if (value.rebate_info != null) {
                    size += RebateInfo.ADAPTER.encodedSizeWithTag(3, value.rebate_info)
                }
                return size
            }

            override fun encode(writer: ProtoWriter, value: CallRebateRsp) {
                if (value.can_receive_rebate) {
                    ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.can_receive_rebate)
                }
                if (value.not_receive_rebate_reason != "") {
                    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.not_receive_rebate_reason)
                }
                if (value.rebate_info != null) {
                    RebateInfo.ADAPTER.encodeWithTag(writer, 3, value.rebate_info)
                }
                writer.writeBytes(value.unknownFields())
            }

            // ReverseProtoWriter fills its buffer from the back, so the steps run in the opposite
            // order of the forward encode. The unknown fields go first and the tags descend, so
            // the final bytes match the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: CallRebateRsp) {
                writer.writeBytes(value.unknownFields())
                if (value.rebate_info != null) {
                    RebateInfo.ADAPTER.encodeWithTag(writer, 3, value.rebate_info)
                }
                if (value.not_receive_rebate_reason != "") {
                    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.not_receive_rebate_reason)
                }
                if (value.can_receive_rebate) {
                    ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.can_receive_rebate)
                }
            }

            // Absent tags keep these defaults. A repeated tag overwrites the earlier value,
            // including field 3, which is replaced rather than merged.
            override fun decode(reader: ProtoReader): CallRebateRsp {
                var can_receive_rebate = false
                var not_receive_rebate_reason = StringUtils.removeMarkers("")
                var rebate_info: RebateInfo? = null
                val token = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    if (tag == -1) break
                    when (tag) {
                        1 -> can_receive_rebate = ProtoAdapter.BOOL.decode(reader)
                        2 -> not_receive_rebate_reason = ProtoAdapter.STRING.decode(reader)
                        // Tags this message does not declare are kept in the unknown fields, so
                        // re-encoding still carries them.
                        3 -> rebate_info = RebateInfo.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CallRebateRsp(
                    can_receive_rebate = can_receive_rebate,
                    not_receive_rebate_reason = not_receive_rebate_reason,
                    rebate_info = rebate_info,
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // The scalar fields are copied unchanged. Only the nested rebate_info is redacted, and
            // the unknown fields are dropped.
            override fun redact(value: CallRebateRsp): CallRebateRsp {
                return value.copy(
                    rebate_info = value.rebate_info?.let { RebateInfo.ADAPTER.redact(it) },
                    unknownFields = ByteString.EMPTY
                )
            }
        }
    }
}
