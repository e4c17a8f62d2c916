/*
 * Defines an immutable proto3 message with a sender id, a list of recipient ids, an optional gift,
 * a count and an optional scene, together with the Wire ProtoAdapter that sizes, writes, reads and
 * redacts it. Encoding skips each scalar equal to zero and each absent message, then appends the
 * unknown fields, so unrecognised tags survive a decode and re-encode. encodedSize must agree with
 * both encode methods, because nested encoding writes its length prefix from that size. hashCode
 * is computed once and cached in the base class, which holds only because every property is
 * read-only.
 */
package app.gift

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString
import app.text.StringDecoder

/**
 * Each annotated constructor parameter maps to one protobuf tag; to_uid is a plain parameter here
 * and becomes a property in the body, so the incoming list can be wrapped first.
 */
class SendGiftMessage(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "fromUid",
        schemaIndex = 0
    )
    val from_uid: Long = 0L,
    to_uid: List<Long> = listOf(),
    @field:WireField(
        tag = 3,
        adapter = "com.alnera.lib.hiiu.api.gift.Gift#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2
    )
    val gift: GiftInfo2? = null,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3
    )
    val count: Int = 0,
    @field:WireField(
        tag = 5,
        adapter = "com.alnera.lib.hiiu.api.gift.SendGiftSceneInfo#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4
    )
    val scene: SendGiftRequest? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<SendGiftMessage, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.PACKED,
        jsonName = "toUid",
        schemaIndex = 1
    )
    /**
     * immutableCopyOf wraps the caller's list, so the stored property is kept apart from the
     * constructor parameter of the same name.
     */
    val to_uid: List<Long> = immutableCopyOf(StringDecoder.decode("to_(uid"), to_uid)

    /**
     * Always throws, so instances can only be made through the constructor or copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SendGiftMessage) return false
        // unknownFields takes part in equality, so two messages with equal known fields but
        // different unrecognised bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        if (from_uid != other.from_uid) return false
        if (to_uid != other.to_uid) return false
        if (gift != other.gift) return false
        if (count != other.count) return false
        if (scene != other.scene) return false
        return true
    }

    override fun hashCode(): Int {
        // The base class holds the cached hash, and 0 means not yet computed, so a message whose
        // hash works out to exactly 0 is recomputed on every call.
        var result = super.hashCode
        if (result != 0) return result
        result = unknownFields.hashCode()
        // Each step multiplies by 37 and adds the next field; for example, an unknownFields hash
        // of 0 and a from_uid of 5 give 0*37+5 = 5 before to_uid is folded in.
        result = result * 37 + from_uid.hashCode()
        result = result * 37 + to_uid.hashCode()
        // An absent gift or scene adds 0.
        result = result * 37 + (gift?.hashCode() ?: 0)
        result = result * 37 + count.hashCode()
        result = result * 37 + (scene?.hashCode() ?: 0)
        super.hashCode = result
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += StringDecoder.decode("fro(m_u)id=") + from_uid
        // from_uid and count are always printed, while to_uid appears only when non-empty, and
        // gift and scene only when non-null.
        if (to_uid.isNotEmpty()) result += StringDecoder.decode("to_(uid)=") + to_uid
        if (gift != null) result += StringDecoder.decode("gif(t=") + gift
        result += StringDecoder.decode("cou(nt=") + count
        if (scene != null) result += StringDecoder.decode("sce(ne=") + scene
        return result.joinToString(
            prefix = StringDecoder.decode("Sen(dGi)ftD*eta+il{"),
            separator = StringDecoder.decode(", "),
            postfix = StringDecoder.decode("}")
        )
    }

    /**
     * Only gift, scene and unknownFields can be replaced; the other fields carry over, which is
     * all that redact needs.
     */
    fun copy(gift: GiftInfo2?, scene: SendGiftRequest?, unknownFields: ByteString): SendGiftMessage =
        SendGiftMessage(from_uid, to_uid, gift, count, scene, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SendGiftMessage> = object : ProtoAdapter<SendGiftMessage>(
            FieldEncoding.LENGTH_DELIMITED, 
            SendGiftMessage::class, 
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./gif0t.S1end2Gif3tDe4tai5l"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("api(/gi)ft.*pro+to")
        ) {
            // This must count exactly the bytes that encode writes, in the same cases: the unknown
            // bytes plus each field that encode would emit.
            override fun encodedSize(`value`: SendGiftMessage): Int {
                var size = value.unknownFields.size
                // A from_uid of 0 is the proto3 default and is left off the wire, so it decodes
                // back to 0 anyway.
                if (value.from_uid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.from_uid)
                // to_uid is handed to the packed adapter with no check here, unlike the other
                // fields.
                size += ProtoAdapter.INT64.asPacked().encodedSizeWithTag(2, value.to_uid)
                if (value.gift != null) size += GiftInfo2.ADAPTER.encodedSizeWithTag(3, value.gift)
                if (value.count != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.count)
                if (value.scene != null) size += SendGiftRequest.ADAPTER.encodedSizeWithTag(5, value.scene)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: SendGiftMessage) {
                if (value.from_uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.from_uid)
                ProtoAdapter.INT64.asPacked().encodeWithTag(writer, 2, value.to_uid)
                if (value.gift != null) GiftInfo2.ADAPTER.encodeWithTag(writer, 3, value.gift)
                if (value.count != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.count)
                if (value.scene != null) SendGiftRequest.ADAPTER.encodeWithTag(writer, 5, value.scene)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer builds output back to front, so writing unknown fields first and
            // tags from 5 down to 1 gives the same byte order as the forward encode: tags 1 to 5,
            // then unknown fields.
            override fun encode(writer: ReverseProtoWriter, `value`: SendGiftMessage) {
                writer.writeBytes(value.unknownFields)
                if (value.scene != null) SendGiftRequest.ADAPTER.encodeWithTag(writer, 5, value.scene)
                if (value.count != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.count)
                if (value.gift != null) GiftInfo2.ADAPTER.encodeWithTag(writer, 3, value.gift)
                ProtoAdapter.INT64.asPacked().encodeWithTag(writer, 2, value.to_uid)
                if (value.from_uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.from_uid)
            }

            override fun decode(reader: ProtoReader): SendGiftMessage {
                // Locals start at the proto3 defaults, so a tag that never appears leaves its
                // default in the result.
                var from_uid = 0L
                var to_uid: MutableList<Long>? = null
                var gift: GiftInfo2? = null
                var count = 0
                var scene: SendGiftRequest? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A repeated tag overwrites the earlier value, so the last occurrence
                        // wins; gift and scene are likewise replaced, not merged.
                        1 -> from_uid = ProtoAdapter.INT64.decode(reader)
                        2 -> {
                            // The list is created on the first tag-2 value and reused after that,
                            // so values from several tag-2 entries are appended in order.
                            if (to_uid == null) {
                                // Pre-size the list from the bytes remaining in the packed field
                                val initialCapacity = (reader.nextFieldMinLengthInBytes() / 1)
                                    .coerceAtMost(Int.MAX_VALUE.toLong())
                                    .toInt()
                                to_uid = ArrayList(initialCapacity)
                            }
                            to_uid!!.add(ProtoAdapter.INT64.decode(reader))
                        }
                        3 -> gift = GiftInfo2.ADAPTER.decode(reader)
                        4 -> count = ProtoAdapter.INT32.decode(reader)
                        5 -> scene = SendGiftRequest.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // When no tag-2 data was read, to_uid is still null and becomes an empty list
                // here.
                return SendGiftMessage(
                    from_uid = from_uid,
                    to_uid = to_uid ?: listOf(),
                    gift = gift,
                    count = count,
                    scene = scene,
                    unknownFields = unknownFields
                )
            }

            // Redaction goes into gift and scene through their own adapters and drops the unknown
            // fields; from_uid, to_uid and count are kept as they are.
            override fun redact(`value`: SendGiftMessage): SendGiftMessage = value.copy(
                gift = value.gift?.let(GiftInfo2.ADAPTER::redact),
                scene = value.scene?.let(SendGiftRequest.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
