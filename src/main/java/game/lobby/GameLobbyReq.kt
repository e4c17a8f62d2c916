/*
 * Models a proto3 request message with no declared fields, so its ADAPTER only moves unknown bytes
 * between the wire and unknownFields. decode skips every tag into that buffer, and encode writes
 * the buffer back, so tags from a richer schema survive a decode and encode round trip. equals and
 * hashCode depend only on those bytes.
 */
package game.lobby

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString
import app.text.StringDecoder

/**
 * Any two instances with equal unknown bytes are equal, including two default ones.
 */
class GameLobbyReq(
    unknownFields: ByteString = ByteString.EMPTY
) : Message<GameLobbyReq, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw AssertionError(
        StringDecoder.decode(
            "Bui(lde)rs *are+ de,pre-cat.ed" +
                " /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;=" +
                " se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"
        )
    )

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GameLobbyReq) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Not cached in the base class; the hash is recomputed from unknownFields on each call.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    /**
     * The text never includes unknownFields, so two unequal requests can print the same string.
     */
    override fun toString(): String = StringDecoder.decode("Gam(eLo)bby*Req+{}")

    companion object {
        @kotlin.jvm.JvmField
        val ADAPTER: ProtoAdapter<GameLobbyReq> = object : ProtoAdapter<GameLobbyReq>(
            FieldEncoding.LENGTH_DELIMITED, GameLobbyReq::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./gam0e.G1ame2Lob3byR4eq"), Syntax.PROTO_3, null,
            StringDecoder.decode("api(/ga)me.*pro+to")
        ) {
            // The size is just the unknown byte count, so a default request encodes to zero bytes.
            override fun encodedSize(value: GameLobbyReq): Int {
                var size = value.unknownFields.size
                return size
            }

            override fun encode(writer: ProtoWriter, value: GameLobbyReq) {
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: GameLobbyReq) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): GameLobbyReq {
                val token = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    if (tag == -1) break
                    // With no declared fields, every tag falls to readUnknownField and is kept for
                    // endMessageAndGetUnknownFields.
                    when (tag) {
                        else -> reader.readUnknownField(tag)
                    }
                }
                return GameLobbyReq(
                    reader.endMessageAndGetUnknownFields(token)
                )
            }

            // Redaction returns a new request with no unknown bytes, which equals a default
            // instance.
            override fun redact(value: GameLobbyReq): GameLobbyReq = GameLobbyReq(
                ByteString.EMPTY
            )
        }
    }
}
