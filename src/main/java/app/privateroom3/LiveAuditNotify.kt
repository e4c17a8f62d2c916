/*
 * Defines a proto3 message with a live id, a deeplink string, two int64 values and an AuditScene
 * enum, together with the Wire adapter that serializes it. The companion ADAPTER is supplied to
 * the Message base and handles sizing, forward and reverse encoding, decoding and redaction.
 * encodedSize and both encode methods must skip exactly the same default-valued fields. Decoding
 * fills locals set to defaults and passes them to the constructor, and unknown tags or
 * unrecognized scene numbers are kept in unknownFields. New instances come from the constructor or
 * copy, because newBuilder always throws.
 */
package app.privateroom3

import app.text.StringDecoder as TextLookup
import app.audit.AuditScene
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * All five fields are scalars or an enum marked OMIT_IDENTITY. A field holding its default is
 * absent from the encoded bytes and reads back as that default.
 */
class LiveAuditNotify(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "liveId",
        schemaIndex = 0,
    )
    val liveId: String = TextLookup.AppHelper.removeMarkers(""),
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val deeplink: String = TextLookup.AppHelper.removeMarkers(""),
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "auditId",
        schemaIndex = 2,
    )
    val auditId: Long = 0L,
    @field:WireField(
        tag = 4,
        adapter = "com.alnera.lib.api.admin.AuditScene#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3,
    )
    val scene: AuditScene = AuditScene.AUDIT_SCENE_NONE,
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "auditExpireIn",
        schemaIndex = 4,
    )
    val auditExpireIn: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<LiveAuditNotify, Nothing>(ADAPTER, unknownFields) {

    /**
     * Always throws; derive changed instances with copy instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError(TextLookup.AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    /**
     * Equality covers unknownFields plus all five fields, so unrecognized data decoded from the
     * wire affects the comparison.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is LiveAuditNotify) return false
        if (unknownFields != other.unknownFields) return false
        if (liveId != other.liveId) return false
        if (deeplink != other.deeplink) return false
        if (auditId != other.auditId) return false
        if (scene != other.scene) return false
        if (auditExpireIn != other.auditExpireIn) return false
        return true
    }
    override fun hashCode(): Int {
        // Reuses the value cached in the Message base. Only a cached 0 triggers recomputation, so
        // a message that hashes to 0 recomputes on each call.
        var result = super.hashCode
        if (result != 0) return result
        result = unknownFields.hashCode()
        result = result * 37 + liveId.hashCode()
        result = result * 37 + deeplink.hashCode()
        // Long.hashCode XORs the high and low 32 bits, so an auditId of 1 hashes to 1 and -1
        // hashes to 0.
        result = result * 37 + auditId.hashCode()
        result = result * 37 + scene.hashCode()
        result = result * 37 + auditExpireIn.hashCode()
        super.hashCode = result
        return result
    }
    /**
     * Every field is listed even when it holds its default, and the two strings go through
     * sanitize.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
                result += TextLookup.AppHelper.removeMarkers("liv(e_i)d=") + sanitize(liveId)
        result += TextLookup.AppHelper.removeMarkers("dee(pli)nk=") + sanitize(deeplink)
        result += TextLookup.AppHelper.removeMarkers("aud(it_)id=") + auditId
        result += TextLookup.AppHelper.removeMarkers("sce(ne=") + scene
        result += TextLookup.AppHelper.removeMarkers("aud(it_)exp*ire+_in,=") + auditExpireIn
        return result.joinToString(prefix = TextLookup.AppHelper.removeMarkers("Aud(itL)ive*Not+ify,{"), separator = ", ", postfix = TextLookup.AppHelper.removeMarkers("}"))
    }
    /**
     * This is the only way to derive a modified instance, since there is no builder. unknownFields
     * carry over unless they are replaced.
     */
    fun copy(
        liveId: String = this.liveId,
        deeplink: String = this.deeplink,
        auditId: Long = this.auditId,
        scene: AuditScene = this.scene,
        auditExpireIn: Long = this.auditExpireIn,
        unknownFields: ByteString = this.unknownFields,
    ): LiveAuditNotify = LiveAuditNotify(liveId, deeplink, auditId, scene, auditExpireIn, unknownFields)

    companion object {
        private const val serialVersionUID: Long = 0L
        // Shared adapter passed to the Message constructor. Its type URL and source path strings
        // are schema metadata for Wire.
        @JvmField
        val ADAPTER: ProtoAdapter<LiveAuditNotify> = object : ProtoAdapter<LiveAuditNotify>(
            FieldEncoding.LENGTH_DELIMITED,
            LiveAuditNotify::class,
            TextLookup.AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.A1udi2tLi3veN4oti5fy"),
            Syntax.PROTO_3,
            null,
            TextLookup.AppHelper.removeMarkers("api(/no)tif*y.p+rot,o")
        ) {
            // Sums the unknownFields length and every non-default field with its tag key. For
            // example, auditId = 300 adds 3 bytes: one for the tag-3 key and two for the varint. A
            // negative int64 takes a 10-byte varint plus the key.
            override fun encodedSize(value: LiveAuditNotify): Int {
                var size = value.unknownFields.size
                if (value.liveId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.liveId)
                if (value.deeplink != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.deeplink)
                if (value.auditId != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.auditId)
                if (value.scene != AuditScene.AUDIT_SCENE_NONE) size += AuditScene.ADAPTER.encodedSizeWithTag(4, value.scene)
                if (value.auditExpireIn != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(5, value.auditExpireIn)
                return size
            }
            // Writes tags 1 to 5 in ascending order under the same default checks as encodedSize,
            // then appends the preserved unknown bytes.
            override fun encode(writer: ProtoWriter, value: LiveAuditNotify) {
                if (value.liveId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.liveId)
                if (value.deeplink != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.deeplink)
                if (value.auditId != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.auditId)
                if (value.scene != AuditScene.AUDIT_SCENE_NONE) AuditScene.ADAPTER.encodeWithTag(writer, 4, value.scene)
                if (value.auditExpireIn != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.auditExpireIn)
                writer.writeBytes(value.unknownFields)
            }
            // Mirrors the forward encode for a writer that fills from the back. Writing
            // unknownFields first and the tags in descending order produces the same final byte
            // order.
            override fun encode(writer: ReverseProtoWriter, value: LiveAuditNotify) {
                writer.writeBytes(value.unknownFields)
                if (value.auditExpireIn != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.auditExpireIn)
                if (value.scene != AuditScene.AUDIT_SCENE_NONE) AuditScene.ADAPTER.encodeWithTag(writer, 4, value.scene)
                if (value.auditId != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.auditId)
                if (value.deeplink != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.deeplink)
                if (value.liveId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.liveId)
            }
            // Absent tags keep the defaults set here. A tag that appears more than once overwrites
            // its earlier value, so the last one wins.
            override fun decode(reader: ProtoReader): LiveAuditNotify {
                var liveId: String = TextLookup.AppHelper.removeMarkers("")
                var deeplink: String = TextLookup.AppHelper.removeMarkers("")
                var auditId: Long = 0L
                var scene: AuditScene = AuditScene.AUDIT_SCENE_NONE
                var auditExpireIn: Long = 0L
                val unknownFields = reader.forEachTag { tag ->
                when (tag) {
                1 -> liveId = ProtoAdapter.STRING.decode(reader)
                2 -> deeplink = ProtoAdapter.STRING.decode(reader)
                3 -> auditId = ProtoAdapter.INT64.decode(reader)
                // A number that AuditScene does not define is stored as a varint unknown field.
                // scene stays at AUDIT_SCENE_NONE, and the original number survives re-encoding.
                4 -> try { scene = AuditScene.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) { reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong()) }
                5 -> auditExpireIn = ProtoAdapter.INT64.decode(reader)
                else -> reader.readUnknownField(tag)
                }}
                // forEachTag returns the collected unknown bytes, which the constructor hands to
                // the Message base.
                return LiveAuditNotify(liveId, deeplink, auditId, scene, auditExpireIn, unknownFields)
            }
            // Redaction only drops unknownFields. liveId, deeplink, the two int64 values and scene
            // remain visible in the redacted copy.
            override fun redact(value: LiveAuditNotify): LiveAuditNotify = value.copy(unknownFields = ByteString.EMPTY)
        }
    }
}
