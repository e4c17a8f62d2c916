/*
 * Models a protocol message holding an optional reward package and a flag named afterRecharge, and
 * converts it to and from protobuf bytes through the ADAPTER in its companion object. The encode
 * methods write the two values under tags 1 and 2, and decode reads them back into a new instance,
 * keeping any unrecognised tags in unknownFields. equals, hashCode and toString work from the same
 * two fields plus those retained bytes. Instances are immutable; newBuilder always throws, so
 * values come from the constructor, copy or ADAPTER.decode.
 */
package app.live.proto

import app.decoration.RewardPkgItem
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

/**
 * 新手厅-开房任务奖励信息
 */
class NewUserPartyRoomReward(
  reward: RewardPkgItem? = null,
  afterRecharge: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<NewUserPartyRoomReward, Nothing>(ADAPTER, unknownFields) {
  /**
   * Tag 1; null means absent, and neither encode method writes anything for it.
   */
  @WireField(
      tag = 1,
      adapter = "com.alnera.lib.api.mcommon.RewardPkgItem#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 0,
      )
  val reward: RewardPkgItem? = reward

  /**
   * Tag 2; false is the proto3 default, so only true reaches the wire, costing 2 bytes: one key
   * byte (2 shl 3 = 16) and one varint byte.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "afterRecharge",
      schemaIndex = 1,
  )
  val afterRecharge: Boolean = afterRecharge

  /**
   * Every call throws AssertionError, so no builder can be obtained for this type.
   */
  override fun newBuilder(): Nothing = throw AssertionError(
      StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NewUserPartyRoomReward) return false
    // Retained unknown bytes take part in equality, so two messages with equal fields but
    // different unrecognised data are not equal.
    if (unknownFields != other.unknownFields) return false
    return reward == other.reward
        && afterRecharge == other.afterRecharge
  }

  override fun hashCode(): Int {
    // super.hashCode caches the result with 0 meaning not yet computed, so a hash that really
    // works out to 0 is recomputed on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (reward?.hashCode() ?: 0)
      result = result * 37 + afterRecharge.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // A null reward is left out of the text, while afterRecharge is always printed.
    if (reward != null) result += StringDecoder.decode("rew(ard)=") + reward
    result += StringDecoder.decode("aft(er_)rec*har+ge=") + afterRecharge
    return result.joinToString(prefix = StringDecoder.decode("New(Use)rPa*rty+Roo,mTa-skR.ewa/rd{"), separator = ", ", postfix = StringDecoder.decode("}"))
  }

  /**
   * There is no afterRecharge parameter; the current value is carried over unchanged.
   */
  fun copy(reward: RewardPkgItem? = this.reward, unknownFields: ByteString = this.unknownFields): NewUserPartyRoomReward =
      NewUserPartyRoomReward(reward, afterRecharge, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<NewUserPartyRoomReward> =
        object : ProtoAdapter<NewUserPartyRoomReward>(
      FieldEncoding.LENGTH_DELIMITED, 
      NewUserPartyRoomReward::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./liv0e.N1ewU2ser3Par4tyR5oom6Tas7kRe8war9d"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.decode("api(/li)ve.*pro+to")
    ) {
      override fun encodedSize(value: NewUserPartyRoomReward): Int {
        var size = value.unknownFields.size
        // The skip conditions here must match both encode methods, because this size is used as
        // the length prefix for the bytes that encode writes.
        if (value.reward != null) size += RewardPkgItem.ADAPTER.encodedSizeWithTag(1, value.reward)
        if (value.afterRecharge != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2,
            value.afterRecharge)
        return size
      }

      override fun encode(writer: ProtoWriter, value: NewUserPartyRoomReward) {
        if (value.reward != null) RewardPkgItem.ADAPTER.encodeWithTag(writer, 1, value.reward)
        if (value.afterRecharge != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2,
            value.afterRecharge)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so writing the unknown bytes first and
      // tag 2 before tag 1 yields the same byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: NewUserPartyRoomReward) {
        writer.writeBytes(value.unknownFields)
        if (value.afterRecharge != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2,
            value.afterRecharge)
        if (value.reward != null) RewardPkgItem.ADAPTER.encodeWithTag(writer, 1, value.reward)
      }

      override fun decode(reader: ProtoReader): NewUserPartyRoomReward {
        var reward: RewardPkgItem? = null
        var afterRecharge: Boolean = false
        // forEachTag reads keys until the message ends and returns the bytes collected by
        // readUnknownField; if a tag repeats, the last value read replaces the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> reward = RewardPkgItem.ADAPTER.decode(reader)
            2 -> afterRecharge = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return NewUserPartyRoomReward(
          reward = reward,
          afterRecharge = afterRecharge,
          unknownFields = unknownFields
        )
      }

      // Drops the retained unknown bytes and redacts the nested reward through its own adapter;
      // copy keeps afterRecharge as it is.
      override fun redact(value: NewUserPartyRoomReward): NewUserPartyRoomReward = value.copy(
        reward = value.reward?.let(RewardPkgItem.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixes the Java serialization version of the message at 0.
    private const val serialVersionUID: Long = 0L
  }
}
