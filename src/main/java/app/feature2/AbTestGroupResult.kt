/*
 * Holds a proto3 message with two string-keyed maps, one to AbTestGroup values and one to strings,
 * and converts it to and from protobuf bytes with Wire. The nested adapter reads and writes tags 1
 * and 2, each through a map adapter that is built on first use from ResultMapAdapter or
 * GroupNamesMapAdapter. Tags it does not recognise are kept as raw bytes in unknownFields and
 * written back out, so they survive a decode and re-encode.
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
import kotlin.reflect.KClass
import okio.ByteString
import app.text.StringDecoder

class AbTestGroupResult(
  result: Map<String, AbTestGroup> = emptyMap(),
  group_names: Map<String, String> = emptyMap(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AbTestGroupResult, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.alnera.lib.api.appfeature.AbTestGroup#ADAPTER",
    keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 0,
  )
  /**
   * Stored as a read-only copy made by immutableCopyOf, so changing the constructor's map
   * afterwards does not alter the message.
   */
  val result: Map<String, AbTestGroup> =
      immutableCopyOf(StringDecoder.removeMarkers("res(ult"), result)

  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "groupNames",
    keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 1,
  )
  val group_names: Map<String, String> =
      immutableCopyOf(StringDecoder.removeMarkers("gro(up_)nam*es"), group_names)

  /**
   * Any call fails with an AssertionError; make instances with the constructor or copy instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AbTestGroupResult) return false
    // Unknown bytes count toward equality, so two messages with the same maps but different
    // unrecognised fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (result != other.result) return false
    if (group_names != other.group_names) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode slot, where 0 means not yet computed; a hash
    // that really comes out as 0 is recomputed on every call. With unknown-bytes hash u and map
    // hashes r and g, the result is (u*37 + r)*37 + g.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + this.result.hashCode()
      result = result * 37 + group_names.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Empty maps are left out, so a message with both maps empty prints only the prefix and the
    // closing brace.
    if (this.result.isNotEmpty()) result += StringDecoder.removeMarkers("res(ult)=") + this.result
    if (group_names.isNotEmpty()) result += StringDecoder.removeMarkers("gro(up_)nam*es=") +
        group_names
    return result.joinToString(StringDecoder.removeMarkers(", "),
        StringDecoder.removeMarkers("AbT(est)Rsp*{"), StringDecoder.removeMarkers("}"))
  }

  fun copy(
    result: Map<String, AbTestGroup> = this.result,
    group_names: Map<String, String> = this.group_names,
    unknownFields: ByteString = this.unknownFields,
  ): AbTestGroupResult = AbTestGroupResult(result, group_names, unknownFields)

  class AbTestGroupResultAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<AbTestGroupResult>,
    syntax: Syntax
  ) : ProtoAdapter<AbTestGroupResult>(fieldEncoding, type, StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./app0fea1tur2e.A3bTe4stR5sp"), syntax, null, StringDecoder.removeMarkers("api(/cl)ien*t.p+rot,o")) {
    // Built once under a lock on first use, then shared by every encode and decode through this
    // adapter instance.
    private val resultAdapter: Lazy<ProtoAdapter<Map<String, AbTestGroup>>> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED, ResultMapAdapter)

    private val groupNamesAdapter: Lazy<ProtoAdapter<Map<String, String>>> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED, GroupNamesMapAdapter)

    // Must total exactly the bytes encode writes: every map entry as its own tag-1 or tag-2
    // record, plus the raw unknown bytes.
    override fun encodedSize(`value`: AbTestGroupResult): Int {
      var size = value.unknownFields.size
      size += resultAdapter.value.encodedSizeWithTag(1, value.result)
      size += groupNamesAdapter.value.encodedSizeWithTag(2, value.group_names)
      return size
    }

    override fun encode(writer: ProtoWriter, `value`: AbTestGroupResult) {
      resultAdapter.value.encodeWithTag(writer, 1, value.result)
      groupNamesAdapter.value.encodeWithTag(writer, 2, value.group_names)
      writer.writeBytes(value.unknownFields)
    }

    // The reverse writer fills its buffer from the end, so fields go in the opposite order to the
    // forward encode; unknown bytes written first here end up last, giving the same output.
    override fun encode(writer: ReverseProtoWriter, `value`: AbTestGroupResult) {
      writer.writeBytes(value.unknownFields)
      groupNamesAdapter.value.encodeWithTag(writer, 2, value.group_names)
      resultAdapter.value.encodeWithTag(writer, 1, value.result)
    }

    override fun decode(reader: ProtoReader): AbTestGroupResult {
      val result = mutableMapOf<String, AbTestGroup>()
      val group_names = mutableMapOf<String, String>()
      val unknownFields = reader.forEachTag { tag ->
        when (tag) {
          // Each occurrence of tag 1 carries one map entry; putAll merges them, and a later entry
          // with a repeated key replaces the earlier one.
          1 -> result.putAll(resultAdapter.value.decode(reader))
          2 -> group_names.putAll(groupNamesAdapter.value.decode(reader))
          else -> reader.readUnknownField(tag)
        }
      }
      return AbTestGroupResult(
        result = result,
        group_names = group_names,
        unknownFields = unknownFields
      )
    }

    // Only the unrecognised bytes are dropped; both maps, including the AbTestGroup values, are
    // returned as they are.
    override fun redact(`value`: AbTestGroupResult): AbTestGroupResult = value.copy(
      unknownFields = ByteString.EMPTY
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AbTestGroupResult> = AbTestGroupResultAdapter(
        FieldEncoding.LENGTH_DELIMITED, AbTestGroupResult::class, Syntax.PROTO_3)

    private const val serialVersionUID: Long = 0L
  }
}
