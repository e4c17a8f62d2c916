/*
 * A Wire protobuf message for a winner, with a 64-bit uid under tag 1, nickname under tag 2,
 * avatar_url under tag 3 and a 64-bit reward under tag 4, plus unrecognised fields retained as raw
 * bytes. The companion ADAPTER handles all conversion. Its encodedSize, forward encode and reverse
 * encode each omit a field equal to 0 or an empty string, so a change to one must be mirrored in
 * the other two and in decode. equals, hashCode, toString and copy all walk the same four fields.
 */
package app.live.proto

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

class WinnerInfo(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val uid: Long = 0L,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  val nickname: String = AppHelper.decode(""),
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "avatarUrl",
    schemaIndex = 2
  )
  val avatar_url: String = AppHelper.decode(""),
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3
  )
  val reward: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<WinnerInfo, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing {
    throw AssertionError(AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is WinnerInfo) return false
    // Comparison starts with the unknown bytes, so a decoded instance carrying an unrecognised
    // field never equals one built with the same four values and no extras.
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    if (nickname != other.nickname) return false
    if (avatar_url != other.avatar_url) return false
    if (reward != other.reward) return false
    return true
  }

  override fun hashCode(): Int {
    // Uses the hash cached in the Message base field and stores it after the first computation.
    // Because 0 marks the cache as empty, a result of 0 is recomputed on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uid.hashCode()
      result = result * 37 + nickname.hashCode()
      result = result * 37 + avatar_url.hashCode()
      // The chain starts from the unknown-bytes hash and folds in uid, nickname, avatar_url and
      // reward, multiplying by 37 before each one, so reordering these lines changes every hash.
      result = result * 37 + reward.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """${AppHelper.decode("uid(=")}$uid"""
    result += """${AppHelper.decode("nic(kna)me=")}${sanitize(nickname)}"""
    result += """${AppHelper.decode("ava(tar)_ur*l=")}${sanitize(avatar_url)}"""
    // reward and uid are printed as they are, while the string fields pass through sanitize so
    // that commas or braces inside them do not break the brace-wrapped list.
    result += """${AppHelper.decode("rew(ard)=")}$reward"""
    return result.joinToString(prefix = AppHelper.decode("Sup(erW)inW*inn+er{"), separator = ", ",
        postfix = AppHelper.decode("}"))
  }

  fun copy(
    uid: Long = this.uid,
    nickname: String = this.nickname,
    avatar_url: String = this.avatar_url,
    reward: Long = this.reward,
    unknownFields: ByteString = this.unknownFields
  ): WinnerInfo = WinnerInfo(uid, nickname, avatar_url, reward, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<WinnerInfo> = object : ProtoAdapter<WinnerInfo>(
      FieldEncoding.LENGTH_DELIMITED,
      WinnerInfo::class,
      AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./liv0e.S1upe2rWi3nWi4nne5r"),
      PROTO_3,
      null,
      AppHelper.decode("api(/li)ve.*pro+to")
    ) {
      override fun encodedSize(`value`: WinnerInfo): Int {
        var size = value.unknownFields.size
        // For example, uid 300 needs a 2-byte varint plus 1 tag byte, giving 3, and reward -1
        // needs a 10-byte varint plus 1 tag byte, giving 11.
        if (value.uid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.uid)
        if (value.nickname != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.nickname)
        if (value.avatar_url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3,
            value.avatar_url)
        if (value.reward != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.reward)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: WinnerInfo) {
        if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid)
        if (value.nickname != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickname)
        if (value.avatar_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.avatar_url)
        if (value.reward != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.reward)
        // Unknown bytes are appended after the four known fields, so re-encoding keeps them but
        // places them at the end.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: WinnerInfo) {
        // The reverse writer prepends, so writing the unknown bytes first and then tags 4 down to
        // 1 yields the same layout as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.reward != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.reward)
        if (value.avatar_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.avatar_url)
        if (value.nickname != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickname)
        if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid)
      }

      override fun decode(reader: ProtoReader): WinnerInfo {
        var uid: Long = 0L
        var nickname: String = AppHelper.decode("")
        var avatar_url: String = AppHelper.decode("")
        var reward: Long = 0L
        // Tags 1 to 4 are decoded into locals that start at their defaults, so a field absent from
        // the input keeps 0 or its default string, and any other tag is copied into the unknown
        // bytes that forEachTag returns.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid = ProtoAdapter.INT64.decode(reader)
            2 -> nickname = ProtoAdapter.STRING.decode(reader)
            3 -> avatar_url = ProtoAdapter.STRING.decode(reader)
            4 -> reward = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return WinnerInfo(
          uid = uid,
          nickname = nickname,
          avatar_url = avatar_url,
          reward = reward,
          unknownFields = unknownFields
        )
      }

      // Keeps uid, nickname, avatar_url and reward and clears only unknownFields, since no field
      // is annotated as redacted.
      override fun redact(`value`: WinnerInfo): WinnerInfo = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
