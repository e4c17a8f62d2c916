/*
 * Wraps a single signed 64-bit version number as a proto3 message, with a companion Wire
 * ProtoAdapter that encodes it as a tag-1 varint. A version of 0 is the proto3 default and is
 * never written, so a zero-version message encodes to just its unknown bytes and decodes back to
 * 0. Unknown tags read during decoding are kept and written again after the version field.
 */
package app.resource

import app.text.StringDecoder.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * version uses OMIT_IDENTITY, so 0 means absent on the wire.
 */
public class ResourceVersion(
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  public val version: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ResourceVersion, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws AssertionError, so callers change a value with copy instead.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ResourceVersion) return false
    // Unknown bytes are compared before the version, so messages that differ only in preserved
    // unknown tags are not equal.
    if (unknownFields != other.unknownFields) return false
    return version == other.version
  }

  public override fun hashCode(): Int {
    var result = hashCode
    // A cached 0 means not yet computed, and the version's Long hash is folded in as result * 37 +
    // hash.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + version.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // The version is always printed, including 0.
    result += AppHelper.removeMarkers("ver(sio)n=") + version
    return result.joinToString(", ", AppHelper.removeMarkers("Fet(chA)llR*eso+urc,eRe-q{"), AppHelper.removeMarkers("}"))
  }

  public fun copy(
    version: Long = this.version,
    unknownFields: ByteString = this.unknownFields
  ): ResourceVersion = ResourceVersion(version, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ResourceVersion> = object :
        ProtoAdapter<ResourceVersion>(
      FieldEncoding.LENGTH_DELIMITED, 
      ResourceVersion::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./res0our1ce.2Fet3chA4llR5eso6urc7eRe8q"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.removeMarkers("api(/re)sou*rce+.pr,oto")
    ) {
      // Example: version 5 costs one key byte (0x08) plus one varint byte, 2 bytes in all. Version
      // 300 needs two varint bytes, 3 in all. A negative value sign-extends to ten varint bytes,
      // 11 in all.
      public override fun encodedSize(value: ResourceVersion): Int {
        var size = value.unknownFields.size
        if (value.version != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.version)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: ResourceVersion) {
        if (value.version != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.version)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds from the end, so the unknown bytes come first here and end up
      // after the version in the output.
      public override fun encode(writer: ReverseProtoWriter, value: ResourceVersion) {
        writer.writeBytes(value.unknownFields)
        if (value.version != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.version)
      }

      // If tag 1 is missing, version stays 0. If tag 1 is repeated, the last value read is kept.
      public override fun decode(reader: ProtoReader): ResourceVersion {
        var version: Long = 0L
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> version = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ResourceVersion(
          version = version,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are cleared, and the version is kept.
      public override fun redact(value: ResourceVersion): ResourceVersion = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Message is Serializable, and this fixes its stream version id.
    private const val serialVersionUID: Long = 0L
  }
}
