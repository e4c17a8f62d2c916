/*
 * Holds a proto3 request with an action enum, a scene enum and a signed 64-bit value, and converts
 * it to and from protobuf bytes through the ADAPTER in its companion. Each field is left off the
 * wire when it equals its default, which is a NONE constant or 0. The size method and both
 * encoders apply the same checks, so the computed size matches the bytes written. Decoding starts
 * from those defaults and overwrites them with whatever tags appear, keeping unmappable enum
 * numbers and unrecognized tags in the unknown field bytes. There is no builder, so use the
 * constructor or copy.
 */
package api.user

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

/**
 * The defaults equal the values decode starts from, so a default-constructed request encodes to
 * zero bytes.
 */
class UserActionRequest(
    @WireField(
        tag = 1,
        adapter = "com.alnera.lib.api.muser.UserAction#ADAPTER",
        schemaIndex = 0,
        label = WireField.Label.OMIT_IDENTITY
    )
    val action: UserAction = UserAction.USER_ACTION_NONE,
    @WireField(
        tag = 2,
        adapter = "com.alnera.lib.api.muser.UserActionScene#ADAPTER",
        schemaIndex = 1,
        label = WireField.Label.OMIT_IDENTITY
    )
    val scene: UserActionScene = UserActionScene.USER_ACTION_SCENE_NONE,
    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        declaredName = "value",
        schemaIndex = 2,
        label = WireField.Label.OMIT_IDENTITY
    )
    val value_: Long = 0L,

    unknownFields: ByteString = ByteString.EMPTY
) : Message<UserActionRequest, Nothing>(ADAPTER, unknownFields) {
    /**
     * Builders are not supported and any call throws.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /**
     * Replaces only the unknown bytes; redact relies on this.
     */
    fun copy(unknownFields: ByteString): UserActionRequest = UserActionRequest(action, scene, value_, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is UserActionRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (action != other.action) return false
        if (scene != other.scene) return false
        if (value_ != other.value_) return false
        return true
    }

    /**
     * The hash is cached in the base class field, where 0 means not yet computed. The fields are
     * folded in with a factor of 37 in the order unknown bytes, action, scene, value_.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + action.hashCode()
            result = result * 37 + scene.hashCode()
            result = result * 37 + value_.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // All three fields are always shown, including defaults.
        result += StringDecoder.decode("act(ion)=") + action
        result += StringDecoder.decode("sce(ne=") + scene
        result += StringDecoder.decode("val(ue_)=") + value_
        return result.joinToString(
            prefix = StringDecoder.decode("Use(rAc)tio*nCo+nfi,g{"),
            separator = ", ",
            postfix = StringDecoder.decode("}")
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<UserActionRequest> = object : ProtoAdapter<UserActionRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            UserActionRequest::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./mus0er.1Use2rAc3tio4nCo5nfi6g"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("api(/us)er.*pro+to")
        ) {
            // For example, a request with only value_ = 300 set has a size of 3 bytes: one for the
            // tag-3 key and two for the varint 300, plus any unknown bytes.
            override fun encodedSize(request: UserActionRequest): Int {
                var result = request.unknownFields.size
                if (request.action != UserAction.USER_ACTION_NONE) result += UserAction.ADAPTER.encodedSizeWithTag(1, request.action)
                if (request.scene != UserActionScene.USER_ACTION_SCENE_NONE) result += UserActionScene.ADAPTER.encodedSizeWithTag(2, request.scene)
                if (request.value_ != 0L) result += ProtoAdapter.INT64.encodedSizeWithTag(3, request.value_)
                return result
            }

            override fun encode(writer: ProtoWriter, request: UserActionRequest) {
                if (request.action != UserAction.USER_ACTION_NONE) UserAction.ADAPTER.encodeWithTag(writer, 1, request.action)
                if (request.scene != UserActionScene.USER_ACTION_SCENE_NONE) UserActionScene.ADAPTER.encodeWithTag(
                    writer,
                    2,
                    request.scene
                )
                if (request.value_ != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, request.value_)
                writer.writeBytes(request.unknownFields)
            }

            // This writer prepends, so the calls run in reverse of the forward encoder to give the
            // same order on the wire: action, scene, value_, unknown bytes.
            override fun encode(writer: ReverseProtoWriter, request: UserActionRequest) {
                writer.writeBytes(request.unknownFields)
                if (request.value_ != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, request.value_)
                if (request.scene != UserActionScene.USER_ACTION_SCENE_NONE) UserActionScene.ADAPTER.encodeWithTag(
                    writer,
                    2,
                    request.scene
                )
                if (request.action != UserAction.USER_ACTION_NONE) UserAction.ADAPTER.encodeWithTag(writer, 1, request.action)
            }

            override fun decode(reader: ProtoReader): UserActionRequest {
                var action: UserAction = UserAction.USER_ACTION_NONE
                var scene: UserActionScene = UserActionScene.USER_ACTION_SCENE_NONE
                var value_: Long = 0L
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // When the number read has no UserAction constant, action keeps its
                        // default and the raw number is saved under tag 1 as an unknown varint.
                        // Re-encoding still carries that number, but now after the known fields.
                        1 -> try {
                            action = UserAction.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        // Scene numbers with no matching constant are handled the same way as
                        // action numbers.
                        2 -> try {
                            scene = UserActionScene.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        // If tag 3 appears more than once, the later value overwrites the earlier
                        // one.
                        3 -> value_ = ProtoAdapter.INT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return UserActionRequest(action, scene, value_, unknownFields)
            }

            // Redaction keeps all three fields and drops only the unknown bytes.
            override fun redact(request: UserActionRequest): UserActionRequest = request.copy(
                unknownFields = ByteString.EMPTY
            )
        }
        private const val serialVersionUID: Long = 0L
    }
}
