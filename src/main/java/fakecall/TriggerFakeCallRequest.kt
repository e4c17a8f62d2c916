/*
 * Defines a proto3 request message with three fields and its Wire ProtoAdapter: an enum at tag 1,
 * a scene enum at tag 2 and a target_uid string at tag 3. TriggerFakeCallClient turns it into the
 * request body through encode(). Encoding writes a field only when it differs from the value it is
 * compared against, which is the NONE constants or the "" literal. Decoding starts from the same
 * defaults, so an absent field and a default field cannot be told apart. Enum numbers with no
 * local constant are kept as unknown varint fields. Those fields and any unknown tags travel in
 * unknownFields through equals, hashCode and re-encoding.
 */
package fakecall

import fakecall.TriggerFakeCallScene as ABTestResponse
import fakecall.TriggerFakeCallType as AlarmNotifyResponse
import app.text.AppHelper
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
 * Immutable. The enum defaults are the same NONE constants the adapter skips when encoding.
 */
class TriggerFakeCallRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.api.fakecall.TriggerFakeCallType#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "triggerFakeCallType",
        schemaIndex = 0,
    )
    val trigger_fake_call_type: AlarmNotifyResponse = AlarmNotifyResponse.TRIGGER_FAKE_CALL_TYPE_NONE,
    @field:WireField(
        tag = 2,
        adapter = "com.alnera.lib.api.fakecall.TriggerFakeCallScene#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val scene: ABTestResponse = ABTestResponse.TRIGGER_FAKE_CALL_SECNE_NONE,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "targetUid",
        schemaIndex = 2,
    )
    val target_uid: String = AppHelper.removeMarkers(""),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<TriggerFakeCallRequest, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws, since this message has no builder (its builder type is Nothing); build
     * instances with the constructor or copy.
     */
    public override fun newBuilder(): Nothing {
        throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    /**
     * unknownFields take part in equality. Two requests with equal fields but different preserved
     * unknown tags are not equal.
     */
    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is TriggerFakeCallRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (trigger_fake_call_type != other.trigger_fake_call_type) return false
        if (scene != other.scene) return false
        if (target_uid != other.target_uid) return false
        return true
    }

    /**
     * Caches the result in the inherited hashCode field, using 0 to mean "not computed yet". With
     * unknownFields hash u and field hashes t, s and g, the result is ((u*37 + t)*37 + s)*37 + g,
     * with Int overflow wrapping around.
     */
    public override fun hashCode(): Int {
        var result = hashCode
        if (result != 0) return result
        result = unknownFields.hashCode()
        result = result * 37 + trigger_fake_call_type.hashCode()
        result = result * 37 + scene.hashCode()
        result = result * 37 + target_uid.hashCode()
        hashCode = result
        return result
    }

    /**
     * target_uid goes through Wire's sanitize before printing, while both enums print through
     * their own toString.
     */
    public override fun toString(): String {
        val result = mutableListOf<String>()
        result += AppHelper.removeMarkers("tri(gge)r_f*ake+_ca,ll_-typ.e=") + trigger_fake_call_type
        result += AppHelper.removeMarkers("sce(ne=") + scene
        result += AppHelper.removeMarkers("tar(get)_ui*d=") + sanitize(target_uid)
        return result.joinToString(prefix = AppHelper.removeMarkers("Tri(gge)rFa*keC+all,Req-{"), separator = ", ", postfix = AppHelper.removeMarkers("}"))
    }

    /**
     * Any argument left out keeps this message's value; redact uses it to clear only
     * unknownFields.
     */
    public fun copy(
        trigger_fake_call_type: AlarmNotifyResponse = this.trigger_fake_call_type,
        scene: ABTestResponse = this.scene,
        target_uid: String = this.target_uid,
        unknownFields: ByteString = this.unknownFields,
    ): TriggerFakeCallRequest = TriggerFakeCallRequest(trigger_fake_call_type, scene, target_uid, unknownFields)

    public companion object {
        // A single shared adapter, passed to the Message superclass and used by the client for
        // encoding and registration.
        @JvmField
        public val ADAPTER: ProtoAdapter<TriggerFakeCallRequest> = object : ProtoAdapter<TriggerFakeCallRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            TriggerFakeCallRequest::class,
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./fak0eca1ll.2Tri3gge4rFa5keC6all7Req"),
            Syntax.PROTO_3,
            null,
            AppHelper.removeMarkers("api(/fa)kec*all+.pr,oto")
        ) {
            // Must match both encode overloads byte for byte. It starts from the preserved unknown
            // bytes and adds each field's tag-plus-value size under the same skip tests. With only
            // scene set, the size is unknownFields.size plus the tagged size of scene.
            public override fun encodedSize(`value`: TriggerFakeCallRequest): Int {
                var size = value.unknownFields.size
                if (value.trigger_fake_call_type != AlarmNotifyResponse.TRIGGER_FAKE_CALL_TYPE_NONE) size += AlarmNotifyResponse.ADAPTER.encodedSizeWithTag(1, value.trigger_fake_call_type)
                if (value.scene != ABTestResponse.TRIGGER_FAKE_CALL_SECNE_NONE) size += ABTestResponse.ADAPTER.encodedSizeWithTag(2, value.scene)
                if (value.target_uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.target_uid)
                return size
            }

            // The forward writer emits fields in tag order 1, 2, 3 and appends the unknown bytes
            // last.
            public override fun encode(writer: ProtoWriter, `value`: TriggerFakeCallRequest) {
                if (value.trigger_fake_call_type != AlarmNotifyResponse.TRIGGER_FAKE_CALL_TYPE_NONE) AlarmNotifyResponse.ADAPTER.encodeWithTag(writer, 1, value.trigger_fake_call_type)
                if (value.scene != ABTestResponse.TRIGGER_FAKE_CALL_SECNE_NONE) ABTestResponse.ADAPTER.encodeWithTag(writer, 2, value.scene)
                if (value.target_uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.target_uid)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end. Writing in the opposite order
            // (unknown bytes, 3, 2, 1) therefore gives the same layout as the forward encode.
            public override fun encode(writer: ReverseProtoWriter, `value`: TriggerFakeCallRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.target_uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.target_uid)
                if (value.scene != ABTestResponse.TRIGGER_FAKE_CALL_SECNE_NONE) ABTestResponse.ADAPTER.encodeWithTag(writer, 2, value.scene)
                if (value.trigger_fake_call_type != AlarmNotifyResponse.TRIGGER_FAKE_CALL_TYPE_NONE) AlarmNotifyResponse.ADAPTER.encodeWithTag(writer, 1, value.trigger_fake_call_type)
            }

            // forEachTag reads until the message ends and returns the bytes gathered through
            // readUnknownField and addUnknownField, which become unknownFields. If a tag repeats,
            // its last value wins.
            public override fun decode(reader: ProtoReader): TriggerFakeCallRequest {
                var trigger_fake_call_type = AlarmNotifyResponse.TRIGGER_FAKE_CALL_TYPE_NONE
                var scene = ABTestResponse.TRIGGER_FAKE_CALL_SECNE_NONE
                var target_uid = AppHelper.removeMarkers("")
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> try {
                            trigger_fake_call_type = AlarmNotifyResponse.ADAPTER.decode(reader)
                        } catch (e: EnumConstantNotFoundException) {
                            // An unrecognised enum number leaves the field at NONE and is recorded
                            // as a varint unknown field under its own tag, so re-encoding still
                            // carries it.
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        2 -> try {
                            scene = ABTestResponse.ADAPTER.decode(reader)
                        } catch (e: EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        // The string is decoded as is, with no check on its content.
                        3 -> target_uid = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return TriggerFakeCallRequest(
                    trigger_fake_call_type = trigger_fake_call_type,
                    scene = scene,
                    target_uid = target_uid,
                    unknownFields = unknownFields
                )
            }

            // Drops only unknownFields; target_uid and both enums are kept unchanged.
            public override fun redact(`value`: TriggerFakeCallRequest): TriggerFakeCallRequest = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
