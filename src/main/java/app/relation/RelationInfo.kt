/*
 * Describes a relation as a proto3 message with three fields: an enum relation_type (tag 1), a
 * repeated list of GiftInfo2 messages (tag 2) and a string ring_icon (tag 3). The companion
 * ADAPTER keeps the size, forward write, reverse write and read paths in step on these tags. It
 * skips the enum when it is USER_RELATION_TYPE_NONE and skips the string when it equals the
 * literal empty string. Decoded gifts are gathered in a mutable list that the constructor wraps as
 * an immutable copy. Enum numbers this build does not know are kept as unknown fields rather than
 * lost.
 */
package app.relation

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import app.gift.GiftInfo2
import okio.ByteString
import app.text.StringDecoder

class RelationInfo(
    @field:WireField(tag = 1, adapter = "com.alnera.lib.hiiu.api.relation.UserRelationType#ADAPTER", label = WireField.Label.OMIT_IDENTITY, jsonName = "relationType", schemaIndex = 0)
    val relation_type: UserRelationType = UserRelationType.USER_RELATION_TYPE_NONE,
    gift_list: List<GiftInfo2> = emptyList(),
    @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "ringIcon", schemaIndex = 2)
    val ring_icon: String = StringDecoder.decode(""),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<RelationInfo, Nothing>(ADAPTER, unknownFields) {
    /**
     * Declared in the body rather than the constructor so the incoming list passes through
     * immutableCopyOf. Later changes to the caller's list, such as the decoder's mutable list,
     * cannot reach this message.
     */
    @field:WireField(tag = 2, adapter = "com.alnera.lib.hiiu.api.gift.Gift#ADAPTER", label = WireField.Label.REPEATED, jsonName = "giftList", schemaIndex = 1)
    val gift_list: List<GiftInfo2> = immutableCopyOf(StringDecoder.decode("gif(t_l)ist"), gift_list)

    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RelationInfo) return false
        if (unknownFields != other.unknownFields) return false
        if (relation_type != other.relation_type) return false
        if (gift_list != other.gift_list) return false
        if (ring_icon != other.ring_icon) return false
        return true
    }

    /**
     * The hash is cached in the base class, where 0 means not computed yet. Each field is folded
     * in declaration order as result * 37 + hash, so reordering or adding a field changes every
     * hash value.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + relation_type.hashCode()
            result = result * 37 + gift_list.hashCode()
            result = result * 37 + ring_icon.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += StringDecoder.decode("rel(ati)on_*typ+e=") + relation_type
        // gift_list is printed only when it has entries, while relation_type and ring_icon always
        // appear.
        if (gift_list.isNotEmpty()) result += StringDecoder.decode("gif(t_l)ist*=") + gift_list
        result += StringDecoder.decode("rin(g_i)con*=") + sanitize(ring_icon)
        return result.joinToString(prefix = StringDecoder.decode("Rel(ati)onC*onf+igI,nfo-{"), separator = ", ", postfix = StringDecoder.decode("}"))
    }

    fun copy(
        relation_type: UserRelationType = this.relation_type,
        gift_list: List<GiftInfo2> = this.gift_list,
        ring_icon: String = this.ring_icon,
        unknownFields: ByteString = this.unknownFields,
    ): RelationInfo = RelationInfo(relation_type, gift_list, ring_icon, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<RelationInfo> = object : ProtoAdapter<RelationInfo>(
            FieldEncoding.LENGTH_DELIMITED, 
            RelationInfo::class, 
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./rel0ati1on.2Rel3ati4onC5onf6igI7nfo"),
            Syntax.PROTO_3, 
            null, 
            StringDecoder.decode("api(/re)lat*ion+.pr,oto")
        ) {
            override fun encodedSize(value: RelationInfo): Int {
                var size = value.unknownFields.size
                // Under proto3 the NONE constant is the default value, so it is left off the wire
                // entirely. Decode restores it when tag 1 is absent.
                if (value.relation_type != UserRelationType.USER_RELATION_TYPE_NONE) size += UserRelationType.ADAPTER.encodedSizeWithTag(1, value.relation_type)
                // No emptiness guard is needed, because the repeated adapter sums 1 key byte, a
                // length varint and the body for each element, so an empty list adds 0. Example:
                // two gifts of 10 bytes each add 2 × (1 + 1 + 10) = 24 bytes.
                size += GiftInfo2.ADAPTER.asRepeated().encodedSizeWithTag(2, value.gift_list)
                if (value.ring_icon != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.ring_icon)
                return size
            }

            override fun encode(writer: ProtoWriter, value: RelationInfo) {
                if (value.relation_type != UserRelationType.USER_RELATION_TYPE_NONE) UserRelationType.ADAPTER.encodeWithTag(writer, 1, value.relation_type)
                // Each gift is written as its own tag 2 length-delimited record, in list order.
                GiftInfo2.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.gift_list)
                if (value.ring_icon != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.ring_icon)
                writer.writeBytes(value.unknownFields)
            }

            // Because this writer prepends, fields are written from tag 3 down to tag 1 after the
            // unknown bytes. The resulting bytes match the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: RelationInfo) {
                writer.writeBytes(value.unknownFields)
                if (value.ring_icon != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.ring_icon)
                GiftInfo2.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.gift_list)
                if (value.relation_type != UserRelationType.USER_RELATION_TYPE_NONE) UserRelationType.ADAPTER.encodeWithTag(writer, 1, value.relation_type)
            }

            override fun decode(reader: ProtoReader): RelationInfo {
                var relation_type: UserRelationType = UserRelationType.USER_RELATION_TYPE_NONE
                val gift_list = mutableListOf<GiftInfo2>()
                var ring_icon: String = StringDecoder.decode("")
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // An enum number with no matching constant raises
                        // EnumConstantNotFoundException. Its value is then stored as a varint
                        // unknown field under tag 1 so that re-encoding keeps it. relation_type
                        // keeps its previous value, which is NONE unless an earlier tag 1 was
                        // read.
                        1 -> try { relation_type = UserRelationType.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) { reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong()) }
                        // Each occurrence of tag 2 holds one gift, so the list grows in wire
                        // order, and interleaved tags do not split it.
                        2 -> gift_list.add(GiftInfo2.ADAPTER.decode(reader))
                        3 -> ring_icon = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return RelationInfo(
                    relation_type = relation_type,
                    gift_list = gift_list,
                    ring_icon = ring_icon,
                    unknownFields = unknownFields
                )
            }

            // Unlike the request messages, redaction also passes every gift through its own
            // adapter's redact, besides dropping the unknown bytes.
            override fun redact(value: RelationInfo): RelationInfo = value.copy(
                gift_list = value.gift_list.redactElements(GiftInfo2.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
