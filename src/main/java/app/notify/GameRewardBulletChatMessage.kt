/*
 * Wire message for a proto3 schema with a single field: an optional GameRewardBulletChat at tag 1,
 * plus any unknown fields that arrived with it. The companion ADAPTER does all the wire work.
 * encodedSize and both encode overloads write the field only when it is set, decode rebuilds an
 * instance from a ProtoReader, and redact strips unknown data. equals and hashCode cover both the
 * field and unknownFields, so two messages that differ only in unrecognized bytes are not equal.
 */
package app.notify

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import game.lobby.RoundBulletChats as GameRewardBulletChat
import okio.ByteString
import app.text.AppHelper

class GameRewardBulletChatMessage(
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.hiiu.api.game.GameRewardBulletChat#ADAPTER",
        jsonName = "gameRewardBulletChat",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val game_reward_bullet_chat: GameRewardBulletChat?,
    unknownFields: ByteString,
) : Message<GameRewardBulletChatMessage, Nothing>(ADAPTER, unknownFields) {

    /**
     * Empty message with no chat and no unknown bytes; encodedSize for it is 0, so it encodes to
     * nothing.
     */
    constructor() : this(null, ByteString.EMPTY)

    /**
     * Builders are not supported, and any call throws AssertionError, so instances are built
     * through a constructor.
     */
    override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GameRewardBulletChatMessage) return false
        if (unknownFields != other.unknownFields) {
            return false
        } else if (game_reward_bullet_chat != other.game_reward_bullet_chat) {
            return false
        } else {
            return true
        }
    }

    override fun hashCode(): Int {
        // super.hashCode caches the result, with 0 meaning not yet computed; a message whose hash
        // happens to be 0 is recomputed on every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode() * 37 + (game_reward_bullet_chat?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = ArrayList<String>()
        // A null chat is left out, so an empty message prints only the prefix and postfix.
        if (game_reward_bullet_chat != null) result.add(AppHelper.removeMarkers("gam(e_r)ewa*rd_+bul,let-_ch.at=") + game_reward_bullet_chat)
        return result.joinToString(separator = AppHelper.removeMarkers(", "), prefix = AppHelper.removeMarkers("Not(ify)2We*b{"), postfix = AppHelper.removeMarkers("}"))
    }

    companion object {
        private const val serialVersionUID = 0L

        @JvmField
        val ADAPTER = object : ProtoAdapter<GameRewardBulletChatMessage>(FieldEncoding.LENGTH_DELIMITED, GameRewardBulletChatMessage::class, AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./not0ify12we2b.N3oti4fy25Web"), Syntax.PROTO_3, null, AppHelper.removeMarkers("api(/no)tif*y2w+eb.,pro-to")) {
            override fun encodedSize(value: GameRewardBulletChatMessage): Int {
                val gameRewardBulletChat = value.game_reward_bullet_chat
                var size = value.unknownFields.size
                if (gameRewardBulletChat != null) size += GameRewardBulletChat.ADAPTER.encodedSizeWithTag(1, gameRewardBulletChat)
                return size
            }

            override fun encode(writer: ProtoWriter, value: GameRewardBulletChatMessage) {
                val gameRewardBulletChat = value.game_reward_bullet_chat
                if (gameRewardBulletChat != null) GameRewardBulletChat.ADAPTER.encodeWithTag(writer, 1, gameRewardBulletChat)
                // Unknown fields follow the known field, so bytes that were not understood on
                // decode are written back out.
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: GameRewardBulletChatMessage) {
                // ReverseProtoWriter fills its buffer from the end, so the steps run in reverse
                // order; unknown fields written first still land after field 1 in the output.
                writer.writeBytes(value.unknownFields)
                val gameRewardBulletChat = value.game_reward_bullet_chat
                if (gameRewardBulletChat != null) GameRewardBulletChat.ADAPTER.encodeWithTag(writer, 1, gameRewardBulletChat)
            }

            override fun decode(reader: ProtoReader): GameRewardBulletChatMessage {
                val beginMessage = reader.beginMessage()
                var gameRewardBulletChat: GameRewardBulletChat? = null
                while (true) {
                    val nextTag = reader.nextTag()
                    if (nextTag == -1) break
                    // A repeated tag 1 replaces the chat read earlier rather than merging with it;
                    // every other tag is kept as an unknown field.
                    if (nextTag == 1) {
                        gameRewardBulletChat = GameRewardBulletChat.ADAPTER.decode(reader)
                    } else {
                        reader.readUnknownField(nextTag)
                    }
                }
                val endMessageAndGetUnknownFields = reader.endMessageAndGetUnknownFields(beginMessage)
                return GameRewardBulletChatMessage(gameRewardBulletChat, endMessageAndGetUnknownFields)
            }

            override fun redact(value: GameRewardBulletChatMessage): GameRewardBulletChatMessage {
                val gameRewardBulletChat = value.game_reward_bullet_chat
                // Redaction recurses into the chat through its own adapter and drops all unknown
                // fields.
                val redacted = if (gameRewardBulletChat != null) GameRewardBulletChat.ADAPTER.redact(gameRewardBulletChat) else null
                return GameRewardBulletChatMessage(redacted, ByteString.EMPTY)
            }
        }
    }
}
