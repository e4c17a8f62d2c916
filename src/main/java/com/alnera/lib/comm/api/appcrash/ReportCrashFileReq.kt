/*
 * Defines a proto3 request with three string fields, anm, report_id and file_url, and the Wire
 * adapter that converts it to bytes and back. Encoding writes each non-empty string under tags 1
 * to 3, followed by any unknown bytes kept from an earlier decode. Decoding rebuilds the message
 * from those same tags. The adapter lives in the companion object and is handed to the
 * AndroidMessage base, so parcelling through CREATOR uses the same encoding. Since newBuilder
 * always throws, copy is the route to a changed value.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString
import app.text.StringDecoder
import java.io.IOException

/**
 * OMIT_IDENTITY means a field equal to "" is never written, so a reader cannot tell an omitted
 * field from an empty one. unknownFields holds bytes for tags this class does not know, so they
 * survive a decode followed by a re-encode.
 */
class ReportCrashFileReq(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val anm: String = StringDecoder.decode(""),
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "reportId",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val report_id: String = StringDecoder.decode(""),
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "fileUrl",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2
    )
    val file_url: String = StringDecoder.decode(""),
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ReportCrashFileReq, Nothing>(ADAPTER, unknownFields) {
    /**
     * Any argument left out keeps this instance's value, including the unknown bytes.
     */
    fun copy(
        anm: String = this.anm,
        report_id: String = this.report_id,
        file_url: String = this.file_url,
        unknownFields: ByteString = this.unknownFields
    ): ReportCrashFileReq = ReportCrashFileReq(anm, report_id, file_url, unknownFields)

    /**
     * Unknown bytes are compared too, so two messages with equal strings but different retained
     * bytes are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ReportCrashFileReq) return false
        if (unknownFields != other.unknownFields) return false
        if (anm != other.anm) return false
        if (report_id != other.report_id) return false
        return file_url == other.file_url
    }

    /**
     * Caches into the inherited hashCode field, where 0 means not yet computed; a hash that really
     * comes out as 0 is recomputed on every call. Each step multiplies by 37 and adds the next
     * field's hash, in the same order as equals.
     */
    override fun hashCode(): Int {
        if (hashCode != 0) return hashCode
        var result = unknownFields.hashCode()
        result = result * 37 + anm.hashCode()
        result = result * 37 + report_id.hashCode()
        result = result * 37 + file_url.hashCode()
        hashCode = result
        return result
    }

    /**
     * Always throws, so instances are made only through the constructor, copy or decode.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /**
     * Lists all three fields even when empty; sanitize escapes each value so its characters are
     * not mistaken for the separators or braces.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """anm=${sanitize(anm)}"""
        result += """report_id=${sanitize(report_id)}"""
        result += """file_url=${sanitize(file_url)}"""
        return result.joinToString(
            prefix = StringDecoder.decode("Rep(ort)Cra*shF+ile,Req-{"),
            separator = StringDecoder.decode(", "),
            postfix = StringDecoder.decode("}")
        )
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<ReportCrashFileReq> = object : ProtoAdapter<ReportCrashFileReq>(
            FieldEncoding.LENGTH_DELIMITED,
            ReportCrashFileReq::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/c.omm/.ap0i.a1ppc2ras3h.R4epo5rtC6ras7hFi8leR9eq"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("pro(tob)uf/*api+/ap,pcr-ash./ap/pcr0ash1.pr2oto")
        ) {
            // Sums the unknown-byte length and, for each non-empty string, a one-byte key, a
            // varint length and the UTF-8 bytes; report_id "abc" adds 1 + 1 + 3 = 5. It must skip
            // exactly the fields that encode skips, or a length prefix written for this message
            // would not match its bytes.
            override fun encodedSize(value: ReportCrashFileReq): Int {
                var size = value.unknownFields.size
                if (value.anm != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.anm)
                if (value.report_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.report_id)
                if (value.file_url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.file_url)
                return size
            }

            @Throws(IOException::class)
            override fun encode(writer: ProtoWriter, value: ReportCrashFileReq) {
                // Fields go out in ascending tag order, with the unknown bytes last.
                if (value.anm != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.anm)
                if (value.report_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.report_id)
                if (value.file_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.file_url)
                writer.writeBytes(value.unknownFields)
            }

            @Throws(IOException::class)
            override fun encode(writer: ReverseProtoWriter, value: ReportCrashFileReq) {
                // The reverse writer fills from the end, so writing the unknown bytes first and
                // then tags 3, 2, 1 gives the same final byte order as the forward encode.
                writer.writeBytes(value.unknownFields)
                if (value.file_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.file_url)
                if (value.report_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.report_id)
                if (value.anm != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.anm)
            }

            @Throws(IOException::class)
            override fun decode(reader: ProtoReader): ReportCrashFileReq {
                // These locals start at the constructor's defaults, so a tag that never arrives
                // leaves its default in place.
                var appName = StringDecoder.decode("")
                var reportId = StringDecoder.decode("")
                var fileUrl = StringDecoder.decode("")
                // forEachTag loops to the end of the message and returns whatever readUnknownField
                // gathered; a repeated known tag overwrites the earlier value, so the last one
                // wins.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> appName = ProtoAdapter.STRING.decode(reader)
                        2 -> reportId = ProtoAdapter.STRING.decode(reader)
                        3 -> fileUrl = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ReportCrashFileReq(
                    anm = appName,
                    report_id = reportId,
                    file_url = fileUrl,
                    unknownFields = unknownFields
                )
            }

            // Keeps all three strings and drops only the unknown bytes.
            override fun redact(value: ReportCrashFileReq): ReportCrashFileReq = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Rebuilds instances from a parcel by decoding with ADAPTER.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ReportCrashFileReq> = AndroidMessage.newCreator(ADAPTER)
    }
}
