/*
 * Wraps a list of BizGroupInfo messages as a Wire proto3 message. Its ADAPTER writes each element
 * as its own length-delimited field 1 entry, hands the element bytes to BizGroupInfo.ADAPTER, and
 * then appends any unknown field bytes. Decoding appends one element per field 1 occurrence, in
 * wire order, and collects everything else as unknown bytes. Equality and the cached hash cover
 * the list and those bytes. redact clears the unknown bytes and also redacts every element.
 */
package app.group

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
import com.squareup.wire.internal.redactElements
import okio.ByteString

public class GroupInfoList(
    infos: List<BizGroupInfo> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<GroupInfoList, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.hiiu.api.chat_group.BizGroupInfo#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 0,
    )
    /**
     * Holds the result of immutableCopyOf on the constructor argument, and this is the list that
     * every adapter method, equals and hashCode read.
     */
    public val infos: List<BizGroupInfo> = immutableCopyOf(StringDecoder.decode("inf(os"), infos)

    public override fun newBuilder(): Nothing = throw
            AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GroupInfoList) return false
        // Unknown bytes count too, so lists with equal elements can still compare unequal.
        if (unknownFields != other.unknownFields) return false
        if (infos != other.infos) return false
        return true
    }

    public override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // For example, unknown hash 4 and list hash 10 give 4 * 37 + 10 = 158. List.hashCode
            // depends on element order, so a reordered list can hash differently.
            result = result * 37 + infos.hashCode()
            super.hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        // Left out when the list is empty, which leaves only the prefix and postfix.
        if (infos.isNotEmpty()) result += StringDecoder.decode("inf(os=") + infos
        return result.joinToString(prefix = StringDecoder.decode("Bat(chG)etB*izG+rou,pIn-foR.sp{"),
                separator = StringDecoder.decode(", "), postfix = StringDecoder.decode("}"))
    }

    public fun copy(infos: List<BizGroupInfo> = this.infos, unknownFields: ByteString =
            this.unknownFields): GroupInfoList = GroupInfoList(infos, unknownFields)

    public companion object {
        private const val serialVersionUID: Long = 0L

        public val ADAPTER: ProtoAdapter<GroupInfoList> = object : ProtoAdapter<GroupInfoList>(
            FieldEncoding.LENGTH_DELIMITED, 
            GroupInfoList::class, 
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./cha0t_g1rou2p.B3atc4hGe5tBi6zGr7oup8Inf9oRs:p"), 
            Syntax.PROTO_3, 
            null, 
            StringDecoder.decode("api(/ch)at_*gro+up.,pro-to")
        ) {
            public override fun encodedSize(value: GroupInfoList): Int {
                var size = value.unknownFields.size
                // asRepeated counts a separate tag and length prefix for each element rather than
                // one shared run.
                size += BizGroupInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, value.infos)
                return size
            }

            public override fun encode(writer: ProtoWriter, value: GroupInfoList) {
                BizGroupInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.infos)
                writer.writeBytes(value.unknownFields)
            }

            // Writes in the reverse order of the forward encode, so the finished bytes hold the
            // field 1 entries first and the unknown bytes last.
            public override fun encode(writer: ReverseProtoWriter, value: GroupInfoList) {
                writer.writeBytes(value.unknownFields)
                BizGroupInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.infos)
            }

            public override fun decode(reader: ProtoReader): GroupInfoList {
                // Starts empty, so a message without field 1 decodes to an empty list, never null.
                val infos = mutableListOf<BizGroupInfo>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Each occurrence decodes one whole element from its length-delimited
                        // bytes and appends it, which keeps the elements in wire order.
                        1 -> infos.add(BizGroupInfo.ADAPTER.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return GroupInfoList(
                    infos = infos,
                    unknownFields = unknownFields
                )
            }

            // Drops the unknown bytes and replaces each element with the form returned by
            // BizGroupInfo.ADAPTER's redact.
            public override fun redact(value: GroupInfoList): GroupInfoList = value.copy(
                infos = value.infos.redactElements(BizGroupInfo.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
