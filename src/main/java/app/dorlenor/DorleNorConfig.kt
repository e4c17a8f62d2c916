/*
 * Holds a proto3 message with two string fields, type at tag 1 and text at tag 2, and converts it
 * to and from bytes through the Wire library. The companion ADAPTER does all of the wire work.
 * decode reads each tag into a local and then builds an instance. encodedSize and both encode
 * methods skip any field equal to "" and write back the bytes of tags that decode did not
 * recognise. equals and hashCode include those kept unknown bytes, so a decoded message re-encodes
 * with them intact.
 */
package app.dorlenor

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

class DorleNorConfig(
    @field:WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
        tag = 1
    )
    val type: String = StringDecoder.decode(""),
    @field:WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
        tag = 2
    )
    val text: String = StringDecoder.decode(""),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<DorleNorConfig, Nothing>(ADAPTER, unknownFields) {
    /**
     * Throws on every call, so instances come only from the constructor or copy; the Nothing
     * return type shows callers at compile time that no builder is ever returned.
     */
    public override fun newBuilder(): Nothing {
        throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    public fun copy(unknownFields: ByteString): DorleNorConfig =
            DorleNorConfig(type, text, unknownFields)

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is DorleNorConfig) return false
        // Unknown bytes count toward equality, so two messages with the same type and text but
        // different kept unknown fields are not equal.
        if (unknownFields != other.unknownFields) return false
        if (type != other.type) return false
        if (text != other.text) return false
        return true
    }

    public override fun hashCode(): Int {
        // The result is cached in the inherited hashCode field, where 0 means not yet computed, so
        // a hash that comes out as 0 is recomputed on every call.
        var result = hashCode
        if (result != 0) return result
        result = unknownFields.hashCode()
        // Each field is folded in with multiplier 37, starting from the hash of the unknown bytes,
        // which covers the same values that equals compares.
        result = result * 37 + type.hashCode()
        result = result * 37 + text.hashCode()
        hashCode = result
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        // sanitize is applied to each string value before it is joined into the text form.
        result += StringDecoder.decode("typ(e=") + sanitize(type)
        result += StringDecoder.decode("tex(t=") + sanitize(text)
        return result.joinToString(prefix = StringDecoder.decode("Aud(ioT)emp*lat+eCo,nfi-g{"),
                separator = ", ", postfix = StringDecoder.decode("}"))
    }

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<DorleNorConfig> = object :
                ProtoAdapter<DorleNorConfig>(
            FieldEncoding.LENGTH_DELIMITED, 
            DorleNorConfig::class, 
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./imt0emp1lat2e.A3udi4oTe5mpl6ate7Con8fig"), 
            Syntax.PROTO_3, 
            null, 
            StringDecoder.decode("api(/im)_te*mpl+ate,.pr-oto")
        ) {
            public override fun encodedSize(`value`: DorleNorConfig): Int {
                // Starts from the unknown bytes, which encode writes unchanged. For example, with
                // type "ab" alone, tag 1 adds one key byte, one length byte and two data bytes, so
                // the size is 4 plus the unknown size.
                var size = value.unknownFields.size
                if (value.type != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.type)
                if (value.text != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.text)
                return size
            }

            @Throws(IOException::class)
            public override fun encode(writer: ProtoWriter, `value`: DorleNorConfig) {
                // A field equal to "" is left out, since proto3 omits identity values, and a
                // reader falls back to its default for that field.
                if (value.type != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.type)
                if (value.text != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.text)
                writer.writeBytes(value.unknownFields)
            }

            @Throws(IOException::class)
            public override fun encode(writer: ReverseProtoWriter, `value`: DorleNorConfig) {
                // A ReverseProtoWriter fills its output from the end backwards, so the steps run
                // opposite to the forward encode to give the same bytes: tag 1, then tag 2, then
                // the unknown bytes.
                writer.writeBytes(value.unknownFields)
                if (value.text != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.text)
                if (value.type != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.type)
            }

            @Throws(IOException::class)
            public override fun decode(reader: ProtoReader): DorleNorConfig {
                var type: String = StringDecoder.decode("")
                var text: String = StringDecoder.decode("")
                // forEachTag visits each field and returns the bytes gathered by readUnknownField;
                // a tag seen twice overwrites the earlier value, so the last occurrence wins.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> type = ProtoAdapter.STRING.decode(reader)
                        2 -> text = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return DorleNorConfig(
                    type = type,
                    text = text,
                    unknownFields = unknownFields
                )
            }

            // Drops only the unknown bytes; type and text are kept as they are.
            public override fun redact(`value`: DorleNorConfig): DorleNorConfig =
                    value.copy(unknownFields = ByteString.EMPTY)
        }

        private const val serialVersionUID: Long = 0L
    }
}
