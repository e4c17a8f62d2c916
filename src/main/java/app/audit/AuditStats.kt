/*
 * Holds three audit figures in a proto3 message: two 64-bit counts and an average in seconds as a
 * float, plus room for unknown field bytes. The companion ADAPTER writes and reads them under tags
 * 1, 2 and 3. Each figure is skipped when it holds its zero default and comes back as that default
 * when absent, so encodedSize and both encode overloads must share the same skip tests. decode
 * accepts tags in any order.
 */
package app.audit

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
 * All three fields use OMIT_IDENTITY, so zero values cost no bytes, and a message with all zeros
 * and no unknown fields encodes to zero length.
 */
class AuditStats(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "auditCnt",
        schemaIndex = 0
    )
    val auditCnt: Long = 0L,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "systemPushAuditCnt",
        schemaIndex = 1
    )
    val systemPushAuditCnt: Long = 0L,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "avgResponseSecond",
        schemaIndex = 2
    )
    val avgResponseSecond: Float = 0.0f,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<AuditStats, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /**
     * Keeps all three values and replaces only the unknown bytes. Because redact uses it,
     * redaction leaves the figures readable.
     */
    fun copy(unknownFields: ByteString): AuditStats =
        AuditStats(auditCnt, systemPushAuditCnt, avgResponseSecond, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AuditStats) return false
        if (unknownFields != other.unknownFields) return false
        if (auditCnt != other.auditCnt) return false
        if (systemPushAuditCnt != other.systemPushAuditCnt) return false
        if (avgResponseSecond != other.avgResponseSecond) return false
        return true
    }

    /**
     * Combines four hashes in field order by multiply-by-37-and-add: start with unknownFields'
     * hash, then result*37 plus auditCnt's hash, and so on. The result is cached, with 0 meaning
     * not yet computed.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + auditCnt.hashCode()
            result = result * 37 + systemPushAuditCnt.hashCode()
            result = result * 37 + avgResponseSecond.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // All three values are printed even when zero, in tag order.
        result += "${AppHelper.removeMarkers("aud(it_)cnt*=")}$auditCnt"
        result += "${AppHelper.removeMarkers("sys(tem)_pu*sh_+aud,it_-cnt.=")}$systemPushAuditCnt"
        result += "${AppHelper.removeMarkers("avg(_re)spo*nse+_se,con-d=")}$avgResponseSecond"
        return result.joinToString(
            prefix = AppHelper.removeMarkers("Que(ryD)ail*yAu+dit,Dat-aRs.p{"),
            separator = AppHelper.removeMarkers(", "),
            postfix = AppHelper.removeMarkers("}")
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<AuditStats> = object : ProtoAdapter<AuditStats>(
            FieldEncoding.LENGTH_DELIMITED,
            AuditStats::class,
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./adm0in.1Que2ryD3ail4yAu5dit6Dat7aRs8p"),
            Syntax.PROTO_3,
            null,
            AppHelper.removeMarkers("api(/ad)min*.pr+oto")
        ) {
            // Example: auditCnt 5, systemPushAuditCnt 0 and avgResponseSecond 1.5f give 2 bytes
            // for tag 1 (a tag byte and a 1-byte varint), nothing for tag 2, and 5 for tag 3 (a
            // tag byte and a fixed 4 bytes). That makes 7 bytes plus unknownFields. A negative
            // count takes a 10-byte varint.
            override fun encodedSize(value: AuditStats): Int {
                var size = value.unknownFields.size
                if (value.auditCnt != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.auditCnt)
                if (value.systemPushAuditCnt != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.systemPushAuditCnt)
                // Calling equals on a Float compares boxed values, so -0.0f is not taken as zero
                // and is written, while 0.0f is skipped.
                if (!value.avgResponseSecond.equals(0.0f)) size += ProtoAdapter.FLOAT.encodedSizeWithTag(3, value.avgResponseSecond)
                return size
            }

            override fun encode(writer: ProtoWriter, value: AuditStats) {
                if (value.auditCnt != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.auditCnt)
                if (value.systemPushAuditCnt != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.systemPushAuditCnt)
                if (!value.avgResponseSecond.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.avgResponseSecond)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills from the end, so unknown bytes go in first and then tags 3,
            // 2, 1. They come out as tags 1, 2, 3 followed by the unknown bytes.
            override fun encode(writer: ReverseProtoWriter, value: AuditStats) {
                writer.writeBytes(value.unknownFields)
                if (!value.avgResponseSecond.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.avgResponseSecond)
                if (value.systemPushAuditCnt != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.systemPushAuditCnt)
                if (value.auditCnt != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.auditCnt)
            }

            // Each local starts at its field's zero default, so a tag missing from the input
            // yields that default. If a tag repeats, the later value overwrites the earlier one.
            override fun decode(reader: ProtoReader): AuditStats {
                var auditCnt = 0L
                var systemPushAuditCnt = 0L
                var avgResponseSecond = 0.0f
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> auditCnt = ProtoAdapter.INT64.decode(reader)
                        2 -> systemPushAuditCnt = ProtoAdapter.INT64.decode(reader)
                        3 -> avgResponseSecond = ProtoAdapter.FLOAT.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return AuditStats(
                    auditCnt = auditCnt,
                    systemPushAuditCnt = systemPushAuditCnt,
                    avgResponseSecond = avgResponseSecond,
                    unknownFields = unknownFields
                )
            }

            override fun redact(value: AuditStats): AuditStats = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
