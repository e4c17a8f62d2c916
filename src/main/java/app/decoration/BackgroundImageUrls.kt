/*
 * Defines an immutable proto3 message holding six string image URLs, together with the Wire
 * adapter that sizes, writes and reads it. Callers encode through ADAPTER. The adapter first takes
 * encodedSize, then one of the two encode overloads, and both skip any field equal to "". Decoding
 * goes the other way: decode walks the tags, fills local variables and builds a new instance.
 * Bytes under tags this class does not know are kept in unknownFields and written back out on
 * encode. The class has no builder, so a changed instance is made with copy.
 */
package app.decoration

import app.text.AppHelper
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

/**
 * Each constructor property maps to one proto3 string field, with tags 1 to 6 in declaration
 * order; OMIT_IDENTITY means a value equal to the field default is left off the wire, which the
 * adapter below mirrors with its != "" checks.
 */
class BackgroundImageUrls(
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "backgroundUrl",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val backgroundUrl: String = AppHelper.removeMarkers(""),
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "backgroundIosUrl",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val backgroundIosUrl: String = AppHelper.removeMarkers(""),
    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "upperLeftUrl",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2
    )
    val upperLeftUrl: String = AppHelper.removeMarkers(""),
    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "upperRightUrl",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3
    )
    val upperRightUrl: String = AppHelper.removeMarkers(""),
    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "lowerLeftUrl",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4
    )
    val lowerLeftUrl: String = AppHelper.removeMarkers(""),
    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "lowerRightUrl",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 5
    )
    val lowerRightUrl: String = AppHelper.removeMarkers(""),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<BackgroundImageUrls, Nothing>(ADAPTER, unknownFields) {
    
    // Always throws instead of returning, as the Nothing return type allows; code that needs a
    // changed instance must call copy instead.
    override fun newBuilder(): Nothing {
        throw AssertionError(
            AppHelper.removeMarkers(
                "Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"
            )
        )
    }
    
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is BackgroundImageUrls) return false
        // Unknown fields take part in equality, so two instances with the same six URLs but
        // different retained unknown bytes compare unequal.
        return unknownFields == other.unknownFields
                && backgroundUrl == other.backgroundUrl
                && backgroundIosUrl == other.backgroundIosUrl
                && upperLeftUrl == other.upperLeftUrl
                && upperRightUrl == other.upperRightUrl
                && lowerLeftUrl == other.lowerLeftUrl
                && lowerRightUrl == other.lowerRightUrl
    }
    
    override fun hashCode(): Int {
        // Cached in Message.hashCode; 0 means not computed yet
        var result = hashCode
        // A computed hash that happens to be 0 is indistinguishable from "not computed" and is
        // simply recomputed on each call, which gives the same value.
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies by 37 before adding the next field, so the order of these lines
            // is part of the hash and must stay in step with equals.
            result = result * 37 + backgroundUrl.hashCode()
            result = result * 37 + backgroundIosUrl.hashCode()
            result = result * 37 + upperLeftUrl.hashCode()
            result = result * 37 + upperRightUrl.hashCode()
            result = result * 37 + lowerLeftUrl.hashCode()
            result = result * 37 + lowerRightUrl.hashCode()
            hashCode = result
        }
        return result
    }
    
    override fun toString(): String {
        val result = mutableListOf<String>()
        // Each entry is a label plus the field passed through Wire's sanitize, and the entries are
        // then joined with ", " inside the prefix and the closing brace.
        result += AppHelper.removeMarkers("bac(kgr)oun*d_u+rl=") + sanitize(backgroundUrl)
        result += AppHelper.removeMarkers("bac(kgr)oun*d_i+os_,url-=") + sanitize(backgroundIosUrl)
        result += AppHelper.removeMarkers("upp(er_)lef*t_u+rl=") + sanitize(upperLeftUrl)
        result += AppHelper.removeMarkers("upp(er_)rig*ht_+url,=") + sanitize(upperRightUrl)
        result += AppHelper.removeMarkers("low(er_)lef*t_u+rl=") + sanitize(lowerLeftUrl)
        result += AppHelper.removeMarkers("low(er_)rig*ht_+url,=") + sanitize(lowerRightUrl)
        return result.joinToString(
            prefix = AppHelper.removeMarkers("Cha(tFr)ame*Ite+m{"),
            separator = ", ",
            postfix = AppHelper.removeMarkers("}")
        )
    }
    
    // Stands in for the missing builder; any argument left out keeps the current value, including
    // unknownFields, so a copy re-encodes the same unknown bytes.
    fun copy(
        backgroundUrl: String = this.backgroundUrl,
        backgroundIosUrl: String = this.backgroundIosUrl,
        upperLeftUrl: String = this.upperLeftUrl,
        upperRightUrl: String = this.upperRightUrl,
        lowerLeftUrl: String = this.lowerLeftUrl,
        lowerRightUrl: String = this.lowerRightUrl,
        unknownFields: ByteString = this.unknownFields
    ): BackgroundImageUrls = BackgroundImageUrls(
        backgroundUrl,
        backgroundIosUrl,
        upperLeftUrl,
        upperRightUrl,
        lowerLeftUrl,
        lowerRightUrl,
        unknownFields
    )
    
    companion object {
        // JvmField exposes this as a plain static field to Java callers, and it is the adapter
        // handed to the Message superclass constructor above.
        @JvmField
        val ADAPTER: ProtoAdapter<BackgroundImageUrls> = object :
            ProtoAdapter<BackgroundImageUrls>(
                FieldEncoding.LENGTH_DELIMITED,
                BackgroundImageUrls::class,
                AppHelper.removeMarkers(
                    "typ(e.g)oog*lea+pis,.co-m/a.pi./mco0mmo1n.C2hat3Fra4meI5tem"
                ),
                Syntax.PROTO_3,
                null,
                AppHelper.removeMarkers("api(/mc)omm*on.+pro,to")
            ) {
            // Must count exactly the bytes the encode overloads emit. For example, backgroundUrl
            // "abc" under tag 1 adds 1 tag byte, 1 length byte and 3 data bytes, so 5, while a
            // field equal to "" adds 0.
            override fun encodedSize(value: BackgroundImageUrls): Int {
                var size = value.unknownFields.size
                if (value.backgroundUrl != "") size += ProtoAdapter.STRING.encodedSizeWithTag(
                    1,
                    value.backgroundUrl
                )
                if (value.backgroundIosUrl != "") size += ProtoAdapter.STRING.encodedSizeWithTag(
                    2,
                    value.backgroundIosUrl
                )
                if (value.upperLeftUrl != "") size += ProtoAdapter.STRING.encodedSizeWithTag(
                    3,
                    value.upperLeftUrl
                )
                if (value.upperRightUrl != "") size += ProtoAdapter.STRING.encodedSizeWithTag(
                    4,
                    value.upperRightUrl
                )
                if (value.lowerLeftUrl != "") size += ProtoAdapter.STRING.encodedSizeWithTag(
                    5,
                    value.lowerLeftUrl
                )
                if (value.lowerRightUrl != "") size += ProtoAdapter.STRING.encodedSizeWithTag(
                    6,
                    value.lowerRightUrl
                )
                return size
            }
            
            // Writes fields in ascending tag order and appends the retained unknown bytes last, so
            // decoding and re-encoding keeps them after the known fields.
            override fun encode(writer: ProtoWriter, value: BackgroundImageUrls) {
                if (value.backgroundUrl != "") ProtoAdapter.STRING.encodeWithTag(
                    writer,
                    1,
                    value.backgroundUrl
                )
                if (value.backgroundIosUrl != "") ProtoAdapter.STRING.encodeWithTag(
                    writer,
                    2,
                    value.backgroundIosUrl
                )
                if (value.upperLeftUrl != "") ProtoAdapter.STRING.encodeWithTag(
                    writer,
                    3,
                    value.upperLeftUrl
                )
                if (value.upperRightUrl != "") ProtoAdapter.STRING.encodeWithTag(
                    writer,
                    4,
                    value.upperRightUrl
                )
                if (value.lowerLeftUrl != "") ProtoAdapter.STRING.encodeWithTag(
                    writer,
                    5,
                    value.lowerLeftUrl
                )
                if (value.lowerRightUrl != "") ProtoAdapter.STRING.encodeWithTag(
                    writer,
                    6,
                    value.lowerRightUrl
                )
                writer.writeBytes(value.unknownFields)
            }
            
            // ReverseProtoWriter builds output from the end backwards, so the unknown bytes go
            // first and the tags run 6 down to 1; the resulting bytes match the forward encode
            // above.
            override fun encode(writer: ReverseProtoWriter, value: BackgroundImageUrls) {
                writer.writeBytes(value.unknownFields)
                if (value.lowerRightUrl != "") ProtoAdapter.STRING.encodeWithTag(
                    writer,
                    6,
                    value.lowerRightUrl
                )
                if (value.lowerLeftUrl != "") ProtoAdapter.STRING.encodeWithTag(
                    writer,
                    5,
                    value.lowerLeftUrl
                )
                if (value.upperRightUrl != "") ProtoAdapter.STRING.encodeWithTag(
                    writer,
                    4,
                    value.upperRightUrl
                )
                if (value.upperLeftUrl != "") ProtoAdapter.STRING.encodeWithTag(
                    writer,
                    3,
                    value.upperLeftUrl
                )
                if (value.backgroundIosUrl != "") ProtoAdapter.STRING.encodeWithTag(
                    writer,
                    2,
                    value.backgroundIosUrl
                )
                if (value.backgroundUrl != "") ProtoAdapter.STRING.encodeWithTag(
                    writer,
                    1,
                    value.backgroundUrl
                )
            }
            
            // Each local starts at the field default and keeps it when its tag is absent, which is
            // how omitted identity values come back.
            override fun decode(reader: ProtoReader): BackgroundImageUrls {
                var backgroundUrl: String = AppHelper.removeMarkers("")
                var backgroundIosUrl: String = AppHelper.removeMarkers("")
                var upperLeftUrl: String = AppHelper.removeMarkers("")
                var upperRightUrl: String = AppHelper.removeMarkers("")
                var lowerLeftUrl: String = AppHelper.removeMarkers("")
                var lowerRightUrl: String = AppHelper.removeMarkers("")
                // forEachTag calls the block once per tag and returns the bytes gathered by
                // readUnknownField. If a tag repeats, the later value overwrites the earlier one.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> backgroundUrl = ProtoAdapter.STRING.decode(reader)
                        2 -> backgroundIosUrl = ProtoAdapter.STRING.decode(reader)
                        3 -> upperLeftUrl = ProtoAdapter.STRING.decode(reader)
                        4 -> upperRightUrl = ProtoAdapter.STRING.decode(reader)
                        5 -> lowerLeftUrl = ProtoAdapter.STRING.decode(reader)
                        6 -> lowerRightUrl = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return BackgroundImageUrls(
                    backgroundUrl = backgroundUrl,
                    backgroundIosUrl = backgroundIosUrl,
                    upperLeftUrl = upperLeftUrl,
                    upperRightUrl = upperRightUrl,
                    lowerLeftUrl = lowerLeftUrl,
                    lowerRightUrl = lowerRightUrl,
                    unknownFields = unknownFields
                )
            }
            
            // No field here is marked redacted, so redaction only drops the unknown bytes and
            // keeps all six URLs unchanged.
            override fun redact(value: BackgroundImageUrls): BackgroundImageUrls =
                value.copy(unknownFields = ByteString.EMPTY)
        }
        
        // Kept at 0 so the serialized form of this Message subclass has a fixed version id.
        private const val serialVersionUID: Long = 0L
    }
}
