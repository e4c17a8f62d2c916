/*
 * Defines a proto3 message holding a jump type and a url, together with its Wire codec and its
 * Android Parcelable creator. ADAPTER is the codec: encodedSize, both encode methods and decode
 * skip any field left at its identity value. Bytes for tags they do not recognise are kept in
 * unknownFields and written back out after the known fields. Instances are immutable, hashCode is
 * computed once and cached, and CREATOR rebuilds a Jump from a Parcel through ADAPTER.
 */
package com.alnera.lib.pbspay

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import com.alnera.lib.pbspay.JumpType
import okio.ByteString
import app.text.StringDecoder

/**
 * Both fields use OMIT_IDENTITY, so JUMP_TYPE_NONE or an empty url costs no bytes. A missing field
 * decodes to the same default expression the constructor uses.
 */
public class Jump(
  @WireField(
    tag = 1,
    adapter = "com.alnera.lib.pbspay.JumpType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  public val type: JumpType = JumpType.JUMP_TYPE_NONE,
  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  public val url: String = StringDecoder.unscramble(""),
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<Jump, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Hidden from Kotlin callers, and any call from Java always throws AssertionError, so build
   * instances with the constructor or copy.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.unscramble("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Jump) return false
    // Unknown fields take part in equality, so two messages with the same type and url but
    // different preserved bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (type != other.type) return false
    if (url != other.url) return false
    return true
  }

  public override fun hashCode(): Int {
    // Uses the cache field inherited from the message base, where 0 means not yet computed.
    // Example: an unknown-field hash of 0, a type hash of 5 and a url hash of 7 give (0*37+5)*37+7
    // = 192. A result of exactly 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + type.hashCode()
      result = result * 37 + url.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """type=$type"""
    result += """url=${sanitize(url)}"""
    return result.joinToString(prefix = StringDecoder.unscramble("Jum(p{"), separator = StringDecoder.unscramble(", "), postfix = StringDecoder.unscramble("}"))
  }

  /**
   * Keeps type and url and replaces only the unknown bytes; redact relies on this to drop them.
   */
  public fun copy(unknownFields: ByteString): Jump = Jump(type, url, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<Jump> = object : ProtoAdapter<Jump>(
      FieldEncoding.LENGTH_DELIMITED, 
      Jump::class, 
      StringDecoder.unscramble("typ(e.g)oog*lea+pis,.co-m/p.bsp/ay.0Jum1p"),
      Syntax.PROTO_3,
      null,
      StringDecoder.unscramble("pro(tob)uf/*api+/pa,y/c-omm.on./pro0to")
    ) {
      public override fun encodedSize(`value`: Jump): Int {
        var size = value.unknownFields.size
        if (value.type != JumpType.JUMP_TYPE_NONE)
          size += JumpType.ADAPTER.encodedSizeWithTag(1, value.type)
        if (value.url != "")
          // Example: url "ab" adds one key byte, one length byte and two data bytes, 4 in all.
          size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.url)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: Jump) {
        if (value.type != JumpType.JUMP_TYPE_NONE)
          JumpType.ADAPTER.encodeWithTag(writer, 1, value.type)
        if (value.url != "")
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.url)
        // Unknown bytes go last, after the known fields in tag order.
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so the steps run opposite to the forward
      // encode and leave the same byte layout.
      public override fun encode(writer: ReverseProtoWriter, `value`: Jump) {
        writer.writeBytes(value.unknownFields)
        if (value.url != "")
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.url)
        if (value.type != JumpType.JUMP_TYPE_NONE)
          JumpType.ADAPTER.encodeWithTag(writer, 1, value.type)
      }

      public override fun decode(reader: ProtoReader): Jump {
        var type: JumpType = JumpType.JUMP_TYPE_NONE
        var url: String = StringDecoder.unscramble("")
        // forEachTag visits every field in the input and returns, as a ByteString, the bytes of
        // fields handed to readUnknownField or addUnknownField.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // An enum number with no JumpType constant is kept as a varint unknown field instead
            // of failing, and type keeps its prior value. A repeated tag overwrites the earlier
            // value.
            1 -> try {
              type = JumpType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> url = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Jump(
          type = type,
          url = url,
          unknownFields = unknownFields
        )
      }

      // No field is marked redacted, so only the unknown bytes are cleared.
      public override fun redact(`value`: Jump): Jump = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Parcelling goes through ADAPTER's byte encoding, so it keeps unknown fields too.
    @JvmField
    public val CREATOR: Parcelable.Creator<Jump> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
