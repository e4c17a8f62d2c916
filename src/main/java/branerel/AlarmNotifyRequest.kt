/*
 * Defines a protobuf message read and written with the Wire runtime, carrying a round string, a
 * repeated id list, a countdown, a list of nested Winner records and two coin counts. Each
 * companion ADAPTER turns these objects into proto3 bytes and back, and the outer adapter hands
 * each Winner to Winner.ADAPTER. Decoding gathers fields into local variables and builds an
 * immutable instance once at the end. Equality, hashing, copy and redact all cover the preserved
 * unknown fields along with the declared ones.
 */
package branerel

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import okio.ByteString
import app.branerel.PrizeId as ABTestResponse
import app.text.StringDecoder

/**
 * Scalar fields use OMIT_IDENTITY, so an empty string or a 0 count is never written and decodes
 * back to the same default; a message with every field at default encodes to zero bytes plus any
 * unknown fields.
 */
class AlarmNotifyRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "showRound",
    schemaIndex = 0,
  )
  val show_round: String,
  ids: List<ABTestResponse>,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "countdownSecs",
    schemaIndex = 2,
  )
  val countdown_secs: Long,
  biggest_winners: List<Winner>,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "youBetCoins",
    schemaIndex = 4,
  )
  val you_bet_coins: Long,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "youRewardCoins",
    schemaIndex = 5,
  )
  val you_reward_coins: Long,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AlarmNotifyRequest, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 2,
    adapter = "com.alnera.lib.hiiu.api.gamegreedyking.PrizeId#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 1,
  )
  /**
   * Wire's immutableCopyOf stores an unmodifiable copy, so later changes to the list passed in do
   * not reach this message.
   */
  val ids: List<ABTestResponse> = immutableCopyOf(StringDecoder.decode("ids"), ids)

  @field:WireField(
    tag = 4,
    adapter = "com.alnera.lib.hiiu.api.gamegreedyking.RewardResult${'$'}Winner#ADAPTER",
    label = WireField.Label.REPEATED,
    jsonName = "biggestWinners",
    schemaIndex = 3,
  )
  /**
   * Kept in decode order; each Winner arrives as its own tag 4 record and is appended in turn.
   */
  val biggest_winners: List<Winner> =
      immutableCopyOf(StringDecoder.decode("big(ges)t_w*inn+ers"), biggest_winners)

  /**
   * Builds an instance from the same defaults that decode starts with: zero counts, empty lists
   * and no unknown fields.
   */
  constructor() : this(
    show_round = StringDecoder.decode(""),
    ids = emptyList(),
    countdown_secs = 0L,
    biggest_winners = emptyList(),
    you_bet_coins = 0L,
    you_reward_coins = 0L,
    unknownFields = okio.ByteString.EMPTY
  )

  /**
   * Always throws; a changed instance is made with copy instead.
   */
  override fun newBuilder(): Nothing =
      throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AlarmNotifyRequest) return false
    // Unknown fields take part, so two messages that differ only in fields this class does not
    // declare are not equal.
    return unknownFields == other.unknownFields
        && show_round == other.show_round
        && ids == other.ids
        && countdown_secs == other.countdown_secs
        && biggest_winners == other.biggest_winners
        && you_bet_coins == other.you_bet_coins
        && you_reward_coins == other.you_reward_coins
  }

  override fun hashCode(): Int {
    // Reuses the hash cached in the Message base field; 0 means not yet computed, so a hash that
    // really is 0 is computed again on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + show_round.hashCode()
      result = result * 37 + ids.hashCode()
      result = result * 37 + countdown_secs.hashCode()
      result = result * 37 + biggest_winners.hashCode()
      result = result * 37 + you_bet_coins.hashCode()
      result = result * 37 + you_reward_coins.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Strings go through sanitize, and the two lists appear only when they are non-empty, while the
   * numbers always appear, even when 0.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += StringDecoder.decode("sho(w_r)oun*d=") + sanitize(show_round)
    if (ids.isNotEmpty()) result += StringDecoder.decode("ids(=") + ids
    result += StringDecoder.decode("cou(ntd)own*_se+cs=") + countdown_secs
    if (biggest_winners.isNotEmpty()) result += StringDecoder.decode("big(ges)t_w*inn+ers,=") + biggest_winners
    result += StringDecoder.decode("you(_be)t_c*oin+s=") + you_bet_coins
    result += StringDecoder.decode("you(_re)war*d_c+oin,s=") + you_reward_coins
    return result.joinToString(prefix = StringDecoder.decode("Rew(ard)Res*ult+{"), separator = ", ",
        postfix = StringDecoder.decode("}"))
  }

  /**
   * Passes its arguments positionally, so they must stay in the primary constructor's parameter
   * order.
   */
  fun copy(
    show_round: String = this.show_round,
    ids: List<ABTestResponse> = this.ids,
    countdown_secs: Long = this.countdown_secs,
    biggest_winners: List<Winner> = this.biggest_winners,
    you_bet_coins: Long = this.you_bet_coins,
    you_reward_coins: Long = this.you_reward_coins,
    unknownFields: ByteString = this.unknownFields,
  ): AlarmNotifyRequest = AlarmNotifyRequest(show_round, ids, countdown_secs, biggest_winners, you_bet_coins,
      you_reward_coins, unknownFields)

  /**
   * Tag order (headimg_url 1, nickname 2, reward_coins 3) differs from constructor order, which
   * puts reward_coins first; positional calls must follow the constructor.
   */
  class Winner(
    @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "rewardCoins",
      schemaIndex = 2,
    )
    val reward_coins: Long,
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "headimgUrl",
      schemaIndex = 0,
    )
    val headimg_url: String,
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 1,
    )
    val nickname: String,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<Winner, Nothing>(ADAPTER, unknownFields) {
    constructor() : this(
      reward_coins = 0L,
      headimg_url = StringDecoder.decode(""),
      nickname = StringDecoder.decode(""),
      unknownFields = okio.ByteString.EMPTY
    )

    override fun newBuilder(): Nothing =
        throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Winner) return false
      return unknownFields == other.unknownFields
          && headimg_url == other.headimg_url
          && nickname == other.nickname
          && reward_coins == other.reward_coins
    }

    // Same scheme as the outer hashCode: seed with the unknown fields, then fold in each field
    // with a factor of 37.
    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + headimg_url.hashCode()
        result = result * 37 + nickname.hashCode()
        result = result * 37 + reward_coins.hashCode()
        hashCode = result
      }
      return result
    }

    override fun toString(): String {
      val result = mutableListOf<String>()
      result += StringDecoder.decode("hea(dim)g_u*rl=") + sanitize(headimg_url)
      result += StringDecoder.decode("nic(kna)me=") + sanitize(nickname)
      result += StringDecoder.decode("rew(ard)_co*ins+=") + reward_coins
      return result.joinToString(prefix = StringDecoder.decode("Win(ner){"), separator = ", ",
          postfix = StringDecoder.decode("}"))
    }

    // Reorders its named arguments into the constructor's order, so reward_coins goes first.
    fun copy(
      headimg_url: String = this.headimg_url,
      nickname: String = this.nickname,
      reward_coins: Long = this.reward_coins,
      unknownFields: ByteString = this.unknownFields,
    ): Winner = Winner(reward_coins, headimg_url, nickname, unknownFields)

    companion object {
      // @JvmField exposes ADAPTER to Java as a plain static field, which the outer adapter uses
      // for tag 4.
      @JvmField
      public val ADAPTER: ProtoAdapter<Winner> = object : ProtoAdapter<Winner>(
        FieldEncoding.LENGTH_DELIMITED,
        Winner::class,
        StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./gam0egr1eed2yki3ng.4Rew5ard6Res7ult8.Wi9nne:r"),
        Syntax.PROTO_3,
        null,
        StringDecoder.decode("api(/ga)me_*gre+edy,_ki-ng..pro/to")
      ) {
        // Must match what encode writes, because an enclosing writer uses this value as the length
        // prefix. Example: headimg_url of two characters, empty nickname, reward_coins 5 gives 1
        // tag + 1 length + 2 bytes = 4, plus 1 tag + 1 varint byte = 2, total 6.
        override fun encodedSize(value: Winner): Int {
          var size = value.unknownFields.size
          if (value.headimg_url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.headimg_url)
          if (value.nickname != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.nickname)
          if (value.reward_coins != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.reward_coins)
          return size
        }

        // Writes the declared fields in ascending tag order, then appends the raw unknown fields
        // unchanged.
        override fun encode(writer: ProtoWriter, value: Winner) {
          if (value.headimg_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.headimg_url)
          if (value.nickname != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickname)
          if (value.reward_coins != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.reward_coins)
          writer.writeBytes(value.unknownFields)
        }

        // A ReverseProtoWriter fills its buffer from the end, so fields are written in reverse to
        // produce the same byte order as the forward encode.
        override fun encode(writer: ReverseProtoWriter, value: Winner) {
          writer.writeBytes(value.unknownFields)
          if (value.reward_coins != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.reward_coins)
          if (value.nickname != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickname)
          if (value.headimg_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.headimg_url)
        }

        // Tags may come in any order or repeat; for a scalar the last occurrence wins, and
        // unmatched tags are kept as unknown fields.
        override fun decode(reader: ProtoReader): Winner {
          var headimg_url: String = StringDecoder.decode("")
          var nickname: String = StringDecoder.decode("")
          var reward_coins: Long = 0L
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> headimg_url = ProtoAdapter.STRING.decode(reader)
              2 -> nickname = ProtoAdapter.STRING.decode(reader)
              3 -> reward_coins = ProtoAdapter.INT64.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return Winner(
            reward_coins = reward_coins,
            headimg_url = headimg_url,
            nickname = nickname,
            unknownFields = unknownFields
          )
        }

        // Winner has no redacted fields, so redaction only drops its unknown fields.
        override fun redact(value: Winner): Winner = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  companion object {
    /**
     * Static adapter used by the Message base for encode and decode of the outer type.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<AlarmNotifyRequest> = object :
        ProtoAdapter<AlarmNotifyRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      AlarmNotifyRequest::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./gam0egr1eed2yki3ng.4Rew5ard6Res7ult"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.decode("api(/ga)me_*gre+edy,_ki-ng..pro/to")
    ) {
      // A negative count is written as a ten-byte varint, so this sum can exceed what small values
      // suggest. The repeated adapters add nothing for an empty list.
      override fun encodedSize(value: AlarmNotifyRequest): Int {
        var size = value.unknownFields.size
        if (value.show_round != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.show_round)
        size += ABTestResponse.ADAPTER.asRepeated().encodedSizeWithTag(2, value.ids)
        if (value.countdown_secs != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.countdown_secs)
        size += Winner.ADAPTER.asRepeated().encodedSizeWithTag(4, value.biggest_winners)
        if (value.you_bet_coins != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(5, value.you_bet_coins)
        if (value.you_reward_coins != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(6, value.you_reward_coins)
        return size
      }

      // Repeated fields are written without an emptiness check, since an empty list produces no
      // bytes.
      override fun encode(writer: ProtoWriter, value: AlarmNotifyRequest) {
        if (value.show_round != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.show_round)
        ABTestResponse.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.ids)
        if (value.countdown_secs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.countdown_secs)
        Winner.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.biggest_winners)
        if (value.you_bet_coins != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.you_bet_coins)
        if (value.you_reward_coins != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.you_reward_coins)
        writer.writeBytes(value.unknownFields)
      }

      // Mirror of the forward encode in reverse: unknown fields first, then tags 6 down to 1.
      override fun encode(writer: ReverseProtoWriter, value: AlarmNotifyRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.you_reward_coins != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.you_reward_coins)
        if (value.you_bet_coins != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.you_bet_coins)
        Winner.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.biggest_winners)
        if (value.countdown_secs != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.countdown_secs)
        ABTestResponse.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.ids)
        if (value.show_round != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.show_round)
      }

      // The lists are mutable only while decoding and are copied into immutable lists by the
      // constructor.
      override fun decode(reader: ProtoReader): AlarmNotifyRequest {
        var show_round: String = StringDecoder.decode("")
        var ids = mutableListOf<ABTestResponse>()
        var countdown_secs: Long = 0L
        var biggest_winners = mutableListOf<Winner>()
        var you_bet_coins: Long = 0L
        var you_reward_coins: Long = 0L
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> show_round = ProtoAdapter.STRING.decode(reader)
            // When the element adapter cannot map a number, the raw value is kept as a varint
            // unknown field under tag 2, so it survives re-encoding and the decode does not fail.
            2 -> try {
              ABTestResponse.ADAPTER.tryDecode(reader, ids)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            3 -> countdown_secs = ProtoAdapter.INT64.decode(reader)
            // Each tag 4 record is decoded as one complete Winner and added to the list.
            4 -> biggest_winners += Winner.ADAPTER.decode(reader)
            5 -> you_bet_coins = ProtoAdapter.INT64.decode(reader)
            6 -> you_reward_coins = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return AlarmNotifyRequest(
          show_round = show_round,
          ids = ids,
          countdown_secs = countdown_secs,
          biggest_winners = biggest_winners,
          you_bet_coins = you_bet_coins,
          you_reward_coins = you_reward_coins,
          unknownFields = unknownFields
        )
      }

      // Redacts each Winner through its own adapter and drops the outer unknown fields; all other
      // fields are kept.
      override fun redact(value: AlarmNotifyRequest): AlarmNotifyRequest = value.copy(
        biggest_winners = value.biggest_winners.redactElements(Winner.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Fixed serialization id for the Java-serializable Message base.
     */
    private const val serialVersionUID: Long = 0L
  }
}
