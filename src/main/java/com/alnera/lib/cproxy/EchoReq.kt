/*
 * Wraps one opaque byte payload at tag 1 as an immutable proto3 message, keeping unrecognized
 * fields as raw bytes. The companion ADAPTER handles size, forward and reverse encoding, decoding
 * and redaction, and every one of these treats an empty payload as absent. CREATOR sends instances
 * through an Android Parcel using that same ADAPTER encoding, and copy derives changed instances
 * because newBuilder cannot be used.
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

class EchoReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    declaredName = "data",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val data_: ByteString = ByteString.EMPTY,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<EchoReq, Nothing>(ADAPTER, unknownFields) {
  /**
   * Throws AssertionError on every call, so callers must use copy or the constructor instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  /**
   * Compares unknownFields first and then data_, both by ByteString content.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EchoReq) return false
    if (unknownFields != other.unknownFields) return false
    if (data_ != other.data_) return false
    return true
  }

  /**
   * Cached in the inherited hashCode field, where 0 means not yet computed. For example, an
   * unknownFields hash of 2 and a data_ hash of 3 give 2*37+3=77. A total of 0 is recomputed on
   * each call.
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
   * data_ is listed even when it is empty.
   */
  override fun toString(): String {
    val result = ArrayList<String>()
    result += AppHelper.removeMarkers("dat(a_=") + data_
    return result.joinToString(separator = AppHelper.removeMarkers(", "), prefix =
        AppHelper.removeMarkers("Ech(oRe)q{"), postfix = AppHelper.removeMarkers("}"))
  }

  fun copy(
    data_: ByteString = this.data_,
    unknownFields: ByteString = this.unknownFields
  ): EchoReq = EchoReq(data_, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<EchoReq> = object : ProtoAdapter<EchoReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      EchoReq::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/c.pro/xy.0Ech1oRe2q"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.removeMarkers("pro(tob)uf/*api+/co,mmo-n/c.pro/xy.0pro1to")
    ) {
      // Must match what encode writes, since it becomes the length prefix when the message is
      // nested. An empty payload adds nothing, so the size is just unknownFields.size.
      override fun encodedSize(`value`: EchoReq): Int {
        var size = value.unknownFields.size
        if (value.data_ != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(1,
            value.data_)
        return size
      }

      // Writes tag 1 only when the payload is non-empty, then appends the preserved unknown bytes.
      override fun encode(writer: ProtoWriter, `value`: EchoReq) {
        if (value.data_ != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.data_)
        writer.writeBytes(value.unknownFields)
      }

      // Runs in reverse order because the reverse writer builds from the end, which yields the
      // same layout as the forward encoder.
      override fun encode(writer: ReverseProtoWriter, `value`: EchoReq) {
        writer.writeBytes(value.unknownFields)
        if (value.data_ != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.data_)
      }

      // A repeated tag 1 overwrites the earlier value, so the last one wins. Other tags are
      // collected as unknownFields.
      override fun decode(reader: ProtoReader): EchoReq {
        var data_: ByteString = ByteString.EMPTY
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> data_ = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return EchoReq(
          data_ = data_,
          unknownFields = unknownFields
        )
      }

      // Drops only the unknown fields and leaves the payload as it is.
      override fun redact(`value`: EchoReq): EchoReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0

    // Moving an instance through a Parcel uses the ADAPTER encoding, so a round trip keeps its
    // unknown fields.
    @JvmField
    val CREATOR: Parcelable.Creator<EchoReq> = AndroidMessage.newCreator(ADAPTER)
  }
}
