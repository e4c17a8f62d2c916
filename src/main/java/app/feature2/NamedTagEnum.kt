/*
 * Holds a proto3 message with two string fields, name at tag 1 and tag_enum at tag 2, and converts
 * it to and from protobuf bytes through the companion ADAPTER. An empty string is not written and
 * an absent tag decodes to the default, so a message with both strings empty encodes to nothing
 * beyond any unknown bytes. Unrecognised tags pass through decode into unknownFields and are
 * appended again on encode.
 */
package app.feature2

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString
import app.text.StringDecoder

class NamedTagEnum(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val name: String = StringDecoder.removeMarkers(""),
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "tagEnum",
    schemaIndex = 1,
  )
  val tag_enum: String = StringDecoder.removeMarkers(""),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<NamedTagEnum, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws an AssertionError; use the constructor or copy to make instances.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NamedTagEnum) return false
    // Equality covers the unknown bytes as well as both strings.
    if (unknownFields != other.unknownFields) return false
    if (name != other.name) return false
    if (tag_enum != other.tag_enum) return false
    return true
  }

  /**
   * Folds unknownFields, name and tag_enum with multiplier 37 and caches the result; a computed 0
   * is not cached and gets recomputed on each call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + name.hashCode()
      result = result * 37 + tag_enum.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Both strings are sanitized and always listed, even when empty.
    result += StringDecoder.removeMarkers("nam(e=") + sanitize(name)
    result += StringDecoder.removeMarkers("tag(_en)um=") + sanitize(tag_enum)
    return result.joinToString(", ", StringDecoder.removeMarkers("Sub(Tag)Con*fig+{"),
        StringDecoder.removeMarkers("}"))
  }

  fun copy(
    name: String = this.name,
    tag_enum: String = this.tag_enum,
    unknownFields: ByteString = this.unknownFields,
  ): NamedTagEnum = NamedTagEnum(name, tag_enum, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<NamedTagEnum> = object : ProtoAdapter<NamedTagEnum>(
      FieldEncoding.LENGTH_DELIMITED, 
      NamedTagEnum::class, 
      StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./app0fea1tur2e.S3ubT4agC5onf6ig"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.removeMarkers("api(/cl)ien*t.p+rot,o")
    ) {
      // Example: name "ab" and tag_enum "x" give (1+1+2) + (1+1+1) = 7 bytes before unknown
      // fields; a string of 128 or more UTF-8 bytes needs a two-byte length prefix.
      override fun encodedSize(value: NamedTagEnum): Int {
        var size = value.unknownFields.size
        if (value.name != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(1, value.name)
        if (value.tag_enum != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(2, value.tag_enum)
        return size
      }

      override fun encode(writer: ProtoWriter, value: NamedTagEnum) {
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
        if (value.tag_enum != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.tag_enum)
        writer.writeBytes(value.unknownFields)
      }

      // The reversed order here yields name, then tag_enum, then the unknown bytes in the finished
      // output, the same as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: NamedTagEnum) {
        writer.writeBytes(value.unknownFields)
        if (value.tag_enum != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.tag_enum)
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
      }

      override fun decode(reader: ProtoReader): NamedTagEnum {
        var name: String = StringDecoder.removeMarkers("")
        var tag_enum: String = StringDecoder.removeMarkers("")
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag overwrites the earlier value, so the last one read wins.
            1 -> name = ProtoAdapter.STRING.decode(reader)
            2 -> tag_enum = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return NamedTagEnum(
          name = name,
          tag_enum = tag_enum,
          unknownFields = unknownFields
        )
      }

      // Keeps name and tag_enum; only unknownFields is cleared.
      override fun redact(value: NamedTagEnum): NamedTagEnum = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
