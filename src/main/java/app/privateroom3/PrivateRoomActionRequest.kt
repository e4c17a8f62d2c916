/*
 * Defines an immutable proto3 message and its Wire adapter, which converts it to and from protobuf
 * bytes. The message carries a room call id, an action, an optional local-time record, an end
 * reason and an end detail. The adapter's encodedSize and both encode methods skip any field still
 * at its identity value (empty string, the NONE enum constant, or null), so sizing and writing
 * must stay in step. Decoding starts from those same identity values and fills fields by tag. Any
 * tag it does not recognise is kept in unknownFields, which equals, hashCode and re-encoding all
 * carry along.
 */
package app.privateroom3

import app.privateroom3.ReportTimeInfo as LocalTimeInfo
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
import app.text.StringDecoder

/**
 * Each constructor property maps to the protobuf tag in its annotation, and only tags 1, 2, 3, 100
 * and 101 are read into properties. Bytes from any other tag go into unknownFields, which the
 * Message base class holds together with ADAPTER.
 */
class PrivateRoomActionRequest(
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "roomCallId", schemaIndex = 0)
    val roomCallId: String = StringDecoder.decode(""),
    @WireField(tag = 2, adapter = "com.alnera.lib.api.hiiu.PrivateRoomAction#ADAPTER", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 1)
    val action: PrivateRoomAction = PrivateRoomAction.PRIVATE_ROOM_ACTION_NONE,
    @WireField(tag = 3, adapter = "com.alnera.lib.api.hiiu.LocalTimeInfo#ADAPTER", label = WireField.Label.OMIT_IDENTITY, jsonName = "localTime", schemaIndex = 2)
    val localTime: LocalTimeInfo? = null,
    @WireField(tag = 100, adapter = "com.alnera.lib.api.hiiu.PrivateRoomEndReason#ADAPTER", label = WireField.Label.OMIT_IDENTITY, jsonName = "endReason", schemaIndex = 3)
    val endReason: PrivateRoomEndReason = PrivateRoomEndReason.PRIVATE_ROOM_END_REASON_NONE,
    @WireField(tag = 101, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "endDetail", schemaIndex = 4)
    val endDetail: String = StringDecoder.decode(""),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PrivateRoomActionRequest, Nothing>(ADAPTER, unknownFields) {
    /**
     * This throws on every call, so callers must derive changed instances with copy, matching the
     * Nothing builder type given to Message.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /**
     * Compares unknownFields first, then each property in declaration order. Two messages that
     * differ only in unrecognised bytes are therefore unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PrivateRoomActionRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (roomCallId != other.roomCallId) return false
        if (action != other.action) return false
        if (localTime != other.localTime) return false
        if (endReason != other.endReason) return false
        if (endDetail != other.endDetail) return false
        return true
    }

    /**
     * The hash is cached in the base class's hashCode field, with 0 meaning "not yet computed". A
     * message whose hash really comes out as 0 recomputes it on each call but gets the same value.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each property is folded in with multiplier 37 in wrapping Int arithmetic. For
            // example, with an unknownFields hash u and a roomCallId hash r, the result after this
            // line is u*37+r. A null localTime contributes 0.
            result = result * 37 + roomCallId.hashCode()
            result = result * 37 + action.hashCode()
            result = result * 37 + (localTime?.hashCode() ?: 0)
            result = result * 37 + endReason.hashCode()
            result = result * 37 + endDetail.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Lists every property except localTime, which is omitted when null. Both string properties
     * pass through Wire's sanitize before the parts are joined.
     */
    override fun toString(): String = buildList<String> {
        add(StringDecoder.decode("roo(m_c)all*_id+=") + sanitize(roomCallId))
        add(StringDecoder.decode("act(ion)=") + action)
        localTime?.let { add(StringDecoder.decode("loc(al_)tim*e=") + it) }
        add(StringDecoder.decode("end(_re)aso*n=") + endReason)
        add(StringDecoder.decode("end(_de)tai*l=") + sanitize(endDetail))
    }.joinToString(prefix = StringDecoder.decode("Rep(ort)Req*{"), separator = ", ", postfix = StringDecoder.decode("}"))

    /**
     * Builds a new instance with only the named properties replaced. unknownFields carries over
     * unless it is given, so re-encoding a copy keeps any unrecognised data.
     */
    fun copy(
        roomCallId: String = this.roomCallId,
        action: PrivateRoomAction = this.action,
        localTime: LocalTimeInfo? = this.localTime,
        endReason: PrivateRoomEndReason = this.endReason,
        endDetail: String = this.endDetail,
        unknownFields: ByteString = this.unknownFields,
    ): PrivateRoomActionRequest = PrivateRoomActionRequest(roomCallId, action, localTime, endReason, endDetail, unknownFields)

    companion object {
        // This single shared adapter is also handed to the Message base class. LENGTH_DELIMITED is
        // how this message is framed when nested inside another message.
        @JvmField val ADAPTER: ProtoAdapter<PrivateRoomActionRequest> = object : ProtoAdapter<PrivateRoomActionRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            PrivateRoomActionRequest::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.R1epo2rtR3eq"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("api(/pr)iva*te_+roo,m.p-rot.o")
        ) {
            // Must count exactly the fields that encode writes, under the same identity checks.
            // Otherwise the length prefix of an enclosing message would not match the bytes
            // actually written.
            override fun encodedSize(value: PrivateRoomActionRequest): Int {
                // Unknown fields are re-emitted verbatim, so their raw byte count adds directly to
                // the size.
                var size = value.unknownFields.size
                if (value.roomCallId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.roomCallId)
                if (value.action != PrivateRoomAction.PRIVATE_ROOM_ACTION_NONE) size += PrivateRoomAction.ADAPTER.encodedSizeWithTag(2, value.action)
                if (value.localTime != null) size += LocalTimeInfo.ADAPTER.encodedSizeWithTag(3, value.localTime)
                if (value.endReason != PrivateRoomEndReason.PRIVATE_ROOM_END_REASON_NONE) size += PrivateRoomEndReason.ADAPTER.encodedSizeWithTag(100, value.endReason)
                if (value.endDetail != "") size += ProtoAdapter.STRING.encodedSizeWithTag(101, value.endDetail)
                return size
            }

            // The forward writer emits fields in ascending tag order, then appends the unknown
            // bytes at the end.
            override fun encode(writer: ProtoWriter, value: PrivateRoomActionRequest) {
                if (value.roomCallId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.roomCallId)
                if (value.action != PrivateRoomAction.PRIVATE_ROOM_ACTION_NONE) PrivateRoomAction.ADAPTER.encodeWithTag(writer, 2, value.action)
                if (value.localTime != null) LocalTimeInfo.ADAPTER.encodeWithTag(writer, 3, value.localTime)
                if (value.endReason != PrivateRoomEndReason.PRIVATE_ROOM_END_REASON_NONE) PrivateRoomEndReason.ADAPTER.encodeWithTag(writer, 100, value.endReason)
                if (value.endDetail != "") ProtoAdapter.STRING.encodeWithTag(writer, 101, value.endDetail)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its output from the end backward, so these steps run in
            // reverse order. Writing the unknown bytes first and tag 1 last yields the same byte
            // layout as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: PrivateRoomActionRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.endDetail != "") ProtoAdapter.STRING.encodeWithTag(writer, 101, value.endDetail)
                if (value.endReason != PrivateRoomEndReason.PRIVATE_ROOM_END_REASON_NONE) PrivateRoomEndReason.ADAPTER.encodeWithTag(writer, 100, value.endReason)
                if (value.localTime != null) LocalTimeInfo.ADAPTER.encodeWithTag(writer, 3, value.localTime)
                if (value.action != PrivateRoomAction.PRIVATE_ROOM_ACTION_NONE) PrivateRoomAction.ADAPTER.encodeWithTag(writer, 2, value.action)
                if (value.roomCallId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.roomCallId)
            }

            // Every local starts at its identity value, so an absent tag leaves the same default
            // that encode would have omitted. A repeated tag overwrites the earlier value, so the
            // last one read wins.
            override fun decode(reader: ProtoReader): PrivateRoomActionRequest {
                var roomCallId: String = StringDecoder.decode("")
                var action = PrivateRoomAction.PRIVATE_ROOM_ACTION_NONE
                var localTime: LocalTimeInfo? = null
                var endReason = PrivateRoomEndReason.PRIVATE_ROOM_END_REASON_NONE
                var endDetail: String = StringDecoder.decode("")
                // forEachTag reads tags until the message ends. It returns the bytes recorded
                // through readUnknownField or addUnknownField.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> roomCallId = ProtoAdapter.STRING.decode(reader)
                        // An action number with no matching enum constant is not dropped: it is
                        // stored as a varint unknown field under tag 2, so re-encoding keeps it.
                        // action itself keeps its previous value, which is NONE if no earlier tag
                        // 2 was read.
                        2 -> try { action = PrivateRoomAction.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) { reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong()) }
                        3 -> localTime = LocalTimeInfo.ADAPTER.decode(reader)
                        // End reasons use the same fallback, with unmatched numbers going to
                        // unknownFields under tag 100.
                        100 -> try { endReason = PrivateRoomEndReason.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) { reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong()) }
                        101 -> endDetail = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PrivateRoomActionRequest(roomCallId, action, localTime, endReason, endDetail, unknownFields)
            }

            // Redacts the nested localTime through its own adapter and drops unknownFields. The
            // remaining properties are kept unchanged.
            override fun redact(value: PrivateRoomActionRequest): PrivateRoomActionRequest = value.copy(
                localTime = value.localTime?.let { LocalTimeInfo.ADAPTER.redact(it) },
                unknownFields = ByteString.EMPTY,
            )
        }
        private const val serialVersionUID: Long = 0L
    }
}
