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
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Request of Call.GetLastCallTime, worked out from its callers: CallServiceImpl builds it from the
 * other user's uid and then the own uid (CallViewModel2 asks fetchCallRecord(own uid, other uid)),
 * and OutboundCaller sends it through ADAPTER. The field names are this file's own; the type URL
 * is left unset (no caller packs this message into an Any).
 */
class GetLastCallTimeReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "targetUid",
    schemaIndex = 0
  )
  val target_uid: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "uid",
    schemaIndex = 1
  )
  val uid: String = StringDecoder.decode(""),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetLastCallTimeReq, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws; use copy to change a field.
   */
  public override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetLastCallTimeReq) return false
    // Unknown fields take part in equality, so copies that differ only in unknown bytes are
    // unequal.
    if (unknownFields != other.unknownFields) return false
    if (target_uid != other.target_uid) return false
    if (uid != other.uid) return false
    return true
  }

  /**
   * The hash is cached after the first call; a computed hash of 0 is recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + target_uid.hashCode()
      result = result * 37 + uid.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "target_uid=" + sanitize(target_uid)
    result += "uid=" + sanitize(uid)
    return result.joinToString(prefix = "GetLastCallTimeReq{", separator = ", ", postfix = StringDecoder.decode("}"))
  }

  fun copy(
    target_uid: String = this.target_uid,
    uid: String = this.uid,
    unknownFields: ByteString = this.unknownFields,
  ): GetLastCallTimeReq = GetLastCallTimeReq(target_uid, uid, unknownFields)

  companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GetLastCallTimeReq> = object : ProtoAdapter<GetLastCallTimeReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetLastCallTimeReq::class, 
      null, 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.decode("api(/ca)ll.*pro+to")
    ) {
      override fun encodedSize(`value`: GetLastCallTimeReq): Int {
        var size = value.unknownFields.size
        // Empty strings are skipped here and in both encoders alike.
        if (value.target_uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.target_uid)
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.uid)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: GetLastCallTimeReq) {
        if (value.target_uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.target_uid)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.uid)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the end, so unknownFields and tag 2 come first. The finished
      // bytes then read tag 1, tag 2, then unknown fields, the same as the forward encoder.
      override fun encode(writer: ReverseProtoWriter, `value`: GetLastCallTimeReq) {
        writer.writeBytes(value.unknownFields)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.uid)
        if (value.target_uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.target_uid)
      }

      override fun decode(reader: ProtoReader): GetLastCallTimeReq {
        var target_uid: String = StringDecoder.decode("")
        var uid: String = StringDecoder.decode("")
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> target_uid = ProtoAdapter.STRING.decode(reader)
            2 -> uid = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetLastCallTimeReq(
          target_uid = target_uid,
          uid = uid,
          unknownFields = unknownFields
        )
      }

      // Neither string field is cleared; only unknown fields are dropped.
      override fun redact(`value`: GetLastCallTimeReq): GetLastCallTimeReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
