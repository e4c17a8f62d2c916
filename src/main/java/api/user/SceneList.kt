/*
 * Holds a proto3 message with one repeated UserActionScene enum field at tag 1, and maps it to and
 * from protobuf bytes through the ADAPTER in its companion. Decoding collects known enum values
 * into the list. Numbers the enum does not define are moved into the unknown field bytes, so they
 * are written back, after the known scenes, on the next encode. equals and hashCode cover the list
 * and the unknown bytes, and there is no builder.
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
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

class SceneList(
    scenes: List<UserActionScene> = emptyList(),

    unknownFields: ByteString = ByteString.EMPTY
) : Message<SceneList, Nothing>(ADAPTER, unknownFields) {
    @WireField(
        tag = 1,
        adapter = "com.alnera.lib.api.muser.UserActionScene#ADAPTER",
        schemaIndex = 0,
        label = WireField.Label.REPEATED
    )
    /**
     * The list is stored as a read-only copy of the one passed in.
     */
    val scenes: List<UserActionScene> = immutableCopyOf(StringDecoder.decode("sce(nes"), scenes)

    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /**
     * Keeps the scenes and replaces only the unknown bytes.
     */
    fun copy(unknownFields: ByteString): SceneList = SceneList(scenes, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SceneList) return false
        if (unknownFields != other.unknownFields) return false
        if (scenes != other.scenes) return false
        return true
    }

    /**
     * The hash is cached with 0 meaning not yet computed; its value is unknownFields.hashCode()*37
     * + scenes.hashCode().
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + scenes.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // With no scenes, the output is only the prefix and the postfix.
        if (scenes.isNotEmpty()) result += StringDecoder.decode("sce(nes)=") + scenes
        return result.joinToString(
            prefix = StringDecoder.decode("Get(Use)rAc*tio+nCo,nfi-gRe.q{"),
            separator = StringDecoder.decode(", "),
            postfix = StringDecoder.decode("}")
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SceneList> = object : ProtoAdapter<SceneList>(
            FieldEncoding.LENGTH_DELIMITED,
            SceneList::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./mus0er.1Get2Use3rAc4tio5nCo6nfi7gRe8q"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("api(/us)er.*pro+to")
        ) {
            override fun encodedSize(sceneList: SceneList): Int {
                var result = sceneList.unknownFields.size
                // The repeated adapter sizes each scene with its own tag, which matches what
                // encode writes.
                result += UserActionScene.ADAPTER.asRepeated().encodedSizeWithTag(1, sceneList.scenes)
                return result
            }

            override fun encode(writer: ProtoWriter, sceneList: SceneList) {
                UserActionScene.ADAPTER.asRepeated().encodeWithTag(writer, 1, sceneList.scenes)
                writer.writeBytes(sceneList.unknownFields)
            }

            // The steps are written back to front so the output matches the forward encoder:
            // scenes first, then unknown bytes.
            override fun encode(writer: ReverseProtoWriter, sceneList: SceneList) {
                writer.writeBytes(sceneList.unknownFields)
                UserActionScene.ADAPTER.asRepeated().encodeWithTag(writer, 1, sceneList.scenes)
            }

            override fun decode(reader: ProtoReader): SceneList {
                val scenes = mutableListOf<UserActionScene>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> try {
                            // tryDecode appends the decoded value to scenes instead of returning
                            // it.
                            UserActionScene.ADAPTER.tryDecode(reader, scenes)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // An enum number with no matching constant is kept as a varint under
                            // tag 1, so it is not lost, but it moves after the known scenes when
                            // re-encoded. For example, for input 1, 99, 2 where 99 is undefined,
                            // the list holds the values for 1 and 2, and 99 sits in the unknown
                            // bytes.
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        else -> reader.readUnknownField(tag)
                    }
                }
                return SceneList(
                    scenes = scenes,
                    unknownFields = unknownFields
                )
            }

            // Redaction keeps the scenes and drops the unknown bytes.
            override fun redact(sceneList: SceneList): SceneList = sceneList.copy(
                unknownFields = ByteString.EMPTY
            )
        }
        private const val serialVersionUID: Long = 0L
    }
}
