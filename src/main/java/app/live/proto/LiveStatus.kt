/*
 * Represents a proto3 status reply with a boolean is_living on tag 1 and an optional nested
 * LiveInfo message on tag 2, together with its Wire adapter. Sizing, encoding, decoding and
 * redaction of the nested message are delegated to LiveInfo.ADAPTER, so changes to that message
 * flow through here. A false flag and a null live_info are both left off the wire, and decode maps
 * their absence back to those same defaults. After a round trip, an explicit false therefore
 * cannot be told apart from a missing field.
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
import okio.ByteString

class LiveStatus(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        jsonName = "isLiving",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val is_living: Boolean = false,
    @field:WireField(
        tag = 2,
        adapter = "com.alnera.lib.api.live.LiveInfo#ADAPTER",
        jsonName = "liveInfo",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val live_info: LiveInfo? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<LiveStatus, Nothing>(ADAPTER, unknownFields) {
    /**
     * Unlike the other copy helpers in this package, this one also takes live_info. That lets
     * redact substitute a redacted nested message while keeping is_living.
     */
    fun copy(live_info: LiveInfo?, unknownFields: ByteString): LiveStatus {
        return LiveStatus(this.is_living, live_info, unknownFields)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is LiveStatus) return false
        if (this.unknownFields != other.unknownFields) return false
        if (this.is_living != other.is_living) return false
        if (this.live_info != other.live_info) return false
        return true
    }

    /**
     * Booleans hash to 1231 or 1237, the constants java.lang.Boolean.hashCode uses, and a null
     * live_info contributes 0. For example, with an unknown-field hash h, is_living true and no
     * live_info, the result is (h*37+1231)*37. A result of 0 is not cached.
     */
    override fun hashCode(): Int {
        var result = this.hashCode
        if (result == 0) {
            result =
                unknownFields.hashCode() * 37 + (if (this.is_living) 1231 else 1237)
            result = result * 37 + (this.live_info?.hashCode() ?: 0)
            this.hashCode = result
        }
        return result
    }

    override fun newBuilder(): Nothing = throw AssertionError(
        StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin")
    )

    /**
     * is_living is always listed, while live_info appears only when it is set.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += StringDecoder.decode("is_(liv)ing*=") + this.is_living
        if (this.live_info != null) result += StringDecoder.decode("liv(e_i)nfo*=") + this.live_info
        return result.joinToString(
            prefix = StringDecoder.decode("Get(Liv)ing*Inf+oBy,UID-Rsp.{"),
            separator = StringDecoder.decode(", "),
            postfix = StringDecoder.decode("}")
        )
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<LiveStatus> =
            object : ProtoAdapter<LiveStatus>(
                FieldEncoding.LENGTH_DELIMITED,
                LiveStatus::class,
                StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./liv0e.G1etL2ivi3ngI4nfo5ByU6IDR7sp"),
                Syntax.PROTO_3,
                null,
                StringDecoder.decode("api(/li)ve.*pro+to")
            ) {
                // A true flag costs two bytes: the tag and one varint byte. A nested message adds
                // its tag, a length prefix and its own encodedSize.
                override fun encodedSize(value: LiveStatus): Int {
                    var size = value.unknownFields.size
                    if (value.is_living != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(
                        1,
                        value.is_living
                    )
                    if (value.live_info != null) size += LiveInfo.ADAPTER.encodedSizeWithTag(
                        2,
                        value.live_info
                    )
                    return size
                }

                override fun encode(writer: ProtoWriter, value: LiveStatus) {
                    if (value.is_living != false) ProtoAdapter.BOOL.encodeWithTag(
                        writer,
                        1,
                        value.is_living
                    )
                    if (value.live_info != null) LiveInfo.ADAPTER.encodeWithTag(
                        writer,
                        2,
                        value.live_info
                    )
                    writer.writeBytes(value.unknownFields)
                }

                // Works in reverse order (unknown bytes, then tag 2, then tag 1), so the final
                // buffer holds tag 1, tag 2, unknown, just as the forward encode produces.
                override fun encode(writer: ReverseProtoWriter, value: LiveStatus) {
                    writer.writeBytes(value.unknownFields)
                    if (value.live_info != null) LiveInfo.ADAPTER.encodeWithTag(
                        writer,
                        2,
                        value.live_info
                    )
                    if (value.is_living != false) ProtoAdapter.BOOL.encodeWithTag(
                        writer,
                        1,
                        value.is_living
                    )
                }

                // If tag 2 appears more than once, each occurrence replaces the earlier LiveInfo;
                // tag 1 likewise keeps its last value.
                override fun decode(reader: ProtoReader): LiveStatus {
                    var is_living: Boolean = false
                    var live_info: LiveInfo? = null
                    val token = reader.beginMessage()
                    while (true) {
                        when (val tag = reader.nextTag()) {
                            -1 -> break
                            1 -> is_living = ProtoAdapter.BOOL.decode(reader)
                            2 -> live_info = LiveInfo.ADAPTER.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return LiveStatus(
                        is_living = is_living,
                        live_info = live_info,
                        unknownFields = reader.endMessageAndGetUnknownFields(token)
                    )
                }

                // Redaction recurses into the nested message through LiveInfo.ADAPTER.redact and
                // clears this message's unknown bytes. A null live_info stays null.
                override fun redact(value: LiveStatus): LiveStatus = value.copy(
                    live_info = value.live_info?.let(LiveInfo.ADAPTER::redact),
                    unknownFields = ByteString.EMPTY
                )
            }
    }
}
