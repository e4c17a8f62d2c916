/*
 * Models the protobuf request that carries a name (tag 1) and a list of int64 invitee ids (tag 2,
 * packed), along with any unrecognised fields as unknownFields. The constructor takes the ids as
 * inviteeUids and stores them through immutableCopyOf as invitee_uids, which equals, hashCode,
 * toString and the ADAPTER all read. The companion ADAPTER leaves an empty name and an empty id
 * list out of the output. On input it accepts the ids one per step and creates a list only once
 * the first id arrives.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

public class CreateGroupReq(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    public val name: String = StringDecoder.removeMarkers(""),
    inviteeUids: List<Long> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<CreateGroupReq, Nothing>(ADAPTER, unknownFields) {
    /**
     * PACKED means encode writes all the ids as one length-delimited block under a single tag-2
     * key instead of one key per id.
     */
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        jsonName = "inviteeUids",
        label = WireField.Label.PACKED,
        schemaIndex = 1
    )
    public val invitee_uids: List<Long> =
        immutableCopyOf(StringDecoder.removeMarkers("inv(ite)e_u*ids"), inviteeUids)

    public override fun newBuilder(): Nothing = throw
    java.lang.AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CreateGroupReq) return false
        if (unknownFields != other.unknownFields) return false
        if (name != other.name) return false
        if (invitee_uids != other.invitee_uids) return false
        return true
    }

    public override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + name.hashCode()
            // List hashCode depends on the ids and their order, so the same ids in a different
            // order hash and compare differently.
            result = result * 37 + invitee_uids.hashCode()
            super.hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        // name is always printed, even when empty, while invitee_uids appears only when the list
        // has entries.
        result.add(StringDecoder.removeMarkers("nam(e=") + sanitize(name))
        if (invitee_uids.isNotEmpty()) result +=
            StringDecoder.removeMarkers("inv(ite)e_u*ids+=") + invitee_uids
        return result.joinToString(separator =
        StringDecoder.removeMarkers(", "), prefix =
        StringDecoder.removeMarkers("Cre(ate)Gro*upR+eq{"), postfix =
        StringDecoder.removeMarkers("}"))
    }

    /**
     * Only unknownFields can be replaced here; name and invitee_uids are carried over as they are.
     */
    public fun copy(unknownFields: ByteString = this.unknownFields): CreateGroupReq =
        CreateGroupReq(name, invitee_uids, unknownFields)

    public companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        public val ADAPTER: ProtoAdapter<CreateGroupReq> = object : ProtoAdapter<CreateGroupReq>(
            FieldEncoding.LENGTH_DELIMITED,
            CreateGroupReq::class,
            StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./cha0t_g1rou2p.C3rea4teG5rou6pRe7q"),
            Syntax.PROTO_3,
            null,
            StringDecoder.removeMarkers("api(/ch)at_*gro+up.,pro-to")
        ) {
            public override fun encodedSize(`value`: CreateGroupReq): Int {
                var size = value.unknownFields.size
                // name is counted only when it differs from the literal empty string. For example,
                // a name of two ASCII characters costs 1 key byte + 1 length byte + 2 data bytes =
                // 4.
                if (value.name != "") size +=
                    ProtoAdapter.STRING.encodedSizeWithTag(1, value.name)
                // The packed adapter adds nothing for an empty list. The ids [1, 300] cost 1 key
                // byte + 1 length byte + 1 + 2 varint bytes = 5.
                size += ProtoAdapter.INT64.asPacked().encodedSizeWithTag(2, value.invitee_uids)
                return size
            }

            public override fun encode(writer: ProtoWriter, `value`: CreateGroupReq): Unit {
                if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
                ProtoAdapter.INT64.asPacked().encodeWithTag(writer, 2, value.invitee_uids)
                writer.writeBytes(value.unknownFields)
            }

            public override fun encode(writer: ReverseProtoWriter, `value`: CreateGroupReq): Unit {
                writer.writeBytes(value.unknownFields)
                // Runs in the reverse order of the forward encode, so the finished buffer reads
                // name, then ids, then unknown bytes.
                ProtoAdapter.INT64.asPacked().encodeWithTag(writer, 2, value.invitee_uids)
                if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
            }

            public override fun decode(reader: ProtoReader): CreateGroupReq {
                var name: String = StringDecoder.removeMarkers("")
                // Stays null until the first id arrives, so a message without tag 2 ends with
                // emptyList() and allocates no list.
                var inviteeUids: MutableList<Long>? = null
                val unknownFields = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    if (tag == -1) break
                    when (tag) {
                        1 -> name = ProtoAdapter.STRING.decode(reader)
                        // Inside a packed block, ProtoReader reports tag 2 once per element. Each
                        // pass therefore adds one id, and packed and unpacked inputs decode the
                        // same way.
                        2 -> {
                            if (inviteeUids == null) {
                                // Presize from the remaining field length; each value takes at least one byte.
                                val initialCapacity = (reader.nextFieldMinLengthInBytes() / 1)
                                    .coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
                                // nextFieldMinLengthInBytes returns a Long. A 5-byte packed block
                                // gives a capacity of 5, which is an upper bound because each
                                // varint id takes 1 to 10 bytes, and coerceAtMost keeps toInt from
                                // wrapping.
                                inviteeUids = ArrayList(initialCapacity)
                            }
                            inviteeUids.add(ProtoAdapter.INT64.decode(reader))
                        }
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CreateGroupReq(
                    name = name,
                    inviteeUids = inviteeUids ?: emptyList(),
                    unknownFields = reader.endMessageAndGetUnknownFields(unknownFields)
                )
            }

            // Redaction keeps the name and the ids and drops only the unknown bytes.
            public override fun redact(`value`: CreateGroupReq): CreateGroupReq = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
