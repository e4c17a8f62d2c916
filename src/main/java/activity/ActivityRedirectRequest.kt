/*
 * Carries a single enum field, scene, in a proto3 message together with any unknown field bytes.
 * The companion ADAPTER serializes and parses it. The default ACTIVITY_REDIRECT_SCENE_NONE is
 * never written and is what decoding yields when tag 1 is absent, and enum numbers with no
 * matching constant are kept as unknown fields. redact relies on copy to keep scene while dropping
 * the unknown bytes.
 */
package activity

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * OMIT_IDENTITY on scene means its default value takes no bytes on the wire, which is why the size
 * and both encode paths below test for ACTIVITY_REDIRECT_SCENE_NONE before writing.
 */
class ActivityRedirectRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.api.activity.ActivityRedirectScene#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val scene: ActivityRedirectScene = ActivityRedirectScene.ACTIVITY_REDIRECT_SCENE_NONE,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<ActivityRedirectRequest, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /**
     * Keeps scene and swaps only the unknown bytes, so redact returns an otherwise identical
     * message.
     */
    fun copy(unknownFields: ByteString): ActivityRedirectRequest =
        ActivityRedirectRequest(scene, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ActivityRedirectRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (scene != other.scene) return false
        return true
    }

    /**
     * The hash is cached like the list message's hash, with 0 meaning not computed. Its value is
     * unknownFields' hash times 37 plus scene's hash.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + scene.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // scene is always printed, even when it holds the default.
        result += "${AppHelper.removeMarkers("sce(ne=")}$scene"
        return result.joinToString(
            prefix = AppHelper.removeMarkers("Lis(tAc)tiv*ity+Red,ire-ctR.eq{"),
            separator = AppHelper.removeMarkers(", "),
            postfix = AppHelper.removeMarkers("}")
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ActivityRedirectRequest> = object :
            ProtoAdapter<ActivityRedirectRequest>(
                FieldEncoding.LENGTH_DELIMITED,
                ActivityRedirectRequest::class,
                AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./act0ivi1ty.2Lis3tAc4tiv5ity6Red7ire8ctR9eq"),
                Syntax.PROTO_3,
                null,
                AppHelper.removeMarkers("api(/ac)tiv*ity+.pr,oto")
            ) {
            // Example: a scene whose enum number is 2 costs 1 tag byte plus a 1-byte varint, 2
            // bytes in all. At the default, only unknownFields count toward the size.
            override fun encodedSize(value: ActivityRedirectRequest): Int {
                var size = value.unknownFields.size
                if (value.scene != ActivityRedirectScene.ACTIVITY_REDIRECT_SCENE_NONE) size += ActivityRedirectScene.ADAPTER.encodedSizeWithTag(
                    1,
                    value.scene
                )
                return size
            }

            override fun encode(writer: ProtoWriter, value: ActivityRedirectRequest) {
                if (value.scene != ActivityRedirectScene.ACTIVITY_REDIRECT_SCENE_NONE) ActivityRedirectScene.ADAPTER.encodeWithTag(
                    writer,
                    1,
                    value.scene
                )
                writer.writeBytes(value.unknownFields)
            }

            // Unknown bytes go first because the reverse writer builds its output from the end,
            // which leaves them after tag 1, as in the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: ActivityRedirectRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.scene != ActivityRedirectScene.ACTIVITY_REDIRECT_SCENE_NONE) ActivityRedirectScene.ADAPTER.encodeWithTag(
                    writer,
                    1,
                    value.scene
                )
            }

            override fun decode(reader: ProtoReader): ActivityRedirectRequest {
                var scene: ActivityRedirectScene = ActivityRedirectScene.ACTIVITY_REDIRECT_SCENE_NONE
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // An enum number with no matching constant throws here. The raw number is
                        // then stored as a varint unknown field under tag 1 and scene keeps its
                        // earlier value, so re-encoding still carries that number.
                        1 -> try {
                            scene = ActivityRedirectScene.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }

                        else -> reader.readUnknownField(tag)
                    }
                }
                return ActivityRedirectRequest(
                    scene = scene,
                    unknownFields = unknownFields
                )
            }

            override fun redact(value: ActivityRedirectRequest): ActivityRedirectRequest =
                value.copy(
                    unknownFields = ByteString.EMPTY
                )
        }

        private const val serialVersionUID: Long = 0L
    }
}
