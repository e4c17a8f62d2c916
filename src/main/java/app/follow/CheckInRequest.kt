/*
 * Holds an immutable proto3 message with one int64 field, anchor_uid, and the Wire ProtoAdapter
 * that sizes, encodes, decodes and redacts it. A value of 0 is omitted on the wire and restored as
 * 0 on decode. Tags the adapter does not recognise are kept in unknownFields, so they survive a
 * decode-encode round trip. equals, hashCode and copy all include unknownFields, so two messages
 * with the same anchor_uid but different unknown bytes are unequal.
 */
package app.follow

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

class CheckInRequest(
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "anchorUid",
        schemaIndex = 0,
    )
    public val anchor_uid: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<CheckInRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws. The HIDDEN deprecation keeps the method out of sight for Kotlin callers.
   */
  public override fun newBuilder(): Nothing {
    throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CheckInRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (anchor_uid != other.anchor_uid) return false
    return true
  }

  public override fun hashCode(): Int {
    // This is the cached hash inherited from Message, and 0 means not computed yet. A message
    // whose real hash is 0 is therefore recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Example: with unknown-field hash h and anchor_uid 5, the result is h*37 + 5.
      result = result * 37 + anchor_uid.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += StringDecoder.decode("anc(hor)_ui*d=") + anchor_uid
    return result.joinToString(prefix = StringDecoder.decode("Che(ckI)nLi*veF+oll,owG-uid.eRe/q{"),
        separator = ", ", postfix = StringDecoder.decode("}"))
  }

  public fun copy(anchor_uid: Long = this.anchor_uid, unknownFields: ByteString =
      this.unknownFields): CheckInRequest = CheckInRequest(anchor_uid, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CheckInRequest> = object : ProtoAdapter<CheckInRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      CheckInRequest::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./wis0hgi1ft.2Che3ckI4nLi5veF6oll7owG8uid9eRe:q"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.decode("api(/wi)sh_*gif+t.p,rot-o")
    ) {
      public override fun encodedSize(value: CheckInRequest): Int {
        var size = value.unknownFields.size
        // An anchor_uid of 0 adds nothing, so a default message sizes to just its unknown bytes.
        if (value.anchor_uid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.anchor_uid)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: CheckInRequest): Unit {
        // The known field is written first, then the preserved unknown bytes verbatim.
        if (value.anchor_uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.anchor_uid)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the end, so steps run in the opposite order and produce the
      // same bytes as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, value: CheckInRequest): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.anchor_uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.anchor_uid)
      }

      public override fun decode(reader: ProtoReader): CheckInRequest {
        var anchor_uid: Long = 0L
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 repeats, the last value wins. If tag 1 is absent, anchor_uid stays 0.
            1 -> anchor_uid = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CheckInRequest(
          anchor_uid = anchor_uid,
          unknownFields = unknownFields
        )
      }

      // Redaction drops only unknownFields and keeps anchor_uid as is.
      public override fun redact(value: CheckInRequest): CheckInRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
