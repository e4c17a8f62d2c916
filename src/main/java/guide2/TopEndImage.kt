/*
 * Defines a proto3 message with one string field, tag 1, plus raw unknown-field bytes that are
 * kept through decode and re-encode. The companion ADAPTER computes size, encodes with forward and
 * reverse writers, decodes and redacts. A field value equal to "" is never written, and decode
 * falls back to the constructor default when tag 1 is absent. Equality and hashing cover both the
 * field and the unknown bytes.
 */
package guide2

import join.ListAppender
import app.text.removeMarkers as se
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

class TopEndImage(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "topEndImgUrl", schemaIndex = 0) val top_end_img_url: String = "".se(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<TopEndImage, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws, so copies must go through the constructor or copy().
     */
    override fun newBuilder(): Nothing {
        throw AssertionError("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin".se())
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is TopEndImage) return false
        // Unknown bytes are compared too, so two instances with the same URL but different unknown
        // fields are unequal.
        if (unknownFields != other.unknownFields) return false
        if (top_end_img_url != other.top_end_img_url) return false
        return true
    }

    override fun hashCode(): Int {
        // Reuses the hash cached in the inherited field; 0 means not yet computed, so a computed
        // hash of 0 is recalculated on each call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + top_end_img_url.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        val builder = StringBuilder().append("top(_en)d_i*mg_+url,=".se())
        return result.joinToString(separator = ListAppender.appendTo(top_end_img_url, builder, result, ", "), prefix = "Gui(deC)onf*ig{".se(), postfix = "}".se())
    }

    /**
     * Keeps unknownFields by default so a copy re-encodes the same extra bytes.
     */
    fun copy(top_end_img_url: String = this.top_end_img_url, unknownFields: ByteString = this.unknownFields): TopEndImage =
        TopEndImage(top_end_img_url, unknownFields)

    companion object {
        private const val serialVersionUID: Long = 0L

        @field:JvmField
        val ADAPTER: ProtoAdapter<TopEndImage> = object : ProtoAdapter<TopEndImage>(
            FieldEncoding.LENGTH_DELIMITED,
            TopEndImage::class,
            "typ(e.g)oog*lea+pis,.co-m/a.pi./gui0de.1Gui2deC3onf4ig".se(),
            Syntax.PROTO_3,
            null,
            "api(/gu)ide*.pr+oto".se()
        ) {
            // Must agree with encode: the unknown byte count plus the tagged string size only when
            // the value is not "".
            override fun encodedSize(value: TopEndImage): Int {
                var size = value.unknownFields.size
                if (value.top_end_img_url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.top_end_img_url)
                return size
            }

            override fun encode(writer: ProtoWriter, value: TopEndImage) {
                // The forward writer emits the known field first and then the preserved unknown
                // bytes.
                if (value.top_end_img_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.top_end_img_url)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: TopEndImage) {
                // The reverse writer fills its output from the end, so writing unknown bytes first
                // keeps the final byte order the same as the forward encoder's.
                writer.writeBytes(value.unknownFields)
                if (value.top_end_img_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.top_end_img_url)
            }

            override fun decode(reader: ProtoReader): TopEndImage {
                // Starts from the constructor default so a message without tag 1 decodes to the
                // same value as a default instance.
                var top_end_img_url: String = "".se()
                val token = reader.beginMessage()
                while (true) {
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        // If tag 1 appears more than once, the last occurrence wins.
                        1 -> top_end_img_url = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return TopEndImage(top_end_img_url = top_end_img_url, unknownFields = reader.endMessageAndGetUnknownFields(token))
            }

            // Redaction drops only the unknown bytes; the URL is kept.
            override fun redact(value: TopEndImage): TopEndImage = value.copy(unknownFields = ByteString.EMPTY)
        }
    }
}
