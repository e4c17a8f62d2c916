/*
 * Defines a Wire proto3 message with three string fields, scope, scene and msg, under tags 1 to 3,
 * plus unknown fields. Under OMIT_IDENTITY, the ADAPTER writes a field only when its value is not
 * "", and encodedSize applies the same checks so the computed size matches the bytes written.
 * Decoding starts each field from its default and replaces it whenever that field's tag appears.
 * Equality and hashing cover all three strings and the unknown bytes.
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

public class ScopedMessage(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val scope: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 1,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val scene: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 2,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val msg: String = StringDecoder.decode(""),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ScopedMessage, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws AssertionError, so instances come only from the constructor or copy.
   */
  public override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ScopedMessage) return false
    if (unknownFields != other.unknownFields) return false
    if (scope != other.scope) return false
    if (scene != other.scene) return false
    if (msg != other.msg) return false
    return true
  }

  /**
   * The result is cached in super.hashCode, with 0 meaning not yet computed. The unknown bytes are
   * hashed first, then scope, scene and msg are folded in with a multiplier of 37, so the field
   * order affects the value.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + scope.hashCode()
      result = result * 37 + scene.hashCode()
      result = result * 37 + msg.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * All three fields are printed even when empty, each passed through sanitize.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += StringDecoder.decode("sco(pe=") + sanitize(scope)
    result += StringDecoder.decode("sce(ne=") + sanitize(scene)
    result += StringDecoder.decode("msg(=") + sanitize(msg)
    return result.joinToString(prefix = StringDecoder.decode("Ala(rmN)oti*fyR+eq{"), separator = ", ", postfix = StringDecoder.decode("}"))
  }

  /**
   * Only the unknown fields can be replaced; the three strings are carried over as they are, which
   * is what redact relies on.
   */
  public fun copy(unknownFields: ByteString): ScopedMessage = ScopedMessage(scope, scene, msg, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ScopedMessage> = object : ProtoAdapter<ScopedMessage>(
      FieldEncoding.LENGTH_DELIMITED, 
      ScopedMessage::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./app0fea1tur2e.A3lar4mNo5tif6yRe7q"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.decode("api(/cl)ien*t.p+rot,o")
    ) {
      // Each field counts only when it is not "", which keeps the size equal to what encode
      // writes. For example, scope "ab" with the other two fields empty gives 1 tag + 1 length + 2
      // = 4 bytes plus the unknown bytes.
      public override fun encodedSize(value: ScopedMessage): Int {
        var size = value.unknownFields.size
        if (value.scope != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.scope)
        if (value.scene != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.scene)
        if (value.msg != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.msg)
        return size
      }

      // Fields are written in tag order 1, 2, 3, followed by the unknown bytes.
      public override fun encode(writer: ProtoWriter, value: ScopedMessage) {
        if (value.scope != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.scope)
        if (value.scene != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.scene)
        if (value.msg != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.msg)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer prepends, so the steps run in the opposite order (unknown bytes, then
      // msg, scene, scope) to produce the same byte layout as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, value: ScopedMessage) {
        writer.writeBytes(value.unknownFields)
        if (value.msg != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.msg)
        if (value.scene != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.scene)
        if (value.scope != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.scope)
      }

      // Fields whose tag never appears keep the starting values set here.
      public override fun decode(reader: ProtoReader): ScopedMessage {
        var scope: String = StringDecoder.decode("")
        var scene: String = StringDecoder.decode("")
        var msg: String = StringDecoder.decode("")
        // If a tag appears more than once, the later value overwrites the earlier one. Tags other
        // than 1 to 3 are collected into unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> scope = ProtoAdapter.STRING.decode(reader)
            2 -> scene = ProtoAdapter.STRING.decode(reader)
            3 -> msg = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ScopedMessage(
          scope = scope,
          scene = scene,
          msg = msg,
          unknownFields = unknownFields
        )
      }

      // Redaction keeps scope, scene and msg and clears only the unknown bytes.
      public override fun redact(value: ScopedMessage): ScopedMessage = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
