/*
 * Defines a protobuf message with five string fields and the adapter that converts it to and from
 * the proto3 wire format. The immutable class holds the values, the bytes of any unrecognised
 * fields, and the equality, hashing and text forms. The companion ADAPTER is the single codec:
 * encodedSize and the two encode methods must agree byte for byte, and decode rebuilds an instance
 * from a reader. Fields holding "" are never written, so a decoded message gets its constructor
 * defaults for those tags.
 */
package app.resource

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
import app.text.AppHelper

/**
 * Each field carries tag 1 to 5 and OMIT_IDENTITY, the proto3 rule under which a default value is
 * left off the wire. The unknownFields bytes are passed to Message, so fields from a newer schema
 * survive a decode and re-encode.
 */
class ResourceItem(
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "resKey",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
        tag = 1,
    )
    public val res_key: String,
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
        tag = 2,
    )
    public val group: String,
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "resUrl",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
        tag = 3,
    )
    public val res_url: String,
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3,
        tag = 4,
    )
    public val pkg: String,
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4,
        tag = 5,
    )
    public val ext: String,
    unknownFields: ByteString,
) : Message<ResourceItem, Nothing>(ADAPTER, unknownFields) {
    /**
     * No-argument form for reflective or serialization callers; each string comes from
     * AppHelper.removeMarkers and unknownFields starts as ByteString.EMPTY.
     */
    constructor() : this(
        AppHelper.removeMarkers(""),
        AppHelper.removeMarkers(""),
        AppHelper.removeMarkers(""),
        AppHelper.removeMarkers(""),
        AppHelper.removeMarkers(""),
        ByteString.EMPTY,
    )

    /**
     * The builder type parameter is Nothing, so there is no builder; any call ends in an
     * AssertionError.
     */
    override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /**
     * Compares every field plus unknownFields, so two items decoded from different bytes can
     * differ even when all five strings match.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ResourceItem) return false
        if (unknownFields != other.unknownFields) return false
        if (res_key != other.res_key) return false
        if (group != other.group) return false
        if (res_url != other.res_url) return false
        if (pkg != other.pkg) return false
        if (ext != other.ext) return false
        return true
    }

    /**
     * Caches the result in Message's hashCode field, which stays 0 until the first call.
     */
    override fun hashCode(): Int {
        var result = hashCode
        // A computed hash of exactly 0 looks uncached, so it is simply recomputed on each call;
        // the outcome is the same either way.
        if (result == 0) {
            result = unknownFields.hashCode()
            // Example: if unknownFields hashes to 2 and every string to 1, the steps give 75,
            // 2776, 102713, 3800382 and 140614135; larger inputs silently wrap in Int arithmetic.
            result = result * 37 + res_key.hashCode()
            result = result * 37 + group.hashCode()
            result = result * 37 + res_url.hashCode()
            result = result * 37 + pkg.hashCode()
            result = result * 37 + ext.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Each value goes through Wire's sanitize before the parts are joined with ", " inside the
     * prefix and postfix.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += AppHelper.removeMarkers("res(_ke)y=") + sanitize(res_key)
        result += AppHelper.removeMarkers("gro(up=") + sanitize(group)
        result += AppHelper.removeMarkers("res(_ur)l=") + sanitize(res_url)
        result += AppHelper.removeMarkers("pkg(=") + sanitize(pkg)
        result += AppHelper.removeMarkers("ext(=") + sanitize(ext)
        return result.joinToString(separator = ", ", prefix = AppHelper.removeMarkers("Res(our)ceI*tem+{"), postfix = AppHelper.removeMarkers("}"))
    }

    /**
     * Keeps all five strings and swaps only the unknown-field bytes; redact relies on this.
     */
    public fun copy(
        unknownFields: ByteString,
    ): ResourceItem = ResourceItem(res_key, group, res_url, pkg, ext, unknownFields)

    companion object {
        // One shared, stateless adapter for the whole type, declared length-delimited and PROTO_3,
        // with the type URL and source-file names passed through AppHelper.removeMarkers.
        @JvmField
        val ADAPTER: ProtoAdapter<ResourceItem> = object : ProtoAdapter<ResourceItem>(FieldEncoding.LENGTH_DELIMITED, ResourceItem::class, AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./res0our1ce.2Res3our4ceI5tem"), Syntax.PROTO_3, null, AppHelper.removeMarkers("api(/re)sou*rce+.pr,oto")) {
            // Must apply the same skip rules as encode, or writers that size a message before
            // writing it would produce a wrong length prefix.
            override fun encodedSize(value: ResourceItem): Int {
                var size = value.unknownFields.size
                // Example: a 3-character ASCII res_key costs 1 key byte, 1 length byte and 3 data
                // bytes, 5 in all.
                if (value.res_key != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.res_key)
                if (value.group != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.group)
                if (value.res_url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.res_url)
                if (value.pkg != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.pkg)
                if (value.ext != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.ext)
                return size
            }

            // Writes known fields in ascending tag order, then replays the unknown-field bytes
            // unchanged.
            override fun encode(writer: ProtoWriter, value: ResourceItem) {
                if (value.res_key != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.res_key)
                if (value.group != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.group)
                if (value.res_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.res_url)
                if (value.pkg != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.pkg)
                if (value.ext != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.ext)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end, so the steps run in the opposite
            // order to yield the same byte layout as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: ResourceItem) {
                writer.writeBytes(value.unknownFields)
                if (value.ext != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.ext)
                if (value.pkg != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.pkg)
                if (value.res_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.res_url)
                if (value.group != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.group)
                if (value.res_key != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.res_key)
            }

            // Locals start from AppHelper.removeMarkers results and keep them if their tag never
            // appears.
            override fun decode(reader: ProtoReader): ResourceItem {
                var resKey: String = AppHelper.removeMarkers("")
                var group: String = AppHelper.removeMarkers("")
                var resUrl: String = AppHelper.removeMarkers("")
                var pkg: String = AppHelper.removeMarkers("")
                var ext: String = AppHelper.removeMarkers("")
                // forEachTag walks every tag to the end of the message and returns the bytes that
                // readUnknownField collected.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A repeated tag simply overwrites the earlier value, so the last
                        // occurrence wins.
                        1 -> resKey = ProtoAdapter.STRING.decode(reader)
                        2 -> group = ProtoAdapter.STRING.decode(reader)
                        3 -> resUrl = ProtoAdapter.STRING.decode(reader)
                        4 -> pkg = ProtoAdapter.STRING.decode(reader)
                        5 -> ext = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ResourceItem(
                    res_key = resKey,
                    group = group,
                    res_url = resUrl,
                    pkg = pkg,
                    ext = ext,
                    unknownFields = unknownFields
                )
            }

            // No field is marked as redacted, so only the unknown-field bytes are dropped and all
            // five strings are kept.
            override fun redact(value: ResourceItem): ResourceItem = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        // Version marker for the Java serialization that Message supports.
        private const val serialVersionUID: Long = 0L
    }
}
