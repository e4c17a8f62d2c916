/*
 * Holds a call record as an immutable protobuf message with nine fields, plus the Wire
 * ProtoAdapter that sizes, writes, reads and redacts it. Sizing and both write paths use the same
 * skip tests, so the size they report matches the bytes they write. Reading goes through
 * forEachTag, and any tag or enum number it does not recognise is kept in unknownFields, which is
 * written back out and counts in equals and hashCode. Builders are not supported, so a changed
 * message must come from copy or the constructor.
 */
package app.privateroom3

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString
import app.text.StringDecoder

/**
 * The tags have gaps (1 to 5, 20 to 22, 30), and schemaIndex gives the declaration order.
 * OMIT_IDENTITY marks fields that are left off the wire while they hold their identity value,
 * which the adapter tests as an empty string, 0L, the NONE enum constants or null. unknownFields
 * keeps the raw bytes of fields that were read but not mapped.
 */
class CallInfo(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "callId",
        schemaIndex = 0,
    )
    val call_id: String = StringDecoder.removeMarkers(""),
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val token: String = StringDecoder.removeMarkers(""),
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "channelId",
        schemaIndex = 2,
    )
    val channel_id: String = StringDecoder.removeMarkers(""),
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "oppositeUid",
        schemaIndex = 3,
    )
    val opposite_uid: Long = 0L,
    @field:WireField(
        tag = 5,
        adapter = "com.alnera.lib.api.hiiu.CallRole#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4,
    )
    val role: CallRole = CallRole.CALL_ROLE_NONE,
    @field:WireField(
        tag = 20,
        adapter = "com.alnera.lib.api.hiiu.CallScene#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 5,
    )
    val scene: CallScene = CallScene.CALL_SCENE_NONE,
    @field:WireField(
        tag = 21,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "sceneId",
        schemaIndex = 6,
    )
    val scene_id: String = StringDecoder.removeMarkers(""),
    @field:WireField(
        tag = 22,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "traceId",
        schemaIndex = 7,
    )
    val trace_id: String = StringDecoder.removeMarkers(""),
    @field:WireField(
        tag = 30,
        adapter = "com.alnera.lib.api.hiiu.CallBizInfo#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "bizInfo",
        schemaIndex = 8,
    )
    val biz_info: CallRateInfo? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<CallInfo, Nothing>(ADAPTER, unknownFields) {
    // The declared return type is Nothing, so this always throws AssertionError and never hands
    // back a builder.
    override fun newBuilder(): Nothing = throw AssertionError(
                StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"),
            )

    // Checks the unknown bytes before the named fields, so two messages that differ only in bytes
    // they did not recognise are unequal. biz_info is compared with its own equals, and two nulls
    // count as equal.
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is CallInfo) {
            return false
        }
        if (unknownFields != other.unknownFields) {
            return false
        }
        if (call_id != other.call_id) {
            return false
        }
        if (token != other.token) {
            return false
        }
        if (channel_id != other.channel_id) {
            return false
        }
        if (opposite_uid != other.opposite_uid) {
            return false
        }
        if (role != other.role) {
            return false
        }
        if (scene != other.scene) {
            return false
        }
        if (scene_id != other.scene_id) {
            return false
        }
        if (trace_id != other.trace_id) {
            return false
        }
        if (biz_info != other.biz_info) {
            return false
        }
        return true
    }

    // The result is cached in the inherited hashCode property, and 0 means it has not been
    // computed yet. A message whose hash really comes out as 0 is therefore recomputed on every
    // call. Each step multiplies by 37 and adds the next hash; for example, an unknownFields hash
    // of 1 and a call_id hash of 2 give 1*37+2 = 39 after the first step.
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + call_id.hashCode()
            result = result * 37 + token.hashCode()
            result = result * 37 + channel_id.hashCode()
            result = result * 37 + opposite_uid.hashCode()
            result = result * 37 + role.hashCode()
            result = result * 37 + scene.hashCode()
            result = result * 37 + scene_id.hashCode()
            result = result * 37 + trace_id.hashCode()
            // A null biz_info adds 0, so only its presence and content change the hash.
            result = result * 37 + (biz_info?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    // Every field except biz_info is listed even when it holds its default value; biz_info appears
    // only when it is non-null. token is printed as it stands.
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += StringDecoder.removeMarkers("cal(l_i)d=") + call_id
        result += StringDecoder.removeMarkers("tok(en=") + token
        result += StringDecoder.removeMarkers("cha(nne)l_i*d=") + channel_id
        result += StringDecoder.removeMarkers("opp(osi)te_*uid+=") + opposite_uid
        result += StringDecoder.removeMarkers("rol(e=") + role
        result += StringDecoder.removeMarkers("sce(ne=") + scene
        result += StringDecoder.removeMarkers("sce(ne_)id=") + scene_id
        result += StringDecoder.removeMarkers("tra(ce_)id=") + trace_id
        if (biz_info != null) {
            result += StringDecoder.removeMarkers("biz(_in)fo=") + biz_info
        }
        return result.joinToString(
            prefix = StringDecoder.removeMarkers("Cal(lIn)fo{"),
            separator = StringDecoder.removeMarkers(", "),
            postfix = StringDecoder.removeMarkers("}"),
        )
    }

    // Any argument that is not passed keeps this instance's value, including unknownFields; redact
    // relies on that when it overrides only two of them.
    fun copy(
        call_id: String = this.call_id,
        token: String = this.token,
        channel_id: String = this.channel_id,
        opposite_uid: Long = this.opposite_uid,
        role: CallRole = this.role,
        scene: CallScene = this.scene,
        scene_id: String = this.scene_id,
        trace_id: String = this.trace_id,
        biz_info: CallRateInfo? = this.biz_info,
        unknownFields: ByteString = this.unknownFields,
    ): CallInfo = CallInfo(call_id, token, channel_id, opposite_uid, role, scene, scene_id, trace_id,
            biz_info, unknownFields)

    companion object {
        // @JvmField exposes the adapter as a static field to Java callers. LENGTH_DELIMITED is the
        // wire type used when this message is nested inside another, PROTO_3 selects proto3 rules,
        // and null means no identity instance is supplied.
        @JvmField
        val ADAPTER: ProtoAdapter<CallInfo> = object : ProtoAdapter<CallInfo>(
            FieldEncoding.LENGTH_DELIMITED,
            CallInfo::class,
            StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.C1all2Inf3o"),
            Syntax.PROTO_3,
            null,
            StringDecoder.removeMarkers("api(/ca)ll.*pro+to")
        ) {
            // Starts from the size of the unknown bytes, because encode appends them. Each test
            // here must match the one in both encode methods, or a parent's length prefix would
            // not match the bytes written.
            override fun encodedSize(value: CallInfo): Int {
                var size = value.unknownFields.size
                if (value.call_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.call_id)
                if (value.token != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.token)
                if (value.channel_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.channel_id)
                // For example, 300L costs 3 bytes: 1 byte for the key (4<<3 = 32) and 2 varint
                // bytes for 300. A negative value takes the full 10-byte varint.
                if (value.opposite_uid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.opposite_uid)
                if (value.role != CallRole.CALL_ROLE_NONE) size += CallRole.ADAPTER.encodedSizeWithTag(5, value.role)
                // The key for tag 20 is (20<<3) = 160, which is above 127, so the key alone takes
                // two varint bytes.
                if (value.scene != CallScene.CALL_SCENE_NONE) size += CallScene.ADAPTER.encodedSizeWithTag(
                        20,
                        value.scene
                    )
                if (value.scene_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(21, value.scene_id)
                if (value.trace_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(22, value.trace_id)
                // A nested message is counted as its key, a length prefix and its body, all
                // measured by CallRateInfo.ADAPTER.
                if (value.biz_info != null) size += CallRateInfo.ADAPTER.encodedSizeWithTag(30, value.biz_info)
                return size
            }

            // Writes fields in ascending tag order and the unknown bytes last, skipping each field
            // that holds its identity value.
            override fun encode(writer: ProtoWriter, value: CallInfo) {
                if (value.call_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.call_id)
                if (value.token != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.token)
                if (value.channel_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.channel_id)
                if (value.opposite_uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.opposite_uid)
                if (value.role != CallRole.CALL_ROLE_NONE) CallRole.ADAPTER.encodeWithTag(writer, 5, value.role)
                if (value.scene != CallScene.CALL_SCENE_NONE) CallScene.ADAPTER.encodeWithTag(writer, 20, value.scene)
                if (value.scene_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 21, value.scene_id)
                if (value.trace_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 22, value.trace_id)
                if (value.biz_info != null) CallRateInfo.ADAPTER.encodeWithTag(writer, 30, value.biz_info)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end backwards, so the calls run in the
            // exact reverse of the forward encode. The unknown bytes go first and tag 1 goes last,
            // which gives the same final byte order; reordering these lines would change the
            // layout.
            override fun encode(writer: ReverseProtoWriter, value: CallInfo) {
                writer.writeBytes(value.unknownFields)
                if (value.biz_info != null) CallRateInfo.ADAPTER.encodeWithTag(writer, 30, value.biz_info)
                if (value.trace_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 22, value.trace_id)
                if (value.scene_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 21, value.scene_id)
                if (value.scene != CallScene.CALL_SCENE_NONE) CallScene.ADAPTER.encodeWithTag(writer, 20, value.scene)
                if (value.role != CallRole.CALL_ROLE_NONE) CallRole.ADAPTER.encodeWithTag(writer, 5, value.role)
                if (value.opposite_uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.opposite_uid)
                if (value.channel_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.channel_id)
                if (value.token != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.token)
                if (value.call_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.call_id)
            }

            // Each local starts at its default, so a field missing from the input keeps that
            // value. When a tag appears more than once, the later value overwrites the earlier
            // one, and that includes biz_info.
            override fun decode(reader: ProtoReader): CallInfo {
                var callId = StringDecoder.removeMarkers("")
                var token = StringDecoder.removeMarkers("")
                var channelId = StringDecoder.removeMarkers("")
                var oppositeUid = 0L
                var role = CallRole.CALL_ROLE_NONE
                var scene = CallScene.CALL_SCENE_NONE
                var sceneId = StringDecoder.removeMarkers("")
                var traceId = StringDecoder.removeMarkers("")
                var bizInfo: CallRateInfo? = null
                // forEachTag runs the lambda once per tag until the message ends. It returns the
                // bytes gathered through readUnknownField and addUnknownField. Unmatched tags are
                // passed to readUnknownField so that they are not lost.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> callId = ProtoAdapter.STRING.decode(reader)
                        2 -> token = ProtoAdapter.STRING.decode(reader)
                        3 -> channelId = ProtoAdapter.STRING.decode(reader)
                        4 -> oppositeUid = ProtoAdapter.INT64.decode(reader)
                        // If tag 5 carries a number that CallRole does not define, role keeps its
                        // previous value. The number is stored as a varint unknown field, so it is
                        // written back out on the next encode.
                        5 -> try {
                            role = CallRole.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        // Tag 20 handles an unknown scene number the same way: scene is left
                        // unchanged and the number is saved as an unknown varint field.
                        20 -> try {
                            scene = CallScene.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        21 -> sceneId = ProtoAdapter.STRING.decode(reader)
                        22 -> traceId = ProtoAdapter.STRING.decode(reader)
                        30 -> bizInfo = CallRateInfo.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // The constructed message holds the decoded values and the unknown bytes collected
                // during the loop.
                return CallInfo(
                    call_id = callId,
                    token = token,
                    channel_id = channelId,
                    opposite_uid = oppositeUid,
                    role = role,
                    scene = scene,
                    scene_id = sceneId,
                    trace_id = traceId,
                    biz_info = bizInfo,
                    unknownFields = unknownFields
                )
            }

            // Removes the unknown bytes and passes biz_info through its own adapter's redact,
            // keeping null as null. No annotation shown here marks another field as redacted, so
            // the remaining fields, token among them, are kept as they are.
            override fun redact(value: CallInfo): CallInfo = value.copy(
                    biz_info = value.biz_info?.let(CallRateInfo.ADAPTER::redact),
                    unknownFields = ByteString.EMPTY
                )
        }

        // Fixes the Java serialization version identifier for this class at 0L.
        private const val serialVersionUID: Long = 0L
    }
}
