/*
 * Defines a protobuf message that carries a timeout, a match id and an optional nested UserInfo3,
 * with a companion adapter that sizes, encodes, decodes and redacts it. Under proto3 rules, a zero
 * number or a null user info is left off the wire, and decoding restores those defaults. Tags the
 * decoder does not recognise are kept in unknownFields and written back out after the known
 * fields. Instances are immutable, so the cached hash stays valid.
 */
package app.privateroom3

import app.decoration.UserInfo3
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

class MatchNotification(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY
  )
  val timeout: Long = 0L,
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    jsonName = "matchId",
    schemaIndex = 1,
    label = WireField.Label.OMIT_IDENTITY
  )
  val match_id: Long = 0L,
  @field:WireField(
    tag = 11,
    adapter = "com.alnera.lib.api.mcommon.UserInfo#ADAPTER",
    jsonName = "userInfo",
    schemaIndex = 2,
    label = WireField.Label.OMIT_IDENTITY
  )
  val user_info: UserInfo3? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<MatchNotification, Nothing>(ADAPTER, unknownFields) {
  /**
   * Only user_info and unknownFields can be replaced; timeout and match_id always carry over
   * unchanged, which is what redact relies on.
   */
  fun copy(
    user_info: UserInfo3? = this.user_info,
    unknownFields: ByteString = this.unknownFields,
  ): MatchNotification = MatchNotification(timeout, match_id, user_info, unknownFields)

  /**
   * unknownFields take part in equality, so two messages with the same three fields but different
   * unrecognised bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is MatchNotification) return false
    if (unknownFields != other.unknownFields) return false
    if (timeout != other.timeout) return false
    if (match_id != other.match_id) return false
    if (user_info != other.user_info) return false
    return true
  }

  /**
   * The hash is cached in the base class, with zero meaning not yet computed, so a hash that works
   * out to exactly 0 is recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + timeout.hashCode()
      result = result * 37 + match_id.hashCode()
      result = result * 37 + (user_info?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * This message has no builder, so calling this always throws.
   */
  override fun newBuilder(): Nothing = throw AssertionError(
    StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin")
  )

  /**
   * timeout and match_id are always printed, even when zero, while user_info appears only when it
   * is non-null.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += StringDecoder.decode("tim(eou)t=") + timeout
    result += StringDecoder.decode("mat(ch_)id=") + match_id
    if (user_info != null) result += StringDecoder.decode("use(r_i)nfo*=") + user_info
    return result.joinToString(
      StringDecoder.decode(", "),
      prefix = StringDecoder.decode("Not(ify)Mat*chI+nvi,te{"),
      postfix = StringDecoder.decode("}")
    )
  }

  companion object {
    private const val serialVersionUID = 0L

    /**
     * The adapter is shared as a static field so generated and Java code can reach it directly.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<MatchNotification> =
      object : ProtoAdapter<MatchNotification>(
        FieldEncoding.LENGTH_DELIMITED,
        MatchNotification::class,
        StringDecoder.decode(
          "typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.N1oti2fyM3atc4hIn5vit6e"
        ),
        Syntax.PROTO_3,
        null, StringDecoder.decode("api(/no)tif*y.p+rot,o")
      ) {
        // This must agree with encode byte for byte. For example, timeout = 5 costs a 1-byte key
        // plus a 1-byte varint, which is 2 bytes, while any negative INT64 costs a 10-byte varint.
        override fun encodedSize(value: MatchNotification): Int {
          var size = value.unknownFields.size
          if (value.timeout != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.timeout)
          if (value.match_id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(10, value.match_id)
          if (value.user_info != null) size += UserInfo3.ADAPTER.encodedSizeWithTag(
            11,
            value.user_info
          )
          return size
        }

        // Fields are written in tag order 1, 10, 11, and the preserved unknown bytes go last.
        override fun encode(writer: ProtoWriter, value: MatchNotification) {
          if (value.timeout != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.timeout)
          if (value.match_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 10, value.match_id)
          if (value.user_info != null) UserInfo3.ADAPTER.encodeWithTag(writer, 11, value.user_info)
          writer.writeBytes(value.unknownFields)
        }

        // A reverse writer fills its buffer from the end, so the steps run backwards to give the
        // same byte order as the forward encode.
        override fun encode(writer: ReverseProtoWriter, value: MatchNotification) {
          writer.writeBytes(value.unknownFields)
          if (value.user_info != null) UserInfo3.ADAPTER.encodeWithTag(writer, 11, value.user_info)
          if (value.match_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 10, value.match_id)
          if (value.timeout != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.timeout)
        }

        // Absent fields keep their proto3 defaults. If a tag repeats, the last value wins, and for
        // user_info that replaces any earlier value rather than merging into it.
        override fun decode(reader: ProtoReader): MatchNotification {
          var timeout = 0L
          var match_id = 0L
          var user_info: UserInfo3? = null
          val token = reader.beginMessage()
          while (true) {
            when (val tag = reader.nextTag()) {
              -1 -> break
              1 -> timeout = ProtoAdapter.INT64.decode(reader)
              10 -> match_id = ProtoAdapter.INT64.decode(reader)
              11 -> user_info = UserInfo3.ADAPTER.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return MatchNotification(
            timeout = timeout, match_id = match_id, user_info = user_info,
            unknownFields = reader.endMessageAndGetUnknownFields(token)
          )
        }

        // Only user_info is redacted, recursively, and unknown fields are dropped; the two numbers
        // are kept as they are.
        override fun redact(value: MatchNotification): MatchNotification =
          value.copy(
            user_info = value.user_info?.let(UserInfo3.ADAPTER::redact),
            unknownFields = ByteString.EMPTY
          )
      }
  }
}
