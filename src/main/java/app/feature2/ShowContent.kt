/*
 * A proto3 message holding a boolean flag and a text field, paired with its Wire adapter in the
 * companion. Fields at their defaults are left out of the encoding, absent tags decode back to
 * those defaults, and any other tags are carried along as unknown bytes. The hash is cached in the
 * base class field after the first call. Builders are not supported, so copy and redact return
 * fresh instances.
 */
package app.feature2

import join.ListAppender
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

class ShowContent(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#BOOL", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 0)
    val show: Boolean = false,
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 1)
    val content: String = StringDecoder.decode(""),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ShowContent, Nothing>(ADAPTER, unknownFields) {
    /**
     * Equal only when the unknown bytes, the flag and the text all match; the text is compared by
     * content, not by identity.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ShowContent) return false
        if (unknownFields != other.unknownFields) return false
        if (show != other.show) return false
        if (content != other.content) return false
        return true
    }

    /**
     * A zero result leaves the cache empty, so that value is recomputed each time. When show is
     * false, this step adds 1237 after multiplying by 37.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + show.hashCode()
            result = result * 37 + content.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * Always throws; build values with the constructor or copy instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun toString(): String {
        val result = ArrayList<String>()
        // Each helper adds a finished field entry to result; the second one hands back the separator.
        val builder = ListAppender.appendBoolean(StringBuilder().append(StringDecoder.decode("sho(w=")), show, result)
            .append(StringDecoder.decode("con(ten)t="))
        // The separator argument is evaluated before joinToString runs, so the content entry is
        // already in result when joining starts.
        return result.joinToString(
            separator = ListAppender.appendTo(content, builder, result, ", "),
            prefix = StringDecoder.decode("Get(Anc)hor*Int+rod,uce-Pop.Inf/oRs0p{"),
            postfix = StringDecoder.decode("}")
        )
    }

    /**
     * Arguments left unspecified keep the current values, including the unknown bytes.
     */
    fun copy(
        show: Boolean = this.show,
        content: String = this.content,
        unknownFields: ByteString = this.unknownFields,
    ): ShowContent = ShowContent(show, content, unknownFields)

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<ShowContent> = object : ProtoAdapter<ShowContent>(
            FieldEncoding.LENGTH_DELIMITED,
            ShowContent::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./app0fea1tur2e.G3etA4nch5orI6ntr7odu8ceP9opI:nfo;Rsp"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("api(/cl)ien*t.p+rot,o")
        ) {
            override fun encodedSize(`value`: ShowContent): Int {
                var size = value.unknownFields.size
                // A true flag costs two bytes, one for the tag key and one for the value. Text
                // adds its key, a length prefix and its UTF-8 bytes. Example: content "ab" with
                // show false gives 1 + 1 + 2 = 4 bytes, plus any unknown bytes.
                if (value.show != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.show)
                if (value.content != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.content)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: ShowContent) {
                if (value.show != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.show)
                if (value.content != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.content)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer works back to front, so the text is emitted before the flag here
            // to produce the same order as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: ShowContent) {
                writer.writeBytes(value.unknownFields)
                if (value.content != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.content)
                if (value.show != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.show)
            }

            override fun decode(reader: ProtoReader): ShowContent {
                var show: Boolean = false
                var content: String = StringDecoder.decode("")
                // Repeated tags overwrite, so the last occurrence of each one wins; any other tags
                // are kept as unknown bytes.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> show = ProtoAdapter.BOOL.decode(reader)
                        2 -> content = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ShowContent(
                    show = show,
                    content = content,
                    unknownFields = unknownFields
                )
            }

            // Both fields are kept as they are; only the unknown bytes are cleared.
            override fun redact(`value`: ShowContent): ShowContent = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
