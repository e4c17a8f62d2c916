/*
 * Models a rebate claim request as an immutable proto3 message with repeated interest tags, a
 * RebateScene and a boolean flag, and keeps its own adapter in the companion object. The adapter's
 * decode collects fields into local variables and then calls the constructor. encodedSize and both
 * encode methods skip any field that holds its proto3 default, so those four methods must stay in
 * step. Instances are changed only through copy, since newBuilder always throws. equals, hashCode
 * and toString each cover the three fields and unknownFields.
 */
package app.privateroom3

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
import com.squareup.wire.internal.sanitize
import okio.ByteString

class RebateClaimRequest(
    interest_tags: List<String> = emptyList(),
    @field:WireField(
        tag = 2,
        adapter = "com.alnera.lib.api.hiiu.RebateScene#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val scene: RebateScene = RebateScene.RebateScneNone,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "needReceiveRebate",
        schemaIndex = 2
    )
    val need_receive_rebate: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<RebateClaimRequest, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
        jsonName = "interestTags",
        schemaIndex = 0
    )
    /**
     * decode passes in the mutable list it appends to. That is why the property keeps the
     * immutableCopyOf result rather than the argument itself.
     */
    val interest_tags: List<String> =
        immutableCopyOf(StringDecoder.removeMarkers("int(ere)st_*tag+s"), interest_tags)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<RebateClaimRequest> = object : ProtoAdapter<RebateClaimRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            RebateClaimRequest::class,
            StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.C1lai2mRe3bat4eRe5q"),
            Syntax.PROTO_3,
            null,
            StringDecoder.removeMarkers("api(/ca)ll_*reb+ate,.pr-oto")
        ) {
            override fun encodedSize(`value`: RebateClaimRequest): Int {
                var size = value.unknownFields.size
                // Each tag is sized separately. For example, ["ab"] adds 4 bytes: one for the tag,
                // one for the length and two for the characters. An empty list adds nothing.
                size += STRING.asRepeated().encodedSizeWithTag(1, value.interest_tags)
                if (value.scene != RebateScene.RebateScneNone) size +=
                    RebateScene.ADAPTER.encodedSizeWithTag(2, value.scene)
                // A false flag is the default and costs 0 bytes. A true flag costs 2: the tag byte
                // and a one-byte varint.
                if (value.need_receive_rebate) size += BOOL.encodedSizeWithTag(3,
                    value.need_receive_rebate)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: RebateClaimRequest) {
                STRING.asRepeated().encodeWithTag(writer, 1, value.interest_tags)
                if (value.scene != RebateScene.RebateScneNone) RebateScene.ADAPTER.encodeWithTag(writer,
                    2, value.scene)
                if (value.need_receive_rebate) BOOL.encodeWithTag(writer, 3, value.need_receive_rebate)
                writer.writeBytes(value.unknownFields)
            }

            // This writer prepends, so fields go in reverse tag order. The result is the same byte
            // layout as the forward encode above.
            override fun encode(writer: ReverseProtoWriter, `value`: RebateClaimRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.need_receive_rebate) BOOL.encodeWithTag(writer, 3, value.need_receive_rebate)
                if (value.scene != RebateScene.RebateScneNone) RebateScene.ADAPTER.encodeWithTag(writer,
                    2, value.scene)
                STRING.asRepeated().encodeWithTag(writer, 1, value.interest_tags)
            }

            override fun decode(reader: ProtoReader): RebateClaimRequest {
                val interest_tags = mutableListOf<String>()
                var scene: RebateScene = RebateScene.RebateScneNone
                var need_receive_rebate: Boolean = false
                val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                        // Every tag 1 record adds one element, so the order and any duplicates on
                        // the wire are kept.
                        1 -> interest_tags.add(STRING.decode(reader))

                        // An unknown scene number leaves scene at its previous value and is stored
                        // as a varint unknown field, so re-encoding still emits it.
                        2 -> try { scene = RebateScene.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }

                        // If tag 3 appears more than once, the last value wins.
                        3 -> need_receive_rebate = BOOL.decode(reader)

                        else -> reader.readUnknownField(tag)
                        }
                    }
                return RebateClaimRequest(
                    interest_tags = interest_tags,
                    scene = scene,
                    need_receive_rebate = need_receive_rebate,
                    unknownFields = unknownFields
                )
            }

            // Redaction clears only the unknown field bytes; the tags, scene and flag are kept.
            override fun redact(`value`: RebateClaimRequest): RebateClaimRequest =
                value.copy(
                    unknownFields = ByteString.EMPTY,
                )
        }

        private const val serialVersionUID: Long = 0L
    }

    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    fun copy(
        interest_tags: List<String> = this.interest_tags,
        scene: RebateScene = this.scene,
        need_receive_rebate: Boolean = this.need_receive_rebate,
        unknownFields: ByteString = this.unknownFields,
    ): RebateClaimRequest = RebateClaimRequest(interest_tags, scene, need_receive_rebate, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RebateClaimRequest) return false
        // unknownFields is checked first. Two requests decoded with different unknown bytes
        // compare unequal even when every known field matches.
        if (unknownFields != other.unknownFields) return false
        if (interest_tags != other.interest_tags) return false
        if (scene != other.scene) return false
        if (need_receive_rebate != other.need_receive_rebate) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        // The hash is computed once per instance and stored in Message's hashCode slot, where 0
        // means not yet computed. A result that is itself 0 gets recomputed on each call.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + interest_tags.hashCode()
            result = result * 37 + scene.hashCode()
            result = result * 37 + need_receive_rebate.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // interest_tags is printed only when it is non-empty, and it goes through sanitize. scene
        // and the flag always appear.
        if (interest_tags.isNotEmpty()) result += StringDecoder.removeMarkers("int(ere)st_*tag+s=") + sanitize(interest_tags)
        result += StringDecoder.removeMarkers("sce(ne=") + scene
        result += StringDecoder.removeMarkers("nee(d_r)ece*ive+_re,bat-e=") + need_receive_rebate
        return result.joinToString(
            prefix = StringDecoder.removeMarkers("Cla(imR)eba*teR+eq{"), separator = ", ",
            postfix = StringDecoder.removeMarkers("}")
        )
    }
}
