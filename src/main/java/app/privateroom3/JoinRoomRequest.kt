/*
 * Defines a proto3 request message that carries a room type, a live id, a chatroom id and an
 * optional nested ChatMessage, along with any unknown fields read from the wire. The companion
 * ADAPTER does all the binary work. encodedSize and both encode methods skip each field still at
 * its identity value, decode rebuilds an instance tag by tag, and redact strips unknown fields.
 * equals, hashCode and toString all use the same four fields plus unknownFields, so instances act
 * as immutable values, and copy derives changed ones.
 */
package app.privateroom3

import app.live.proto.RoomType
import app.text.removeMarkers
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

/**
 * Tags 1, 2, 10 and 11 are the wire identity of the fields. OMIT_IDENTITY means a field equal to
 * its identity value is not written, so after decoding an absent field cannot be told apart from
 * one set to its default.
 */
class JoinRoomRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.api.live.RoomType#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "roomType",
        schemaIndex = 0
    )
    val room_type: RoomType = RoomType.ROOM_TYPE_COMMON,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "liveId",
        schemaIndex = 1
    )
    val live_id: String = removeMarkers(""),
    @field:WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "chatroomId",
        schemaIndex = 2
    )
    val chatroom_id: Long = 0L,
    @field:WireField(
        tag = 11,
        adapter = "com.alnera.lib.api.hiiu.Message#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3
    )
    val message: ChatMessage? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<JoinRoomRequest, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws, so no builder exists for this type; make changed instances with the
     * constructor or copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError(removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /**
     * unknownFields is compared along with the known fields, so two requests with identical known
     * fields but different preserved unknown bytes are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is JoinRoomRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (room_type != other.room_type) return false
        if (live_id != other.live_id) return false
        if (chatroom_id != other.chatroom_id) return false
        if (message != other.message) return false
        return true
    }

    /**
     * The result is cached in the inherited hashCode field, and a computed value of 0 cannot be
     * told from "not yet computed", so it is recomputed on each call. Each step multiplies the
     * running value by 37 and adds the next field's hash; for example, a running 2 and a field
     * hash of 5 give 2*37+5 = 79. A null message adds 0.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + room_type.hashCode()
            result = result * 37 + live_id.hashCode()
            result = result * 37 + chatroom_id.hashCode()
            result = result * 37 + (message?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    /**
     * live_id is passed through sanitize before printing, and message is listed only when it is
     * non-null.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += removeMarkers("roo(m_t)ype*=") + room_type
        result += removeMarkers("liv(e_i)d=") + sanitize(live_id)
        result += removeMarkers("cha(tro)om_*id=") + chatroom_id
        if (message != null) result += removeMarkers("mes(sag)e=") + message
        return result.joinToString(prefix = removeMarkers("Sen(dRo)omM*ess+age,Req-{"), separator = removeMarkers(", "), postfix = removeMarkers("}"))
    }

    fun copy(
        room_type: RoomType = this.room_type,
        live_id: String = this.live_id,
        chatroom_id: Long = this.chatroom_id,
        message: ChatMessage? = this.message,
        unknownFields: ByteString = this.unknownFields
    ): JoinRoomRequest = JoinRoomRequest(room_type, live_id, chatroom_id, message, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<JoinRoomRequest> = object : ProtoAdapter<JoinRoomRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            JoinRoomRequest::class,
            removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.S1end2Roo3mMe4ssa5geR6eq"),
            Syntax.PROTO_3,
            null,
            removeMarkers("api(/ro)om_*msg+.pr,oto")
        ) {
            // Must agree with encode: it counts the unknown bytes plus every field that encode
            // would write, using the same identity checks.
            override fun encodedSize(`value`: JoinRoomRequest): Int {
                var size = value.unknownFields.size
                if (value.room_type != RoomType.ROOM_TYPE_COMMON) size += RoomType.ADAPTER.encodedSizeWithTag(1, value.room_type)
                if (value.live_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.live_id)
                if (value.chatroom_id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(10, value.chatroom_id)
                if (value.message != null) size += ChatMessage.ADAPTER.encodedSizeWithTag(11, value.message)
                return size
            }

            // Writes the fields in ascending tag order, then appends the preserved unknown bytes
            // unchanged.
            override fun encode(writer: ProtoWriter, `value`: JoinRoomRequest) {
                if (value.room_type != RoomType.ROOM_TYPE_COMMON) RoomType.ADAPTER.encodeWithTag(writer, 1, value.room_type)
                if (value.live_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.live_id)
                if (value.chatroom_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 10, value.chatroom_id)
                if (value.message != null) ChatMessage.ADAPTER.encodeWithTag(writer, 11, value.message)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end, so the steps run in reverse
            // (unknown bytes first, tag 1 last). This yields the same byte layout as the forward
            // encode.
            override fun encode(writer: ReverseProtoWriter, `value`: JoinRoomRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.message != null) ChatMessage.ADAPTER.encodeWithTag(writer, 11, value.message)
                if (value.chatroom_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 10, value.chatroom_id)
                if (value.live_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.live_id)
                if (value.room_type != RoomType.ROOM_TYPE_COMMON) RoomType.ADAPTER.encodeWithTag(writer, 1, value.room_type)
            }

            // Every local starts at its default, so a tag missing from the input leaves that
            // default in place. A tag seen twice keeps the later value, and that includes message,
            // which is replaced rather than merged.
            override fun decode(reader: ProtoReader): JoinRoomRequest {
                var roomType: RoomType = RoomType.ROOM_TYPE_COMMON
                var liveId: String = removeMarkers("")
                var chatroomId: Long = 0L
                var message: ChatMessage? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A number RoomType does not recognise is kept as a varint unknown field
                        // instead of being dropped, so re-encoding preserves it while room_type
                        // stays at its default.
                        1 -> try { roomType = RoomType.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) { reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong()) }
                        2 -> liveId = ProtoAdapter.STRING.decode(reader)
                        10 -> chatroomId = ProtoAdapter.INT64.decode(reader)
                        11 -> message = ChatMessage.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return JoinRoomRequest(roomType, liveId, chatroomId, message, unknownFields)
            }

            // Clears the unknown bytes and redacts the nested message through its own adapter;
            // room_type, live_id and chatroom_id are kept as they are.
            override fun redact(`value`: JoinRoomRequest): JoinRoomRequest = value.copy(
                message = value.message?.let(ChatMessage.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
