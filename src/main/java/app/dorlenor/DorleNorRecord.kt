/*
 * Defines an immutable protobuf message with four optional fields, plus the Wire adapter that
 * turns it into bytes and back. The class holds the field values and any bytes read under tags it
 * does not declare. The companion ADAPTER computes sizes, writes in forward or reverse order,
 * reads fields by tag, and strips data for redaction. A field equal to its default is left off the
 * wire, and the same default checks appear in encodedSize and both encoders, so a computed length
 * prefix matches the bytes actually written. Bytes under unknown tags are kept by decode and
 * written back by encode.
 */
package app.dorlenor

import androidx.recyclerview.widget.wb
import format.StringFieldAppender
import app.media.MediaFile
import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import java.io.IOException
import okio.ByteString

/**
 * Field values are fixed at construction. audio is the only nullable field, and null means it is
 * absent from the encoding. unknownFields holds the encoded bytes of tags not listed here and is
 * handed to Message.
 */
class DorleNorRecord(
        @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 0, tag = 1)
        val type: String = AppHelper.decode(""),
        @WireField(adapter = "com.alnera.lib.hiiu.api.immsg.Audio#ADAPTER", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 1, tag = 2)
        val audio: MediaFile? = null,
        @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 2, tag = 3)
        val text: String = AppHelper.decode(""),
        @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 3, tag = 4)
        val status: Int = 0,
        unknownFields: ByteString = ByteString.EMPTY
) : Message<DorleNorRecord, Nothing>(ADAPTER, unknownFields) {
    /**
     * Calling this always throws AssertionError. New values are made through the constructor or
     * copy instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError(AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    // Keeps type, text and status; replaces the audio and the unknown fields.
    fun copy(audio: MediaFile?, unknownFields: ByteString): DorleNorRecord =
            DorleNorRecord(type, audio, text, status, unknownFields)

    /**
     * Two records are equal only if their unknown-field bytes match as well as all four fields. A
     * record decoded from bytes carrying an extra tag therefore differs from one built with the
     * same four values.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is DorleNorRecord) return false
        return unknownFields == other.unknownFields
                && type == other.type
                && audio == other.audio
                && text == other.text
                && status == other.status
    }

    override fun hashCode(): Int {
        // super.hashCode serves as a cache in which 0 means not yet computed. A result that itself
        // comes out as 0 is recomputed on every call and gives the same value each time.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each field is folded in by multiplying by 37 and adding its hash. For example, an
            // unknown-bytes hash of 1 and a type hash of 2 give 1*37+2 = 39 before audio is added.
            // A null audio adds 0.
            result = result * 37 + type.hashCode()
            result = result * 37 + (audio?.hashCode() ?: 0)
            result = result * 37 + text.hashCode()
            result = result * 37 + status.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * Collects one entry per field into result and joins them with a prefix, a separator and a
     * closing brace. audio gets an entry only when it is non-null.
     */
    override fun toString(): String {
        val result = ArrayList<String>()
        StringFieldAppender.appendField(type, StringBuilder().append(AppHelper.decode("typ(e=")), result)
        if (audio != null) result += AppHelper.decode("aud(io=") + audio
        result += wb.qD(text, StringBuilder().append(AppHelper.decode("tex(t=")), result)
                .append(AppHelper.decode("sta(tus)=")).append(status).toString()
        return result.joinToString(prefix = AppHelper.decode("Aud(ioT)emp*lat+eRe,cor-d{"), separator = AppHelper.decode(", "), postfix = AppHelper.decode("}"))
    }

    companion object {
        /**
         * Exposed as a static field for Java callers. The arguments set length-delimited encoding,
         * the message class, a type URL, proto3 syntax, no identity value and a source file name.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<DorleNorRecord> = object : ProtoAdapter<DorleNorRecord>(
                FieldEncoding.LENGTH_DELIMITED,
                DorleNorRecord::class,
                AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./imt0emp1lat2e.A3udi4oTe5mpl6ate7Rec8ord"),
                Syntax.PROTO_3,
                null,
                AppHelper.decode("api(/im)_te*mpl+ate,.pr-oto")
        ) {
            // The size is the unknown bytes plus each non-default field together with its tag. For
            // example, status 5 under tag 4 costs one key byte and one varint byte, 2 in total. A
            // negative status costs 11 bytes, because negative int32 values encode as ten-byte
            // varints.
            override fun encodedSize(value: DorleNorRecord): Int {
                var size = value.unknownFields.size
                if (value.type != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.type)
                if (value.audio != null) size += MediaFile.ADAPTER.encodedSizeWithTag(2, value.audio)
                if (value.text != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.text)
                if (value.status != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.status)
                return size
            }

            // Writes the fields in ascending tag order and then the unknown bytes. It skips
            // exactly the defaults that encodedSize skips, so the two stay consistent.
            @Throws(IOException::class)
            override fun encode(writer: ProtoWriter, value: DorleNorRecord) {
                if (value.type != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.type)
                if (value.audio != null) MediaFile.ADAPTER.encodeWithTag(writer, 2, value.audio)
                if (value.text != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.text)
                if (value.status != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.status)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter builds its output from the end toward the start. The steps
            // therefore run in the opposite order to the forward encoder, which yields the same
            // byte layout.
            @Throws(IOException::class)
            override fun encode(writer: ReverseProtoWriter, value: DorleNorRecord) {
                writer.writeBytes(value.unknownFields)
                if (value.status != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.status)
                if (value.text != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.text)
                if (value.audio != null) MediaFile.ADAPTER.encodeWithTag(writer, 2, value.audio)
                if (value.type != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.type)
            }

            // Starts from the defaults and assigns each field as its tag is read. When a tag
            // repeats, the later value replaces the earlier one, and this includes audio. Tags
            // other than 1 to 4 go to readUnknownField, and forEachTag returns those bytes for the
            // new record.
            @Throws(IOException::class)
            override fun decode(reader: ProtoReader): DorleNorRecord {
                var type = AppHelper.decode("")
                var audio: MediaFile? = null
                var text = AppHelper.decode("")
                var status = 0
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> type = ProtoAdapter.STRING.decode(reader)
                        2 -> audio = MediaFile.ADAPTER.decode(reader)
                        3 -> text = ProtoAdapter.STRING.decode(reader)
                        4 -> status = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return DorleNorRecord(
                        type = type,
                        audio = audio,
                        text = text,
                        status = status,
                        unknownFields = unknownFields
                )
            }

            // Returns a record with type, text and status unchanged and with audio redacted by its
            // own adapter. A null audio stays null, and the unknown bytes are dropped.
            override fun redact(value: DorleNorRecord): DorleNorRecord = value.copy(
                    audio = value.audio?.let(MediaFile.ADAPTER::redact),
                    unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Version number used for Java serialization of the message class.
         */
        private const val serialVersionUID: Long = 0L
    }
}
