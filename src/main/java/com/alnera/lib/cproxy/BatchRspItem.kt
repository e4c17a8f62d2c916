/*
 * Carries an optional RspNotifyControl at tag 1 and an opaque byte payload at tag 2 as an
 * immutable proto3 message, and keeps any fields it does not recognize as raw bytes so they
 * survive a decode and re-encode. The companion ADAPTER does all wire work: encodedSize, both
 * encode paths and decode agree that a null result or an empty payload is not written. CREATOR
 * reuses ADAPTER to move instances through an Android Parcel, and copy is the only way to derive a
 * changed instance.
 */
package com.alnera.lib.cproxy

import android.os.Parcelable
import app.text.AppHelper
import com.alnera.lib.scommon.RspNotifyControl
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

class BatchRspItem(
  @field:WireField(
    tag = 1,
    adapter = "com.alnera.lib.scommon.RspNotifyControl#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val result: RspNotifyControl? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "rspBody",
    schemaIndex = 1
  )
  val rsp_body: ByteString = ByteString.EMPTY,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<BatchRspItem, Nothing>(ADAPTER, unknownFields) {
  /**
   * Throws AssertionError on every call, so callers must use copy or the constructor to get a
   * modified instance.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  /**
   * Equality is by content: two items decoded from the same bytes compare equal, while items that
   * differ only in unrecognized fields do not.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BatchRspItem) return false
    if (unknownFields != other.unknownFields) return false
    if (result != other.result) return false
    if (rsp_body != other.rsp_body) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, and 0 means not yet computed. For
   * example, with an unknownFields hash of 1, a null result and a payload hash of 5: 1, then
   * 1*37+0=37, then 37*37+5=1374. A sum that happens to be 0 is recomputed on each call, and Int
   * overflow simply wraps.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (this.result?.hashCode() ?: 0)
      result = result * 37 + rsp_body.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * result is left out when null, but rsp_body is listed even when it is empty.
   */
  override fun toString(): String {
    val result = ArrayList<String>()
    if (this.result != null) result += AppHelper.removeMarkers("res(ult)=") + this.result
    result += AppHelper.removeMarkers("rsp(_bo)dy=") + rsp_body
    return result.joinToString(separator = AppHelper.removeMarkers(", "), prefix =
        AppHelper.removeMarkers("Bat(chR)spI*tem+{"), postfix = AppHelper.removeMarkers("}"))
  }

  fun copy(
    result: RspNotifyControl? = this.result,
    rsp_body: ByteString = this.rsp_body,
    unknownFields: ByteString = this.unknownFields
  ): BatchRspItem = BatchRspItem(result, rsp_body, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<BatchRspItem> = object :
        ProtoAdapter<BatchRspItem>(
      FieldEncoding.LENGTH_DELIMITED, 
      BatchRspItem::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/c.pro/xy.0Bat1chR2spI3tem"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.removeMarkers("pro(tob)uf/*api+/co,mmo-n/c.pro/xy.0pro1to")
    ) {
      // Must count exactly the bytes that encode writes, because the size is used as the length
      // prefix when this message is nested. A fresh instance with a null result and an empty
      // payload counts only its unknownFields, so 0 when those are empty too.
      override fun encodedSize(`value`: BatchRspItem): Int {
        var size = value.unknownFields.size
        if (value.result != null) size +=
            RspNotifyControl.ADAPTER.encodedSizeWithTag(1, value.result)
        if (value.rsp_body != ByteString.EMPTY) size +=
            ProtoAdapter.BYTES.encodedSizeWithTag(2, value.rsp_body)
        return size
      }

      // Writes tag 1, then tag 2, then the preserved unknown bytes, skipping the default values
      // just as encodedSize does.
      override fun encode(writer: ProtoWriter, `value`: BatchRspItem) {
        if (value.result != null) RspNotifyControl.ADAPTER.encodeWithTag(writer, 1, value.result)
        if (value.rsp_body != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 2,
            value.rsp_body)
        writer.writeBytes(value.unknownFields)
      }

      // A ReverseProtoWriter fills its buffer from the end, so the steps run in the opposite order
      // to produce the same byte layout as the forward encoder.
      override fun encode(writer: ReverseProtoWriter, `value`: BatchRspItem) {
        writer.writeBytes(value.unknownFields)
        if (value.rsp_body != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 2,
            value.rsp_body)
        if (value.result != null) RspNotifyControl.ADAPTER.encodeWithTag(writer, 1, value.result)
      }

      // Fields start at their proto3 defaults. A tag that appears more than once is overwritten,
      // so the last occurrence wins. Unrecognized tags are read and gathered into the bytes that
      // forEachTag returns.
      override fun decode(reader: ProtoReader): BatchRspItem {
        var result: RspNotifyControl? = null
        var rsp_body: ByteString = ByteString.EMPTY
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> result = RspNotifyControl.ADAPTER.decode(reader)
            2 -> rsp_body = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return BatchRspItem(
          result = result,
          rsp_body = rsp_body,
          unknownFields = unknownFields
        )
      }

      // Redacts the nested result through its own adapter and drops unknown fields, but keeps
      // rsp_body unchanged.
      override fun redact(`value`: BatchRspItem): BatchRspItem = value.copy(
        result = value.result?.let(RspNotifyControl.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixes the Java serialization version so that serialized forms stay compatible.
    private const val serialVersionUID: Long = 0

    // Parcels carry the ADAPTER encoding, so a parcel round trip keeps unknown fields along with
    // the declared ones.
    @JvmField
    val CREATOR: Parcelable.Creator<BatchRspItem> = AndroidMessage.newCreator(ADAPTER)
  }
}
