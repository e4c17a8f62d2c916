/*
 * Holds one proto3 string field as an immutable Wire message and carries the ADAPTER that turns it
 * into protobuf bytes and back. ADAPTER.decode fills the field and keeps any unrecognized tags as
 * unknownFields. Encoding writes the field only when it is not the empty literal, then writes the
 * saved unknown bytes. equals and hashCode cover both the field and unknownFields. Because every
 * property is read-only, copy is how a changed instance is made.
 */
package app.privateroom3

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString
import java.io.IOException

public class LastCallTimeInfo(
  @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      jsonName = "lastCallTime",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 0,
  )
  public val last_call_time: String = AppHelper.removeMarkers(""),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<LastCallTimeInfo, Nothing>(ADAPTER, unknownFields) {
  /** The last call time, under the name its readers use. */
  public val lastCallTime: String get() = last_call_time

  /**
   * Calling this always throws an AssertionError, so this type has no builder; construct it
   * directly or derive one with copy.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  /**
   * Two instances with the same last_call_time still differ if the unknown bytes kept from
   * decoding differ.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LastCallTimeInfo) return false
    if (unknownFields != other.unknownFields) return false
    if (last_call_time != other.last_call_time) return false
    return true
  }

  /**
   * The result is cached in the base Message field, where 0 means not yet computed, so a hash that
   * really comes out as 0 is recomputed on every call.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + last_call_time.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Builds one name=value entry and wraps it with the prefix and postfix; the value is appended as
   * is, with no quoting or escaping.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    val sb = StringBuilder()
    sb.append(AppHelper.removeMarkers("las(t_c)all*_ti+me=")).append(last_call_time)
    result += sb.toString()
    return result.joinToString(
        prefix = AppHelper.removeMarkers("Get(Las)tCa*llT+ime,Rsp-{"),
        separator = AppHelper.removeMarkers(", "),
        postfix = AppHelper.removeMarkers("}"),
    )
  }

  /**
   * Any argument left out keeps this instance's value, including the unknown bytes.
   */
  public fun copy(last_call_time: String = this.last_call_time, unknownFields: ByteString =
      this.unknownFields): LastCallTimeInfo = LastCallTimeInfo(last_call_time, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<LastCallTimeInfo> = object :
        ProtoAdapter<LastCallTimeInfo>(
      FieldEncoding.LENGTH_DELIMITED, 
      LastCallTimeInfo::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.G1etL2ast3Cal4lTi5meR6sp"),
      Syntax.PROTO_3, 
      null, 
      AppHelper.removeMarkers("api(/ca)ll.*pro+to")
    ) {
      // The result must match what encode writes. For example, a 5-character ASCII value adds 1
      // tag byte, 1 length byte and 5 data bytes, 7 in total, while the empty literal adds
      // nothing.
      public override fun encodedSize(`value`: LastCallTimeInfo): Int {
        var size = value.unknownFields.size
        if (value.last_call_time != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.last_call_time)
        return size
      }

      @Throws(IOException::class)
      public override fun encode(writer: ProtoWriter, `value`: LastCallTimeInfo) {
        if (value.last_call_time != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.last_call_time)
        writer.writeBytes(value.unknownFields)
      }

      @Throws(IOException::class)
      public override fun encode(writer: ReverseProtoWriter, `value`: LastCallTimeInfo) {
        // The reverse writer fills its output from the end, so writing unknownFields first here
        // leaves them after tag 1 in the finished bytes, the same order the forward encode
        // produces.
        writer.writeBytes(value.unknownFields)
        if (value.last_call_time != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.last_call_time)
      }

      @Throws(IOException::class)
      public override fun decode(reader: ProtoReader): LastCallTimeInfo {
        var last_call_time: String = AppHelper.removeMarkers("")
        // forEachTag reads until the message ends and returns the bytes of every tag routed to
        // readUnknownField. If tag 1 appears more than once, each occurrence overwrites the last,
        // so the final one wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> last_call_time = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return LastCallTimeInfo(
          last_call_time = last_call_time,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; last_call_time is kept unchanged.
      public override fun redact(`value`: LastCallTimeInfo): LastCallTimeInfo = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
