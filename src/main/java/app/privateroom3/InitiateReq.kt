package app.privateroom3

import app.text.StringDecoder as StringUtils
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

class InitiateReq(
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", jsonName = "calleeUid", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 0, tag = 1)
    val callee_uid: Long = 0L,
    @WireField(adapter = "com.alnera.lib.api.hiiu.PrivateRoomCallScene#ADAPTER", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 1, tag = 2)
    val scene: CallScene2 = CallScene2.PRIVATE_ROOM_CALL_SCENE_NONE,
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", jsonName = "callFrom", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 2, tag = 3)
    val call_from: String = StringUtils.removeMarkers(""),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<InitiateReq, Nothing>(ADAPTER, unknownFields) {

    fun copy(
        callee_uid: Long = this.callee_uid,
        scene: CallScene2 = this.scene,
        call_from: String = this.call_from,
        unknownFields: ByteString = this.unknownFields()
    ): InitiateReq {
        return InitiateReq(callee_uid, scene, call_from, unknownFields)
    }

    override fun newBuilder(): Nothing {
        throw AssertionError(StringUtils.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is InitiateReq) return false
        return unknownFields() == other.unknownFields() &&
            callee_uid == other.callee_uid &&
            scene == other.scene &&
            call_from == other.call_from
    }

    override fun hashCode(): Int {
        // Cached in the inherited field; 0 means not computed yet.
        var result = hashCode
        if (result != 0) {
            return result
        }
        // For example, with unknown-field hash h, the steps give ((h * 37 + uidHash) * 37 +
        // sceneHash) * 37 + fromHash. A total of 0 is never cached, so it is recomputed on each
        // call.
        result = unknownFields().hashCode()
        result = result * 37 + callee_uid.hashCode()
        result = result * 37 + scene.hashCode()
        result = result * 37 + call_from.hashCode()
        hashCode = result
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += StringUtils.removeMarkers("cal(lee)_ui*d=") + callee_uid
        result += StringUtils.removeMarkers("sce(ne=") + scene
        result += StringUtils.removeMarkers("cal(l_f)rom*=") + sanitize(call_from)
        return result.joinToString(
            separator = ", ",
            prefix = StringUtils.removeMarkers("Ini(tia)teR*eq{"),
            postfix = StringUtils.removeMarkers("}")
        )
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<InitiateReq> = object : ProtoAdapter<InitiateReq>(
            FieldEncoding.LENGTH_DELIMITED,
            InitiateReq::class,
            StringUtils.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.I1nit2iat3eRe4q"),
            Syntax.PROTO_3,
            null,
            StringUtils.removeMarkers("api(/pr)iva*te_+roo,m.p-rot.o")
        ) {
            override fun encodedSize(value: InitiateReq): Int {
                var size = value.unknownFields().size
                // INT64 uses plain varints, so a negative uid always takes 10 bytes plus the tag.
                // For example, -1 costs 11 bytes, while 300 costs 3 bytes: 1 for the tag and 2 for
                // the varint.
                if (value.callee_uid != 0L) {
                    size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.callee_uid)
                }
                // PRIVATE_ROOM_CALL_SCENE_NONE is the default value, so it is never written.
                if (value.scene != CallScene2.PRIVATE_ROOM_CALL_SCENE_NONE) {
                    size += CallScene2.ADAPTER.encodedSizeWithTag(2, value.scene)
                }
                if (value.call_from != "") {
                    size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.call_from)
                }
                return size
            }

            override fun encode(writer: ProtoWriter, value: InitiateReq) {
                if (value.callee_uid != 0L) {
                    ProtoAdapter.INT64.encodeWithTag(writer, 1, value.callee_uid)
                }
                if (value.scene != CallScene2.PRIVATE_ROOM_CALL_SCENE_NONE) {
                    CallScene2.ADAPTER.encodeWithTag(writer, 2, value.scene)
                }
                if (value.call_from != "") {
                    ProtoAdapter.STRING.encodeWithTag(writer, 3, value.call_from)
                }
                writer.writeBytes(value.unknownFields())
            }

            // The reverse writer builds the output from the back. Unknown fields come first and
            // the tags descend, giving the same bytes as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: InitiateReq) {
                writer.writeBytes(value.unknownFields())
                if (value.call_from != "") {
                    ProtoAdapter.STRING.encodeWithTag(writer, 3, value.call_from)
                }
                if (value.scene != CallScene2.PRIVATE_ROOM_CALL_SCENE_NONE) {
                    CallScene2.ADAPTER.encodeWithTag(writer, 2, value.scene)
                }
                if (value.callee_uid != 0L) {
                    ProtoAdapter.INT64.encodeWithTag(writer, 1, value.callee_uid)
                }
            }

            // A tag that appears more than once overwrites the earlier value, and a tag that is
            // missing leaves its field at the default.
            override fun decode(reader: ProtoReader): InitiateReq {
                var callee_uid = 0L
                var scene = CallScene2.PRIVATE_ROOM_CALL_SCENE_NONE
                var call_from = StringUtils.removeMarkers("")
                val token = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    if (tag == -1) break
                    when (tag) {
                        1 -> callee_uid = ProtoAdapter.INT64.decode(reader)
                        // A scene number that CallScene2 does not define does not fail the decode.
                        // It is stored as a varint unknown field, and scene keeps its earlier
                        // value, the default if no earlier value exists. Re-encoding then writes
                        // the raw number back through the unknown fields.
                        2 -> try {
                            scene = CallScene2.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        3 -> call_from = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return InitiateReq(
                    callee_uid = callee_uid,
                    scene = scene,
                    call_from = call_from,
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // All three fields are kept as they are, because none is marked for redaction. Only
            // the unknown fields are removed.
            override fun redact(value: InitiateReq): InitiateReq {
                return value.copy(unknownFields = ByteString.EMPTY)
            }
        }
    }
}
