/*
 * Holds one proto3 message of six scalar fields, two strings and four 64-bit integers, and
 * converts it to and from the protobuf wire format through the Wire library. The companion ADAPTER
 * does all the encoding, decoding, sizing and redaction. The Message base class calls into it, so
 * encodedSize must agree byte for byte with what encode writes. Fields equal to their identity
 * value are never written. Tags the decoder does not recognise are kept in unknownFields and
 * written back after the known fields, so a round trip preserves them.
 */
package app.privateroom3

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
 * Each property's WireField tag must match the number used in the adapter's when branches and
 * encodeWithTag calls; changing one without the others makes decode fill the wrong property.
 */
class CallRecord(
    @field:WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        tag = 1,
        jsonName = "roomCallId",
        schemaIndex = 0
    )
    val roomCallId: String,
    @field:WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        tag = 2,
        jsonName = "channelId",
        schemaIndex = 1
    )
    val channelId: String,
    @field:WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        tag = 3,
        schemaIndex = 2
    )
    val seconds: Long,
    @field:WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        tag = 4,
        jsonName = "callerUid",
        schemaIndex = 3
    )
    val callerUid: Long,
    @field:WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        tag = 5,
        jsonName = "calleeUid",
        schemaIndex = 4
    )
    val calleeUid: Long,
    @field:WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        tag = 6,
        jsonName = "agentUid",
        schemaIndex = 5
    )
    val agentUid: Long,
    unknownFields: ByteString
) : Message<CallRecord, Nothing>(ADAPTER, unknownFields) {
    /**
     * Builds the default message: zero for every number, the decoded default text for both
     * strings, and no unknown fields.
     */
    constructor() : this(StringDecoder.decode(""), StringDecoder.decode(""), 0L, 0L, 0L, 0L, ByteString.EMPTY)

    /**
     * Only unknownFields can be replaced here; the six known values are always carried over
     * unchanged, which redact relies on.
     */
    fun copy(
        unknownFields: ByteString = this.unknownFields
    ): CallRecord = CallRecord(roomCallId, channelId, seconds, callerUid, calleeUid, agentUid, unknownFields)

    /**
     * Always throws, so a changed record cannot come from a builder and must be made by calling a
     * constructor or copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError(
        StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin")
    )

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CallRecord) return false
        // Unknown fields take part in equality, so two records with the same six values but
        // different preserved unknown bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        if (roomCallId != other.roomCallId) return false
        if (channelId != other.channelId) return false
        if (seconds != other.seconds) return false
        if (callerUid != other.callerUid) return false
        if (calleeUid != other.calleeUid) return false
        if (agentUid != other.agentUid) return false
        return true
    }

    override fun hashCode(): Int {
        // The hashCode field inherited from Message caches the result, with 0 meaning not yet
        // computed; a record whose hash really is 0 gets recomputed on every call, yielding the
        // same value. Each step multiplies the running value by 37 and adds the next property's
        // hash.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + roomCallId.hashCode()
            result = result * 37 + channelId.hashCode()
            result = result * 37 + seconds.hashCode()
            result = result * 37 + callerUid.hashCode()
            result = result * 37 + calleeUid.hashCode()
            result = result * 37 + agentUid.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Numbers are printed as they are, while both strings pass through sanitize; every field is
     * listed even when it holds its default.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += StringDecoder.decode("roo(m_c)all*_id+=") + sanitize(roomCallId)
        result += StringDecoder.decode("cha(nne)l_i*d=") + sanitize(channelId)
        result += StringDecoder.decode("sec(ond)s=") + seconds
        result += StringDecoder.decode("cal(ler)_ui*d=") + callerUid
        result += StringDecoder.decode("cal(lee)_ui*d=") + calleeUid
        result += StringDecoder.decode("age(nt_)uid*=") + agentUid
        return result.joinToString(
            prefix = StringDecoder.decode("Pri(vat)eRo*omC+all,Sec-ond.s{"),
            separator = ", ",
            postfix = StringDecoder.decode("}")
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CallRecord> = object : ProtoAdapter<CallRecord>(
            FieldEncoding.LENGTH_DELIMITED,
            CallRecord::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.P1riv2ate3Roo4mCa5llS6eco7nds"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("api(/no)tif*y.p+rot,o")
        ) {
            // Counts only the fields that encode writes, using the same skip tests. For example,
            // seconds = 5 costs 2 bytes (one tag byte and one varint byte), and a two-character
            // ASCII roomCallId costs 4 (tag, length, two bytes); a negative INT64 always takes a
            // 10-byte varint plus its tag.
            override fun encodedSize(value: CallRecord): Int {
                var size = value.unknownFields.size
                if (value.roomCallId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.roomCallId)
                if (value.channelId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.channelId)
                if (value.seconds != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.seconds)
                if (value.callerUid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.callerUid)
                if (value.calleeUid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(5, value.calleeUid)
                if (value.agentUid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(6, value.agentUid)
                return size
            }

            // Writes the known fields in ascending tag order, skipping identity values as proto3
            // allows, then appends the preserved unknown bytes unchanged.
            override fun encode(writer: ProtoWriter, value: CallRecord) {
                if (value.roomCallId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.roomCallId)
                if (value.channelId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.channelId)
                if (value.seconds != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.seconds)
                if (value.callerUid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.callerUid)
                if (value.calleeUid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.calleeUid)
                if (value.agentUid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.agentUid)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end, so the same pieces are written in
            // the opposite order to give the same bytes as the forward encode; the unknown fields
            // written first here end up last in the output.
            override fun encode(writer: ReverseProtoWriter, value: CallRecord) {
                writer.writeBytes(value.unknownFields)
                if (value.agentUid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.agentUid)
                if (value.calleeUid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.calleeUid)
                if (value.callerUid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.callerUid)
                if (value.seconds != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.seconds)
                if (value.channelId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.channelId)
                if (value.roomCallId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.roomCallId)
            }

            // Starts from the defaults, so a tag absent from the input leaves its property at the
            // default; if a tag repeats, the later value overwrites the earlier one.
            override fun decode(reader: ProtoReader): CallRecord {
                var roomCallId: String = StringDecoder.decode("")
                var channelId: String = StringDecoder.decode("")
                var seconds: Long = 0L
                var callerUid: Long = 0L
                var calleeUid: Long = 0L
                var agentUid: Long = 0L
                // forEachTag loops to the end of the message and returns the bytes of every field
                // passed to readUnknownField, and those bytes become the new record's
                // unknownFields.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> roomCallId = ProtoAdapter.STRING.decode(reader)
                        2 -> channelId = ProtoAdapter.STRING.decode(reader)
                        3 -> seconds = ProtoAdapter.INT64.decode(reader)
                        4 -> callerUid = ProtoAdapter.INT64.decode(reader)
                        5 -> calleeUid = ProtoAdapter.INT64.decode(reader)
                        6 -> agentUid = ProtoAdapter.INT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CallRecord(roomCallId, channelId, seconds, callerUid, calleeUid, agentUid, unknownFields)
            }

            // Keeps all six known values and drops only the unknown bytes, as none of the fields
            // carries a redaction marker in its WireField annotation.
            override fun redact(value: CallRecord): CallRecord = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Fixed version number for the Java serialization that Message supports.
         */
        private const val serialVersionUID: Long = 0L
    }
}
