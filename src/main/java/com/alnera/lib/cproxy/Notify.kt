/*
 * Carries a single string key at tag 1 as an immutable proto3 message and preserves unrecognized
 * fields as raw bytes. The companion ADAPTER does the sizing, encoding in both directions,
 * decoding and redaction, and each of these skips the key when it equals "". The string is passed
 * through Wire's sanitize before toString prints it. CREATOR moves instances through an Android
 * Parcel with the same encoding, and copy derives changed instances because newBuilder throws.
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
import com.squareup.wire.`internal`.sanitize
import java.util.ArrayList
import okio.ByteString

class Notify(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "notifyEntKey",
    schemaIndex = 0
  )
  val notify_ent_key: String = AppHelper.removeMarkers(""),
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<Notify, Nothing>(ADAPTER, unknownFields) {
  /**
   * Throws AssertionError on every call, so callers must build a new instance with copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  /**
   * Compares unknownFields by byte content and then the key with String equality, so the
   * comparison is case-sensitive.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Notify) return false
    if (unknownFields != other.unknownFields) return false
    if (notify_ent_key != other.notify_ent_key) return false
    return true
  }

  /**
   * Cached in the inherited hashCode field, where 0 means not yet computed. For example, an
   * unknownFields hash of 1 and a key hash of 10 give 1*37+10=47. A result of 0 is recomputed on
   * each call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + notify_ent_key.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * The key is passed through sanitize before it is joined, and it is listed even when it is
   * empty.
   */
  override fun toString(): String {
    val result = ArrayList<String>()
    result += AppHelper.removeMarkers("not(ify)_en*t_k+ey=") + sanitize(notify_ent_key)
    return result.joinToString(separator = AppHelper.removeMarkers(", "), prefix =
        AppHelper.removeMarkers("Not(ify){"), postfix = AppHelper.removeMarkers("}"))
  }

  fun copy(
    notify_ent_key: String = this.notify_ent_key,
    unknownFields: ByteString = this.unknownFields
  ): Notify = Notify(notify_ent_key, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Notify> = object : ProtoAdapter<Notify>(
      FieldEncoding.LENGTH_DELIMITED, 
      Notify::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/c.pro/xy.0Not1ify"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.removeMarkers("pro(tob)uf/*api+/co,mmo-n/c.pro/xy.0pro1to")
    ) {
      // Uses the STRING adapter's size for tag 1, which counts the key's encoded bytes rather than
      // its character count. A key equal to "" adds nothing.
      override fun encodedSize(`value`: Notify): Int {
        var size = value.unknownFields.size
        if (value.notify_ent_key != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.notify_ent_key)
        return size
      }

      // The key is written only when it differs from "", and the unknown bytes follow it.
      override fun encode(writer: ProtoWriter, `value`: Notify) {
        if (value.notify_ent_key != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.notify_ent_key)
        writer.writeBytes(value.unknownFields)
      }

      // Order is reversed for the end-first writer, which gives the same byte layout as the
      // forward encoder.
      override fun encode(writer: ReverseProtoWriter, `value`: Notify) {
        writer.writeBytes(value.unknownFields)
        if (value.notify_ent_key != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.notify_ent_key)
      }

      // A repeated tag 1 replaces the earlier key, so the last one wins. All other tags are kept
      // in unknownFields.
      override fun decode(reader: ProtoReader): Notify {
        var notify_ent_key: String = AppHelper.removeMarkers("")
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> notify_ent_key = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Notify(
          notify_ent_key = notify_ent_key,
          unknownFields = unknownFields
        )
      }

      // Removes only the unknown fields; the key itself is kept unredacted.
      override fun redact(`value`: Notify): Notify = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixes the Java serialization version so that serialized forms stay compatible.
    private const val serialVersionUID: Long = 0

    // Parceling goes through ADAPTER, so a Parcel round trip keeps both the key and the unknown
    // fields.
    @JvmField
    val CREATOR: Parcelable.Creator<Notify> = AndroidMessage.newCreator(ADAPTER)
  }
}
