/*
 * Models a guide-info request carrying a guide type and a guide scene as an immutable Wire proto3
 * message. The companion ADAPTER writes each enum only when it differs from its NONE constant,
 * delegating the values to GuideType.ADAPTER and GuideScene.ADAPTER. On decode, an enum number
 * with no matching constant becomes an unknown field instead of failing. equals, hashCode and
 * toString cover both fields, and copy derives changed instances because newBuilder always throws.
 */
package guide2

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
 * 查询引导信息请求
 */
class GetGuideInfoReq(
    /** 引导类型 */
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.api.guide.GuideType#ADAPTER",
        jsonName = "guideType",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val guide_type: GuideType = GuideType.GUIDE_TYPE_NONE,
    /** 引导场景 */
    @field:WireField(
        tag = 2,
        adapter = "com.alnera.lib.api.guide.GuideScene#ADAPTER",
        jsonName = "guideScene",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val guide_scene: GuideScene = GuideScene.GUIDE_SCENE_NONE,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<GetGuideInfoReq, Nothing>(ADAPTER, unknownFields) {
    /**
     * The builder type is Nothing, so this always throws AssertionError; use copy to change a
     * field.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GetGuideInfoReq) return false
        if (unknownFields != other.unknownFields) return false
        if (guide_type != other.guide_type) return false
        if (guide_scene != other.guide_scene) return false
        return true
    }

    /**
     * The hash is computed once and cached, with 0 meaning "not yet computed". With unknownFields
     * hash u, type hash t and scene hash s, the result is (u*37+t)*37+s.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + guide_type.hashCode()
            result = result * 37 + guide_scene.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Enum values are printed through their own toString, and unknownFields are not shown.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += StringDecoder.decode("gui(de_)typ*e=") + guide_type
        result += StringDecoder.decode("gui(de_)sce*ne=") + guide_scene
        return result.joinToString(
            prefix = StringDecoder.decode("Get(Gui)deI*nfo+Req,{"),
            separator = StringDecoder.decode(", "),
            postfix = StringDecoder.decode("}")
        )
    }

    fun copy(
        guide_type: GuideType = this.guide_type,
        guide_scene: GuideScene = this.guide_scene,
        unknownFields: ByteString = this.unknownFields
    ) = GetGuideInfoReq(guide_type, guide_scene, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<GetGuideInfoReq> = object : ProtoAdapter<GetGuideInfoReq>(
            FieldEncoding.LENGTH_DELIMITED,
            GetGuideInfoReq::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./gui0de.1Get2Gui3deI4nfo5Req"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("api(/gu)ide*.pr+oto")
        ) {
            // A NONE value is omitted as the proto3 default, so a request with both fields NONE
            // and no unknown fields has size 0 and encodes to zero bytes. This check must match
            // both encode methods.
            override fun encodedSize(value: GetGuideInfoReq): Int {
                var size = value.unknownFields.size
                if (value.guide_type != GuideType.GUIDE_TYPE_NONE) size += GuideType.ADAPTER.encodedSizeWithTag(1, value.guide_type)
                if (value.guide_scene != GuideScene.GUIDE_SCENE_NONE) size += GuideScene.ADAPTER.encodedSizeWithTag(2, value.guide_scene)
                return size
            }

            override fun encode(writer: ProtoWriter, value: GetGuideInfoReq) {
                if (value.guide_type != GuideType.GUIDE_TYPE_NONE) GuideType.ADAPTER.encodeWithTag(writer, 1, value.guide_type)
                if (value.guide_scene != GuideScene.GUIDE_SCENE_NONE) GuideScene.ADAPTER.encodeWithTag(writer, 2, value.guide_scene)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills from the end, so unknownFields come first, then tag 2, then
            // tag 1, giving the same byte order as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: GetGuideInfoReq) {
                writer.writeBytes(value.unknownFields)
                if (value.guide_scene != GuideScene.GUIDE_SCENE_NONE) GuideScene.ADAPTER.encodeWithTag(writer, 2, value.guide_scene)
                if (value.guide_type != GuideType.GUIDE_TYPE_NONE) GuideType.ADAPTER.encodeWithTag(writer, 1, value.guide_type)
            }

            // Both fields start at NONE and are overwritten when their tags are read. If an enum
            // adapter meets a number with no constant, the catch records that number as a varint
            // unknown field under the same tag. The field then stays NONE, but the number survives
            // and is written back on re-encode. Without the catch the exception would abort the
            // whole decode.
            override fun decode(reader: ProtoReader): GetGuideInfoReq {
                var guide_type: GuideType = GuideType.GUIDE_TYPE_NONE
                var guide_scene: GuideScene = GuideScene.GUIDE_SCENE_NONE
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> try {
                            guide_type = GuideType.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        2 -> try {
                            guide_scene = GuideScene.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        else -> reader.readUnknownField(tag)
                    }
                }
                return GetGuideInfoReq(
                        guide_type = guide_type,
                        guide_scene = guide_scene,
                        unknownFields = unknownFields
                )
            }

            // Redaction keeps both enum fields and only clears unknownFields.
            override fun redact(value: GetGuideInfoReq): GetGuideInfoReq = value.copy(
                    unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
