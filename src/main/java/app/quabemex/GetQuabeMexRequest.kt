/*
 * Defines a proto3 Wire message with one enum field, scene, at tag 1, plus the raw bytes of any
 * fields the decoder did not recognise. The companion ADAPTER sizes, encodes forward and in
 * reverse, decodes and redacts it. Every encoding path leaves scene out when it equals
 * GET_MALL_INFO_SCENE_NONE, so a default request encodes to just its unknown fields. Instances are
 * immutable: newBuilder throws, and copy can only replace the unknown-field bytes.
 */
package app.quabemex

import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

class GetQuabeMexRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.hiiu.api.mall.GetQuabeMexScene#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY
    )
    val scene: GetQuabeMexScene = GetQuabeMexScene.GET_MALL_INFO_SCENE_NONE,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<GetQuabeMexRequest, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws AssertionError, so instances must be built through the constructor or copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GetQuabeMexRequest) return false
        // Unknown fields count toward equality, so two requests with the same scene but different
        // preserved bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        return scene == other.scene
    }

    override fun hashCode(): Int {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
        // hash that really is 0 is recomputed on every call. The value is unknownFields.hashCode()
        // * 37 + scene.hashCode(), for example 5 * 37 + 2 = 187.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + scene.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString() = buildList<String> {
        add(StringDecoder.decode("sce(ne=") + scene)
    }.joinToString(StringDecoder.decode(", "), StringDecoder.decode("Get(Mal)lIn*foR+eq{"), StringDecoder.decode("}"))

    fun copy(unknownFields: ByteString = this.unknownFields): GetQuabeMexRequest = GetQuabeMexRequest(scene, unknownFields)

    companion object {
        private const val serialVersionUID = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<GetQuabeMexRequest> = object : ProtoAdapter<GetQuabeMexRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            GetQuabeMexRequest::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./mal0l.G1etM2all3Inf4oRe5q"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("api(/ma)ll.*pro+to")
        ) {
            override fun encodedSize(value: GetQuabeMexRequest): Int {
                var size = value.unknownFields.size
                // This must agree with encode: the tagged enum size is added only when scene
                // differs from the default, because proto3 omits identity values.
                if (value.scene != GetQuabeMexScene.GET_MALL_INFO_SCENE_NONE) size += GetQuabeMexScene.ADAPTER.encodedSizeWithTag(1, value.scene)
                return size
            }

            override fun encode(writer: ProtoWriter, value: GetQuabeMexRequest) {
                if (value.scene != GetQuabeMexScene.GET_MALL_INFO_SCENE_NONE) GetQuabeMexScene.ADAPTER.encodeWithTag(writer, 1, value.scene)
                writer.writeBytes(value.unknownFields)
            }

            // A reverse writer emits fields back to front, so writing unknownFields first here
            // gives the same byte order as the forward encode, with scene first and then the
            // unknown fields.
            override fun encode(writer: ReverseProtoWriter, value: GetQuabeMexRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.scene != GetQuabeMexScene.GET_MALL_INFO_SCENE_NONE) GetQuabeMexScene.ADAPTER.encodeWithTag(writer, 1, value.scene)
            }

            override fun decode(reader: ProtoReader): GetQuabeMexRequest {
                var scene: GetQuabeMexScene = GetQuabeMexScene.GET_MALL_INFO_SCENE_NONE
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // An enum number this adapter does not know does not fail the decode. It
                        // is kept as a varint unknown field under tag 1, and scene stays at its
                        // default.
                        1 -> try { scene = GetQuabeMexScene.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) { reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong()) }
                        else -> reader.readUnknownField(tag)
                    }
                }
                return GetQuabeMexRequest(scene, unknownFields)
            }

            // Only the preserved unknown bytes are dropped, and scene is returned unchanged.
            override fun redact(value: GetQuabeMexRequest): GetQuabeMexRequest = value.copy(unknownFields = ByteString.EMPTY)
        }
    }
}
