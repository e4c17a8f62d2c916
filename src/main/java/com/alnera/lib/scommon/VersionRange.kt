/*
 * Holds two strings, min as tag 1 and max as tag 2, in a proto3 message, plus unrecognised wire
 * bytes in unknownFields. Both fields are marked OMIT_IDENTITY, and the adapter applies this by
 * skipping any field whose value equals the literal "" in both encodedSize and encode, which keeps
 * the computed size in step with the bytes written. decode starts from the constructor-style
 * initial values and replaces a value only when its tag appears. Android parcelling goes through
 * CREATOR, which is built from ADAPTER.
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
import com.squareup.wire.`internal`.sanitize
import okio.ByteString
import app.text.AppHelper

/**
 * Both strings are stored exactly as given; nothing in this class checks their format or compares
 * min against max.
 */
public class VersionRange(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val min: String = AppHelper.removeMarkers(""),
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val max: String = AppHelper.removeMarkers(""),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<VersionRange, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws AssertionError; copy is the supported way to change a field.
   */
  override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is VersionRange) return false
    // Equality requires the same unknown bytes as well as the same min and max.
    if (unknownFields != other.unknownFields) return false
    if (min != other.min) return false
    if (max != other.max) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached after the first call. For example, an unknown hash of 1, a min hash of 2
    // and a max hash of 3 give (1 * 37 + 2) * 37 + 3 = 1446.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + min.hashCode()
      result = result * 37 + max.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Unlike in the other messages, both fields are printed even when empty, and each value is
    // first passed through Wire's sanitize.
    result += AppHelper.removeMarkers("min(=") + sanitize(min)
    result += AppHelper.removeMarkers("max(=") + sanitize(max)
    return result.joinToString(prefix = AppHelper.removeMarkers("Ver(sio)nRa*nge+{"), separator = ", ", postfix = AppHelper.removeMarkers("}"))
  }

  public fun copy(
    min: String = this.min,
    max: String = this.max,
    unknownFields: ByteString = this.unknownFields,
  ): VersionRange = VersionRange(min, max, unknownFields)

    public companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<VersionRange> = object : ProtoAdapter<VersionRange>(
            FieldEncoding.LENGTH_DELIMITED,
            VersionRange::class,
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/s.com/mon0.Ve1rsi2onR3ang4e"),
            Syntax.PROTO_3,
            null,
            AppHelper.removeMarkers("pro(tob)uf/*api+/co,mmo-n/c.omm/on-0net1.pr2oto"),
        ) {
            override fun encodedSize(value: VersionRange): Int {
                var size = value.unknownFields.size
                    // A value equal to "" adds no bytes, matching the condition encode uses to
                    // skip writing it.
                    if (value.min != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.min)
                    if (value.max != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.max)
                return size
            }

            override fun encode(writer: ProtoWriter, value: VersionRange) {
                // Uses the same "" checks as encodedSize; if one side changes without the other,
                // the size would no longer match the bytes written.
                if (value.min != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.min)
                    if (value.max != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.max)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: VersionRange) {
                writer.writeBytes(value.unknownFields)
                    // The reverse writer emits max before min and the unknown bytes first, so the
                    // resulting byte order is min, max, then the unknown bytes.
                    if (value.max != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.max)
                    if (value.min != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.min)
            }

            override fun decode(reader: ProtoReader): VersionRange {
                // These initial values remain when the matching tag is absent from the input.
                var min: String = AppHelper.removeMarkers("")
                var max: String = AppHelper.removeMarkers("")

                val unknownFields = reader.forEachTag { tag ->
                when (tag) {
                    // If tag 1 appears more than once, each occurrence overwrites the last, so the
                    // final one wins; tag 2 behaves the same.
                    1 -> min = ProtoAdapter.STRING.decode(reader)
                    2 -> max = ProtoAdapter.STRING.decode(reader)
                    else -> reader.readUnknownField(tag)
                }
                }
                return VersionRange(
                    min = min,
                    max = max,
                    unknownFields = unknownFields
                )
            }

            // min and max are kept; only the unknown bytes are removed.
            override fun redact(value: VersionRange): VersionRange = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        // Parcelling goes through ADAPTER, so a restored instance carries whatever encode wrote.
        @JvmField
        val CREATOR: Parcelable.Creator<VersionRange> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
