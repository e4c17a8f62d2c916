/*
 * Defines a proto3 request with an optional Page, an IntimacyScene enum and a string tag, along
 * with its protobuf adapter. On encode, the page is written only when it is not null, the scene
 * only when it is not INTIMACY_SCENE_NONE, and the tag only when it is not the empty string.
 * Decode seeds its locals before reading tags until the end of the message. Enum numbers that
 * IntimacyScene has no constant for are not lost: they move into the unknown fields and reappear
 * when the message is encoded again. copy produces variants, and redact uses it.
 */
package app.relation

import app.text.AppHelper
import com.alnera.lib.scommon.Page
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

class IntimacyRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.scommon.Page#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val page: Page? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.alnera.lib.hiiu.api.relation.IntimacyScene#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val scene: IntimacyScene = IntimacyScene.INTIMACY_SCENE_NONE,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    val tag: String = AppHelper.removeMarkers(""),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<IntimacyRequest, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is IntimacyRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (page != other.page) return false
        if (scene != other.scene) return false
        if (tag != other.tag) return false
        return true
    }

    override fun hashCode(): Int = hashCode.takeUnless { it == 0 }
        ?: (((unknownFields.hashCode() * 37 + (page?.hashCode() ?: 0)) * 37 + scene.hashCode()) * 37 + tag.hashCode()).also { hashCode = it }

    override fun toString(): String {
        val result = mutableListOf<String>()
        if (page != null) result += AppHelper.removeMarkers("pag(e=") + page
        result += AppHelper.removeMarkers("sce(ne=") + scene
        // The tag is passed through Wire's sanitize before printing so that free text does not
        // blur the field separators; the scene is always printed.
        result += "${AppHelper.removeMarkers("tag(=")}${sanitize(tag)}"
        return result.joinToString(prefix = AppHelper.removeMarkers("Lis(tIn)tim*acy+Req,{"), separator = ", ", postfix = AppHelper.removeMarkers("}"))
    }

    /**
     * Any argument left out keeps this instance's value, including unknownFields, which carry any
     * unrecognised scene number.
     */
    fun copy(page: Page? = this.page, scene: IntimacyScene = this.scene, tag: String = this.tag, unknownFields: ByteString = this.unknownFields): IntimacyRequest = IntimacyRequest(page, scene, tag, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<IntimacyRequest> = object : ProtoAdapter<IntimacyRequest>(
            FieldEncoding.LENGTH_DELIMITED, 
            IntimacyRequest::class, 
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./rel0ati1on.2Lis3tIn4tim5acy6Req"), 
            Syntax.PROTO_3, 
            null, 
            AppHelper.removeMarkers("api(/re)lat*ion+.pr,oto")
        ) {
            override fun encodedSize(value: IntimacyRequest): Int {
                var size = value.unknownFields.size
                if (value.page != null) size += Page.ADAPTER.encodedSizeWithTag(1, value.page)
                if (value.scene != IntimacyScene.INTIMACY_SCENE_NONE) size += IntimacyScene.ADAPTER.encodedSizeWithTag(2, value.scene)
                // Each condition here must match the ones in both encode overloads, or a length
                // prefix written from this size would disagree with the bytes actually emitted.
                if (value.tag != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.tag)
                return size
            }

            override fun encode(writer: ProtoWriter, value: IntimacyRequest) {
                if (value.page != null) Page.ADAPTER.encodeWithTag(writer, 1, value.page)
                if (value.scene != IntimacyScene.INTIMACY_SCENE_NONE) IntimacyScene.ADAPTER.encodeWithTag(writer, 2, value.scene)
                if (value.tag != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.tag)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer builds from the end, so this runs the forward steps backwards:
            // unknown bytes, then tags 3, 2 and 1.
            override fun encode(writer: ReverseProtoWriter, value: IntimacyRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.tag != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.tag)
                if (value.scene != IntimacyScene.INTIMACY_SCENE_NONE) IntimacyScene.ADAPTER.encodeWithTag(writer, 2, value.scene)
                if (value.page != null) Page.ADAPTER.encodeWithTag(writer, 1, value.page)
            }

            override fun decode(reader: ProtoReader): IntimacyRequest {
                var page: Page? = null
                var scene: IntimacyScene = IntimacyScene.INTIMACY_SCENE_NONE
                var tag: String = AppHelper.removeMarkers("")
                val token = reader.beginMessage()
                while (true) {
                    val field = reader.nextTag()
                    if (field == -1) break
                    when (field) {
                        1 -> page = Page.ADAPTER.decode(reader)
                        // If the varint on tag 2 matches no IntimacyScene constant, the raw number
                        // is recorded as an unknown varint field under tag 2, and scene keeps its
                        // current value, either the initial one or an earlier tag-2 result. For
                        // example, a scene number that has no constant leaves scene at
                        // INTIMACY_SCENE_NONE, and re-encoding emits that number again from
                        // unknownFields.
                        2 -> scene = try { IntimacyScene.ADAPTER.decode(reader) } catch (error: ProtoAdapter.EnumConstantNotFoundException) { reader.addUnknownField(field, FieldEncoding.VARINT, error.value.toLong()); scene }
                        3 -> tag = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(field)
                    }
                }
                return IntimacyRequest(page, scene, tag, reader.endMessageAndGetUnknownFields(token))
            }

            // Only the page is redacted; scene and tag are copied as they are, and the unknown
            // fields, including any unrecognised scene number kept there, are cleared.
            override fun redact(value: IntimacyRequest): IntimacyRequest = value.copy(
                page = value.page?.let { Page.ADAPTER.redact(it) },
                unknownFields = ByteString.EMPTY,
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
