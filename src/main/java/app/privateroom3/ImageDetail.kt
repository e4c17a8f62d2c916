/*
 * Holds one image entry and converts it to and from protobuf bytes through the companion ADAPTER.
 * The entry has a string url, 64-bit width and height, a list of action strings under tag 4 and a
 * string ext_json under tag 7. Tags 5 and 6 have no field here, so if they occur on the wire,
 * decode keeps them in unknownFields and encode writes them back after the known fields. Scalars
 * at their proto3 defaults are left out of the output, while action writes one entry per element.
 * Instances are immutable and are changed through copy, since newBuilder always throws.
 */
package app.privateroom3

import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * action is a plain constructor parameter rather than a property, so the class can store its own
 * immutable copy in the property declared in the body.
 */
public class ImageDetail(
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    public val url: String = StringDecoder.decode(""),
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    public val width: Long = 0L,
    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    public val height: Long = 0L,
    action: List<String> = emptyList(),
    @WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "extJson",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4,
    )
    public val ext_json: String = StringDecoder.decode(""),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ImageDetail, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
        schemaIndex = 3,
    )
    /**
     * immutableCopyOf stores an unmodifiable copy of the given list. Later changes to the caller's
     * list, such as the mutable list that decode builds, therefore cannot alter this message.
     */
    public val action: List<String> = immutableCopyOf(StringDecoder.decode("act(ion"), action)

    /**
     * Always throws; use copy to derive a changed ImageDetail.
     */
    override fun newBuilder(): Nothing =
            throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ImageDetail) return false
        // unknownFields are compared first, then each field in schema order. action is compared
        // element by element, so two messages whose lists hold the same strings in a different
        // order are unequal.
        if (unknownFields != other.unknownFields) return false
        if (url != other.url) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (action != other.action) return false
        if (ext_json != other.ext_json) return false
        return true
    }

    public override fun hashCode(): Int {
        var result = super.hashCode
        // Computed once and stored in the inherited hashCode field, but recomputed whenever the
        // combined value is 0. Each field is folded in as result * 37 + its hash, in declaration
        // order, so reordering these lines changes every hash value.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + url.hashCode()
            result = result * 37 + width.hashCode()
            result = result * 37 + height.hashCode()
            result = result * 37 + action.hashCode()
            result = result * 37 + ext_json.hashCode()
            super.hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        // sanitize escapes characters in string values that would otherwise blur the
        // comma-separated output; width and height are printed raw.
        result += StringDecoder.decode("url(=") + sanitize(url)
        result += StringDecoder.decode("wid(th=") + width
        result += StringDecoder.decode("hei(ght)=") + height
        // action is listed only when non-empty, unlike the scalars, which always appear.
        if (action.isNotEmpty()) result += StringDecoder.decode("act(ion)=") + sanitize(action)
        result += StringDecoder.decode("ext(_js)on=") + sanitize(ext_json)
        return result.joinToString(prefix = StringDecoder.decode("Ima(geS)ect*ion+{"), separator = ", ",
                postfix = StringDecoder.decode("}"))
    }

    /**
     * An action list passed here goes through the constructor again and is copied there, so the
     * result never shares a mutable list with the caller.
     */
    public fun copy(
        url: String = this.url,
        width: Long = this.width,
        height: Long = this.height,
        action: List<String> = this.action,
        ext_json: String = this.ext_json,
        unknownFields: ByteString = this.unknownFields,
    ): ImageDetail = ImageDetail(url, width, height, action, ext_json, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<ImageDetail> = object : ProtoAdapter<ImageDetail>(
            FieldEncoding.LENGTH_DELIMITED, 
            ImageDetail::class, 
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.I1mag2eSe3cti4on"), 
            Syntax.PROTO_3, 
            null, 
            StringDecoder.decode("api(/ro)om_*msg+.pr,oto")
        ) {
            public override fun encodedSize(`value`: ImageDetail): Int {
                var size = value.unknownFields.size
                // For url = "abc" this adds 1 tag byte + 1 length byte + 3 content bytes = 5
                // bytes.
                if (value.url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.url)
                if (value.width != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.width)
                if (value.height != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.height)
                // The repeated adapter adds one tag and one length-prefixed string per element and
                // nothing for an empty list, so no emptiness guard is needed here.
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, value.action)
                if (value.ext_json != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.ext_json)
                return size
            }

            // Fields go out in ascending tag order, 1 to 4 then 7, followed by the unknown bytes,
            // using the same skip rules as encodedSize so the sizes agree.
            public override fun encode(writer: ProtoWriter, `value`: ImageDetail): Unit {
                if (value.url != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url)
                if (value.width != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.width)
                if (value.height != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.height)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.action)
                if (value.ext_json != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.ext_json)
                writer.writeBytes(value.unknownFields)
            }

            // Runs in exactly the reverse of the forward order because the writer fills from the
            // back. Both paths therefore produce tags in ascending order with the unknown bytes
            // last.
            public override fun encode(writer: ReverseProtoWriter, `value`: ImageDetail): Unit {
                writer.writeBytes(value.unknownFields)
                if (value.ext_json != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.ext_json)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.action)
                if (value.height != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.height)
                if (value.width != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.width)
                if (value.url != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url)
            }

            public override fun decode(reader: ProtoReader): ImageDetail {
                var url: String = StringDecoder.decode("")
                var width: Long = 0L
                var height: Long = 0L
                val action = mutableListOf<String>()
                var extJson: String = StringDecoder.decode("")
                // Each occurrence of tag 4 appends one string, in wire order, while the other tags
                // keep only their last value. Tags with no case here, including 5 and 6, are read
                // as unknown and returned by forEachTag.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> url = ProtoAdapter.STRING.decode(reader)
                        2 -> width = ProtoAdapter.INT64.decode(reader)
                        3 -> height = ProtoAdapter.INT64.decode(reader)
                        4 -> action.add(ProtoAdapter.STRING.decode(reader))
                        7 -> extJson = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // The mutable action list is handed to the constructor, which stores its own
                // immutable copy, so the list built here is not shared with the result.
                return ImageDetail(
                    url = url,
                    width = width,
                    height = height,
                    action = action,
                    ext_json = extJson,
                    unknownFields = unknownFields
                )
            }

            // Only the unknown bytes are dropped; url, width, height, action and ext_json are
            // returned as they are.
            public override fun redact(`value`: ImageDetail): ImageDetail = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
