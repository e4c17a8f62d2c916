/*
 * Defines an immutable proto3 message with an enum scene at tag 1 and a string scene_id at tag 2,
 * keeping any unknown fields it receives. Its companion ADAPTER sizes, encodes, decodes and
 * redacts it. A scene of NONE and a scene_id of "" are left off the wire, and decoding restores
 * them when absent. Changes are made through copy, because builders are not supported.
 */
package app.gift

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

class SendGiftRequest (
    /**
     * 送礼场景。
     */
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.hiiu.api.gift.SendGiftScene#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    public val scene: SendGiftScene = SendGiftScene.SEND_GIFT_SCENE_NONE,
    /**
     * 送礼场景 ID。
     */
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "sceneId",
        schemaIndex = 1,
    )
    public val scene_id: String = AppHelper.removeMarkers(""),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<SendGiftRequest, Nothing>(ADAPTER, unknownFields) {
    /**
     * Creates a new instance with any subset of fields replaced; the original is left untouched.
     */
    public fun copy(
        scene: SendGiftScene = this.scene,
        scene_id: String = this.scene_id,
        unknownFields: ByteString = this.unknownFields,
    ): SendGiftRequest = SendGiftRequest(scene, scene_id, unknownFields)

    /**
     * Unknown fields take part in equality, so two messages with the same scene and scene_id but
     * different unknown bytes are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SendGiftRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (scene != other.scene) return false
        if (scene_id != other.scene_id) return false
        return true
    }

    /**
     * The hash is cached in the inherited hashCode field, and 0 means it has not been computed.
     * For example, with unknown hash u, scene hash s and id hash d, the result is (u*37+s)*37+d. A
     * true hash of 0 is recomputed on each call, with the same result.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + scene.hashCode()
            result = result * 37 + scene_id.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Always throws; use copy to derive a changed message.
     */
    override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /**
     * scene_id is run through sanitize before being joined, and the parts are separated by the
     * default ", ".
     */
    override fun toString(): String = buildList {
        add(AppHelper.removeMarkers("sce(ne=") + scene)
        add(AppHelper.removeMarkers("sce(ne_)id=") + sanitize(scene_id))
    }.joinToString(prefix = AppHelper.removeMarkers("Sen(dGi)ftS*cen+eIn,fo{"), postfix = AppHelper.removeMarkers("}"))

    public companion object {
        // A single shared adapter used by the Message base class; proto3 syntax and
        // length-delimited encoding when nested.
        @JvmField
        public val ADAPTER: ProtoAdapter<SendGiftRequest> = object : ProtoAdapter<SendGiftRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            SendGiftRequest::class,
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./gif0t.S1end2Gif3tSc4ene5Inf6o"),
            Syntax.PROTO_3,
            null,
            AppHelper.removeMarkers("api(/gi)ft.*pro+to"),
        ) {
            // This must match encode byte for byte, and a field at its default adds nothing. For
            // example, scene NONE, scene_id "ab" and no unknown fields give 1 tag byte + 1 length
            // byte + 2 = 4.
            override fun encodedSize(`value`: SendGiftRequest): Int {
                var size = value.unknownFields.size
                if (value.scene != SendGiftScene.SEND_GIFT_SCENE_NONE) size += SendGiftScene.ADAPTER.encodedSizeWithTag(1, value.scene)
                if (value.scene_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.scene_id)
                return size
            }

            // Writes fields in tag order, then the preserved unknown bytes.
            override fun encode(writer: ProtoWriter, `value`: SendGiftRequest) {
                if (value.scene != SendGiftScene.SEND_GIFT_SCENE_NONE) SendGiftScene.ADAPTER.encodeWithTag(writer, 1, value.scene)
                if (value.scene_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.scene_id)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills from the end, so the steps run in the opposite order to
            // produce the same layout as the forward encode.
            override fun encode(writer: ReverseProtoWriter, `value`: SendGiftRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.scene_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.scene_id)
                if (value.scene != SendGiftScene.SEND_GIFT_SCENE_NONE) SendGiftScene.ADAPTER.encodeWithTag(writer, 1, value.scene)
            }

            // Starting from defaults means missing tags keep them, and a tag seen twice keeps its
            // last value.
            override fun decode(reader: ProtoReader): SendGiftRequest {
                var scene: SendGiftScene = SendGiftScene.SEND_GIFT_SCENE_NONE
                var scene_id: String = AppHelper.removeMarkers("")
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> try {
                            scene = SendGiftScene.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // An unrecognised enum number is kept as a varint unknown field, so it
                            // survives re-encoding, while scene keeps its prior value.
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        2 -> scene_id = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return SendGiftRequest(
                    scene = scene,
                    scene_id = scene_id,
                    unknownFields = unknownFields,
                )
            }

            // Only unknown fields are dropped; scene and scene_id are kept as they are.
            override fun redact(`value`: SendGiftRequest): SendGiftRequest = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
