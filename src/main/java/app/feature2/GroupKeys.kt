/*
 * Defines a Wire protobuf message that holds a repeated string field under tag 1 plus any unknown
 * fields. The companion ADAPTER turns the list into one tagged entry per string, adds the unknown
 * bytes, and sizes the output the same way. Decoding rebuilds the list in wire order. Equality,
 * hashing and redaction all treat the list and the unknown bytes as the message's full state.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString
import app.text.StringDecoder

public class GroupKeys(
  group_keys: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GroupKeys, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    jsonName = "groupKeys",
    schemaIndex = 0,
  )
  /**
   * The list passed in goes through immutableCopyOf together with a decoded name string, and the
   * property holds what that call returns.
   */
  public val group_keys: List<String> = immutableCopyOf(StringDecoder.decode("gro(up_)key*s"), group_keys)

  /**
   * Always throws AssertionError, so instances are built only through the constructor or copy.
   */
  public override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GroupKeys) return false
    if (unknownFields != other.unknownFields) return false
    if (group_keys != other.group_keys) return false
    return true
  }

  /**
   * The hash is cached in super.hashCode, where 0 means not yet computed. It is
   * unknownFields.hashCode() * 37 + group_keys.hashCode(). A message whose real hash is 0
   * recomputes it on every call.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + group_keys.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // The keys entry is left out when the list is empty, so an empty message prints only the
    // prefix and postfix.
    if (group_keys.isNotEmpty()) result += StringDecoder.decode("gro(up_)key*s=") + sanitize(group_keys)
    return result.joinToString(prefix = StringDecoder.decode("AbT(est)Req*{"), separator = StringDecoder.decode(", "), postfix = StringDecoder.decode("}"))
  }

  /**
   * Only the unknown fields can be swapped; redact uses this to keep the keys.
   */
  public fun copy(unknownFields: ByteString): GroupKeys = GroupKeys(group_keys, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GroupKeys> = object : ProtoAdapter<GroupKeys>(
      FieldEncoding.LENGTH_DELIMITED, 
      GroupKeys::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./app0fea1tur2e.A3bTe4stR5eq"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.decode("api(/cl)ien*t.p+rot,o")
    ) {
      public override fun encodedSize(value: GroupKeys): Int {
        var size = value.unknownFields.size
        // Each string is written as its own tag-1 entry. For example, keys "a" and "bc" cost (1
        // tag + 1 length + 1) + (1 + 1 + 2) = 7 bytes, on top of the unknown bytes.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.group_keys)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: GroupKeys) {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.group_keys)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds its output from the back, so writing the unknown bytes first
      // still places them after the keys. This gives the same layout as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, value: GroupKeys) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.group_keys)
      }

      public override fun decode(reader: ProtoReader): GroupKeys {
        val groupKeys = mutableListOf<String>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 entry is appended, so repeats keep their wire order; any other tag is
            // kept in unknownFields.
            1 -> groupKeys.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return GroupKeys(
          group_keys = groupKeys,
          unknownFields = unknownFields
        )
      }

      // Redaction keeps every key and discards only the unknown bytes.
      public override fun redact(value: GroupKeys): GroupKeys = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
