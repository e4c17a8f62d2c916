/*
 * Models a proto3 message of three strings as an immutable Wire Message and turns it into protobuf
 * bytes and back through the companion ADAPTER. decode gathers tags into local variables and
 * builds one new instance. encodedSize and both encode paths skip any string equal to the empty
 * string, so an empty field costs no bytes. Tags the adapter does not know are kept as raw bytes
 * in unknownFields and written out again after the known fields.
 */
package activity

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
 * The three strings are read-only; unknownFields is passed to Message together with ADAPTER, which
 * does all encoding and decoding of this type.
 */
class ActivityItem(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val name: String = AppHelper.removeMarkers(""),
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "resourceUrl",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val resource_url: String = AppHelper.removeMarkers(""),
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    val deeplink: String = AppHelper.removeMarkers(""),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ActivityItem, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws AssertionError, so changed values come only from copy or the constructor.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    /**
     * Equality also needs matching unknown-field bytes, so two messages with equal strings but
     * different unrecognised tags are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ActivityItem) return false
        if (unknownFields != other.unknownFields) return false
        if (name != other.name) return false
        if (resource_url != other.resource_url) return false
        if (deeplink != other.deeplink) return false
        return true
    }

    /**
     * The hash is cached in Message's hashCode slot, with 0 meaning not computed, so a hash that
     * truly comes out as 0 is recomputed on each call. With hashes u, n, r and d the result is
     * ((u*37+n)*37+r)*37+d, wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + name.hashCode()
            result = result * 37 + resource_url.hashCode()
            result = result * 37 + deeplink.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * Values are appended raw, without quotes, and unknown fields are not printed.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += AppHelper.removeMarkers("nam(e=") + name
        result += AppHelper.removeMarkers("res(our)ce_*url+=") + resource_url
        result += AppHelper.removeMarkers("dee(pli)nk=") + deeplink
        return result.joinToString(
            separator = ", ",
            prefix = AppHelper.removeMarkers("Act(ivi)tyR*edi+rec,tIt-em{"),
            postfix = AppHelper.removeMarkers("}")
        )
    }

    /**
     * Every argument defaults to the current value, so copy(deeplink = x) keeps name, resource_url
     * and unknownFields.
     */
    fun copy(
        name: String = this.name,
        resource_url: String = this.resource_url,
        deeplink: String = this.deeplink,
        unknownFields: ByteString = this.unknownFields,
    ): ActivityItem = ActivityItem(
        name = name,
        resource_url = resource_url,
        deeplink = deeplink,
        unknownFields = unknownFields
    )

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ActivityItem> = object : ProtoAdapter<ActivityItem>(
            FieldEncoding.LENGTH_DELIMITED, 
            ActivityItem::class, 
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./act0ivi1ty.2Act3ivi4tyR5edi6rec7tIt8em"),
            Syntax.PROTO_3, 
            null, 
            AppHelper.removeMarkers("api(/ac)tiv*ity+.pr,oto")
        ) {
            // Empty strings are left out of the encoding.
            override fun encodedSize(value: ActivityItem): Int {
                // The result must equal the byte count encode writes, because a parent that nests
                // this message uses it as the length prefix. For name = "ab" alone: 1 key byte, 1
                // length byte and 2 data bytes give 4, plus unknownFields.size.
                var size = value.unknownFields.size
                if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(
                    1, value.name
                )
                if (value.resource_url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(
                    2, value.resource_url
                )
                if (value.deeplink != "") size += ProtoAdapter.STRING.encodedSizeWithTag(
                    3, value.deeplink
                )
                return size
            }

            // Known fields go out in tag order 1, 2, 3, then the unknown bytes are appended
            // unchanged.
            override fun encode(writer: ProtoWriter, value: ActivityItem) {
                if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
                if (value.resource_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.resource_url)
                if (value.deeplink != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.deeplink)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its output from the end, so writing the unknown bytes first
            // and the tags in order 3, 2, 1 gives the same byte order as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: ActivityItem) {
                writer.writeBytes(value.unknownFields)
                if (value.deeplink != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.deeplink)
                if (value.resource_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.resource_url)
                if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
            }

            // A tag missing from the input leaves its local at the default, and a tag seen twice
            // keeps its last value. readUnknownField stores any other tag, and forEachTag returns
            // those bytes when the input ends.
            override fun decode(reader: ProtoReader): ActivityItem {
                var name: String = AppHelper.removeMarkers("")
                var resource_url: String = AppHelper.removeMarkers("")
                var deeplink: String = AppHelper.removeMarkers("")
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> name = ProtoAdapter.STRING.decode(reader)
                        2 -> resource_url = ProtoAdapter.STRING.decode(reader)
                        3 -> deeplink = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ActivityItem(
                    name = name,
                    resource_url = resource_url,
                    deeplink = deeplink,
                    unknownFields = unknownFields
                )
            }

            // Only the unknown fields are removed; the three strings stay as they are.
            override fun redact(value: ActivityItem): ActivityItem = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
