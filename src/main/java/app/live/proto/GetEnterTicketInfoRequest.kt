/*
 * Defines a proto3 request message that carries a live_id string and a GetEnterTicketInfoScene
 * value, along with the Wire ProtoAdapter that converts it to and from protobuf bytes. Instances
 * are immutable and are made through the constructor, because newBuilder always throws. The
 * adapter writes a field only when it differs from its zero value: a non-empty live_id, or a scene
 * other than NONE. encodedSize applies the same checks, so the size it reports matches what encode
 * writes. Fields the decoder does not recognise, including scene numbers with no enum constant,
 * are kept in unknownFields, written back out, and counted by equals and hashCode.
 */
package app.live.proto

import app.text.StringDecoder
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
 *   获取入场票信息请求
 */
class GetEnterTicketInfoRequest(
    live_id: String = StringDecoder.decode(""),
    scene: GetEnterTicketInfoScene = GetEnterTicketInfoScene.GET_ENTER_TICKET_INFO_SCENE_NONE,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetEnterTicketInfoRequest, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws AssertionError, so no builder exists; create instances with the constructor,
     * or with copy to change unknown fields.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /**
     *   直播 ID
     */
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "liveId",
        schemaIndex = 0,
    )
    /**
     * Tag 1 with OMIT_IDENTITY: an empty string is left off the wire, and the adapter's != ""
     * checks are what do this.
     */
    val live_id: String =live_id

    /**
     *   场景
     */
    @field:WireField(
        tag = 2,
        adapter = "com.alnera.lib.api.live.GetEnterTicketInfoScene#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    /**
     * Tag 2 with OMIT_IDENTITY: GET_ENTER_TICKET_INFO_SCENE_NONE is never written, so decoding a
     * message with no tag 2 gives NONE back.
     */
    val scene: GetEnterTicketInfoScene =scene

    /**
     * Only unknownFields can be replaced; live_id and scene carry over unchanged, and redact
     * relies on this to strip the unknown bytes alone.
     */
    fun copy(
        unknownFields: ByteString = this.unknownFields,
    ) = GetEnterTicketInfoRequest(live_id,scene, unknownFields)

    /**
     * unknownFields are compared as well, so two requests with equal live_id and scene but
     * different preserved unknown bytes are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GetEnterTicketInfoRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (live_id != other.live_id) return false
        if (scene != other.scene) return false
        return true
    }

    /**
     * The result is cached in the inherited hashCode field, where 0 means not yet computed, so a
     * hash that comes out as 0 is recomputed on every call. Each field is folded in as result * 37
     * + its hash.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + live_id.hashCode()
            result = result * 37 + scene.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // sanitize escapes live_id before it goes into the text; the labels and braces come from
        // StringDecoder.decode.
        result += StringDecoder.decode("liv(e_i)d=") + sanitize(live_id)
        result += StringDecoder.decode("sce(ne=") + scene
        return result.joinToString(prefix = StringDecoder.decode("Get(Ent)erT*ick+etI,nfo-Req.{"), separator = StringDecoder.decode(", "), postfix =
                StringDecoder.decode("}"))
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<GetEnterTicketInfoRequest> = object :
            ProtoAdapter<GetEnterTicketInfoRequest>(
            FieldEncoding.LENGTH_DELIMITED, 
            GetEnterTicketInfoRequest::class, 
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./liv0e.G1etE2nte3rTi4cke5tIn6foR7eq"), 
            Syntax.PROTO_3, 
            null, 
            StringDecoder.decode("api(/li)ve.*pro+to")
        ) {
            // Must skip exactly the fields that encode skips, or a length prefix written by an
            // enclosing message would be wrong. For example, an empty live_id, scene NONE and no
            // unknown fields give 0.
            override fun encodedSize(`value`: GetEnterTicketInfoRequest): Int {
                var size = value.unknownFields.size
                if (value.live_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
                    value.live_id)
                if (value.scene != GetEnterTicketInfoScene.GET_ENTER_TICKET_INFO_SCENE_NONE) size +=
                        GetEnterTicketInfoScene.ADAPTER.encodedSizeWithTag(2, value.scene)
                return size
            }

            // The forward writer emits tag 1, then tag 2, then the preserved unknown bytes.
            override fun encode(writer: ProtoWriter, `value`: GetEnterTicketInfoRequest) {
                if (value.live_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.live_id)
                if (value.scene != GetEnterTicketInfoScene.GET_ENTER_TICKET_INFO_SCENE_NONE) GetEnterTicketInfoScene.ADAPTER.encodeWithTag(writer,
                        2, value.scene)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its output from the end backwards, so writing unknown
            // bytes, tag 2 and tag 1 in that order gives the same byte order as the forward
            // encode.
            override fun encode(writer: ReverseProtoWriter, `value`: GetEnterTicketInfoRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.scene != GetEnterTicketInfoScene.GET_ENTER_TICKET_INFO_SCENE_NONE) GetEnterTicketInfoScene.ADAPTER.encodeWithTag(writer,
                        2, value.scene)
                if (value.live_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.live_id)
            }

            // Starts from the defaults and overwrites them per tag, so if tag 1 or 2 appears more
            // than once, the last value wins.
            override fun decode(reader: ProtoReader): GetEnterTicketInfoRequest {
                var live_id: String = StringDecoder.decode("")
                var scene: GetEnterTicketInfoScene = GetEnterTicketInfoScene.GET_ENTER_TICKET_INFO_SCENE_NONE
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> live_id = ProtoAdapter.STRING.decode(reader)
                        2 -> try {
                            scene = GetEnterTicketInfoScene.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // A scene number with no constant, such as 99, is kept as an unknown
                            // VARINT field under tag 2 and written back on re-encode, while scene
                            // keeps its previous value.
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        else -> reader.readUnknownField(tag)
                    }
                }
                return GetEnterTicketInfoRequest(
                    live_id = live_id,
                    scene = scene,
                    unknownFields = unknownFields
                )
            }

            // Only unknownFields are dropped; live_id and scene stay in the redacted copy.
            override fun redact(`value`: GetEnterTicketInfoRequest): GetEnterTicketInfoRequest =
                value.copy(
                    unknownFields = ByteString.EMPTY
                )
        }
    }
}
