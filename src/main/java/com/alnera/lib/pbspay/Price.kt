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
 * Proto3 message for the price of a payment (Payment tag 3) or a subscription (Subscription tag 6).
 * No code reads its fields, so none are declared: every tag it arrives with is kept in
 * unknownFields and written back unchanged, so a message decoded here re-encodes to the same bytes.
 */
public class Price(
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<Price, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  public override fun newBuilder(): Nothing = throw AssertionError("Builders are not supported; use copy")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Price) return false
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

  public override fun toString(): String = "Price{" + unknownFields.size + " bytes}"

  public fun copy(unknownFields: ByteString = this.unknownFields): Price = Price(unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<Price> = object : ProtoAdapter<Price>(
      FieldEncoding.LENGTH_DELIMITED,
      Price::class,
      null,
      Syntax.PROTO_3,
      null,
      null
    ) {
      public override fun encodedSize(`value`: Price): Int = value.unknownFields.size

      public override fun encode(writer: ProtoWriter, `value`: Price) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: Price) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): Price {
        val unknownFields = reader.forEachTag { tag -> reader.readUnknownField(tag) }
        return Price(unknownFields)
      }

      // The fields are all unknown ones, so redacting drops them.
      public override fun redact(`value`: Price): Price = value.copy(unknownFields = ByteString.EMPTY)
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<Price> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
