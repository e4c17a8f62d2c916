/*
 * Defines a proto3 request message that holds a single live_id string, with the Wire ProtoAdapter
 * that reads and writes it as protobuf bytes. Messages are immutable and made through the
 * constructor, because newBuilder always throws. Encoding leaves live_id out when it equals the
 * empty string, and encodedSize uses the same test so its count matches the bytes written.
 * Unrecognised tags are gathered into unknownFields on decode and appended again on encode, and
 * they take part in equals and hashCode.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

class LiveIdRequest2(
    live_id: String = StringDecoder.decode(""),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<LiveIdRequest2, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws AssertionError; instances come from the constructor or copy instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /**
     *   直播 ID
     */
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "liveId",
        schemaIndex = 0,
    )
    /**
     * Tag 1 with OMIT_IDENTITY, so an empty live_id produces no bytes at all.
     */
    val live_id: String =live_id

    /**
     * Keeps live_id and swaps only unknownFields; redact uses it to clear them.
     */
    fun copy(unknownFields: ByteString = this.unknownFields): LiveIdRequest2 = LiveIdRequest2(live_id,
        unknownFields)

    /**
     * Preserved unknown bytes count toward equality, so messages with the same live_id can still
     * differ.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is LiveIdRequest2) return false
        if (unknownFields != other.unknownFields) return false
        if (live_id != other.live_id) return false
        return true
    }

    /**
     * Cached in the inherited hashCode field, with 0 meaning not yet computed, so a real hash of 0
     * is recomputed each call. For example, the result is unknownFields.hashCode() * 37 +
     * live_id.hashCode().
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + live_id.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += StringDecoder.decode("liv(e_i)d=") + sanitize(live_id)
        // live_id is passed through sanitize before joining; the label, prefix and suffix text
        // come from StringDecoder.decode.
        return result.joinToString(prefix = StringDecoder.decode("Cla(imN)ewU*ser+Tas,kRe-war.dRe/q{"), separator = ", ", postfix = StringDecoder.decode("}"))
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<LiveIdRequest2> = object : ProtoAdapter<LiveIdRequest2>(
            FieldEncoding.LENGTH_DELIMITED,
            LiveIdRequest2::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./liv0e.C1lai2mNe3wUs4erT5ask6Rew7ard8Req"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("api(/li)ve.*pro+to")
        ) {
            // Counts the unknown bytes plus tag 1 only when live_id is non-empty. For example,
            // with "abc" and no unknown fields, the size is 1 key byte + 1 length byte + 3 = 5.
            override fun encodedSize(`value`: LiveIdRequest2): Int {
                var size = value.unknownFields.size
                if (value.live_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
                    value.live_id)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: LiveIdRequest2) {
                if (value.live_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.live_id)
                writer.writeBytes(value.unknownFields)
            }

            // Writes in the opposite order to the forward encode, because ReverseProtoWriter
            // builds its buffer from the end, which leaves tag 1 ahead of the unknown bytes.
            override fun encode(writer: ReverseProtoWriter, `value`: LiveIdRequest2) {
                writer.writeBytes(value.unknownFields)
                if (value.live_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.live_id)
            }

            // A repeated tag 1 overwrites the earlier value, and every other tag is stored through
            // readUnknownField so it survives a re-encode.
            override fun decode(reader: ProtoReader): LiveIdRequest2 {
                var live_id: String = StringDecoder.decode("")
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> live_id = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return LiveIdRequest2(
                    live_id = live_id,
                    unknownFields = unknownFields
                )
            }

            // Strips unknownFields only; live_id is unchanged.
            override fun redact(`value`: LiveIdRequest2): LiveIdRequest2 = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
