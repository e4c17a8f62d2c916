/*
 * Defines a proto3 message that carries a channel id, a call scene, two flags, a repeated list of
 * evaluation materials and an optional call-info submessage, together with its Wire adapter. New
 * instances come from the constructor or copy, because newBuilder always throws. The companion
 * ADAPTER is passed to the Message base and handles sizing, forward and reverse encoding, decoding
 * and redaction. Decoding gathers fields into locals and then calls the constructor, which wraps
 * the materials list with immutableCopyOf. Fields at their proto3 default are left off the wire,
 * and unrecognized tags or CallScene numbers are kept in unknownFields so that re-encoding writes
 * them back.
 */
package app.privateroom3

import app.text.StringDecoder as TextLookup
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * Each constructor property maps to one proto tag. OMIT_IDENTITY means a field holding its default
 * is skipped on the wire and reads back as that default. Tag 5 arrives as a plain parameter and
 * becomes a property in the class body.
 */
class CallEvaluationNotify(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "channelId",
        schemaIndex = 0,
    )
    val channelId: String = TextLookup.AppHelper.removeMarkers(""),
    @field:WireField(
        tag = 2,
        adapter = "com.alnera.lib.api.hiiu.CallScene#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "callScene",
        schemaIndex = 1,
    )
    val callScene: CallScene = CallScene.CALL_SCENE_NONE,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "isNeedEvaluation",
        schemaIndex = 2,
    )
    val isNeedEvaluation: Boolean = false,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "isCanNextMatch",
        schemaIndex = 3,
    )
    val isCanNextMatch: Boolean = false,
    materials: List<EvaluationMaterial> = emptyList(),
    @field:WireField(
        tag = 6,
        adapter = "com.alnera.lib.api.hiiu.EvaluationCallInfo#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "callInfo",
        schemaIndex = 5,
    )
    val callInfo: EvaluationCallInfo? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<CallEvaluationNotify, Nothing>(ADAPTER, unknownFields) {

    // Declared in the body rather than the constructor so the incoming list can be wrapped by
    // immutableCopyOf. Decode passes in a MutableList, and the wrapped copy keeps later changes to
    // that list out of the message.
    @field:WireField(
        tag = 5,
        adapter = "com.alnera.lib.api.hiiu.CallEvaluationMaterial#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 4,
    )
    val materials: List<EvaluationMaterial> = immutableCopyOf(TextLookup.AppHelper.removeMarkers("mat(eri)als"), materials)

    // Always throws, so there is no builder path; derive changed instances with copy or the
    // constructor.
    override fun newBuilder(): Nothing = throw AssertionError(TextLookup.AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    // Compares unknownFields as well as every declared field, so two messages that differ only in
    // unrecognized wire data are unequal.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CallEvaluationNotify) return false
        if (unknownFields != other.unknownFields) return false
        if (channelId != other.channelId) return false
        if (callScene != other.callScene) return false
        if (isNeedEvaluation != other.isNeedEvaluation) return false
        if (isCanNextMatch != other.isCanNextMatch) return false
        if (materials != other.materials) return false
        if (callInfo != other.callInfo) return false
        return true
    }
    override fun hashCode(): Int {
        // The Message base caches the hash in super.hashCode. A computed hash of 0 looks uncached,
        // so such a message recomputes it on every call.
        var result = super.hashCode
        if (result != 0) return result
        result = unknownFields.hashCode()
        // Each field is folded in as result * 37 + hash. For example, a prior result of 2 and a
        // channelId hash of 5 give 79. A null callInfo contributes 0.
        result = result * 37 + channelId.hashCode()
        result = result * 37 + callScene.hashCode()
        result = result * 37 + isNeedEvaluation.hashCode()
        result = result * 37 + isCanNextMatch.hashCode()
        result = result * 37 + materials.hashCode()
        result = result * 37 + (callInfo?.hashCode() ?: 0)
        super.hashCode = result
        return result
    }
    // The four scalar fields are always listed, with channelId passed through sanitize. Materials
    // and callInfo appear only when non-empty or non-null.
    override fun toString(): String {
        val result = mutableListOf<String>()
                result += TextLookup.AppHelper.removeMarkers("cha(nne)l_i*d=") + sanitize(channelId)
        result += TextLookup.AppHelper.removeMarkers("cal(l_s)cen*e=") + callScene
        result += TextLookup.AppHelper.removeMarkers("is_(nee)d_e*val+uat,ion-=") + isNeedEvaluation
        result += TextLookup.AppHelper.removeMarkers("is_(can)_ne*xt_+mat,ch=") + isCanNextMatch
        if (materials.isNotEmpty()) result += TextLookup.AppHelper.removeMarkers("mat(eri)als*=") + materials
        if (callInfo != null) result += TextLookup.AppHelper.removeMarkers("cal(l_i)nfo*=") + callInfo
        return result.joinToString(prefix = TextLookup.AppHelper.removeMarkers("Cal(lEv)alu*ati+onM,ate-ria.lIn/fo{"), separator = TextLookup.AppHelper.removeMarkers(", "), postfix = TextLookup.AppHelper.removeMarkers("}"))
    }
    fun copy(
        channelId: String = this.channelId,
        callScene: CallScene = this.callScene,
        isNeedEvaluation: Boolean = this.isNeedEvaluation,
        isCanNextMatch: Boolean = this.isCanNextMatch,
        materials: List<EvaluationMaterial> = this.materials,
        callInfo: EvaluationCallInfo? = this.callInfo,
        unknownFields: ByteString = this.unknownFields,
    ): CallEvaluationNotify = CallEvaluationNotify(channelId, callScene, isNeedEvaluation, isCanNextMatch,
        materials, callInfo, unknownFields)

    companion object {
        // Message is Java-serializable, and this fixed id is the serialVersionUID used for that
        // form.
        private const val serialVersionUID: Long = 0L
        // Shared adapter handed to the Message base. It is declared length-delimited with proto3
        // syntax, so it can be written as a nested message field.
        @JvmField
        val ADAPTER: ProtoAdapter<CallEvaluationNotify> = object : ProtoAdapter<CallEvaluationNotify>(
            FieldEncoding.LENGTH_DELIMITED,
            CallEvaluationNotify::class,
            TextLookup.AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.C1all2Eva3lua4tio5nMa6ter7ial8Inf9o"),
            Syntax.PROTO_3,
            null,
            TextLookup.AppHelper.removeMarkers("api(/ca)ll.*pro+to")
        ) {
            // Must match encode byte for byte: the unknownFields length plus each non-default
            // field with its tag key. For example, isNeedEvaluation = true adds 2 bytes, one for
            // the tag-3 key and one for the varint 1, while false adds nothing.
            override fun encodedSize(value: CallEvaluationNotify): Int {
                var size = value.unknownFields.size
                if (value.channelId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.channelId)
                if (value.callScene != CallScene.CALL_SCENE_NONE) size += CallScene.ADAPTER.encodedSizeWithTag(2, value.callScene)
                if (value.isNeedEvaluation != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.isNeedEvaluation)
                if (value.isCanNextMatch != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.isCanNextMatch)
                // No default check is needed here: the repeated adapter sizes each element under
                // tag 5, and an empty list contributes 0 bytes.
                size += EvaluationMaterial.ADAPTER.asRepeated().encodedSizeWithTag(5, value.materials)
                if (value.callInfo != null) size += EvaluationCallInfo.ADAPTER.encodedSizeWithTag(6, value.callInfo)
                return size
            }
            // Writes fields in ascending tag order, skipping defaults under the same conditions
            // encodedSize uses, and then appends the preserved unknown bytes.
            override fun encode(writer: ProtoWriter, value: CallEvaluationNotify) {
                if (value.channelId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.channelId)
                if (value.callScene != CallScene.CALL_SCENE_NONE) CallScene.ADAPTER.encodeWithTag(writer, 2, value.callScene)
                if (value.isNeedEvaluation != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.isNeedEvaluation)
                if (value.isCanNextMatch != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.isCanNextMatch)
                EvaluationMaterial.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.materials)
                if (value.callInfo != null) EvaluationCallInfo.ADAPTER.encodeWithTag(writer, 6, value.callInfo)
                writer.writeBytes(value.unknownFields)
            }
            // ReverseProtoWriter fills its buffer from the end. Writing unknownFields first and
            // then the tags in descending order therefore yields the same final byte order as the
            // forward encode.
            override fun encode(writer: ReverseProtoWriter, value: CallEvaluationNotify) {
                writer.writeBytes(value.unknownFields)
                if (value.callInfo != null) EvaluationCallInfo.ADAPTER.encodeWithTag(writer, 6, value.callInfo)
                EvaluationMaterial.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.materials)
                if (value.isCanNextMatch != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.isCanNextMatch)
                if (value.isNeedEvaluation != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.isNeedEvaluation)
                if (value.callScene != CallScene.CALL_SCENE_NONE) CallScene.ADAPTER.encodeWithTag(writer, 2, value.callScene)
                if (value.channelId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.channelId)
            }
            // Every local starts at its default, so absent tags decode to proto3 defaults.
            // forEachTag loops until the message ends and returns the bytes recorded through
            // readUnknownField or addUnknownField.
            override fun decode(reader: ProtoReader): CallEvaluationNotify {
                var channelId: String = TextLookup.AppHelper.removeMarkers("")
                var callScene: CallScene = CallScene.CALL_SCENE_NONE
                var isNeedEvaluation: Boolean = false
                var isCanNextMatch: Boolean = false
                val materials = mutableListOf<EvaluationMaterial>()
                var callInfo: EvaluationCallInfo? = null
                val unknownFields = reader.forEachTag { tag ->
                when (tag) {
                // A repeated scalar tag overwrites the earlier value, so the last occurrence wins.
                1 -> channelId = ProtoAdapter.STRING.decode(reader)
                // A number that CallScene does not define is stored as a varint unknown field
                // instead of failing. callScene stays at CALL_SCENE_NONE, and re-encoding writes
                // the original number back out.
                2 -> try { callScene = CallScene.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) { reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong()) }
                3 -> isNeedEvaluation = ProtoAdapter.BOOL.decode(reader)
                4 -> isCanNextMatch = ProtoAdapter.BOOL.decode(reader)
                // Each tag-5 occurrence appends one element, so entries accumulate in arrival
                // order.
                5 -> materials.add(EvaluationMaterial.ADAPTER.decode(reader))
                // A second tag 6 replaces the earlier decoded submessage rather than merging into
                // it.
                6 -> callInfo = EvaluationCallInfo.ADAPTER.decode(reader)
                else -> reader.readUnknownField(tag)
                }}
                return CallEvaluationNotify(channelId, callScene, isNeedEvaluation, isCanNextMatch, materials, callInfo, unknownFields)
            }
            // Produces a copy for logging. Each material and callInfo go through their own redact,
            // and unknownFields are dropped; channelId, callScene and the flags stay as they are.
            override fun redact(value: CallEvaluationNotify): CallEvaluationNotify = value.copy(materials = value.materials.redactElements(EvaluationMaterial.ADAPTER), callInfo = value.callInfo?.let(EvaluationCallInfo.ADAPTER::redact), unknownFields = ByteString.EMPTY)
        }
    }
}
