/*
 * Holds a proto3 message with a call id string under tag 1 and a 64-bit count under tag 2, and
 * converts it to and from protobuf bytes through the Wire runtime. Instances are immutable and
 * also keep the raw bytes of any tags they do not recognise. The companion ADAPTER does all
 * sizing, encoding, decoding and redaction, and the Message base class calls it. Fields holding
 * their proto3 default are left off the wire, and absent tags leave the decoder's starting values
 * in place. Changed instances come from copy, because newBuilder always throws.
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
 * Parameter order is count first, then id, the reverse of tag order, so positional calls must pass
 * the Long first. Neither field has a default, which is why the no-argument constructor below
 * exists.
 */
class RoomCallMinuteShortage(
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.OMIT_IDENTITY, jsonName = "notEnoughMinute", schemaIndex = 1)
    val not_enough_minute: Long,
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "roomCallId", schemaIndex = 0)
    val room_call_id: String,

    unknownFields: ByteString = ByteString.EMPTY,
) : Message<RoomCallMinuteShortage, Nothing>(ADAPTER, unknownFields) {
    /**
     * The builder type is Nothing, so this always throws AssertionError; use copy or a constructor
     * to get a changed instance.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError(StringDecoder.AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }


    /**
     * Gives an all-default instance: count 0, the same id starting value the decoder uses, and no
     * unknown bytes.
     */
    constructor() : this(0, StringDecoder.AppHelper.removeMarkers(""), ByteString.EMPTY)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RoomCallMinuteShortage) return false
        // Unknown bytes take part in equality, so two messages with the same known values but
        // different unrecognised tags are not equal.
        if (unknownFields != other.unknownFields) return false
        if (room_call_id != other.room_call_id) return false
        if (not_enough_minute != other.not_enough_minute) return false
        return true
    }

    override fun hashCode(): Int {
        // hashCode is the cache field inherited from Message, where 0 means not yet computed, so a
        // hash that really comes out as 0 is recomputed on every call. Caching works because every
        // property is a val.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies by 37 before adding the next hash, so the order of these lines
            // changes the result.
            result = result * 37 + room_call_id.hashCode()
            result = result * 37 + not_enough_minute.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += StringDecoder.AppHelper.removeMarkers("roo(m_c)all*_id+=") + room_call_id
        result += StringDecoder.AppHelper.removeMarkers("not(_en)oug*h_m+inu,te=") + not_enough_minute
        return result.joinToString(", ", StringDecoder.AppHelper.removeMarkers("Pri(vat)eRo*omC+oin,sNo-tEn.oug/h{"), StringDecoder.AppHelper.removeMarkers("}"))
    }

    /**
     * Unspecified arguments keep this instance's values, including its unknown bytes.
     */
    fun copy(not_enough_minute: Long = this.not_enough_minute, room_call_id: String = this.room_call_id, unknownFields: ByteString = this.unknownFields): RoomCallMinuteShortage = RoomCallMinuteShortage(not_enough_minute, room_call_id, unknownFields)

    companion object {
        private const val serialVersionUID: Long = 0L

        // A single adapter is shared by all instances and passed to the Message base constructor.
        // LENGTH_DELIMITED is how the message is framed when it is nested in another message.
        @JvmField
        val ADAPTER: ProtoAdapter<RoomCallMinuteShortage> = object : ProtoAdapter<RoomCallMinuteShortage>(
            FieldEncoding.LENGTH_DELIMITED,
            RoomCallMinuteShortage::class, StringDecoder.AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.P1riv2ate3Roo4mCo5ins6Not7Eno8ugh"),
                Syntax.PROTO_3,
            null,
            StringDecoder.AppHelper.removeMarkers("api(/no)tif*y.p+rot,o")
        ) {
            // The size must match what encode writes. Example: an id of "abc" costs 1 tag byte + 1
            // length byte + 3 = 5, and a count of 5 costs 1 tag byte + 1 varint byte = 2, for a
            // total of 7 plus the unknown bytes. A negative count is a 10-byte varint, so it costs
            // 11.
            override fun encodedSize(value: RoomCallMinuteShortage): Int {
                var size = value.unknownFields.size
                if (value.room_call_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_call_id)
                if (value.not_enough_minute != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.not_enough_minute)
                return size
            }

            override fun encode(writer: ProtoWriter, value: RoomCallMinuteShortage) {
                // The forward writer emits tag 1, then tag 2, then the preserved unknown bytes
                // last.
                if (value.room_call_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_call_id)
                if (value.not_enough_minute != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.not_enough_minute)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: RoomCallMinuteShortage) {
                // The reverse writer fills its buffer from the end, so the steps run in the
                // opposite order (unknown bytes, tag 2, tag 1) to give the same byte layout as the
                // forward encode.
                writer.writeBytes(value.unknownFields)
                if (value.not_enough_minute != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.not_enough_minute)
                if (value.room_call_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_call_id)
            }

            override fun decode(reader: ProtoReader): RoomCallMinuteShortage {
                var not_enough_minute: Long = 0L
                var room_call_id: String = StringDecoder.AppHelper.removeMarkers("")
                // forEachTag reads to the end of the message and returns the bytes gathered by
                // readUnknownField. If a tag repeats, the last value read wins.
                val unknownFields = reader.forEachTag { tag -> when (tag) {
                    1 -> room_call_id = ProtoAdapter.STRING.decode(reader)
                    2 -> not_enough_minute = ProtoAdapter.INT64.decode(reader)
                    else -> reader.readUnknownField(tag)
                } }
                return RoomCallMinuteShortage(
                    not_enough_minute = not_enough_minute,
                    room_call_id = room_call_id,
                    unknownFields = unknownFields
                )
            }

            // Redaction only drops the unknown bytes; both known fields are kept as they are.
            override fun redact(value: RoomCallMinuteShortage): RoomCallMinuteShortage = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
