package com.alnera.lib.pbspay

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Proto3 message for a Google Play receipt, one of the two receipts of a PayDoneReq (tag 21). No
 * code reads its fields, so none are declared: every tag it arrives with is kept in unknownFields
 * and written back unchanged, so a message decoded here re-encodes to the same bytes.
 */
public class GooglePlayReceipt(
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<GooglePlayReceipt, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  public override fun newBuilder(): Nothing = throw AssertionError("Builders are not supported; use copy")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GooglePlayReceipt) return false
    return unknownFields == other.unknownFields
  }

  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String = "GooglePlayReceipt{" + unknownFields.size + " bytes}"

  public fun copy(unknownFields: ByteString = this.unknownFields): GooglePlayReceipt = GooglePlayReceipt(unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GooglePlayReceipt> = object : ProtoAdapter<GooglePlayReceipt>(
      FieldEncoding.LENGTH_DELIMITED,
      GooglePlayReceipt::class,
      null,
      Syntax.PROTO_3,
      null,
      null
    ) {
      public override fun encodedSize(`value`: GooglePlayReceipt): Int = value.unknownFields.size

      public override fun encode(writer: ProtoWriter, `value`: GooglePlayReceipt) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: GooglePlayReceipt) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): GooglePlayReceipt {
        val unknownFields = reader.forEachTag { tag -> reader.readUnknownField(tag) }
        return GooglePlayReceipt(unknownFields)
      }

      // The fields are all unknown ones, so redacting drops them.
      public override fun redact(`value`: GooglePlayReceipt): GooglePlayReceipt = value.copy(unknownFields = ByteString.EMPTY)
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<GooglePlayReceipt> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
