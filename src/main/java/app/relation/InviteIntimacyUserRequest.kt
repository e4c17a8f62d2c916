/*
 * Carries a single int64 target user id at tag 1 under proto3 rules, where 0 is the identity value
 * and is never written. The companion ADAPTER sizes, encodes in either direction, decodes and
 * redacts the message. encode and encodedSize must apply the same skip rule, or a length prefix
 * taken from encodedSize would not match the bytes actually written.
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

/**
 * Instances are immutable and change only through copy, which returns a new object with any subset
 * of fields replaced.
 */
public class InviteIntimacyUserRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "targetUid",
    schemaIndex = 0
  )
  public val target_uid: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<InviteIntimacyUserRequest, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is InviteIntimacyUserRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (target_uid != other.target_uid) return false
    return true
  }

  override fun hashCode(): Int {
    // hashCode is a cache field inherited from Message, and 0 means not yet computed, so a hash
    // that happens to be 0 is recomputed on every call. For target_uid 5 the result is h*37 + 5,
    // where h is the hash of the unknown fields.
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
    return result.joinToString(prefix = StringDecoder.decode("Inv(ite)Int*ima+cyU,ser-Req.{"),
        separator = ", ", postfix = StringDecoder.decode("}"))
  }

  public fun copy(target_uid: Long = this.target_uid, unknownFields: ByteString =
      this.unknownFields): InviteIntimacyUserRequest = InviteIntimacyUserRequest(target_uid,
      unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<InviteIntimacyUserRequest> = object :
        ProtoAdapter<InviteIntimacyUserRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      InviteIntimacyUserRequest::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./rel0ati1on.2Inv3ite4Int5ima6cyU7ser8Req"),
      Syntax.PROTO_3, 
      null, 
      StringDecoder.decode("api(/re)lat*ion+.pr,oto")
    ) {
      override fun encodedSize(`value`: InviteIntimacyUserRequest): Int {
        var size = value.unknownFields.size
        // For example, target_uid 300 costs one tag byte plus a two-byte varint, 3 bytes in all.
        // Any negative id takes a ten-byte varint, 11 bytes with its tag.
        if (value.target_uid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1,
            value.target_uid)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: InviteIntimacyUserRequest) {
        if (value.target_uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1,
            value.target_uid)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: InviteIntimacyUserRequest) {
        // The reverse writer fills its buffer from the end, so unknownFields go first here. They
        // then land after tag 1 in the output, giving the same bytes as the forward encoder.
        writer.writeBytes(value.unknownFields)
        if (value.target_uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1,
            value.target_uid)
      }

      override fun decode(reader: ProtoReader): InviteIntimacyUserRequest {
        var target_uid: Long = 0L
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 repeats, the later value overwrites the earlier one.
            1 -> target_uid = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return InviteIntimacyUserRequest(
          target_uid = target_uid,
          unknownFields = unknownFields
        )
      }

      // Only unknown fields are dropped; target_uid is kept as it is.
      override fun redact(`value`: InviteIntimacyUserRequest): InviteIntimacyUserRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
