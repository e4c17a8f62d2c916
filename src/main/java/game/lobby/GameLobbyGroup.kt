/*
 * Holds one lobby group as an immutable proto3 message with two string fields, and converts it to
 * and from protobuf bytes through the companion ADAPTER. Instances come from the constructor, from
 * decode or from copy, and none of them can change afterwards. Tags the decoder does not recognise
 * are kept in unknownFields, so encoding the message again writes them back. equals, hashCode and
 * toString all read the same two strings, and equals and hashCode also read unknownFields.
 * hashCode caches its result in the Message base class.
 */
package game.lobby

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString
import app.text.StringDecoder

/**
 * newBuilder always throws, so instances are only made through this constructor, by decode or by
 * copy.
 */
class GameLobbyGroup(
    group_id: String = StringDecoder.decode(""),
    group_name: String = StringDecoder.decode(""),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<GameLobbyGroup, Nothing>(ADAPTER, unknownFields) {
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "groupId",
        schemaIndex = 0,
    )
    val group_id: String = group_id

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "groupName",
        schemaIndex = 1,
    )
    val group_name: String = group_name

    /**
     * Always throws an AssertionError, so callers must build instances with the constructor or
     * with copy rather than with a builder.
     */
    override fun newBuilder(): Nothing = throw AssertionError(
        StringDecoder.decode(
            "Bui(lde)rs *are+ de,pre-cat.ed" +
                " /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;=" +
                " se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"
        )
    )

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GameLobbyGroup) return false
        // Two messages with the same two strings but different unknown bytes compare unequal.
        if (unknownFields != other.unknownFields) return false
        if (group_id != other.group_id) return false
        if (group_name != other.group_name) return false
        return true
    }

    override fun hashCode(): Int {
        // A stored value of zero means the hash is not yet computed, so the fold below runs on the
        // first call and its result is saved. A fold that itself yields zero is recomputed on
        // every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies the running value by 37 before adding the next field's hash, so
            // swapping the values of group_id and group_name gives a different result.
            result = result * 37 + group_id.hashCode()
            result = result * 37 + group_name.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += StringDecoder.decode("gro(up_)id=") + group_id
        result += StringDecoder.decode("gro(up_)nam*e=") + group_name
        return result.joinToString(
            prefix = StringDecoder.decode("Gam(eLo)bby*Gro+up{"),
            separator = ", ",
            postfix = StringDecoder.decode("}")
        )
    }

    /**
     * Keeps both strings and replaces only the unknown bytes. redact uses this to strip them.
     */
    fun copy(unknownFields: ByteString): GameLobbyGroup = GameLobbyGroup(group_id, group_name, unknownFields)

    companion object {
        @kotlin.jvm.JvmField
        val ADAPTER: ProtoAdapter<GameLobbyGroup> = object : ProtoAdapter<GameLobbyGroup>(
            FieldEncoding.LENGTH_DELIMITED, GameLobbyGroup::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./gam0e.G1ame2Lob3byG4rou5p"), Syntax.PROTO_3, null,
            StringDecoder.decode("api(/ga)me.*pro+to")
        ) {
            // Each non-empty string costs a one-byte key, a length varint and its UTF-8 bytes. For
            // example, group_id "abc" adds 1 + 1 + 3 = 5 bytes. A field equal to "" adds nothing,
            // which matches what encode writes.
            override fun encodedSize(value: GameLobbyGroup): Int {
                var size = value.unknownFields.size
                if (value.group_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.group_id)
                if (value.group_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.group_name)

                return size
            }

            override fun encode(writer: ProtoWriter, value: GameLobbyGroup) {
                // A field equal to the empty string is left out under the proto3 identity rule,
                // and the unknown bytes are written after the known fields.
                if (value.group_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.group_id)
                if (value.group_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.group_name)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end. Unknown bytes are therefore
            // written first and tag 2 before tag 1, which yields the same byte order as the
            // forward encode.
            override fun encode(writer: ReverseProtoWriter, value: GameLobbyGroup) {
                writer.writeBytes(value.unknownFields)
                if (value.group_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.group_name)
                if (value.group_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.group_id)
            }

            override fun decode(reader: ProtoReader): GameLobbyGroup {
                var groupId = StringDecoder.decode("")
                var groupName = StringDecoder.decode("")
                val token = reader.beginMessage()
                while (true) {
                    // nextTag returns -1 at the end of this message's bytes. A tag seen twice
                    // leaves the later value. Tags that match no case are buffered by
                    // readUnknownField and returned by endMessageAndGetUnknownFields.
                    val tag = reader.nextTag()
                    if (tag == -1) break
                    when (tag) {
                        1 -> groupId = ProtoAdapter.STRING.decode(reader)
                        2 -> groupName = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return GameLobbyGroup(
                    groupId,
                    groupName,
                    reader.endMessageAndGetUnknownFields(token)
                )
            }

            // Neither string is marked redacted, so only the unknown bytes are dropped.
            override fun redact(value: GameLobbyGroup): GameLobbyGroup = value.copy(
                unknownFields = ByteString.EMPTY,
            )
        }
    }
}
