/*
 * Defines a proto3 response message that wraps one optional call-info submessage, along with the
 * Wire ProtoAdapter that sizes, writes, reads and redacts it. A null call_info means the field is
 * absent: it is left out of the encoded bytes, the size and the text form, and decoding yields
 * null when tag 1 never appears. Unrecognised tags are kept in unknownFields and written back
 * after the known field.
 */
package app.privateroom3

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

class InitiateRsp(
  @WireField(
    tag = 1,
    adapter = "com.alnera.lib.api.hiiu.PrivateRoomCallInfo#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "callInfo",
    schemaIndex = 0,
  )
  public val call_info: PrivateRoomCallInfo2? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<InitiateRsp, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws, since Nothing is the builder type. This class has no copy, so new instances
   * come only from the constructor.
   */
  public override fun newBuilder(): Nothing =
      throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is InitiateRsp) return false
    if (unknownFields != other.unknownFields) return false
    if (call_info != other.call_info) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null call_info contributes 0 to the hash, which agrees with equals treating two nulls as
      // equal.
      result = result * 37 + (call_info?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // call_info is printed only when present, so an empty response yields just the prefix and
    // postfix.
    if (call_info != null) result += StringDecoder.decode("cal(l_i)nfo*=") + call_info
    return result.joinToString(prefix = StringDecoder.decode("Ini(tia)teR*sp{"), separator = StringDecoder.decode(", "), postfix = StringDecoder.decode("}"))
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<InitiateRsp> = object : ProtoAdapter<InitiateRsp>(
      FieldEncoding.LENGTH_DELIMITED, 
      InitiateRsp::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.I1nit2iat3eRs4p"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.decode("api(/pr)iva*te_+roo,m.p-rot.o")
    ) {
      public override fun encodedSize(value: InitiateRsp): Int {
        var size = value.unknownFields.size
        if (value.call_info != null) size +=
            PrivateRoomCallInfo2.ADAPTER.encodedSizeWithTag(1, value.call_info)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: InitiateRsp) {
        if (value.call_info != null) PrivateRoomCallInfo2.ADAPTER.encodeWithTag(writer, 1, value.call_info)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, value: InitiateRsp) {
        // The reverse writer takes the unknown bytes first so that they end up after field 1 in
        // the final output.
        writer.writeBytes(value.unknownFields)
        if (value.call_info != null) PrivateRoomCallInfo2.ADAPTER.encodeWithTag(writer, 1, value.call_info)
      }

      public override fun decode(reader: ProtoReader): InitiateRsp {
        var call_info: PrivateRoomCallInfo2? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the submessage decoded last replaces the earlier
            // one.
            1 -> call_info = PrivateRoomCallInfo2.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return InitiateRsp(
          call_info = call_info,
          unknownFields = unknownFields
        )
      }

      // Redaction recurses into the nested call info through its own adapter's redact and drops
      // unknownFields at this level.
      public override fun redact(value: InitiateRsp): InitiateRsp = InitiateRsp(
        call_info = value.call_info?.let(PrivateRoomCallInfo2.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
