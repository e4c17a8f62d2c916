/*
 * Carries a proto3 message with two strings, copywriter and deeplink, and an enum point of type
 * TopCopywriterPoint, at tags 1 to 3, encoded through Wire. The companion ADAPTER writes a field
 * only when it differs from its identity value: "" for the strings and TOP_COPYWRITER_POINT_NONE
 * for point. Bytes for unrecognised tags are kept as unknown fields. Decoding also accepts enum
 * numbers that the TopCopywriterPoint adapter cannot map. Such a number is stored as an unknown
 * varint instead of failing, so the message still decodes and re-encodes with it.
 */
package app.im.data

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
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

class TopCopywriter(
    @field:WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
        tag = 1
    )
    val copywriter: String = StringDecoder.decode(""),
    @field:WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
        tag = 2
    )
    val deeplink: String = StringDecoder.decode(""),
    @field:WireField(
        adapter = "com.alnera.lib.hiiu.api.im.TopCopywriterPoint#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
        tag = 3
    )
    val point: TopCopywriterPoint = TopCopywriterPoint.TOP_COPYWRITER_POINT_NONE,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<TopCopywriter, Nothing>(ADAPTER, unknownFields) {
    /**
     * Throws on every call; new values come from the constructor or copy.
     */
    public override fun newBuilder(): Nothing {
        throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    public fun copy(unknownFields: ByteString): TopCopywriter =
            TopCopywriter(copywriter, deeplink, point, unknownFields)

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is TopCopywriter) return false
        if (unknownFields != other.unknownFields) return false
        if (copywriter != other.copywriter) return false
        if (deeplink != other.deeplink) return false
        if (point != other.point) return false
        return true
    }

    public override fun hashCode(): Int {
        // The hash is cached in the inherited field with 0 meaning not yet computed, so a hash of
        // exactly 0 is rebuilt on each call.
        var result = hashCode
        if (result != 0) return result
        result = unknownFields.hashCode()
        result = result * 37 + copywriter.hashCode()
        result = result * 37 + deeplink.hashCode()
        // Folds the fields in the same order as the constructor with multiplier 37, covering every
        // value equals compares, unknown bytes included.
        result = result * 37 + point.hashCode()
        hashCode = result
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        result += StringDecoder.decode("cop(ywr)ite*r=") + sanitize(copywriter)
        result += StringDecoder.decode("dee(pli)nk=") + sanitize(deeplink)
        // point is appended through its own toString, without sanitize, unlike the two string
        // fields.
        result += StringDecoder.decode("poi(nt=") + point
        return result.joinToString(prefix = StringDecoder.decode("Top(Cop)ywr*ite+r{"),
                separator = StringDecoder.decode(", "), postfix = StringDecoder.decode("}"))
    }

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<TopCopywriter> = object :
                ProtoAdapter<TopCopywriter>(
            FieldEncoding.LENGTH_DELIMITED, 
            TopCopywriter::class, 
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./im.0Top1Cop2ywr3ite4r"), 
            Syntax.PROTO_3, 
            null, 
            StringDecoder.decode("api(/im).pr*oto")
        ) {
            public override fun encodedSize(`value`: TopCopywriter): Int {
                var size = value.unknownFields.size
                if (value.copywriter != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
                        value.copywriter)
                if (value.deeplink != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
                        value.deeplink)
                // NONE is the identity value and is never written, so a message with empty strings
                // and point NONE encodes to its unknown bytes alone.
                if (value.point !=
                        TopCopywriterPoint.TOP_COPYWRITER_POINT_NONE)
                        size += TopCopywriterPoint.ADAPTER.encodedSizeWithTag(3, value.point)
                return size
            }

            @Throws(IOException::class)
            public override fun encode(writer: ProtoWriter, `value`: TopCopywriter) {
                if (value.copywriter != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
                        value.copywriter)
                if (value.deeplink != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
                        value.deeplink)
                if (value.point !=
                        TopCopywriterPoint.TOP_COPYWRITER_POINT_NONE)
                        TopCopywriterPoint.ADAPTER.encodeWithTag(writer, 3, value.point)
                writer.writeBytes(value.unknownFields)
            }

            @Throws(IOException::class)
            public override fun encode(writer: ReverseProtoWriter, `value`: TopCopywriter) {
                // Reverse order here, unknown bytes then tags 3, 2 and 1, becomes forward order 1,
                // 2, 3 followed by the unknown bytes once the reverse writer finishes.
                writer.writeBytes(value.unknownFields)
                if (value.point !=
                        TopCopywriterPoint.TOP_COPYWRITER_POINT_NONE)
                        TopCopywriterPoint.ADAPTER.encodeWithTag(writer, 3, value.point)
                if (value.deeplink != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
                        value.deeplink)
                if (value.copywriter != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
                        value.copywriter)
            }

            @Throws(IOException::class)
            public override fun decode(reader: ProtoReader): TopCopywriter {
                var copywriter: String = StringDecoder.decode("")
                var deeplink: String = StringDecoder.decode("")
                // point keeps NONE when tag 3 is absent or carries a number with no matching
                // constant.
                var point: TopCopywriterPoint = TopCopywriterPoint.TOP_COPYWRITER_POINT_NONE
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> copywriter = ProtoAdapter.STRING.decode(reader)
                        2 -> deeplink = ProtoAdapter.STRING.decode(reader)
                        // An EnumConstantNotFoundException carries the raw number, and adding it
                        // back as an unknown varint under tag 3 keeps it. For example, a value 9
                        // with no constant leaves point at NONE, and a later encode writes tag 3
                        // with 9 from the unknown bytes.
                        3 -> try { point = TopCopywriterPoint.ADAPTER.decode(reader) } catch (e:
                                ProtoAdapter.EnumConstantNotFoundException) {
                                // Without this catch the exception would abort decoding of the
                                // whole message; with it, only the enum field falls back to NONE.
                                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong()) }
                        else -> reader.readUnknownField(tag)
                    }
                }
                return TopCopywriter(
                    copywriter = copywriter,
                    deeplink = deeplink,
                    point = point,
                    unknownFields = unknownFields
                )
            }

            // Clearing the unknown bytes also drops any unmapped enum number saved during decode,
            // so after redaction that number is gone and point stays NONE.
            public override fun redact(`value`: TopCopywriter): TopCopywriter =
                    value.copy(unknownFields = ByteString.EMPTY)
        }

        private const val serialVersionUID: Long = 0L
    }
}
