/*
 * Holds a list of 64-bit ids as a Wire proto3 message, and its companion ADAPTER does all the
 * binary work. encodedSize and encode write field 1 as one packed INT64 run, followed by any
 * unknown field bytes. decode rebuilds the list one value at a time and collects the tags it
 * doesn't know. Instances are value objects, compared and hashed on both the list and the kept
 * unknown bytes. They are changed only through copy, since newBuilder throws.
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
import okio.ByteString

public class GroupIdList(
    group_ids: List<Long> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<GroupIdList, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.PACKED,
        jsonName = "groupIds",
        schemaIndex = 0,
    )
    /**
     * The constructor argument is passed through immutableCopyOf, and the list this returns is the
     * one that every adapter method, equals and hashCode read.
     */
    public val group_ids: List<Long> = immutableCopyOf(StringDecoder.decode("gro(up_)ids"), group_ids)

    /**
     * Always throws, so a changed instance has to come from copy instead.
     */
    public override fun newBuilder(): Nothing = throw
            AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GroupIdList) return false
        // Unknown bytes take part in equality, so two lists with the same ids but different kept
        // unknown fields are not equal.
        if (unknownFields != other.unknownFields) return false
        if (group_ids != other.group_ids) return false
        return true
    }

    public override fun hashCode(): Int {
        // super.hashCode caches the result, with 0 meaning not yet computed; a hash that really
        // works out to 0 is recomputed on every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each field is folded in with a multiply-by-37 step. For example, unknown hash 5 and
            // list hash 2 give 5 * 37 + 2 = 187.
            result = result * 37 + group_ids.hashCode()
            super.hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        // An empty list adds nothing, so the result then holds only the prefix and postfix.
        if (group_ids.isNotEmpty()) result += StringDecoder.decode("gro(up_)ids*=") + group_ids
        return result.joinToString(prefix = StringDecoder.decode("Bat(chG)etB*izG+rou,pIn-foR.eq{"),
                separator = StringDecoder.decode(", "), postfix = StringDecoder.decode("}"))
    }

    public fun copy(group_ids: List<Long> = this.group_ids, unknownFields: ByteString =
            this.unknownFields): GroupIdList = GroupIdList(group_ids, unknownFields)

    public companion object {
        private const val serialVersionUID: Long = 0L

        public val ADAPTER: ProtoAdapter<GroupIdList> = object : ProtoAdapter<GroupIdList>(
            FieldEncoding.LENGTH_DELIMITED, 
            GroupIdList::class, 
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./cha0t_g1rou2p.B3atc4hGe5tBi6zGr7oup8Inf9oRe:q"), 
            Syntax.PROTO_3, 
            null, 
            StringDecoder.decode("api(/ch)at_*gro+up.,pro-to")
        ) {
            public override fun encodedSize(value: GroupIdList): Int {
                var size = value.unknownFields.size
                // The unknown bytes are counted at their raw size because both encode methods copy
                // them out unchanged next to the packed run.
                size += ProtoAdapter.INT64.asPacked().encodedSizeWithTag(1, value.group_ids)
                return size
            }

            public override fun encode(writer: ProtoWriter, value: GroupIdList) {
                ProtoAdapter.INT64.asPacked().encodeWithTag(writer, 1, value.group_ids)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end, so writing the unknown bytes first
            // places them after field 1 in the output. This gives the same layout as the forward
            // encode.
            public override fun encode(writer: ReverseProtoWriter, value: GroupIdList) {
                writer.writeBytes(value.unknownFields)
                ProtoAdapter.INT64.asPacked().encodeWithTag(writer, 1, value.group_ids)
            }

            public override fun decode(reader: ProtoReader): GroupIdList {
                // Stays null until field 1 first appears, so the list can be presized from that
                // field's length; if it is still null at the end, decode returns emptyList.
                var group_ids: MutableList<Long>? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> {
                            if (group_ids == null) {
                                // Presize the list from the remaining field bytes, at least one byte per value
                                val minimumByteSize = 1
                                // For example, a field with 10 bytes left gives capacity 10,
                                // enough for the at most 10 varints it can hold; coerceAtMost
                                // keeps the Long from overflowing the Int capacity.
                                val initialCapacity = (reader.nextFieldMinLengthInBytes() / minimumByteSize)
                                    .coerceAtMost(Int.MAX_VALUE.toLong())
                                    .toInt()
                                group_ids = ArrayList(initialCapacity)
                            }
                            // Each callback reads one value and appends it here, so a second
                            // occurrence of field 1 extends the list rather than replacing it.
                            group_ids!!.add(ProtoAdapter.INT64.decode(reader))
                        }
                        else -> reader.readUnknownField(tag)
                    }
                }
                return GroupIdList(
                    group_ids = group_ids ?: emptyList(),
                    unknownFields = unknownFields
                )
            }

            // Keeps the ids and drops only the unknown bytes.
            public override fun redact(value: GroupIdList): GroupIdList = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
