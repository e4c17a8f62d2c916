/*
 * Models one proto3 message that describes a gift play: an enum type, an optional nested
 * probability message, a string map under tag 10, and three 64-bit counters under tags 20, 30 and
 * 40, plus any unrecognized field bytes. The companion ADAPTER decodes these from a ProtoReader
 * and encodes them through a forward or a reverse writer. Each encode path omits fields at their
 * default value: type NONE, null probability and zero counters. Instances are immutable and
 * changed versions come from copy. equals and the cached hashCode cover every field and the
 * unknown bytes.
 */
package elvivan

import app.text.StringDecoder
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

/**
 * type and the three Long counters are constructor properties. probability, expand and
 * unknownFields are plain parameters, assigned to body fields below or handed to the Message base.
 */
class GiftPlay(
      @field:WireField(
           tag = 1,
           adapter = "com.alnera.lib.elvivan.GiftPlayType#ADAPTER",
           label = WireField.Label.OMIT_IDENTITY,
           schemaIndex = 0
      )
      val type: GiftPlayType = GiftPlayType.GIFT_PLAY_TYPE_NONE,
      probability: GiftPlayProbability? = null,
      expand: Map<String, String> = emptyMap(),
      @field:WireField(
           tag = 20,
           adapter = "com.squareup.wire.ProtoAdapter#INT64",
           label = WireField.Label.OMIT_IDENTITY,
           jsonName = "lotteryId",
           schemaIndex = 3
      )
      val lottery_id: Long = 0L,
      @field:WireField(
           tag = 30,
           adapter = "com.squareup.wire.ProtoAdapter#INT64",
           label = WireField.Label.OMIT_IDENTITY,
           jsonName = "pkScore",
           schemaIndex = 4
      )
      val pk_score: Long = 0L,
      @field:WireField(
           tag = 40,
           adapter = "com.squareup.wire.ProtoAdapter#INT64",
           label = WireField.Label.OMIT_IDENTITY,
           jsonName = "rebateDiamond",
           schemaIndex = 5
      )
      val rebate_diamond: Long = 0L,
      unknownFields: ByteString = ByteString.EMPTY
) : Message<GiftPlay, Nothing>(ADAPTER, unknownFields) {
     @field:WireField(
          tag = 2,
          adapter = "com.alnera.lib.elvivan.GiftPlayProbability#ADAPTER",
          label = WireField.Label.OMIT_IDENTITY,
          schemaIndex = 1
     )
     /**
      * Null means the nested message is absent. It is then left out of encoding and printing, and
      * it adds 0 to the hash.
      */
     val probability: GiftPlayProbability? = probability

     @field:WireField(
          tag = 10,
          adapter = "com.squareup.wire.ProtoAdapter#STRING",
          keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
          schemaIndex = 2
     )
     /**
      * The tag 10 map is stored through immutableCopyOf. Equality, hashing, printing and encoding
      * all read this stored map.
      */
     val expand: Map<String, String> = immutableCopyOf(StringDecoder.removeMarkers("exp(and"), expand)

     /**
      * This class has no builder, so every call throws. Use copy instead.
      */
     override fun newBuilder(): Nothing = throw
               AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

     override fun equals(other: Any?): Boolean {
          if (other === this) return true
          if (other !is GiftPlay) return false
          // Preserved unknown bytes count toward equality, as well as the six declared fields.
          if (unknownFields != other.unknownFields) return false
          if (type != other.type) return false
          if (probability != other.probability) return false
          if (expand != other.expand) return false
          if (lottery_id != other.lottery_id) return false
          if (pk_score != other.pk_score) return false
          if (rebate_diamond != other.rebate_diamond) return false
          return true
     }

     override fun hashCode(): Int {
          // The base-class field caches the hash, and 0 means not yet computed, so a real hash of
          // 0 is recomputed each call. Each Long adds its own hashCode, which folds its high and
          // low 32 bits; for example, lottery_id = 5 adds 5.
          var result = super.hashCode
          if (result == 0) {
               result = unknownFields.hashCode()
               result = result * 37 + type.hashCode()
               result = result * 37 + (probability?.hashCode() ?: 0)
               result = result * 37 + expand.hashCode()
               result = result * 37 + lottery_id.hashCode()
               result = result * 37 + pk_score.hashCode()
               result = result * 37 + rebate_diamond.hashCode()
               super.hashCode = result
          }
          return result
     }

     override fun toString(): String {
          val result = mutableListOf<String>()
          // type and the three counters are always printed, even at their defaults. probability
          // appears only when non-null and expand only when non-empty.
          result += StringDecoder.removeMarkers("typ(e=") + type
          if (probability != null) result +=
               StringDecoder.removeMarkers("pro(bab)ili*ty=") + probability
          if (expand.isNotEmpty()) result +=
               StringDecoder.removeMarkers("exp(and)=") + expand
          result += StringDecoder.removeMarkers("lot(ter)y_i*d=") + lottery_id
          result += StringDecoder.removeMarkers("pk_(sco)re=") + pk_score
          result += StringDecoder.removeMarkers("reb(ate)_di*amo+nd=") + rebate_diamond
          return result.joinToString(
               ", ",
               StringDecoder.removeMarkers("Gif(tPl)ay{"),
               StringDecoder.removeMarkers("}")
          )
     }

     /**
      * Values not overridden are passed as they are, so the new instance shares the same
      * probability object and routes expand through the constructor again.
      */
     fun copy(
          type: GiftPlayType = this.type,
          probability: GiftPlayProbability? = this.probability,
          expand: Map<String, String> = this.expand,
          lottery_id: Long = this.lottery_id,
          pk_score: Long = this.pk_score,
          rebate_diamond: Long = this.rebate_diamond,
          unknownFields: ByteString = this.unknownFields
     ): GiftPlay = GiftPlay(type, probability, expand, lottery_id, pk_score, rebate_diamond, unknownFields)

     companion object {
          @JvmField
          val ADAPTER: ProtoAdapter<GiftPlay> = object : ProtoAdapter<GiftPlay>(
               FieldEncoding.LENGTH_DELIMITED,
               GiftPlay::class,
               StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/p.bre/ven0ue.1Gif2tPl3ay"),
               Syntax.PROTO_3,
               null,
               StringDecoder.removeMarkers("pro(tob)uf/*api+/re,ven-ue/.gif/t.p0rot1o")
          ) {
               // The map adapter is created on first use and then reused for each size, encode and
               // decode call.
               private val expandAdapter: ProtoAdapter<Map<String, String>> by lazy {
                    ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)
               }

               // The skip checks here must mirror both encode methods exactly, or a length prefix
               // computed from this size would not match the written bytes. For example, pk_score
               // = 0 adds nothing here and is not written.
               override fun encodedSize(value: GiftPlay): Int {
                    var size = value.unknownFields.size
                    if (value.type != GiftPlayType.GIFT_PLAY_TYPE_NONE) size += GiftPlayType.ADAPTER.encodedSizeWithTag(1, value.type)
                    if (value.probability != null) size += GiftPlayProbability.ADAPTER.encodedSizeWithTag(2, value.probability)
                    size += expandAdapter.encodedSizeWithTag(10, value.expand)
                    if (value.lottery_id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(20, value.lottery_id)
                    if (value.pk_score != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(30, value.pk_score)
                    if (value.rebate_diamond != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(40, value.rebate_diamond)
                    return size
               }

               override fun encode(writer: ProtoWriter, value: GiftPlay) {
                    if (value.type != GiftPlayType.GIFT_PLAY_TYPE_NONE) GiftPlayType.ADAPTER.encodeWithTag(writer, 1, value.type)
                    if (value.probability != null) GiftPlayProbability.ADAPTER.encodeWithTag(writer, 2, value.probability)
                    expandAdapter.encodeWithTag(writer, 10, value.expand)
                    if (value.lottery_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 20, value.lottery_id)
                    if (value.pk_score != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 30, value.pk_score)
                    if (value.rebate_diamond != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 40, value.rebate_diamond)
                    writer.writeBytes(value.unknownFields)
               }

               // The reverse writer fills from the end, so fields go in from highest tag to lowest
               // with the unknown bytes first. The finished output reads as tags 1, 2, 10, 20, 30,
               // 40, then the unknown bytes, as the forward path produces.
               override fun encode(writer: ReverseProtoWriter, value: GiftPlay) {
                    writer.writeBytes(value.unknownFields)
                    if (value.rebate_diamond != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 40, value.rebate_diamond)
                    if (value.pk_score != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 30, value.pk_score)
                    if (value.lottery_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 20, value.lottery_id)
                    expandAdapter.encodeWithTag(writer, 10, value.expand)
                    if (value.probability != null) GiftPlayProbability.ADAPTER.encodeWithTag(writer, 2, value.probability)
                    if (value.type != GiftPlayType.GIFT_PLAY_TYPE_NONE) GiftPlayType.ADAPTER.encodeWithTag(writer, 1, value.type)
               }

               // Locals start at the field defaults, so any tag absent from the input leaves its
               // field at that default.
               override fun decode(reader: ProtoReader): GiftPlay {
                    var type: GiftPlayType = GiftPlayType.GIFT_PLAY_TYPE_NONE
                    var probability: GiftPlayProbability? = null
                    val expand = mutableMapOf<String, String>()
                    var lottery_id: Long = 0L
                    var pk_score: Long = 0L
                    var rebate_diamond: Long = 0L
                    val token = reader.beginMessage()
                    while (true) {
                         when (val tag = reader.nextTag()) {
                              -1 -> break
                              // An enum number with no matching constant leaves type at NONE.
                              // Storing the number as a varint unknown field means it is written
                              // back on re-encode.
                              1 -> try { type = GiftPlayType.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) { reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong()) }
                              // A repeated tag 2 replaces the earlier nested message rather than
                              // merging with it.
                              2 -> probability = GiftPlayProbability.ADAPTER.decode(reader)
                              // A repeated tag 10 merges its entries, and a later duplicate key
                              // overwrites an earlier one.
                              10 -> expand.putAll(expandAdapter.decode(reader))
                              20 -> lottery_id = ProtoAdapter.INT64.decode(reader)
                              30 -> pk_score = ProtoAdapter.INT64.decode(reader)
                              40 -> rebate_diamond = ProtoAdapter.INT64.decode(reader)
                              else -> reader.readUnknownField(tag)
                         }
                    }
                    // Bytes skipped by readUnknownField or added by addUnknownField come back from
                    // endMessageAndGetUnknownFields and are kept on the instance.
                    return GiftPlay(type, probability, expand, lottery_id, pk_score, rebate_diamond, reader.endMessageAndGetUnknownFields(token))
               }

               // Redaction recurses into probability through its own adapter, leaves a null
               // probability null, and drops the unknown bytes. The type, expand and counter
               // fields stay unchanged.
               override fun redact(value: GiftPlay): GiftPlay = value.copy(
                    probability = value.probability?.let { GiftPlayProbability.ADAPTER.redact(it) },
                    unknownFields = ByteString.EMPTY
               )
          }

          private const val serialVersionUID: Long = 0L
     }
}
