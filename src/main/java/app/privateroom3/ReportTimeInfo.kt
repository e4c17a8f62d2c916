/*
 * Holds two 64-bit values, reportAt and beginAt, as a proto3 message, with a Wire adapter that
 * sizes, encodes, decodes and redacts it. Each value is left off the wire when it is 0, and
 * decoding restores 0 for an absent tag, so 0 and missing cannot be told apart. Unknown tags are
 * kept in unknownFields and written back on encode, and equality and the cached hash include them.
 */
package app.privateroom3

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.WireField.Label.OMIT_IDENTITY
import okio.ByteString

class ReportTimeInfo(
  @WireField(
    tag = 1,
    declaredName = "report_at",
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = OMIT_IDENTITY,
    jsonName = "reportAt",
    schemaIndex = 0,
  )
  val reportAt: Long = 0L,
  @WireField(
    tag = 2,
    declaredName = "begin_at",
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = OMIT_IDENTITY,
    jsonName = "beginAt",
    schemaIndex = 1,
  )
  val beginAt: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ReportTimeInfo, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws; create instances with the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  /**
   * Two instances are equal only when unknownFields and both values match.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ReportTimeInfo) return false
    if (unknownFields != other.unknownFields) return false
    if (reportAt != other.reportAt) return false
    if (beginAt != other.beginAt) return false
    return true
  }

  /**
   * Cached in the base-class field while nonzero. Example: with an unknownFields hash h,
   * reportAt=1 and beginAt=2 (whose Long hashes are 1 and 2), the result is (h*37+1)*37+2.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + reportAt.hashCode()
      result = result * 37 + beginAt.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Both values are always listed, even when 0.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """${AppHelper.removeMarkers("rep(ort)_at*=")}$reportAt"""
    result += """${AppHelper.removeMarkers("beg(in_)at=")}$beginAt"""
    return result.joinToString(prefix = AppHelper.removeMarkers("Loc(alT)ime*Inf+o{"), separator = ", ", postfix = AppHelper.removeMarkers("}"))
  }

  /**
   * Only unknownFields can be replaced; redact uses this to clear them.
   */
  fun copy(unknownFields: ByteString): ReportTimeInfo = ReportTimeInfo(reportAt, beginAt,
      unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ReportTimeInfo> = object :
        ProtoAdapter<ReportTimeInfo>(
      FieldEncoding.LENGTH_DELIMITED, 
      ReportTimeInfo::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.L1oca2lTi3meI4nfo"), 
      PROTO_3, 
      null, 
      AppHelper.removeMarkers("api(/pr)iva*te_+roo,m.p-rot.o")
    ) {
      // INT64 is written as a varint. reportAt=1 adds 2 bytes, one for the tag key (1<<3|0 = 8)
      // and one for the value, while any negative value takes 10 value bytes.
      override fun encodedSize(`value`: ReportTimeInfo): Int {
        var size = value.unknownFields.size
        if (value.reportAt != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.reportAt)
        if (value.beginAt != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.beginAt)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ReportTimeInfo) {
        if (value.reportAt != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.reportAt)
        if (value.beginAt != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.beginAt)
        writer.writeBytes(value.unknownFields)
      }

      // Writes unknownFields, then tag 2, then tag 1, because the reverse writer fills from the
      // end; the result matches the forward byte order.
      override fun encode(writer: ReverseProtoWriter, `value`: ReportTimeInfo) {
        writer.writeBytes(value.unknownFields)
        if (value.beginAt != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.beginAt)
        if (value.reportAt != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.reportAt)
      }

      // A tag that appears twice keeps its last value; an absent tag stays 0.
      override fun decode(reader: ProtoReader): ReportTimeInfo {
        var reportAt: Long = 0L
        var beginAt: Long = 0L
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> reportAt = ProtoAdapter.INT64.decode(reader)
            2 -> beginAt = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ReportTimeInfo(
          reportAt = reportAt,
          beginAt = beginAt,
          unknownFields = unknownFields
        )
      }

      // Clears only unknownFields; both values are kept.
      override fun redact(`value`: ReportTimeInfo): ReportTimeInfo = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
