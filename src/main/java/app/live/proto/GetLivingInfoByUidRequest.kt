/*
 * Defines an immutable proto3 request message that holds a target uid string and a RoomType, along
 * with its Wire ProtoAdapter. Instances are built only through the constructor, because newBuilder
 * always throws. The companion ADAPTER is passed to the Message base class and does all
 * wire-format work. Size, encode and decode follow one rule: a field equal to its default is left
 * off the wire. Unrecognised tags are kept as unknownFields, so they survive a decode and
 * re-encode.
 */
package app.live.proto

import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * equals, hashCode, toString, copy and every adapter method each list both declared fields by
 * hand, so adding a field means updating all of them together.
 */
class GetLivingInfoByUidRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "targetUid",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val targetUid: String = StringDecoder.removeMarkers(""),
    @field:WireField(
        tag = 2,
        adapter = "com.alnera.lib.api.live.RoomType#ADAPTER",
        jsonName = "roomType",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val roomType: RoomType = RoomType.ROOM_TYPE_COMMON,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<GetLivingInfoByUidRequest, Nothing>(ADAPTER, unknownFields) {
    /**
     * Replaces only unknownFields and keeps both known fields; redact relies on this to strip
     * retained bytes.
     */
    fun copy(unknownFields: ByteString = this.unknownFields): GetLivingInfoByUidRequest =
        GetLivingInfoByUidRequest(targetUid, roomType, unknownFields)

    /**
     * Always throws AssertionError, so a changed request must be built with the constructor and
     * named arguments instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GetLivingInfoByUidRequest) return false
        // Retained unknown bytes take part in equality, so two requests with the same uid and room
        // type can still compare unequal.
        if (unknownFields != other.unknownFields) return false
        if (targetUid != other.targetUid) return false
        if (roomType != other.roomType) return false
        return true
    }

    override fun hashCode(): Int {
        // The value is cached in the base class field, where 0 means not yet computed; a hash that
        // happens to fold to 0 is recomputed on every call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + targetUid.hashCode()
            result = result * 37 + roomType.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // String values pass through Wire's sanitize, while roomType is appended through its own
        // toString; every label and bracket is produced at runtime by StringDecoder.removeMarkers.
        result += StringDecoder.removeMarkers("tar(get)_ui*d=") + sanitize(targetUid)
        result += StringDecoder.removeMarkers("roo(m_t)ype*=") + roomType
        return result.joinToString(
            StringDecoder.removeMarkers(", "),
            prefix = StringDecoder.removeMarkers("Get(Liv)ing*Inf+oBy,UID-Req.{"),
            postfix = StringDecoder.removeMarkers("}")
        )
    }

    companion object {
        /**
         * It uses length-delimited encoding, proto3 syntax and a null identity value, since a
         * message type has no identity; the type URL and source path strings are both decoded at
         * runtime.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<GetLivingInfoByUidRequest> = object : ProtoAdapter<GetLivingInfoByUidRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            GetLivingInfoByUidRequest::class,
            StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./liv0e.G1etL2ivi3ngI4nfo5ByU6IDR7eq"),
            Syntax.PROTO_3,
            null,
            StringDecoder.removeMarkers("api(/li)ve.*pro+to")
        ) {
            // This must match what encode writes. For example, targetUid "abc" adds 1 key byte, 1
            // length byte and 3 data bytes, 5 in total, and a field left at its default adds
            // nothing.
            override fun encodedSize(value: GetLivingInfoByUidRequest): Int {
                var size = value.unknownFields.size
                if (value.targetUid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.targetUid)
                if (value.roomType != RoomType.ROOM_TYPE_COMMON) size +=
                    RoomType.ADAPTER.encodedSizeWithTag(2, value.roomType)
                return size
            }

            // Writes known fields in ascending tag order, then appends the retained unknown bytes
            // exactly as they were.
            override fun encode(writer: ProtoWriter, value: GetLivingInfoByUidRequest) {
                if (value.targetUid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.targetUid)
                if (value.roomType != RoomType.ROOM_TYPE_COMMON) RoomType.ADAPTER.encodeWithTag(writer, 2,
                    value.roomType)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end, so steps run in the opposite order
            // of the forward encode to yield the same bytes.
            override fun encode(writer: ReverseProtoWriter, value: GetLivingInfoByUidRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.roomType != RoomType.ROOM_TYPE_COMMON) RoomType.ADAPTER.encodeWithTag(writer, 2,
                    value.roomType)
                if (value.targetUid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.targetUid)
            }

            // Locals start at the defaults, so absent tags decode as defaults; a repeated tag
            // overwrites the earlier value, and the last one wins.
            override fun decode(reader: ProtoReader): GetLivingInfoByUidRequest {
                var targetUid: String = StringDecoder.removeMarkers("")
                var roomType: RoomType = RoomType.ROOM_TYPE_COMMON
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> targetUid = ProtoAdapter.STRING.decode(reader)
                        2 -> try {
                            roomType = RoomType.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // An enum number that RoomType does not recognise leaves roomType at
                            // ROOM_TYPE_COMMON and is stored as an unknown varint under tag 2, so
                            // re-encoding still emits the original number.
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        else -> reader.readUnknownField(tag)
                    }
                }
                return GetLivingInfoByUidRequest(
                    targetUid = targetUid,
                    roomType = roomType,
                    unknownFields = unknownFields
                )
            }

            // Only unknown fields are dropped; neither known field is marked redacted, so both
            // survive.
            override fun redact(value: GetLivingInfoByUidRequest): GetLivingInfoByUidRequest = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Fixed version id used when the message is serialized through Java serialization.
         */
        private const val serialVersionUID: Long = 0L
    }
}
