/*
 * Holds an immutable proto3 message with a TryOutboundCallStatus at tag 1 and three strings,
 * target_uid, failed_reason and match_id, at tags 2 to 4, plus the Wire adapter that sizes,
 * encodes, decodes and redacts it. encodedSize and both encode methods share one rule: a field
 * equal to TRY_OUTBOUND_CALL_NONE or to the empty string is not written. decode starts from
 * TRY_OUTBOUND_CALL_NONE and the string defaults of the no-argument constructor, so an absent tag
 * keeps its default. A status number the enum does not recognise does not fail decoding but is
 * carried in unknownFields. copyWithUnknownFields backs redact.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString
import app.text.AppHelper

/**
 * All four fields are required constructor arguments. unknownFields carries the wire bytes of tags
 * the adapter does not handle.
 */
class TryOutboundCallResult(

    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.api.hiiu.TryOutboundCallStatus#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val status: TryOutboundCallStatus,

    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "targetUid",
        schemaIndex = 1    )
    val target_uid: String,

    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "failedReason",
        schemaIndex = 2    )
    val failed_reason: String,

    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "matchId",
        schemaIndex = 3    )
    val match_id: String,
    unknownFields: ByteString,
) : Message<TryOutboundCallResult, Nothing>(ADAPTER, unknownFields) {

    /**
     * Status starts at TRY_OUTBOUND_CALL_NONE, the value that every encode path skips.
     */
    constructor() : this(TryOutboundCallStatus.TRY_OUTBOUND_CALL_NONE, AppHelper.removeMarkers(""), AppHelper.removeMarkers(""), AppHelper.removeMarkers(""), ByteString.EMPTY)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is TryOutboundCallResult) return false
        // Unknown bytes count toward equality, so two results with the same four fields can differ
        // if one of them holds a preserved unrecognised status.
        if (unknownFields != other.unknownFields) return false
        if (status != other.status) return false
        if (target_uid != other.target_uid) return false
        if (failed_reason != other.failed_reason) return false
        if (match_id != other.match_id) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result != 0) return result
        result = unknownFields.hashCode()
        // The parts are folded in declaration order, and each step multiplies by 37 before adding,
        // with Int overflow wrapping. Reordering these lines changes the hash values.
        result = result * 37 + status.hashCode()
        result = result * 37 + target_uid.hashCode()
        result = result * 37 + failed_reason.hashCode()
        result = result * 37 + match_id.hashCode()
        hashCode = result
        return result
    }

    override fun newBuilder(): Nothing = throw AssertionError(
        AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin")
    )

    override fun toString(): String {
        val result = mutableListOf<String>()
        // All four fields always print. The strings pass through sanitize, and the status is
        // printed as it stands.
        result += AppHelper.removeMarkers("sta(tus)=") + status
        result += AppHelper.removeMarkers("tar(get)_ui*d=") + sanitize(target_uid)
        result += AppHelper.removeMarkers("fai(led)_re*aso+n=") + sanitize(failed_reason)
        result += AppHelper.removeMarkers("mat(ch_)id=") + sanitize(match_id)
        return result.joinToString(prefix = AppHelper.removeMarkers("Try(Out)bou*ndC+all,Rsp-{"), separator = ", ", postfix = AppHelper.removeMarkers("}"))
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<TryOutboundCallResult> = object : ProtoAdapter<TryOutboundCallResult>(
            FieldEncoding.LENGTH_DELIMITED,
            TryOutboundCallResult::class,
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.T1ryO2utb3oun4dCa5llR6sp"),
            Syntax.PROTO_3,
            null,
            AppHelper.removeMarkers("api(/ca)ll.*pro+to")
        ) {
            override fun encodedSize(`value`: TryOutboundCallResult): Int {
                var size = value.unknownFields.size
                // Status is written as a varint after a one-byte key, so a set status whose number
                // is below 128 adds 2 bytes.
                if (value.status != TryOutboundCallStatus.TRY_OUTBOUND_CALL_NONE) size += TryOutboundCallStatus.ADAPTER.encodedSizeWithTag(1, value.status)
                if (value.target_uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.target_uid)
                // A string costs its key, its length and its UTF-8 bytes, so a 4-character ASCII
                // failed_reason adds 1 + 1 + 4 = 6.
                if (value.failed_reason != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.failed_reason)
                if (value.match_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.match_id)
                return size
            }

            // Tags go out in ascending order, followed by the unknown bytes. Every skip condition
            // must match encodedSize.
            override fun encode(writer: ProtoWriter, `value`: TryOutboundCallResult) {
                if (value.status != TryOutboundCallStatus.TRY_OUTBOUND_CALL_NONE) TryOutboundCallStatus.ADAPTER.encodeWithTag(writer, 1, value.status)
                if (value.target_uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.target_uid)
                if (value.failed_reason != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.failed_reason)
                if (value.match_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.match_id)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, `value`: TryOutboundCallResult) {
                // The reverse writer prepends, so writing tag 4 down to tag 1 after the unknown
                // bytes yields the forward layout, with tag 1 first and the unknown bytes last.
                writer.writeBytes(value.unknownFields)
                if (value.match_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.match_id)
                if (value.failed_reason != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.failed_reason)
                if (value.target_uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.target_uid)
                if (value.status != TryOutboundCallStatus.TRY_OUTBOUND_CALL_NONE) TryOutboundCallStatus.ADAPTER.encodeWithTag(writer, 1, value.status)
            }

            override fun decode(reader: ProtoReader): TryOutboundCallResult {
                var status: TryOutboundCallStatus = TryOutboundCallStatus.TRY_OUTBOUND_CALL_NONE
                var targetUid: String = AppHelper.removeMarkers("")
                var failedReason: String = AppHelper.removeMarkers("")
                var matchId: String = AppHelper.removeMarkers("")
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // An unrecognised enum number throws EnumConstantNotFoundException. The
                        // catch stores the raw number under tag 1 as a varint unknown field, so
                        // status keeps its earlier value and the number is written back on
                        // re-encode.
                        1 -> try {
                            status = TryOutboundCallStatus.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        // Repeated string tags overwrite, so the last tag-2 record wins. The same
                        // holds for tags 3 and 4.
                        2 -> targetUid = ProtoAdapter.STRING.decode(reader)
                        3 -> failedReason = ProtoAdapter.STRING.decode(reader)
                        4 -> matchId = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return TryOutboundCallResult(
                    status = status,
                    target_uid = targetUid,
                    failed_reason = failedReason,
                    match_id = matchId,
                    unknownFields = unknownFields
                )
            }

            // Only unknown bytes are cleared, so an unrecognised status number held there is lost
            // after redaction while the four fields stay.
            override fun redact(`value`: TryOutboundCallResult): TryOutboundCallResult = copyWithUnknownFields(
                value,
                ByteString.EMPTY
            )
         }

        @JvmStatic
        fun copyWithUnknownFields(value: TryOutboundCallResult, unknownFields: ByteString): TryOutboundCallResult = TryOutboundCallResult(
            status = value.status,
            target_uid = value.target_uid,
            failed_reason = value.failed_reason,
            match_id = value.match_id,
            unknownFields = unknownFields
        )
     }
}
