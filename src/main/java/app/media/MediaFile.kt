/*
 * Defines an immutable protobuf message holding a duration, an md5 string, a url, an extension and
 * a size, plus the Wire ProtoAdapter that converts it to and from proto3 bytes. Every instance
 * carries the companion ADAPTER, so writing goes through encodedSize and one of the two encode
 * methods, and parsing goes through decode. Fields at their zero value are left off the wire. Tags
 * this class does not declare are kept in unknownFields, so decoding and then encoding passes them
 * through.
 */
package app.media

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
 * Every declared field uses OMIT_IDENTITY, so a value of 0 or the literal "" counts as unset: the
 * adapter skips writing it, and decode falls back to the default when the tag is absent.
 * unknownFields holds the raw bytes of any tags other than 1 to 5.
 */
class MediaFile(
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val dur: Int = 0,
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val md5: String = AppHelper.removeMarkers(""),
    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2
    )
    val url: String = AppHelper.removeMarkers(""),
    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3
    )
    val ext: String = AppHelper.removeMarkers(""),
    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4
    )
    val size: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<MediaFile, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws, so a changed message must be built through the constructor or the companion
     * copy, never through a builder.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other
                !is
                MediaFile
        ) return false
        // unknownFields take part in equality, so two messages with the same five fields but
        // different retained unknown bytes are not equal.
        if (unknownFields
            != other.unknownFields) return false
        if (dur != other.dur) return false
        if (md5 != other.md5) return false
        if (url != other.url) return false
        if (ext != other.ext) return false
        if (size != other.size) return false
        return true
    }

    override fun hashCode(): Int {
        // The hashCode read here is the cached field inherited from Message, where 0 means not yet
        // computed; a hash that really works out to 0 is simply recomputed on each call and gives
        // the same answer.
        var result = hashCode
        if (result == 0) {
            result =
                unknownFields.hashCode()
            // Each step multiplies by 37 before adding the next field, so order matters: starting
            // from the unknownFields hash h, the result is
            // ((((h*37+dur)*37+md5)*37+url)*37+ext)*37+size, with Int overflow wrapping silently.
            result = result * 37 + dur.hashCode()
            result = result * 37 + md5.hashCode()
            result = result * 37 + url.hashCode()
            result = result * 37 + ext.hashCode()
            result = result * 37 + size.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Lists all five fields, including ones at their default, as label-value pairs joined inside a
     * prefix and postfix; unknownFields are not shown.
     */
    override fun toString(): String {
        val result =
            ArrayList<String>()
        result += AppHelper.removeMarkers("dur(=") + dur
        result += AppHelper.removeMarkers("md5(=") + md5
        result += AppHelper.removeMarkers("url(=") + url
        result += AppHelper.removeMarkers("ext(=") + ext
        result += AppHelper.removeMarkers("siz(e=") + size
        return result.joinToString(
            prefix
            =
            AppHelper.removeMarkers("Aud(io{"),
            separator = AppHelper.removeMarkers(", "),
            postfix = AppHelper.removeMarkers("}")
        )
    }

    companion object {
        /**
         * Keeps the five declared fields of mediaFile and swaps in the given unknownFields; redact
         * uses it to drop them.
         */
        @JvmStatic
        fun copy(
            mediaFile: MediaFile,
            unknownFields: ByteString
        ) =
            MediaFile(
                mediaFile.dur, mediaFile.md5, mediaFile.url,
                mediaFile.ext, mediaFile.size, unknownFields
            )

        /**
         * Shared adapter for this type: LENGTH_DELIMITED because an embedded message is written as
         * a length-prefixed field, proto3 syntax, a type URL and a source path passed as strings,
         * and null as the identity value.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<MediaFile> =
            object : ProtoAdapter<MediaFile>(
                FieldEncoding.LENGTH_DELIMITED,
                MediaFile::class,
                AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./imm0sg.1Aud2io"),
                Syntax.PROTO_3,
                null,
                AppHelper.removeMarkers("api(/im)_ms*g.p+rot,o")
            ) {
                // Must agree byte for byte with encode, because the length prefix written for this
                // message comes from it. Example: dur = 300 costs 1 tag byte plus a 2-byte varint,
                // 3 in all; an md5 of 32 ASCII characters costs 1 tag byte, 1 length byte and 32
                // data bytes, 34 in all; a negative INT32 such as size = -1 costs 11 bytes, since
                // it is sign-extended to a 10-byte varint.
                override fun encodedSize(value: MediaFile): Int {
                    var size = value.unknownFields.size
                    if (value.dur != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.dur)
                    if (value.md5 != "") size += ProtoAdapter.STRING.encodedSizeWithTag(
                        2,
                        value.md5
                    )
                    if (value.url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(
                        3,
                        value.url
                    )
                    if (value.ext != "") size += ProtoAdapter.STRING.encodedSizeWithTag(
                        4,
                        value.ext
                    )
                    if (value.size != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(
                        5,
                        value.size
                    )
                    return size
                }

                // Writes the set fields in ascending tag order, then appends the retained unknown
                // bytes unchanged.
                override fun encode(writer: ProtoWriter, value: MediaFile) {
                    if (value.dur != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.dur)
                    if (value.md5 != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.md5)
                    if (value.url != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.url)
                    if (value.ext != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.ext)
                    if (value.size != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.size)
                    writer.writeBytes(value.unknownFields)
                }

                // ReverseProtoWriter fills its buffer from the end backwards, so these steps run
                // opposite to the forward encode, yet the finished bytes come out the same: tags 1
                // to 5, then the unknown fields.
                override fun encode(writer: ReverseProtoWriter, value: MediaFile) {
                    writer.writeBytes(value.unknownFields)
                    if (value.size != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.size)
                    if (value.ext != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.ext)
                    if (value.url != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.url)
                    if (value.md5 != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.md5)
                    if (value.dur != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.dur)
                }

                // Locals start at the defaults, so any tag missing from the input leaves that
                // field unset.
                override fun decode(reader: ProtoReader): MediaFile {
                    var dur: Int = 0
                    var md5: String = AppHelper.removeMarkers("")
                    var url: String = AppHelper.removeMarkers("")
                    var ext: String = AppHelper.removeMarkers("")
                    var size: Int = 0
                    // forEachTag walks every tag and returns the bytes gathered by
                    // readUnknownField. If a tag appears twice, the later value overwrites the
                    // earlier one; an undeclared tag such as 9 is kept rather than rejected.
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> dur = ProtoAdapter.INT32.decode(reader)
                            2 -> md5 = ProtoAdapter.STRING.decode(reader)
                            3 -> url = ProtoAdapter.STRING.decode(reader)
                            4 -> ext = ProtoAdapter.STRING.decode(reader)
                            5 -> size = ProtoAdapter.INT32.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return MediaFile(
                        dur = dur,
                        md5 = md5,
                        url = url,
                        ext = ext,
                        size = size,
                        unknownFields = unknownFields
                    )
                }

                // No field is marked redacted, so redaction keeps all five values and only drops
                // unknownFields.
                override fun redact(value: MediaFile): MediaFile = MediaFile.copy(
                    value,
                    ByteString.EMPTY
                )
            }

        /**
         * Fixed serialization version for the Serializable Message base class.
         */
        private const val serialVersionUID: Long = 0L
    }
}
