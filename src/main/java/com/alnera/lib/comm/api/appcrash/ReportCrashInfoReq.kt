/*
 * Defines a proto3 request that wraps one optional nested CrashReport at tag 10, with the Wire
 * adapter for it. Size, both encodes, decode and redact hand the nested value to
 * CrashReport.ADAPTER and add only the tag and the retained unknown bytes. A null crash_report is
 * left out of the output and of toString. Decode leaves it null when tag 10 is absent.
 */
package com.alnera.lib.comm.api.appcrash

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString
import app.text.StringDecoder
import java.io.IOException

/**
 * Null means absent, and only null is skipped: a present CrashReport is still written under tag
 * 10, even if it encodes to zero bytes.
 */
class ReportCrashInfoReq(
    @field:WireField(
        tag = 10,
        adapter = "com.alnera.lib.comm.api.appcrash.CrashReport#ADAPTER",
        jsonName = "crashReport",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val crash_report: CrashReport? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ReportCrashInfoReq, Nothing>(ADAPTER, unknownFields) {
    /**
     * Once the unknown bytes match, equality rests on CrashReport's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ReportCrashInfoReq) return false
        if (unknownFields != other.unknownFields) return false
        return crash_report == other.crash_report
    }

    /**
     * Cached in the inherited hashCode field; a null crash_report adds 0, since Kotlin's hashCode
     * on a null reference returns 0.
     */
    override fun hashCode(): Int {
        if (hashCode != 0) return hashCode
        var result = unknownFields.hashCode()
        result = result * 37 + crash_report.hashCode()
        hashCode = result
        return result
    }

    /**
     * Always throws; build instances through the constructor or decode.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /**
     * The nested report prints through its own toString and only when it is non-null, so a request
     * without a report lists no fields.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (crash_report != null) result += """crash_report=$crash_report"""
        return result.joinToString(
            prefix = StringDecoder.decode("Rep(ort)Cra*shI+nfo,Req-{"),
            separator = StringDecoder.decode(", "),
            postfix = StringDecoder.decode("}")
        )
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<ReportCrashInfoReq> = object : ProtoAdapter<ReportCrashInfoReq>(
            FieldEncoding.LENGTH_DELIMITED,
            ReportCrashInfoReq::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/c.omm/.ap0i.a1ppc2ras3h.R4epo5rtC6ras7hIn8foR9eq"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("pro(tob)uf/*api+/ap,pcr-ash./ap/pcr0ash1.pr2oto")
        ) {
            override fun encodedSize(value: ReportCrashInfoReq): Int {
                var size = value.unknownFields.size
                // The key for tag 10 with the length-delimited wire type is (10 << 3) | 2 = 82,
                // which fits in one byte. The report therefore costs that byte, a varint length
                // and its own encoded size.
                if (value.crash_report != null) size += CrashReport.ADAPTER.encodedSizeWithTag(10, value.crash_report)
                return size
            }

            @Throws(IOException::class)
            override fun encode(writer: ProtoWriter, value: ReportCrashInfoReq) {
                if (value.crash_report != null) CrashReport.ADAPTER.encodeWithTag(writer, 10, value.crash_report)
                writer.writeBytes(value.unknownFields)
            }

            @Throws(IOException::class)
            override fun encode(writer: ReverseProtoWriter, value: ReportCrashInfoReq) {
                // The reverse writer prepends, so writing the unknown bytes first leaves them
                // after tag 10 in the finished output.
                writer.writeBytes(value.unknownFields)
                if (value.crash_report != null) CrashReport.ADAPTER.encodeWithTag(writer, 10, value.crash_report)
            }

            @Throws(IOException::class)
            override fun decode(reader: ProtoReader): ReportCrashInfoReq {
                var crashReport: CrashReport? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // If tag 10 appears twice, the second value replaces the first rather than
                        // merging with it.
                        10 -> crashReport = CrashReport.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ReportCrashInfoReq(
                    crash_report = crashReport,
                    unknownFields = unknownFields
                )
            }

            // The nested report goes through CrashReport.ADAPTER's redact, a null report stays
            // null, and the unknown bytes are dropped.
            override fun redact(value: ReportCrashInfoReq): ReportCrashInfoReq = ReportCrashInfoReq(
                crash_report = value.crash_report?.let(CrashReport.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ReportCrashInfoReq> = AndroidMessage.newCreator(ADAPTER)
    }
}
