/*
 * Defines an immutable proto3 message that pairs a SpecieSettleScene enum value with a string id,
 * and keeps unrecognised fields as raw bytes. The companion ADAPTER omits the scene when it is
 * SPECIE_SETTLE_SCENE_NONE and the id when it is the empty string. During decode, it moves enum
 * numbers this build does not know into the unknown bytes instead of failing. Because those bytes
 * are written back on encode, a decode–encode round trip preserves them. equals and hashCode cover
 * scene, id and the unknown bytes, with the hash cached in the base Message.
 */
package app.privateroom3

import app.decoration.SpecieSettleScene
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
 * scene defaults to SPECIE_SETTLE_SCENE_NONE, which the adapter treats as absent and never writes.
 */
class SpecieSettleEvent(
    @WireField(
        tag = 1,
        adapter = "com.alnera.lib.api.mcommon.SpecieSettleScene#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    ) val scene: SpecieSettleScene = SpecieSettleScene.SPECIE_SETTLE_SCENE_NONE,
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    ) val id: String = StringDecoder.decode(""),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<SpecieSettleEvent, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws, so values come only from the constructor or from copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    // Copy that keeps scene and id and replaces the unknown fields.
    fun copy(unknownFields: ByteString): SpecieSettleEvent =
        SpecieSettleEvent(scene, id, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SpecieSettleEvent) return false
        // Unknown bytes count toward equality, so an unrecognised scene number kept there makes
        // two messages differ even when their scene fields are both NONE.
        if (unknownFields != other.unknownFields) return false
        if (scene != other.scene) return false
        if (id != other.id) return false
        return true
    }

    override fun hashCode(): Int {
        // The cached hash lives in the base Message, where 0 means not yet computed.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + scene.hashCode()
            // Example: with h from unknownFields and s from scene, the result is (h*37+s)*37 plus
            // the id's hash.
            result = result * 37 + id.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += StringDecoder.decode("sce(ne=") + scene
        // id goes through Wire's sanitize before being added, while scene is printed through its
        // own toString.
        result += StringDecoder.decode("id=") + sanitize(id)
        return result.joinToString(prefix = StringDecoder.decode("Not(ify)Cal*lSp+eci,eSe-ttl.eSu/cce0ss{"), separator = StringDecoder.decode(", "), postfix = StringDecoder.decode("}"))
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SpecieSettleEvent> = object : ProtoAdapter<SpecieSettleEvent>(
            FieldEncoding.LENGTH_DELIMITED,
            SpecieSettleEvent::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.N1oti2fyC3all4Spe5cie6Set7tle8Suc9ces:s"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("api(/no)tif*y.p+rot,o")
        ) {
            override fun encodedSize(value: SpecieSettleEvent): Int {
                var size = value.unknownFields.size
                // A scene of NONE and an empty id add nothing, so a default instance's size equals
                // its unknown byte count.
                if (value.scene != SpecieSettleScene.SPECIE_SETTLE_SCENE_NONE) size += SpecieSettleScene.ADAPTER.encodedSizeWithTag(1, value.scene)
                if (value.id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.id)
                return size
            }

            override fun encode(writer: ProtoWriter, value: SpecieSettleEvent) {
                // Tags are written in ascending order, and the unknown bytes follow them.
                if (value.scene != SpecieSettleScene.SPECIE_SETTLE_SCENE_NONE) SpecieSettleScene.ADAPTER.encodeWithTag(writer, 1, value.scene)
                if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.id)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: SpecieSettleEvent) {
                // The reverse writer fills from the end, so writing unknown bytes, then tag 2,
                // then tag 1 yields the same bytes as the forward encode.
                writer.writeBytes(value.unknownFields)
                if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.id)
                if (value.scene != SpecieSettleScene.SPECIE_SETTLE_SCENE_NONE) SpecieSettleScene.ADAPTER.encodeWithTag(writer, 1, value.scene)
            }

            override fun decode(reader: ProtoReader): SpecieSettleEvent {
                var _scene: SpecieSettleScene = SpecieSettleScene.SPECIE_SETTLE_SCENE_NONE
                // Stays at this default unless tag 2 is read.
                var _id: String = StringDecoder.decode("")
                // The token must be handed to endMessageAndGetUnknownFields once the loop
                // finishes.
                val token = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    if (tag == -1) break
                    when (tag) {
                        // If the scene number is unknown, _scene keeps its earlier value, which is
                        // NONE unless a known scene was read before it. The number itself is
                        // stored as a varint unknown field, so encode writes it back out.
                        1 -> try {
                            _scene = SpecieSettleScene.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // Unrecognized enum values are kept as unknown fields.
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        // A repeated tag 2 keeps only the last string read.
                        2 -> _id = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Unknown tags, including unrecognised scene numbers, are gathered here and
                // attached to the new instance.
                return SpecieSettleEvent(
                  scene = _scene,
                  id = _id,
                  unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // Clearing unknown bytes also drops any unrecognised scene number saved by decode,
            // while scene and id are returned unchanged.
            override fun redact(value: SpecieSettleEvent): SpecieSettleEvent = value.copy(
                    unknownFields = ByteString.EMPTY
                )
        }

        private const val serialVersionUID: Long = 0L
    }
}
