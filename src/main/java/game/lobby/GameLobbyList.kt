/*
 * Carries lobby data as an immutable proto3 message: an optional GameLobbyGroup, a list of
 * GameBizInfo entries and a 64-bit total. The companion ADAPTER sizes, writes, reads and redacts
 * the group through GameLobbyGroup.ADAPTER and each entry through GameBizInfo.ADAPTER, so nested
 * data is handled by those adapters. Tags the decoder does not recognise are kept in unknownFields
 * and written back on encode. equals, hashCode and toString read the same three fields.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString
import app.text.StringDecoder
import game.lobby.GameProfile as GameBizInfo

/**
 * A null group, an empty game_info and a total of 0 are the identity values. encode skips them,
 * and decode yields them when their tags are absent.
 */
class GameLobbyList(
    group: GameLobbyGroup? = null,
    game_info: List<GameBizInfo> = emptyList(),
    total: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<GameLobbyList, Nothing>(ADAPTER, unknownFields) {
    @WireField(
        tag = 1,
        adapter = "com.alnera.lib.hiiu.api.game.GameLobbyGroup#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val group: GameLobbyGroup? = group

    @WireField(
        tag = 2,
        adapter = "com.alnera.lib.hiiu.api.game.GameBizInfo#ADAPTER",
        label = WireField.Label.REPEATED,
        jsonName = "gameInfo",
        schemaIndex = 1,
    )
    /**
     * The given list is passed through Wire's immutableCopyOf, with a label for its error text,
     * before it is stored.
     */
    val game_info: List<GameBizInfo> = immutableCopyOf(StringDecoder.decode("gam(e_i)nfo"), game_info)

    /** [game_info] under its json name, the name the lobby list and the category page read it by. */
    val gameInfo: List<GameBizInfo>
        get() = game_info

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    val total: Long = total

    /**
     * Always throws an AssertionError, so instances come only from the constructor, copy or
     * decode.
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
        if (other !is GameLobbyList) return false
        if (unknownFields != other.unknownFields) return false
        if (group != other.group) return false
        // game_info is compared with List equality, so the same entries in a different order make
        // two messages unequal.
        if (game_info != other.game_info) return false
        if (total != other.total) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // A null group adds 0, so a missing group and a group whose hash is 0 fold the same
            // way. The 37 multiplier keeps the order of the fields significant.
            result = result * 37 + (group?.hashCode() ?: 0)
            result = result * 37 + game_info.hashCode()
            result = result * 37 + total.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // group appears only when it is set and game_info only when it is non-empty, while total
        // is always shown, even at 0.
        if (group != null) result += StringDecoder.decode("gro(up=") + group
        if (game_info.isNotEmpty()) result += StringDecoder.decode("gam(e_i)nfo*=") + game_info
        result += StringDecoder.decode("tot(al=") + total
        return result.joinToString(
            prefix = StringDecoder.decode("Gam(eLo)bby*Lis+t{"),
            separator = ", ",
            postfix = StringDecoder.decode("}")
        )
    }

    /**
     * total cannot be passed here. It is carried over from this instance, which is how redact
     * keeps it.
     */
    fun copy(
        group: GameLobbyGroup?,
        game_info: List<GameBizInfo>,
        unknownFields: ByteString
    ): GameLobbyList = GameLobbyList(group, game_info, total, unknownFields)

    companion object {
        @kotlin.jvm.JvmField
        val ADAPTER: ProtoAdapter<GameLobbyList> = object : ProtoAdapter<GameLobbyList>(
            FieldEncoding.LENGTH_DELIMITED, GameLobbyList::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./gam0e.G1ame2Lob3byL4ist"), Syntax.PROTO_3, null,
            StringDecoder.decode("api(/ga)me.*pro+to")
        ) {
            override fun encodedSize(value: GameLobbyList): Int {
                var size = value.unknownFields.size
                if (value.group != null) size += GameLobbyGroup.ADAPTER.encodedSizeWithTag(1, value.group)
                // The repeated adapter writes one tag-2 record per entry and adds nothing for an
                // empty list, so no emptiness check is needed here.
                size += GameBizInfo.ADAPTER.asRepeated().encodedSizeWithTag(2, value.game_info)
                // INT64 is a plain varint. A total of 300 adds a 1-byte key plus 2 varint bytes,
                // while any negative total takes 10 varint bytes plus the key.
                if (value.total != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.total)
                return size
            }

            override fun encode(writer: ProtoWriter, value: GameLobbyList) {
                if (value.group != null) GameLobbyGroup.ADAPTER.encodeWithTag(writer, 1, value.group)
                GameBizInfo.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.game_info)
                if (value.total != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.total)
                writer.writeBytes(value.unknownFields)
            }

            // This writer fills from the end, so fields go in reverse tag order after the unknown
            // bytes. The resulting bytes match the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: GameLobbyList) {
                writer.writeBytes(value.unknownFields)
                if (value.total != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.total)
                GameBizInfo.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.game_info)
                if (value.group != null) GameLobbyGroup.ADAPTER.encodeWithTag(writer, 1, value.group)
            }

            override fun decode(reader: ProtoReader): GameLobbyList {
                var group: GameLobbyGroup? = null
                val gameInfo = mutableListOf<GameBizInfo>()
                var total = 0L
                val token = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    if (tag == -1) break
                    when (tag) {
                        // A second tag 1 replaces the earlier group instead of merging into it.
                        // Each tag 2 appends one entry in the order read, and a later tag 3
                        // overwrites total.
                        1 -> group = GameLobbyGroup.ADAPTER.decode(reader)
                        2 -> gameInfo += GameBizInfo.ADAPTER.decode(reader)
                        3 -> total = ProtoAdapter.INT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return GameLobbyList(
                    group,
                    gameInfo,
                    total,
                    reader.endMessageAndGetUnknownFields(token)
                )
            }

            // Nested data goes through each adapter's own redact, so nested unknown bytes are
            // removed as well. total is kept through copy.
            override fun redact(value: GameLobbyList): GameLobbyList = value.copy(
                group = value.group?.let(GameLobbyGroup.ADAPTER::redact),
                game_info = value.game_info.redactElements(GameBizInfo.ADAPTER),
                unknownFields = ByteString.EMPTY,
            )
        }
    }
}
