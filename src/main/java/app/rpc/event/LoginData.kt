/*
 * Defines a login data message with no declared fields, along with its Wire adapter. It is used as
 * the tag-100 field of EventRequest. Anything decoded is held as unknown fields and written back
 * unchanged, and equality and hashing compare only those bytes.
 */
package app.rpc.event

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class LoginData(
    unknownFields: ByteString = ByteString.EMPTY
) : Message<LoginData, Nothing>(ADAPTER, unknownFields) {

  override fun newBuilder(): Nothing = throw
      AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LoginData) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Returns the same text for every instance, whatever bytes it carries.
   */
  override fun toString(): String =
      AppHelper.removeMarkers("Yun(xin)Log*inD+ata,{}")

  companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<LoginData> = object :
        ProtoAdapter<LoginData>(
      FieldEncoding.LENGTH_DELIMITED, 
      LoginData::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./yun0xin1.Yu2nxi3nLo4gin5Dat6a"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.removeMarkers("api(/yu)nxi*n.p+rot,o")
    ) {
      // Only the preserved unknown bytes are counted, matching what both encode methods write.
      override fun encodedSize(`value`: LoginData): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: LoginData) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: LoginData) {
        writer.writeBytes(value.unknownFields)
      }

      // Every tag is read as an unknown field, so decoding and then encoding reproduces the input
      // fields.
      override fun decode(reader: ProtoReader): LoginData {
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return LoginData(
          unknownFields = unknownFields
        )
      }

      // Always returns an empty instance, which is why redacting an EventRequest removes all login
      // content.
      override fun redact(`value`: LoginData): LoginData = LoginData(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
