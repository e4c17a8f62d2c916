/*
 * Wraps one int64 target user id at tag 1, with the same wire layout as InviteIntimacyUserRequest:
 * an id of 0 writes nothing, so a default instance encodes to just its unknown-field bytes. The
 * companion ADAPTER handles sizing, both encoding directions, decoding and redaction. equals,
 * hashCode and copy all cover target_uid plus unknownFields.
 */
package app.relation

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

public class TargetUidQuery(
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "targetUid",
    schemaIndex = 0
  )
  public val target_uid: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<TargetUidQuery, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TargetUidQuery) return false
    if (unknownFields != other.unknownFields) return false
    if (target_uid != other.target_uid) return false
    return true
  }

  /**
   * The hash is computed once and stored in the hashCode field of Message. A result of 0 cannot be
   * told apart from not yet computed, so it is worked out again on each call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + target_uid.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += StringDecoder.decode("tar(get)_ui*d=") + target_uid
    return result.joinToString(prefix = StringDecoder.decode("Lis(tCl)ose*Fri+end,sRe-q{"),
        separator = ", ", postfix = StringDecoder.decode("}"))
  }

  public fun copy(target_uid: Long = this.target_uid, unknownFields: ByteString =
      this.unknownFields): TargetUidQuery = TargetUidQuery(target_uid, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<TargetUidQuery> = object : ProtoAdapter<TargetUidQuery>(
      FieldEncoding.LENGTH_DELIMITED, 
      TargetUidQuery::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./rel0ati1on.2Lis3tCl4ose5Fri6end7sRe8q"),
      Syntax.PROTO_3, 
      null, 
      StringDecoder.decode("api(/re)lat*ion+.pr,oto")
    ) {
      override fun encodedSize(`value`: TargetUidQuery): Int {
        var size = value.unknownFields.size
        // For example, target_uid 1 adds 2 bytes, a tag and a one-byte varint, while 0 adds
        // nothing.
        if (value.target_uid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1,
            value.target_uid)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: TargetUidQuery) {
        if (value.target_uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.target_uid)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: TargetUidQuery) {
        // Unknown bytes are written first because the reverse writer prepends, which leaves them
        // after tag 1 in the final output.
        writer.writeBytes(value.unknownFields)
        if (value.target_uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.target_uid)
      }

      override fun decode(reader: ProtoReader): TargetUidQuery {
        // This stays 0 when tag 1 is absent, so a missing id and an explicit 0 decode alike. A
        // repeated tag 1 keeps the last value read.
        var target_uid: Long = 0L
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> target_uid = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return TargetUidQuery(
          target_uid = target_uid,
          unknownFields = unknownFields
        )
      }

      // target_uid survives redaction; only the unknown fields are removed.
      override fun redact(`value`: TargetUidQuery): TargetUidQuery = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
