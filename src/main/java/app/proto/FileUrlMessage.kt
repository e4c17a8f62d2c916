/*
 * Proto3 message with one string field, url, at tag 1, plus preserved unknown fields, serialized
 * by the Wire ProtoAdapter in its companion. Encoding skips url when it equals the empty string
 * literal. Decoding keeps the last tag-1 value and carries every other tag into unknownFields.
 * redact drops those unknown fields. Builders are not supported, so copy or the constructor is the
 * way to derive changed instances.
 */
package app.proto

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

class FileUrlMessage(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val url: String = StringDecoder.decode(""),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<FileUrlMessage, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws; callers must use copy or the constructor instead.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }
    override fun equals(other: Any?): Boolean =
        other is FileUrlMessage && unknownFields == other.unknownFields && url == other.url
    override fun hashCode(): Int {
        // super.hashCode caches the result, with 0 meaning not yet computed; a hash that really
        // comes out as 0 is therefore recomputed on each call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode() * 37 + url.hashCode()
            super.hashCode = result
        }
        return result
    }
    override fun toString(): String {
        val result = ArrayList<String>()
        result += StringDecoder.decode("url(=") + url
        return result.joinToString(
            separator = ", ",
            prefix = StringDecoder.decode("Fil(e{"),
            postfix = StringDecoder.decode("}")
        )
    }

    fun copy(url: String = this.url, unknownFields: ByteString = this.unknownFields): FileUrlMessage =
        FileUrlMessage(url, unknownFields)

    companion object {
        private const val serialVersionUID: Long = 0L
        @JvmField
        val ADAPTER: ProtoAdapter<FileUrlMessage> = object : ProtoAdapter<FileUrlMessage>(
            FieldEncoding.LENGTH_DELIMITED,
            FileUrlMessage::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/s.con/fig0.mo1del2.Fi3le"),
            Syntax.PROTO_3, null, StringDecoder.decode("pro(tob)uf/*api+/sc,onf-ig/.mod/el.0pro1to")
        ) {
            // The size is the tagged, length-delimited url when it is written, plus the raw
            // unknown-field bytes, and it matches what both encode overloads emit.
            override fun encodedSize(value: FileUrlMessage): Int =
                (if (value.url != "") ProtoAdapter.STRING.encodedSizeWithTag(1, value.url) else 0) + value.unknownFields.size
            override fun encode(writer: ProtoWriter, value: FileUrlMessage) {
                if (value.url != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url)
                writer.writeBytes(value.unknownFields)
            }
            // ReverseProtoWriter builds its output from back to front, so writing unknownFields
            // first places them after url, giving the same byte order as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: FileUrlMessage) {
                writer.writeBytes(value.unknownFields)
                if (value.url != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url)
            }
            override fun decode(reader: ProtoReader): FileUrlMessage {
                var url = StringDecoder.decode("")
                val token = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    if (tag == -1) break
                    // A repeated tag 1 overwrites the earlier value, so the last one wins.
                    if (tag == 1) url = ProtoAdapter.STRING.decode(reader)
                    else reader.readUnknownField(tag)
                }
                return FileUrlMessage(url = url, unknownFields = reader.endMessageAndGetUnknownFields(token))
            }
            // Keeps url and strips only unknownFields.
            override fun redact(value: FileUrlMessage): FileUrlMessage = value.copy(unknownFields = ByteString.EMPTY)
        }
    }
}
