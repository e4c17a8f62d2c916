/*
 * Holds three signed 64-bit counters, rank, score and score_to_upgrade, as tags 1 to 3 of a proto3
 * message serialized with Wire. Each counter is left off the wire when it is zero, so decode
 * reports 0 for any counter that is absent. Unrecognized tags are kept as unknown bytes and
 * written after the known fields. encodedSize, both encode overloads and decode must agree with
 * the tag numbers in the WireField annotations. Equality covers all three counters plus the
 * unknown bytes, and the hash is cached after its first computation.
 */
package app.live.proto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField

import okio.ByteString
import app.text.StringDecoder

class RoomRankingMessage(
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val rank: Long = 0L,
  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  val score: Long = 0L,
  @WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "scoreToUpgrade",
    schemaIndex = 2
  )
  val score_to_upgrade: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<RoomRankingMessage, Nothing>(ADAPTER, unknownFields) {
  /**
   * This always throws an AssertionError; new values come from the constructor or from copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  // Same field values, with the given unknown fields.
  fun copy(unknownFields: ByteString): RoomRankingMessage =
      RoomRankingMessage(rank, score, score_to_upgrade, unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RoomRankingMessage) return false
    // Unknown bytes count toward equality, so messages with equal counters but different retained
    // tags compare unequal.
    if (unknownFields != other.unknownFields) return false
    if (rank != other.rank) return false
    if (score != other.score) return false
    if (score_to_upgrade != other.score_to_upgrade) return false
    return true
  }

  override fun hashCode(): Int {
    // super.hashCode caches the result, and 0 marks it as not computed; a combination that lands
    // exactly on 0 is rebuilt on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies the running result by 37 before it adds the next field's hash, in
      // declaration order.
      result = result * 37 + rank.hashCode()
      result = result * 37 + score.hashCode()
      result = result * 37 + score_to_upgrade.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String =
      mutableListOf<String>().apply {
        add(StringDecoder.decode("ran(k=") + rank)
        add(StringDecoder.decode("sco(re=") + score)
        add(StringDecoder.decode("sco(re_)to_*upg+rad,e=") + score_to_upgrade)
      }.joinToString(prefix = StringDecoder.decode("Roo(mRa)nki*ng{"), separator = ", ",
        postfix = StringDecoder.decode("}"))

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<RoomRankingMessage> = object : ProtoAdapter<RoomRankingMessage>(
      FieldEncoding.LENGTH_DELIMITED,
      RoomRankingMessage::class,
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./liv0e.R1oom2Ran3kin4g"),
      Syntax.PROTO_3,
      null,
      StringDecoder.decode("api(/li)ve.*pro+to")
    ) {
      override fun encodedSize(value: RoomRankingMessage): Int {
        var size = value.unknownFields.size
        // INT64 uses plain varints. rank = 5 costs 1 tag byte plus 1 value byte, for 2 bytes. Any
        // negative value, such as -1, takes a 10-byte varint, which is 11 bytes with the tag.
        if (value.rank != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.rank)
        if (value.score != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.score)
        // This zero check must match the one in encode; if the two differ, the size stops matching
        // the bytes written and any length prefix built from it breaks.
        if (value.score_to_upgrade != 0L) size +=
            ProtoAdapter.INT64.encodedSizeWithTag(3, value.score_to_upgrade)
        return size
      }

      override fun encode(writer: ProtoWriter, value: RoomRankingMessage) {
        // Fields are written in ascending tag order, each only when it is non-zero, and the
        // unknown bytes go last.
        if (value.rank != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.rank)
        if (value.score != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.score)
        if (value.score_to_upgrade != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3,
            value.score_to_upgrade)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: RoomRankingMessage) {
        // The reverse writer prepends, so the unknown bytes are written first and tag 1 last. The
        // finished output reads tag 1, 2, 3 and then the unknown bytes, the same as the forward
        // encode.
        writer.writeBytes(value.unknownFields)
        if (value.score_to_upgrade != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3,
            value.score_to_upgrade)
        if (value.score != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.score)
        if (value.rank != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.rank)
      }

      override fun decode(reader: ProtoReader): RoomRankingMessage {
        // Zero defaults stand in for counters missing from the input, which mirrors encode leaving
        // zeros out.
        var rank = 0L
        var score = 0L
        var score_to_upgrade = 0L
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A tag seen twice keeps its last decoded value.
            1 -> rank = ProtoAdapter.INT64.decode(reader)
            2 -> score = ProtoAdapter.INT64.decode(reader)
            3 -> score_to_upgrade = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RoomRankingMessage(
          rank = rank,
          score = score,
          score_to_upgrade = score_to_upgrade,
          unknownFields = unknownFields
        )
      }

      // Redaction keeps all three counters and clears only the retained unknown bytes.
      override fun redact(value: RoomRankingMessage): RoomRankingMessage = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
