/*
 * Models a proto3 status message for a game played during a room call: the play type, the call id,
 * the play status, the inviter and invitee ids and an optional nested result. The companion
 * ADAPTER is the only way to serialize it. encodedSize and both encode methods skip every field
 * that equals its default, and they must agree on which fields are written. decode rebuilds an
 * instance tag by tag, and anything it cannot map, including enum numbers that neither enum
 * defines, goes into unknownFields. redact keeps every scalar and enum field, redacts the nested
 * result and drops the unknown bytes. Instances are immutable, and copy is the only way to vary
 * one.
 */
package app.privateroom3

import app.text.StringDecoder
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
 * Fields follow the proto tag order 1 to 6. The two snake_case fields carry camelCase jsonName
 * values for JSON mapping.
 */
class NotifyFunGameStatus(
        @field:WireField(
                tag = 1,
                adapter = "com.alnera.lib.api.hiiu.FunGamePlayType#ADAPTER",
                label = WireField.Label.OMIT_IDENTITY,
                jsonName = "playType",
                schemaIndex = 0
        )
        val play_type: FunGamePlayType = FunGamePlayType.FUN_GAME_PLAY_TYPE_NONE,
        @field:WireField(
                tag = 2,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                label = WireField.Label.OMIT_IDENTITY,
                jsonName = "roomCallId",
                schemaIndex = 1
        )
        val room_call_id: String = StringDecoder.removeMarkers(""),
        @field:WireField(
                tag = 3,
                adapter = "com.alnera.lib.api.hiiu.FunGamePlayStatus#ADAPTER",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 2
        )
        val status: FunGamePlayStatus = FunGamePlayStatus.FUN_GAME_PLAY_STATUS_NONE,
        @field:WireField(
                tag = 4,
                adapter = "com.squareup.wire.ProtoAdapter#INT64",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 3
        )
        val inviter: Long = 0L,
        @field:WireField(
                tag = 5,
                adapter = "com.squareup.wire.ProtoAdapter#INT64",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 4
        )
        val invitee: Long = 0L,
        @field:WireField(
                tag = 6,
                adapter = "com.alnera.lib.api.hiiu.FunGameResult#ADAPTER",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 5
        )
        val result: FunGameResult? = null,
        unknownFields: ByteString = ByteString.EMPTY
) : Message<NotifyFunGameStatus, Nothing>(ADAPTER, unknownFields) {
    // This always throws, so builders cannot be used. Derive changed instances with copy.
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is NotifyFunGameStatus) return false
        // Unknown bytes count toward equality, so messages that differ only in preserved
        // unrecognized fields are not equal.
        if (unknownFields != other.unknownFields) return false
        if (play_type != other.play_type) return false
        if (room_call_id != other.room_call_id) return false
        if (status != other.status) return false
        if (inviter != other.inviter) return false
        if (invitee != other.invitee) return false
        if (result != other.result) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the base class field, and a zero value triggers recomputation. The
        // local variable result shadows the result property, which is why the property is read
        // through this.result below.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + play_type.hashCode()
            result = result * 37 + room_call_id.hashCode()
            result = result * 37 + status.hashCode()
            result = result * 37 + inviter.hashCode()
            result = result * 37 + invitee.hashCode()
            // A null result contributes 0, so a missing result and a result whose hash is 0 mix in
            // the same way.
            result = result * 37 + (this.result?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        // The local list named result shadows the property, so the property is read as
        // this.result. It is listed only when non-null, while the other five fields always appear.
        val result = mutableListOf<String>()
        result += StringDecoder.removeMarkers("pla(y_t)ype*=") + play_type
        result += StringDecoder.removeMarkers("roo(m_c)all*_id+=") + room_call_id
        result += StringDecoder.removeMarkers("sta(tus)=") + status
        result += StringDecoder.removeMarkers("inv(ite)r=") + inviter
        result += StringDecoder.removeMarkers("inv(ite)e=") + invitee
        this.result?.let { result += StringDecoder.removeMarkers("res(ult)=") + it }
        return result.joinToString(prefix = StringDecoder.removeMarkers("Not(ify)Fun*Gam+eSt,atu-sFl.ow{"), separator = StringDecoder.removeMarkers(", "), postfix = StringDecoder.removeMarkers("}"))
    }

    // copy keeps every field that is not passed, including the unknown bytes. Callers who want
    // those bytes gone must pass an empty ByteString, as redact does.
    fun copy(
            play_type: FunGamePlayType = this.play_type,
            room_call_id: String = this.room_call_id,
            status: FunGamePlayStatus = this.status,
            inviter: Long = this.inviter,
            invitee: Long = this.invitee,
            result: FunGameResult? = this.result,
            unknownFields: ByteString = this.unknownFields
    ): NotifyFunGameStatus = NotifyFunGameStatus(play_type, room_call_id, status, inviter, invitee, result, unknownFields)

    companion object {
        private const val serialVersionUID: Long = 0L

        // The adapter is LENGTH_DELIMITED because an embedded message is written as a
        // length-prefixed field, and it is marked PROTO_3 syntax.
        @JvmField
        val ADAPTER: ProtoAdapter<NotifyFunGameStatus> = object : ProtoAdapter<NotifyFunGameStatus>(
                FieldEncoding.LENGTH_DELIMITED,
                NotifyFunGameStatus::class,
                StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.N1oti2fyF3unG4ame5Sta6tus7Flo8w"),
                Syntax.PROTO_3,
                null,
                StringDecoder.removeMarkers("api(/no)tif*y.p+rot,o")
        ) {
            // The sum must equal the bytes that encode produces. For example, a room_call_id of
            // two ASCII characters costs 1 key byte, 1 length byte and 2 data bytes, which is 4
            // bytes. Inviter 300 costs 1 key byte and 2 varint bytes, which is 3 bytes.
            override fun encodedSize(value: NotifyFunGameStatus): Int {
                var size = value.unknownFields.size
                if (value.play_type != FunGamePlayType.FUN_GAME_PLAY_TYPE_NONE) size += FunGamePlayType.ADAPTER.encodedSizeWithTag(1, value.play_type)
                // Only the literal empty string is treated as absent, and any other value, even
                // whitespace, is written.
                if (value.room_call_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.room_call_id)
                if (value.status != FunGamePlayStatus.FUN_GAME_PLAY_STATUS_NONE) size += FunGamePlayStatus.ADAPTER.encodedSizeWithTag(3, value.status)
                if (value.inviter != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.inviter)
                if (value.invitee != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(5, value.invitee)
                if (value.result != null) size += FunGameResult.ADAPTER.encodedSizeWithTag(6, value.result)
                return size
            }

            // Fields are written in ascending tag order, followed by the preserved unknown bytes.
            // The same default checks as encodedSize keep the declared size accurate.
            override fun encode(writer: ProtoWriter, value: NotifyFunGameStatus) {
                if (value.play_type != FunGamePlayType.FUN_GAME_PLAY_TYPE_NONE) FunGamePlayType.ADAPTER.encodeWithTag(writer, 1, value.play_type)
                if (value.room_call_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.room_call_id)
                if (value.status != FunGamePlayStatus.FUN_GAME_PLAY_STATUS_NONE) FunGamePlayStatus.ADAPTER.encodeWithTag(writer, 3, value.status)
                if (value.inviter != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.inviter)
                if (value.invitee != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.invitee)
                if (value.result != null) FunGameResult.ADAPTER.encodeWithTag(writer, 6, value.result)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills the buffer from the end, so writing the unknown bytes first
            // and then tags 6 down to 1 produces the same layout as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: NotifyFunGameStatus) {
                writer.writeBytes(value.unknownFields)
                if (value.result != null) FunGameResult.ADAPTER.encodeWithTag(writer, 6, value.result)
                if (value.invitee != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.invitee)
                if (value.inviter != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.inviter)
                if (value.status != FunGamePlayStatus.FUN_GAME_PLAY_STATUS_NONE) FunGamePlayStatus.ADAPTER.encodeWithTag(writer, 3, value.status)
                if (value.room_call_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.room_call_id)
                if (value.play_type != FunGamePlayType.FUN_GAME_PLAY_TYPE_NONE) FunGamePlayType.ADAPTER.encodeWithTag(writer, 1, value.play_type)
            }

            // Each local starts at the field default, and a field missing from the input keeps it.
            // For tags seen more than once, the last occurrence wins, and a repeated tag 6
            // replaces the earlier result rather than merging into it.
            override fun decode(reader: ProtoReader): NotifyFunGameStatus {
                var play_type: FunGamePlayType = FunGamePlayType.FUN_GAME_PLAY_TYPE_NONE
                var room_call_id: String = StringDecoder.removeMarkers("")
                var status: FunGamePlayStatus = FunGamePlayStatus.FUN_GAME_PLAY_STATUS_NONE
                var inviter: Long = 0L
                var invitee: Long = 0L
                var result: FunGameResult? = null
                val token = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    when (tag) {
                        1 -> try {
                            play_type = FunGamePlayType.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // An unrecognized play type number is stored as a varint unknown field
                            // under tag 1, and play_type keeps its prior value.
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }

                        2 -> room_call_id = ProtoAdapter.STRING.decode(reader)
                        3 -> try {
                            status = FunGamePlayStatus.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // Status follows the same rule under tag 3: an undefined number is
                            // kept as an unknown varint instead of failing the decode.
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }

                        4 -> inviter = ProtoAdapter.INT64.decode(reader)
                        5 -> invitee = ProtoAdapter.INT64.decode(reader)
                        6 -> result = FunGameResult.ADAPTER.decode(reader)
                        -1 -> break
                        else -> reader.readUnknownField(tag)
                    }
                }

                // This must pair with the beginMessage token, and it returns all the bytes
                // collected by readUnknownField and addUnknownField.
                val unknownFields = reader.endMessageAndGetUnknownFields(token)
                return NotifyFunGameStatus(play_type, room_call_id, status, inviter, invitee, result, unknownFields)
            }

            // Redaction keeps play_type, room_call_id, status, inviter and invitee as they are. It
            // passes only the nested result through that type's redact and clears the unknown
            // bytes.
            override fun redact(value: NotifyFunGameStatus): NotifyFunGameStatus = value.copy(
                    result = value.result?.let { FunGameResult.ADAPTER.redact(it) },
                    unknownFields = ByteString.EMPTY
            )
        }
    }
}
