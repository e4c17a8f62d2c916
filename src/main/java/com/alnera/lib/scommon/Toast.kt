/*
 * Carries a string-to-string map as proto3 map field tag 1, together with unrecognised wire bytes
 * kept in unknownFields. It is Parcelable on Android through CREATOR, which is built from ADAPTER,
 * so parcel contents follow the encoding defined here. ADAPTER sizes, writes and reads the map
 * through one lazily built map adapter that uses STRING for both keys and values. equals and
 * hashCode cover the map and the unknown bytes. Builders are unsupported, so copy derives changed
 * instances.
 */
package com.alnera.lib.scommon

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import okio.ByteString
import app.text.AppHelper

public class Toast(
  msg: Map<String, String> = emptyMap(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Toast, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 0,
  )
  /**
   * The caller's map is copied into an immutable map, so later changes to that map do not affect
   * this message.
   */
  public val msg: Map<String, String> = immutableCopyOf(AppHelper.removeMarkers("msg"),
      msg)

  /**
   * Always throws AssertionError; use copy to derive a changed instance.
   */
  override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Toast) return false
    // Unknown bytes take part in equality, so equal maps with different preserved bytes compare
    // unequal.
    if (unknownFields != other.unknownFields) return false
    if (msg != other.msg) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is computed once and cached in super.hashCode; zero marks it as not yet computed.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + msg.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty map is left out, so the result is only the prefix and the postfix.
    if (msg.isNotEmpty()) result += AppHelper.removeMarkers("msg(=") + msg
    return result.joinToString(prefix = AppHelper.removeMarkers("Toa(st{"), separator = AppHelper.removeMarkers(", "), postfix = AppHelper.removeMarkers("}"))
  }

  public fun copy(msg: Map<String, String> = this.msg, unknownFields: ByteString = this.unknownFields):
      Toast = Toast(msg, unknownFields)

    public companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Toast> = object : ProtoAdapter<Toast>(
            FieldEncoding.LENGTH_DELIMITED,
            Toast::class,
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/s.com/mon0.To1ast"),
            Syntax.PROTO_3,
            null,
            AppHelper.removeMarkers("pro(tob)uf/*api+/co,mmo-n/c.omm/on-0net1.pr2oto"),
        ) {
            // Built on first use and then shared by encodedSize, both encode overloads and decode.
            private val msgAdapter: ProtoAdapter<Map<String, String>> by lazy {
                val StringAdapter = ProtoAdapter.STRING
                ProtoAdapter.newMapAdapter(StringAdapter, StringAdapter)
            }

            override fun encodedSize(value: Toast): Int {
                var size = value.unknownFields.size
                // Each map entry becomes a separate tag-1 record; an empty map adds zero bytes.
                size += msgAdapter.encodedSizeWithTag(1, value.msg)
                return size
            }

            override fun encode(writer: ProtoWriter, value: Toast) {
                msgAdapter.encodeWithTag(writer, 1, value.msg)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: Toast) {
                // Reverse writing runs the steps back to front, so the final bytes match the
                // forward encode: the map first, then the unknown bytes.
                writer.writeBytes(value.unknownFields)
                msgAdapter.encodeWithTag(writer, 1, value.msg)
            }

            override fun decode(reader: ProtoReader): Toast {
                val msg = mutableMapOf<String, String>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Each tag-1 record is merged in with putAll, so when a key appears in
                        // more than one record, the later value replaces the earlier one.
                        1 -> msg.putAll(msgAdapter.decode(reader))
                        else -> reader.readUnknownField(tag)
                    } }
                return Toast(
                    msg = msg,
                    unknownFields = unknownFields
                )
            }

            // The map is kept unchanged; only the unknown bytes are dropped.
            override fun redact(value: Toast): Toast = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        // Lets a Toast be passed through Android parcels, using ADAPTER for both writing and
        // reading.
        @JvmField
        val CREATOR: Parcelable.Creator<Toast> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
