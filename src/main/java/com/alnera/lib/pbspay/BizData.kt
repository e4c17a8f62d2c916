package com.alnera.lib.pbspay

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import reflect.WireAdapterBase
import okio.ByteString

/**
 * Proto3 message for the business payload of a subscription (Subscription tag 50); its DataType
 * says how the payload is encoded. No code reads its fields, so none are declared: every tag it
 * arrives with is kept in unknownFields and written back unchanged, so a message decoded here
 * re-encodes to the same bytes.
 */
public class BizData(
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<BizData, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  public override fun newBuilder(): Nothing = throw AssertionError("Builders are not supported; use copy")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BizData) return false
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

  public override fun toString(): String = "BizData{" + unknownFields.size + " bytes}"

  public fun copy(unknownFields: ByteString = this.unknownFields): BizData = BizData(unknownFields)

  /**
   * Wire enum: how the business payload is encoded (numbers as BizDataTypeAdapter maps them).
   */
  public enum class DataType(override val value: Int) : WireEnum {
    BIZ_DATA_TYPE_NONE(0),
    BIZ_DATA_TYPE_JSON(10),
    BIZ_DATA_TYPE_PROTOBUF(20);

    public companion object {
      @Suppress("UNCHECKED_CAST")
      @JvmField
      public val ADAPTER: ProtoAdapter<DataType> =
        BizDataTypeAdapter(WireAdapterBase(DataType::class), Syntax.PROTO_3, BIZ_DATA_TYPE_NONE) as ProtoAdapter<DataType>

      /** The constant with this wire value, or null when none has it. */
      @JvmStatic
      public fun fromValue(value: Int): DataType? = entries.firstOrNull { it.value == value }
    }
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<BizData> = object : ProtoAdapter<BizData>(
      FieldEncoding.LENGTH_DELIMITED,
      BizData::class,
      null,
      Syntax.PROTO_3,
      null,
      null
    ) {
      public override fun encodedSize(`value`: BizData): Int = value.unknownFields.size

      public override fun encode(writer: ProtoWriter, `value`: BizData) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: BizData) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): BizData {
        val unknownFields = reader.forEachTag { tag -> reader.readUnknownField(tag) }
        return BizData(unknownFields)
      }

      // The fields are all unknown ones, so redacting drops them.
      public override fun redact(`value`: BizData): BizData = value.copy(unknownFields = ByteString.EMPTY)
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<BizData> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
