/*
 * Carries four optional proto3 fields, plus preserved unknown bytes: a flag, a text tag, a
 * RebateScene enum and a nested RebateInfo message. Its companion ProtoAdapter converts it to and
 * from the wire. Each scalar is written only when it differs from its default and the nested
 * message only when non-null, so sizing and both encoders must apply the same tests. Decoding
 * starts from the defaults, overwrites them tag by tag and stores anything unrecognised in
 * unknownFields. Redaction recurses into rebate_info.
 */
package app.privateroom3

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
 * Values matching the adapter's skip tests (false, "", RebateScneNone, null) are never written, so
 * a receiver cannot tell them apart from absent fields.
 */
class RebateQuery(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        jsonName = "existRebate",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val exist_rebate: Boolean = false,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "interestTag",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val interest_tag: String = StringDecoder.decode(""),
    @field:WireField(
        tag = 3,
        adapter = "com.alnera.lib.api.hiiu.RebateScene#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    val scene: RebateScene = RebateScene.RebateScneNone,
    @field:WireField(
        tag = 4,
        adapter = "com.alnera.lib.api.hiiu.CallRebateInfo#ADAPTER",
        jsonName = "rebateInfo",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3,
    )
    val rebate_info: RebateInfo? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<RebateQuery, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws; instances come only from the constructor or copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /**
     * Only rebate_info and the preserved bytes can be replaced; the three scalar fields are
     * carried over. redact relies on this to swap in a redacted nested message.
     */
    fun copy(rebate_info: RebateInfo?, unknownFields: ByteString): RebateQuery =
        RebateQuery(exist_rebate, interest_tag, scene, rebate_info, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RebateQuery) return false
        // Preserved bytes take part in equality, and rebate_info is compared through its own
        // equals, with two nulls counting as equal.
        if (unknownFields != other.unknownFields) return false
        if (exist_rebate != other.exist_rebate) return false
        if (interest_tag != other.interest_tag) return false
        if (scene != other.scene) return false
        if (rebate_info != other.rebate_info) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        // Zero means not yet computed, so a real hash of 0 is recomputed each time. Each step
        // multiplies by 37 before adding the next field's hash in declaration order, a null
        // rebate_info adds 0, and Int overflow simply wraps.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + exist_rebate.hashCode()
            result = result * 37 + interest_tag.hashCode()
            result = result * 37 + scene.hashCode()
            result = result * 37 + (rebate_info?.hashCode() ?: 0) 
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += (StringDecoder.decode("exi(st_)reb*ate+=") + exist_rebate)
        // sanitize is applied to the free-text field before printing. rebate_info is left out
        // entirely when null instead of being printed.
        result += (StringDecoder.decode("int(ere)st_*tag+=") + sanitize(interest_tag))
        result += (StringDecoder.decode("sce(ne=") + scene)
        if (rebate_info != null) result += (StringDecoder.decode("reb(ate)_in*fo=") + rebate_info)
        return result.joinToString(
            prefix = StringDecoder.decode("Que(ryR)eba*teR+sp{"),
            separator = StringDecoder.decode(", "),
            postfix = StringDecoder.decode("}")
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<RebateQuery> = object : ProtoAdapter<RebateQuery>(
            FieldEncoding.LENGTH_DELIMITED, 
            RebateQuery::class, 
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.Q1uer2yRe3bat4eRs5p"), 
            Syntax.PROTO_3, 
            null, 
            StringDecoder.decode("api(/ca)ll_*reb+ate,.pr-oto")
        ) {
            override fun encodedSize(`value`: RebateQuery): Int {
                var size = value.unknownFields.size
                // Example: exist_rebate = true adds 2 bytes, one key byte for tag 1 and one value
                // byte. interest_tag "ab" adds 4: the key, a length of 2 and two characters. The
                // nested size from encodedSizeWithTag includes its own key and length prefix.
                if (value.exist_rebate != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.exist_rebate)
                if (value.interest_tag != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.interest_tag)
                if (value.scene != RebateScene.RebateScneNone) size += RebateScene.ADAPTER.encodedSizeWithTag(3, value.scene)
                if (value.rebate_info != null) size += RebateInfo.ADAPTER.encodedSizeWithTag(4, value.rebate_info)
                return size
            }

            // Writes the fields in ascending tag order, then the unknown bytes, under the same
            // skip tests as encodedSize.
            override fun encode(writer: ProtoWriter, `value`: RebateQuery) {
                if (value.exist_rebate != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.exist_rebate)
                if (value.interest_tag != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.interest_tag)
                if (value.scene != RebateScene.RebateScneNone) RebateScene.ADAPTER.encodeWithTag(writer, 3, value.scene)
                if (value.rebate_info != null) RebateInfo.ADAPTER.encodeWithTag(writer, 4, value.rebate_info)
                writer.writeBytes(value.unknownFields)
            }

            // Calls run in the opposite order to the forward encoder because ReverseProtoWriter
            // prepends. The bytes that result are laid out in the same order: tags 1 to 4, then
            // the unknown fields.
            override fun encode(writer: ReverseProtoWriter, `value`: RebateQuery) {
                writer.writeBytes(value.unknownFields)
                if (value.rebate_info != null) RebateInfo.ADAPTER.encodeWithTag(writer, 4, value.rebate_info)
                if (value.scene != RebateScene.RebateScneNone) RebateScene.ADAPTER.encodeWithTag(writer, 3, value.scene)
                if (value.interest_tag != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.interest_tag)
                if (value.exist_rebate != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.exist_rebate)
            }

            // Each local starts at the value the encoder skips, so a tag missing from the input
            // decodes back to that same default.
            override fun decode(reader: ProtoReader): RebateQuery {
                var existRebate: Boolean = false
                var interestTag: String = StringDecoder.decode("")
                var scene: RebateScene = RebateScene.RebateScneNone
                var rebateInfo: RebateInfo? = null
                val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            // A repeated tag overwrites the earlier value; for tag 4 the later
                            // RebateInfo replaces the earlier one.
                            1 -> existRebate = ProtoAdapter.BOOL.decode(reader)
                            2 -> interestTag = ProtoAdapter.STRING.decode(reader)
                            3 -> try {
                                scene = RebateScene.ADAPTER.decode(reader)
                            } catch (e: EnumConstantNotFoundException) {
                                // An unknown scene number is preserved as a varint unknown field,
                                // and scene keeps its prior value.
                                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                            }
                            4 -> rebateInfo = RebateInfo.ADAPTER.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                return RebateQuery(
                    exist_rebate = existRebate,
                    interest_tag = interestTag,
                    scene = scene,
                    rebate_info = rebateInfo,
                    unknownFields = unknownFields
                )
            }

            // The nested info is redacted through its own adapter, a null stays null, and the
            // preserved bytes are cleared; the scalar fields pass through unchanged.
            override fun redact(`value`: RebateQuery): RebateQuery = value.copy(
                rebate_info = value.rebate_info?.let(RebateInfo.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
