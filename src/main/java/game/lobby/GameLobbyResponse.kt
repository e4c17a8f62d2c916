/*
 * Holds a protobuf response with two optional nested messages, a GameLobbyList in tag 1 and a Page
 * in tag 2, plus any unknown fields. The companion ADAPTER delegates each present field to that
 * type's own ADAPTER for decoding, encoding, sizing and redaction. A null field means absent: it
 * is skipped on the wire and in toString. Equality and the cached hash cover both fields and the
 * unknown bytes.
 */
package game.lobby

import app.text.StringDecoder
import com.alnera.lib.scommon.Page
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * 游戏列表响应
 */
class GameLobbyResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.hiiu.api.game.GameLobbyList#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val list: GameLobbyList?,
    @field:WireField(
        tag = 2,
        adapter = "com.alnera.lib.scommon.Page#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val page: Page?,
    unknownFields: ByteString
) : Message<GameLobbyResponse, Nothing>(ADAPTER, unknownFields) {

    /**
     * Both fields absent and no unknown bytes; this encodes to zero bytes.
     */
    constructor() : this(null, null, ByteString.EMPTY)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GameLobbyResponse) return false
        if (unknownFields != other.unknownFields) return false
        // Nested messages compare by their own equals, and two nulls count as equal.
        if (list != other.list) return false
        if (page != other.page) return false
        return true
    }

    override fun hashCode(): Int {
        // The result is cached in the inherited hashCode field, where 0 means not yet computed. A
        // message whose real hash is 0 therefore recomputes it on every call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // A null field adds 0, so with both fields null the result is the unknown-fields hash
            // times 1369 (37 × 37).
            result = result * 37 + (list?.hashCode() ?: 0)
            result = result * 37 + (page?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun newBuilder(): Nothing {
        throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Only non-null fields appear, so a message with both fields absent prints just the prefix
        // and postfix.
        if (list != null) result += StringDecoder.decode("lis(t=") + list
        if (page != null) result += StringDecoder.decode("pag(e=") + page
        return result.joinToString(prefix = StringDecoder.decode("Gam(eLi)stB*yGr+oup,Rsp-{"), separator = StringDecoder.decode(", "), postfix = StringDecoder.decode("}"))
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<GameLobbyResponse> = object : ProtoAdapter<GameLobbyResponse>(
            FieldEncoding.LENGTH_DELIMITED,
            GameLobbyResponse::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./gam0e.G1ame2Lis3tBy4Gro5upR6sp"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("api(/ga)me.*pro+to")
        ) {
            override fun decode(reader: ProtoReader): GameLobbyResponse {
                var list: GameLobbyList? = null
                var page: Page? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // If tag 1 occurs twice, the second decoded value replaces the first; no
                        // merge is done here. The same holds for tag 2.
                        1 -> list = GameLobbyList.ADAPTER.decode(reader)
                        2 -> page = Page.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Tags other than 1 and 2 were collected by readUnknownField into these bytes, so
                // they survive a decode–encode round trip.
                return GameLobbyResponse(list, page, unknownFields)
            }

            override fun encode(writer: ProtoWriter, value: GameLobbyResponse) {
                // Absent fields write nothing, matching encodedSize, which also skips nulls.
                if (value.list != null) GameLobbyList.ADAPTER.encodeWithTag(writer, 1, value.list)
                if (value.page != null) Page.ADAPTER.encodeWithTag(writer, 2, value.page)
                // Unknown bytes go last, after the known fields.
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: GameLobbyResponse) {
                // ReverseProtoWriter fills its output from the end, so this reversed order yields
                // the same byte layout as the forward encode: list, page, then unknown bytes.
                writer.writeBytes(value.unknownFields)
                if (value.page != null) Page.ADAPTER.encodeWithTag(writer, 2, value.page)
                if (value.list != null) GameLobbyList.ADAPTER.encodeWithTag(writer, 1, value.list)
            }

            override fun encodedSize(value: GameLobbyResponse): Int {
                // Starts from the unknown bytes and adds each present field's full size, tag and
                // length prefix included.
                var size = value.unknownFields.size
                if (value.list != null) size += GameLobbyList.ADAPTER.encodedSizeWithTag(1, value.list)
                if (value.page != null) size += Page.ADAPTER.encodedSizeWithTag(2, value.page)
                return size
            }

            override fun redact(value: GameLobbyResponse): GameLobbyResponse {
                // Present nested messages are redacted by their own adapters, null stays null, and
                // unknown bytes are dropped.
                return GameLobbyResponse(
                    list = value.list?.let { GameLobbyList.ADAPTER.redact(it) },
                    page = value.page?.let { Page.ADAPTER.redact(it) },
                    unknownFields = ByteString.EMPTY
                )
            }
        }
    }
}
