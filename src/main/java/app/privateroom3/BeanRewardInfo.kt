/*
 * Defines an immutable proto3 message carrying two 64-bit counts, reward_coins and current_beans,
 * and keeps any fields the reader did not recognise. The companion ADAPTER does all the wire work.
 * Its encodedSize and two encode methods skip a count that holds 0. Its decode rebuilds an
 * instance from tagged fields and keeps unknown tags as raw bytes, and redact strips those bytes.
 * equals and hashCode cover both counts and the unknown bytes, and hashCode caches its result in
 * the base Message.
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
 * Both counts default to 0, which proto3 treats as absent, so an instance built with no arguments
 * encodes to nothing but its unknown bytes.
 */
class BeanRewardInfo(
    unknownFields: ByteString = ByteString.EMPTY,
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64", jsonName = "rewardCoins", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 0)
    val reward_coins: Long = 0L,
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64", jsonName = "currentBeans", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 1)
    val current_beans: Long = 0L,
    ) : Message<BeanRewardInfo, Nothing>(ADAPTER, unknownFields) {
        /**
         * Always throws, so new values must come from the constructor or from copy.
         */
        override fun newBuilder() = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

        // Copy that keeps both values and replaces the unknown fields.
        fun copy(unknownFields: ByteString): BeanRewardInfo =
            BeanRewardInfo(unknownFields, reward_coins, current_beans)

        override fun equals(other: Any?): Boolean {
            if (other === this) return true
            if (other !is BeanRewardInfo) return false
            // Unknown bytes take part in equality, so two messages with the same counts but
            // different retained unknown fields are not equal.
            if (unknownFields != other.unknownFields) return false
        if (reward_coins != other.reward_coins) return false
        if (current_beans != other.current_beans) return false
            return true
        }

        override fun hashCode(): Int {
          // The base Message holds the cached hash, and 0 there means it has not been computed
          // yet. A computed hash that happens to be 0 is recomputed on every call, which costs
          // time but gives the same answer.
          var result = super.hashCode
          if (result == 0) {
            result = unknownFields.hashCode()
            // Example: with h the hash of unknownFields, reward_coins 5 and current_beans 0, the
            // result is (h*37+5)*37+0.
            result = result * 37 + reward_coins.hashCode()
            result = result * 37 + current_beans.hashCode()
            super.hashCode = result
          }
          return result
        }

      override fun toString(): String {
        // Both counts are always listed, even when they are 0, unlike the encoders, which drop
        // zeros.
        val result = mutableListOf<String>()
        result += StringDecoder.decode("rew(ard)_co*ins+=") + reward_coins
        result += StringDecoder.decode("cur(ren)t_b*ean+s=") + current_beans
        return result.joinToString(prefix = StringDecoder.decode("Not(ify)Anc*hor+Exc,han-geG.uid/e{"), separator = StringDecoder.decode(", "), postfix = StringDecoder.decode("}"))
      }

      companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<BeanRewardInfo> = object : ProtoAdapter<BeanRewardInfo>(
                  FieldEncoding.LENGTH_DELIMITED,
                  BeanRewardInfo::class,
          StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.N1oti2fyA3nch4orE5xch6ang7eGu8ide"),
                  Syntax.PROTO_3,
                  null,
                  StringDecoder.decode("api(/no)tif*y.p+rot,o")
                ) {
                  override fun encodedSize(value: BeanRewardInfo): Int {
            // Each non-zero count costs one key byte plus its varint. reward_coins 5 adds 2 bytes,
            // while a negative count such as -1 is sign-extended to a 10-byte varint and adds 11.
            var size = value.unknownFields.size
            if (value.reward_coins != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.reward_coins)
            if (value.current_beans != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.current_beans)
            return size
                  }

                  override fun encode(writer: ProtoWriter, value: BeanRewardInfo) {
            // Fields go out in ascending tag order, followed by the retained unknown bytes.
            if (value.reward_coins != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.reward_coins)
            if (value.current_beans != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.current_beans)
                    writer.writeBytes(value.unknownFields)
                  }

                  override fun encode(writer: ReverseProtoWriter, value: BeanRewardInfo) {
            // The reverse writer fills its buffer from the end, so it writes the unknown bytes
            // first and the tags in descending order. The finished bytes match the forward encode.
            writer.writeBytes(value.unknownFields)
            if (value.current_beans != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.current_beans)
            if (value.reward_coins != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.reward_coins)
                  }

                  override fun decode(reader: ProtoReader): BeanRewardInfo {
            var _reward_coins: Long = 0L
            var _current_beans: Long = 0L
                    // The token must be passed to endMessageAndGetUnknownFields after the loop;
                    // that call closes this nested message and returns the unknown bytes collected
                    // in between.
                    val token = reader.beginMessage()
                    while (true) {
                      val tag = reader.nextTag()
                      // -1 marks the end of this message's bytes, not a field.
                      if (tag == -1) break
                      when (tag) {
                // If a tag appears twice, the last value wins, and a tag that never appears leaves
                // its count at 0.
                1 -> _reward_coins = ProtoAdapter.INT64.decode(reader)
                2 -> _current_beans = ProtoAdapter.INT64.decode(reader)
                else -> reader.readUnknownField(tag)
                      }
                    }
            return BeanRewardInfo(
              reward_coins = _reward_coins,
              current_beans = _current_beans,
              unknownFields = reader.endMessageAndGetUnknownFields(token)
            )
                  }

                  // Only the unknown bytes are cleared; both counts are returned unchanged.
                  override fun redact(value: BeanRewardInfo): BeanRewardInfo = value.copy(
                    unknownFields = ByteString.EMPTY
                  )
                }

              private const val serialVersionUID: Long = 0L
              }
          }
