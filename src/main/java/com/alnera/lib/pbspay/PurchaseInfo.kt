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
 * Proto3 message for the store purchase of an order (CheckSpayOrderRsp and PayCallbackRsp tag 20).
 * No code reads its fields, so none are declared: every tag it arrives with is kept in
 * unknownFields and written back unchanged, so a message decoded here re-encodes to the same bytes.
 */
public class PurchaseInfo(
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<PurchaseInfo, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  public override fun newBuilder(): Nothing = throw AssertionError("Builders are not supported; use copy")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PurchaseInfo) return false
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

  public override fun toString(): String = "PurchaseInfo{" + unknownFields.size + " bytes}"

  public fun copy(unknownFields: ByteString = this.unknownFields): PurchaseInfo = PurchaseInfo(unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PurchaseInfo> = object : ProtoAdapter<PurchaseInfo>(
      FieldEncoding.LENGTH_DELIMITED,
      PurchaseInfo::class,
      null,
      Syntax.PROTO_3,
      null,
      null
    ) {
      public override fun encodedSize(`value`: PurchaseInfo): Int = value.unknownFields.size

      public override fun encode(writer: ProtoWriter, `value`: PurchaseInfo) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: PurchaseInfo) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): PurchaseInfo {
        val unknownFields = reader.forEachTag { tag -> reader.readUnknownField(tag) }
        return PurchaseInfo(unknownFields)
      }

      // The fields are all unknown ones, so redacting drops them.
      public override fun redact(`value`: PurchaseInfo): PurchaseInfo = value.copy(unknownFields = ByteString.EMPTY)
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<PurchaseInfo> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
