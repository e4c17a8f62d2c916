/*
 * Defines a protobuf request message holding a source string and an ordered list of DorleNorRecord
 * entries, along with the Wire adapter that encodes and decodes it. Each record is written as its
 * own length-delimited entry under tag 2 through DorleNorRecord.ADAPTER. Record sizing, encoding,
 * decoding and redaction are therefore delegated to that adapter. source is omitted from the wire
 * when it equals its default, and bytes under unknown tags are carried from decode through to
 * encode.
 */
package app.dorlenor

import androidx.compose.runtime.cD5_2
import format.StringFieldAppender
import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import java.io.IOException
import okio.ByteString

/**
 * The record constructor parameter is not itself a property. Its contents are stored in the record
 * property declared in the body.
 */
class SubmitAudioRequest(
        @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 0, tag = 1)
        val source: String = AppHelper.decode(""),
        record: List<DorleNorRecord> = emptyList(),
        unknownFields: ByteString = ByteString.EMPTY
) : Message<SubmitAudioRequest, Nothing>(ADAPTER, unknownFields) {
    /**
     * Wire's immutableCopyOf stores a read-only copy. Changing the list passed to the constructor
     * afterwards does not change the message.
     */
    @field:WireField(adapter = "com.alnera.lib.hiiu.api.imtemplate.DorleNorRecord#ADAPTER", label = WireField.Label.REPEATED, schemaIndex = 1, tag = 2)
    val record: List<DorleNorRecord> = immutableCopyOf(AppHelper.decode("rec(ord"), record)

    /**
     * Calling this always throws AssertionError. Requests are built with the constructor or copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError(AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    // Keeps the source; replaces the records and the unknown fields.
    fun copy(record: List<DorleNorRecord>, unknownFields: ByteString): SubmitAudioRequest =
            SubmitAudioRequest(source, record, unknownFields)

    /**
     * List equality compares records position by position. The same records in a different order
     * make two requests unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SubmitAudioRequest) return false
        return unknownFields == other.unknownFields
                && source == other.source
                && record == other.record
    }

    override fun hashCode(): Int {
        // Cached in super.hashCode the same way as in DorleNorRecord, with 0 meaning not yet
        // computed. The list hash combines the hashCode of each record in order.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + source.hashCode()
            result = result * 37 + record.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * An empty record list produces no entry. The source entry is always added, through
     * StringFieldAppender.
     */
    override fun toString(): String {
        val result = ArrayList<String>()
        StringFieldAppender.appendField(source, StringBuilder().append(AppHelper.decode("sou(rce)=")), result)
        if (record.isNotEmpty()) cD5_2.EY(StringBuilder().append(AppHelper.decode("rec(ord)=")), record, result)
        return result.joinToString(prefix = AppHelper.decode("Sub(mit)Aud*ioR+eq{"), separator = AppHelper.decode(", "), postfix = AppHelper.decode("}"))
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SubmitAudioRequest> = object : ProtoAdapter<SubmitAudioRequest>(
                FieldEncoding.LENGTH_DELIMITED,
                SubmitAudioRequest::class,
                AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./imt0emp1lat2e.S3ubm4itA5udi6oRe7q"),
                Syntax.PROTO_3,
                null,
                AppHelper.decode("api(/im)_te*mpl+ate,.pr-oto")
        ) {
            // Unlike source, the record list has no empty check. The repeated adapter yields 0
            // bytes for an empty list and otherwise the sum of each record's tagged,
            // length-prefixed size.
            override fun encodedSize(value: SubmitAudioRequest): Int {
                var size = value.unknownFields.size
                if (value.source != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.source)
                size += DorleNorRecord.ADAPTER.asRepeated().encodedSizeWithTag(2, value.record)
                return size
            }

            @Throws(IOException::class)
            override fun encode(writer: ProtoWriter, value: SubmitAudioRequest) {
                if (value.source != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.source)
                DorleNorRecord.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.record)
                writer.writeBytes(value.unknownFields)
            }

            // Writes the unknown bytes first and source last. Because the reverse writer fills its
            // buffer from the end, the byte layout matches the forward encoder.
            @Throws(IOException::class)
            override fun encode(writer: ReverseProtoWriter, value: SubmitAudioRequest) {
                writer.writeBytes(value.unknownFields)
                DorleNorRecord.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.record)
                if (value.source != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.source)
            }

            // Each occurrence of tag 2 appends one decoded record, so records keep their wire
            // order. Entries separated by other tags still end up in one list. A repeated tag 1
            // keeps the last source.
            @Throws(IOException::class)
            override fun decode(reader: ProtoReader): SubmitAudioRequest {
                var source = AppHelper.decode("")
                val record = mutableListOf<DorleNorRecord>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> source = ProtoAdapter.STRING.decode(reader)
                        2 -> record.add(DorleNorRecord.ADAPTER.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return SubmitAudioRequest(
                        source = source,
                        record = record,
                        unknownFields = unknownFields
                )
            }

            // Redacts each record through DorleNorRecord.ADAPTER and drops the unknown bytes.
            // source is kept as it is.
            override fun redact(value: SubmitAudioRequest): SubmitAudioRequest = value.copy(
                    record = value.record.redactElements(DorleNorRecord.ADAPTER),
                    unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Version number used for Java serialization of the message class.
         */
        private const val serialVersionUID: Long = 0L
    }
}
