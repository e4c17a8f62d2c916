/*
 * Wraps one opaque byte payload at tag 1 as an immutable proto3 message and keeps unrecognized
 * fields as raw bytes. Its companion ADAPTER sizes, encodes in both directions, decodes and
 * redacts the message, and every one of these skips an empty payload. CREATOR moves instances
 * through an Android Parcel with that same encoding, and copy derives changed instances because
 * newBuilder throws.
 */
package com.alnera.lib.cproxy

import android.os.Parcelable
import app.text.AppHelper
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import java.util.ArrayList
import okio.ByteString

class EchoRsp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    declaredName = "data",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val data_: ByteString = ByteString.EMPTY,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<EchoRsp, Nothing>(ADAPTER, unknownFields) {
  /**
   * Throws AssertionError on every call, so callers must use copy or the constructor instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  /**
   * Compares by content: first the unknownFields, then data_.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EchoRsp) return false
    if (unknownFields != other.unknownFields) return false
    if (data_ != other.data_) return false
    return true
  }

  /**
   * Cached in the inherited hashCode field, where 0 means not yet computed. For example, an
   * unknownFields hash of 4 and a data_ hash of 1 give 4*37+1=149. Int overflow wraps, and a total
   * of 0 is recomputed on each call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + data_.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * data_ is printed even when it is empty.
   */
  override fun toString(): String {
    val result = ArrayList<String>()
    result += AppHelper.removeMarkers("dat(a_=") + data_
    return result.joinToString(separator = AppHelper.removeMarkers(", "), prefix =
        AppHelper.removeMarkers("Ech(oRs)p{"), postfix = AppHelper.removeMarkers("}"))
  }

  fun copy(
    data_: ByteString = this.data_,
    unknownFields: ByteString = this.unknownFields
  ): EchoRsp = EchoRsp(data_, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<EchoRsp> = object : ProtoAdapter<EchoRsp>(
      FieldEncoding.LENGTH_DELIMITED, 
      EchoRsp::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/c.pro/xy.0Ech1oRs2p"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.removeMarkers("pro(tob)uf/*api+/co,mmo-n/c.pro/xy.0pro1to")
    ) {
      // Must equal the byte count that encode produces, because the size serves as the length
      // prefix when the message is nested. An empty payload adds 0.
      override fun encodedSize(`value`: EchoRsp): Int {
        var size = value.unknownFields.size
        if (value.data_ != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(1,
            value.data_)
        return size
      }

      // Writes the payload, when it is non-empty, before the unknown bytes.
      override fun encode(writer: ProtoWriter, `value`: EchoRsp) {
        if (value.data_ != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.data_)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds from the end, so the unknown bytes go first here and still end
      // up last in the output.
      override fun encode(writer: ReverseProtoWriter, `value`: EchoRsp) {
        writer.writeBytes(value.unknownFields)
        if (value.data_ != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.data_)
      }

      // A payload that appears twice keeps its last value. Unknown tags are preserved in the
      // returned unknownFields.
      override fun decode(reader: ProtoReader): EchoRsp {
        var data_: ByteString = ByteString.EMPTY
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> data_ = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return EchoRsp(
          data_ = data_,
          unknownFields = unknownFields
        )
      }

      // Keeps data_ and removes only the unknown fields.
      override fun redact(`value`: EchoRsp): EchoRsp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0

    // Parcels use the ADAPTER encoding, so a round trip preserves unknown fields.
    @JvmField
    val CREATOR: Parcelable.Creator<EchoRsp> = AndroidMessage.newCreator(ADAPTER)
  }
}
