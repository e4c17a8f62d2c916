/*
 * Carries one ranking entry (a rank, a user id and an avatar URL) as an immutable proto3 message
 * with its Wire adapter. decode reads tagged fields into a new instance. Both encode methods write
 * the fields back, skipping zero numbers and an empty URL, and encodedSize predicts the byte count
 * of the forward write. Unrecognised tags are kept in unknownFields, re-emitted on encode and
 * included in equals and hashCode.
 */
package game.lobby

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
 * rank and uid default to 0, which the adapter never writes. avatar_url is written only when it
 * differs from the empty string.
 */
class GameRankData(
    @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 0, tag = 1)
    val rank: Long = 0L,
    @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 1, tag = 2)
    val uid: Long = 0L,
    @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", jsonName = "avatarUrl", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 2, tag = 3)
    val avatar_url: String = StringDecoder.decode(""),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<GameRankData, Nothing>(ADAPTER, unknownFields) {
    /**
     * Returns a new instance in which only the named arguments differ. For example, copy(rank = 3)
     * keeps uid, avatar_url and the unknown bytes.
     */
    fun copy(
        rank: Long = this.rank,
        uid: Long = this.uid,
        avatar_url: String = this.avatar_url,
        unknownFields: ByteString = this.unknownFields,
    ): GameRankData = GameRankData(
        rank = rank,
        uid = uid,
        avatar_url = avatar_url,
        unknownFields = unknownFields
    )

    /**
     * Unknown-field bytes must match too. Two entries with the same rank, uid and URL but
     * different unrecognised data are therefore not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GameRankData) return false
        if (unknownFields != other.unknownFields) return false
        return rank == other.rank
            && uid == other.uid
            && avatar_url == other.avatar_url
    }

    /**
     * Cached in the base Message after the first computation, where 0 means not yet cached, so a
     * real hash of 0 is recomputed every time. Starting from the unknown-field hash, each field is
     * folded in as result * 37 plus that field's hash.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + rank.hashCode()
            result = result * 37 + uid.hashCode()
            result = result * 37 + avatar_url.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * Always throws AssertionError, so instances must be built with the constructor or copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /**
     * All three fields are shown even at their defaults. The URL is passed through Wire's sanitize
     * before joining.
     */
    override fun toString(): String = buildList {
        add(StringDecoder.decode("ran(k=") + rank)
        add(StringDecoder.decode("uid(=") + uid)
        add(StringDecoder.decode("ava(tar)_ur*l=") + sanitize(avatar_url))
    }.joinToString(prefix = StringDecoder.decode("Gam(eRa)nkG*uid+eDa,ta{"), separator = ", ", postfix = StringDecoder.decode("}"))

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<GameRankData> = object : ProtoAdapter<GameRankData>(
            FieldEncoding.LENGTH_DELIMITED,
            GameRankData::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./gam0e.G1ame2Ran3kGu4ide5Dat6a"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("api(/ga)me.*pro+to"),
        ) {
            // Uses the same skip conditions as both encode methods so that the size matches the
            // bytes actually written. INT64 is a varint: rank 5 takes one tag byte and one value
            // byte, while any negative value takes ten value bytes.
            override fun encodedSize(value: GameRankData): Int {
                var size = value.unknownFields.size
                if (value.rank != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.rank)
                if (value.uid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.uid)
                if (value.avatar_url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.avatar_url)
                return size
            }

            // Tags go out in ascending order, followed by the unknown bytes. This matches the byte
            // order the reverse writer ends up with.
            override fun encode(writer: ProtoWriter, value: GameRankData) {
                if (value.rank != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.rank)
                if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.uid)
                if (value.avatar_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.avatar_url)
                writer.writeBytes(value.unknownFields)
            }

            // Written back to front because ReverseProtoWriter prepends each write, giving unknown
            // bytes last in the output.
            override fun encode(writer: ReverseProtoWriter, value: GameRankData) {
                writer.writeBytes(value.unknownFields)
                if (value.avatar_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.avatar_url)
                if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.uid)
                if (value.rank != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.rank)
            }

            // Missing tags leave the zero defaults in place, and a tag seen twice keeps its last
            // value. Unrecognised tags are captured into unknownFields by forEachTag.
            override fun decode(reader: ProtoReader): GameRankData {
                var rank: Long = 0L
                var uid: Long = 0L
                var avatar_url: String = StringDecoder.decode("")
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> rank = ProtoAdapter.INT64.decode(reader)
                        2 -> uid = ProtoAdapter.INT64.decode(reader)
                        3 -> avatar_url = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return GameRankData(
                    rank = rank,
                    uid = uid,
                    avatar_url = avatar_url,
                    unknownFields = unknownFields
                )
            }

            // Only unknown fields are dropped; rank, uid and avatar_url are kept unchanged.
            override fun redact(value: GameRankData): GameRankData = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
