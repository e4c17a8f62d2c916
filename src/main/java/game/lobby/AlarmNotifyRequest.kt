/*
 * Defines an immutable proto3 message with five string fields, together with the Wire adapter in
 * its companion that sizes, encodes, decodes and redacts it. Decoding collects known tags into
 * locals and keeps any other tags as raw bytes in unknownFields, then builds the message. Encoding
 * writes only non-empty strings in tag order followed by those raw bytes, and encodedSize applies
 * the same checks so its count matches what encode writes. Because empty strings are never
 * written, an absent field and one set to "" decode alike. Changed instances come from copy, since
 * newBuilder always throws.
 */
package game.lobby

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

/**
 * Each field carries its wire tag and OMIT_IDENTITY, so the default "" is its identity value and
 * is left off the wire. unknownFields carries bytes for tags this class does not know, so they
 * survive a decode and re-encode.
 */
class AlarmNotifyRequest(
        @field:WireField(
                tag = 1,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                label = WireField.Label.OMIT_IDENTITY,
                jsonName = "lobbyRecoImg",
                schemaIndex = 0
        ) val lobbyRecoImg: String = "",
        @field:WireField(
                tag = 2,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                label = WireField.Label.OMIT_IDENTITY,
                jsonName = "lobbyImg",
                schemaIndex = 1
        ) val lobbyImg: String = "",
        @field:WireField(
                tag = 3,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                label = WireField.Label.OMIT_IDENTITY,
                jsonName = "thumbImg",
                schemaIndex = 2
        ) val thumbImg: String = "",
        @field:WireField(
                tag = 4,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                label = WireField.Label.OMIT_IDENTITY,
                jsonName = "lobbyRecoAniImg",
                schemaIndex = 3
        ) val lobbyRecoAniImg: String = "",
        @field:WireField(
                tag = 5,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                label = WireField.Label.OMIT_IDENTITY,
                jsonName = "lobbyImgRound",
                schemaIndex = 4
        ) val lobbyImgRound: String = "",
        unknownFields: ByteString = ByteString.EMPTY
) : Message<AlarmNotifyRequest, Nothing>(ADAPTER, unknownFields) {

    // Always throws an AssertionError, so callers must use copy to derive a modified message. The
    // return type Nothing matches the builder type argument given to Message.
    override fun newBuilder(): Nothing {
        throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    // Compares unknownFields as well, so two messages whose known strings match but which came
    // from bytes with different unrecognized fields are unequal.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AlarmNotifyRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (lobbyRecoImg != other.lobbyRecoImg) return false
        if (lobbyImg != other.lobbyImg) return false
        if (thumbImg != other.thumbImg) return false
        if (lobbyRecoAniImg != other.lobbyRecoAniImg) return false
        if (lobbyImgRound != other.lobbyImgRound) return false
        return true
    }

    override fun hashCode(): Int {
        // super.hashCode is the cache kept by Message, and 0 means not yet computed. If the
        // combined value itself comes out as 0, it is simply recomputed on each call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies by 37 before adding, so field order matters. For example, with
            // only unknownFields hashing to 1 and every other string hash 0, the result is 37^5 =
            // 69343957.
            result = result * 37 + lobbyRecoImg.hashCode()
            result = result * 37 + lobbyImg.hashCode()
            result = result * 37 + thumbImg.hashCode()
            result = result * 37 + lobbyRecoAniImg.hashCode()
            result = result * 37 + lobbyImgRound.hashCode()
            super.hashCode = result
        }
        return result
    }

    // Every field is listed even when empty, each value passed through sanitize, while
    // unknownFields are left out.
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += StringDecoder.decode("lob(by_)rec*o_i+mg=") + sanitize(lobbyRecoImg)
        result += StringDecoder.decode("lob(by_)img*=") + sanitize(lobbyImg)
        result += StringDecoder.decode("thu(mb_)img*=") + sanitize(thumbImg)
        result += StringDecoder.decode("lob(by_)rec*o_a+ni_,img-=") + sanitize(lobbyRecoAniImg)
        result += StringDecoder.decode("lob(by_)img*_ro+und,=") + sanitize(lobbyImgRound)
        return result.joinToString(prefix = StringDecoder.decode("Gam(eIc)on{"), separator = ", ", postfix = StringDecoder.decode("}"))
    }

    // Omitted arguments keep the current values, including unknownFields, so a copy keeps
    // unrecognized bytes unless they are overridden.
    fun copy(
            lobbyRecoImg: String = this.lobbyRecoImg,
            lobbyImg: String = this.lobbyImg,
            thumbImg: String = this.thumbImg,
            lobbyRecoAniImg: String = this.lobbyRecoAniImg,
            lobbyImgRound: String = this.lobbyImgRound,
            unknownFields: ByteString = this.unknownFields
    ) = AlarmNotifyRequest(lobbyRecoImg, lobbyImg, thumbImg, lobbyRecoAniImg, lobbyImgRound, unknownFields)

    companion object {
        private val serialVersionUID = 0L
        // Passed to the Message superclass constructor, and @JvmField exposes it to Java as a
        // plain static field. LENGTH_DELIMITED fits because the message is embedded as
        // length-prefixed bytes.
        @JvmField
        val ADAPTER: ProtoAdapter<AlarmNotifyRequest> = object : ProtoAdapter<AlarmNotifyRequest>(
                FieldEncoding.LENGTH_DELIMITED,
                AlarmNotifyRequest::class,
                StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./gam0e.G1ame2Ico3n"),
                Syntax.PROTO_3,
                null,
                StringDecoder.decode("api(/ga)me.*pro+to")
        ) {
            // Must agree byte for byte with encode. For example, lobbyImg = "abc" with everything
            // else empty costs one key byte for tag 2, one length byte and three payload bytes,
            // for a total of 5.
            override fun encodedSize(value: AlarmNotifyRequest): Int {
                var size = value.unknownFields.size
                if (value.lobbyRecoImg != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.lobbyRecoImg)
                if (value.lobbyImg != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.lobbyImg)
                if (value.thumbImg != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.thumbImg)
                if (value.lobbyRecoAniImg != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.lobbyRecoAniImg)
                if (value.lobbyImgRound != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.lobbyImgRound)
                return size
            }

            // Writes tags 1 to 5 in ascending order and appends unknownFields last, the same place
            // decode collects them from.
            override fun encode(writer: ProtoWriter, value: AlarmNotifyRequest) {
                if (value.lobbyRecoImg != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.lobbyRecoImg)
                if (value.lobbyImg != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.lobbyImg)
                if (value.thumbImg != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.thumbImg)
                if (value.lobbyRecoAniImg != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.lobbyRecoAniImg)
                if (value.lobbyImgRound != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.lobbyImgRound)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its output from the end toward the front, so the steps run
            // backward: unknownFields first, then tags 5 down to 1. The result has the same byte
            // order as the forward encoder.
            override fun encode(writer: ReverseProtoWriter, value: AlarmNotifyRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.lobbyImgRound != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.lobbyImgRound)
                if (value.lobbyRecoAniImg != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.lobbyRecoAniImg)
                if (value.thumbImg != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.thumbImg)
                if (value.lobbyImg != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.lobbyImg)
                if (value.lobbyRecoImg != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.lobbyRecoImg)
            }

            // Locals start as "", so tags missing from the input leave empty strings. If a tag
            // appears twice, the later value overwrites the earlier one. The token from
            // beginMessage must be handed back to endMessageAndGetUnknownFields.
            override fun decode(reader: ProtoReader): AlarmNotifyRequest {
                var lobbyRecoImg = ""
                var lobbyImg = ""
                var thumbImg = ""
                var lobbyRecoAniImg = ""
                var lobbyImgRound = ""
                val token = reader.beginMessage()
                // nextTag returns -1 at the end of this message. readUnknownField buffers any
                // other tag so that it ends up in unknownFields.
                while (true) when (val tag = reader.nextTag()) {
                    -1 -> break
                    1 -> lobbyRecoImg = ProtoAdapter.STRING.decode(reader)
                    2 -> lobbyImg = ProtoAdapter.STRING.decode(reader)
                    3 -> thumbImg = ProtoAdapter.STRING.decode(reader)
                    4 -> lobbyRecoAniImg = ProtoAdapter.STRING.decode(reader)
                    5 -> lobbyImgRound = ProtoAdapter.STRING.decode(reader)
                    else -> reader.readUnknownField(tag)
                }
                return AlarmNotifyRequest(
                        lobbyRecoImg = lobbyRecoImg,
                        lobbyImg = lobbyImg,
                        thumbImg = thumbImg,
                        lobbyRecoAniImg = lobbyRecoAniImg,
                        lobbyImgRound = lobbyImgRound,
                        unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // No field is marked as redacted, so only the unrecognized bytes are dropped and all
            // five strings are kept as they are.
            override fun redact(value: AlarmNotifyRequest): AlarmNotifyRequest = value.copy(
                    unknownFields = ByteString.EMPTY
            )
        }
    }
}
