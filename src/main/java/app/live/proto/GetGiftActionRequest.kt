/*
 * Wire proto3 message that carries a live-stream id and a GetGiftActionScene, plus the raw bytes
 * of any fields this class does not model. The companion ADAPTER does all the serialization.
 * encodedSize and both encode overloads skip a field that still holds its identity value ("" or
 * GET_GIFT_ACTION_SCENE_NONE). decode starts from those values and overwrites them tag by tag.
 * Instances are immutable: copy builds a new one, and redact only strips the unknown bytes.
 */
package app.live.proto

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
import app.text.StringDecoder

/**
 * OMIT_IDENTITY on both fields means the wire form never carries a default value, so after
 * decoding, an absent field cannot be told apart from one explicitly set to its default.
 */
class GetGiftActionRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "liveId",
        schemaIndex = 0
    )
    val liveId: String,

    @field:WireField(
        tag = 2,
        adapter = "com.alnera.lib.api.live.GetGiftActionScene#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val scene: GetGiftActionScene,
    unknownFields: ByteString
) : Message<GetGiftActionRequest, Nothing>(ADAPTER, unknownFields) {
    /**
     * No-arg constructor uses the same starting values that decode uses and has no unknown fields.
     */
    constructor() : this(StringDecoder.decode(""), GetGiftActionScene.GET_GIFT_ACTION_SCENE_NONE, ByteString.EMPTY)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GetGiftActionRequest) return false
        // Retained unknown bytes take part in equality, so two messages with identical liveId and
        // scene are still unequal if their unrecognized fields differ.
        if (unknownFields != other.unknownFields) return false
        if (liveId != other.liveId) return false
        if (scene != other.scene) return false
        return true
    }

    override fun hashCode(): Int {
        // hashCode is the cache field inherited from Message, where 0 means not yet computed. A
        // value whose real hash is 0 is therefore recomputed on every call. Fields are folded in
        // with multiplier 37 in the order unknownFields, liveId, scene.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + liveId.hashCode()
            result = result * 37 + scene.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // liveId goes through Wire's sanitize helper before joining, while scene is appended
        // through its own toString.
        result += StringDecoder.decode("liv(e_i)d=") + sanitize(liveId)
        result += StringDecoder.decode("sce(ne=") + scene
        return result.joinToString(
            prefix = StringDecoder.decode("Get(Gif)tAc*tio+nRe,q{"),
            separator = StringDecoder.decode(", "),
            postfix = StringDecoder.decode("}")
        )
    }

    /**
     * Every argument defaults to the current value, so callers name only what changes; redact
     * relies on this.
     */
    fun copy(
        liveId: String = this.liveId,
        scene: GetGiftActionScene = this.scene,
        unknownFields: ByteString = this.unknownFields
    ): GetGiftActionRequest = GetGiftActionRequest(liveId, scene, unknownFields)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * Hidden from Kotlin and throws on any call; build instances through the constructor or copy
     * instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<GetGiftActionRequest> = object : ProtoAdapter<GetGiftActionRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            GetGiftActionRequest::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./liv0e.G1etG2ift3Act4ion5Req"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("api(/li)ve.*pro+to")
        ) {
            override fun encodedSize(value: GetGiftActionRequest): Int {
                var size = value.unknownFields.size
                // A present string costs tag, length prefix and bytes: liveId "abc" gives 1 + 1 +
                // 3 = 5. When liveId equals "", it adds 0, and neither encode writes it.
                size += if (value.liveId != "") ProtoAdapter.STRING.encodedSizeWithTag(1, value.liveId) else 0
                size += if (value.scene != GetGiftActionScene.GET_GIFT_ACTION_SCENE_NONE) GetGiftActionScene.ADAPTER.encodedSizeWithTag(2, value.scene) else 0
                return size
            }

            // The forward writer emits fields in ascending tag order, then appends the unknown
            // bytes verbatim.
            override fun encode(writer: ProtoWriter, value: GetGiftActionRequest) {
                if (value.liveId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.liveId)
                if (value.scene != GetGiftActionScene.GET_GIFT_ACTION_SCENE_NONE) GetGiftActionScene.ADAPTER.encodeWithTag(writer, 2, value.scene)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end, so the steps run backwards
            // (unknown bytes, then tag 2, then tag 1) to give the same layout as the forward
            // encode.
            override fun encode(writer: ReverseProtoWriter, value: GetGiftActionRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.scene != GetGiftActionScene.GET_GIFT_ACTION_SCENE_NONE) GetGiftActionScene.ADAPTER.encodeWithTag(writer, 2, value.scene)
                if (value.liveId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.liveId)
            }

            override fun decode(reader: ProtoReader): GetGiftActionRequest {
                var liveId = StringDecoder.decode("")
                var scene: GetGiftActionScene = GetGiftActionScene.GET_GIFT_ACTION_SCENE_NONE
                // forEachTag visits each field in the input and returns the bytes gathered by
                // readUnknownField and addUnknownField. If a tag appears twice, the later value
                // overwrites the earlier one.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> liveId = ProtoAdapter.STRING.decode(reader)
                        2 -> try {
                            scene = GetGiftActionScene.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // An enum number with no matching constant is kept as a varint unknown
                            // field under tag 2, and scene stays at NONE, so re-encoding still
                            // emits the original number.
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        else -> reader.readUnknownField(tag)
                    }
                }
                return GetGiftActionRequest(
                    liveId = liveId,
                    scene = scene,
                    unknownFields = unknownFields
                )
            }

            // Neither field is marked redacted, so only the unknown bytes are dropped.
            override fun redact(value: GetGiftActionRequest): GetGiftActionRequest = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
