/*
 * Models a proto3 message that carries a live_id string and a use_type enum, along with any bytes
 * it did not recognise. The Message base class receives the companion ADAPTER, which does all of
 * the serializing. Decoding reads tags in any order into local defaults and then builds one
 * instance. Encoding skips fields that hold their default value and appends the preserved unknown
 * bytes. Instances are immutable: changes go through copy, and redact drops only the unknown
 * bytes.
 */
package app.live.proto

import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

public class LiveSidebarUse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "liveId",
    schemaIndex = 0,
  )
  public val live_id: String = StringDecoder.removeMarkers(""),
  @field:WireField(
    tag = 2,
    adapter = "com.alnera.lib.api.live.LiveSidebarUseType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "useType",
    schemaIndex = 1,
  )
  public val use_type: LiveSidebarUseType = LiveSidebarUseType.LIVE_SIDEBAR_USE_TYPE_NONE,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<LiveSidebarUse, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws, so new values come from the constructor or copy rather than from a builder.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  /**
   * Unknown bytes count toward equality, so two messages with the same fields but different
   * preserved extras are not equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LiveSidebarUse) return false
    if (unknownFields != other.unknownFields) return false
    if (live_id != other.live_id) return false
    if (use_type != other.use_type) return false
    return true
  }

  /**
   * The hash is cached in the base class field after the first call, but a computed result of
   * exactly 0 is not remembered and is recomputed each time. Example: unknown hash 0, live_id hash
   * 5 and use_type hash 2 give (0*37+5)*37+2 = 187.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + live_id.hashCode()
      result = result * 37 + use_type.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += StringDecoder.removeMarkers("liv(e_i)d=") + live_id
    result += StringDecoder.removeMarkers("use(_ty)pe=") + use_type
    return result.joinToString(prefix = StringDecoder.removeMarkers("Not(ify)Liv*eSi+deb,arU-seR.efr/esh0{"), separator = StringDecoder.removeMarkers(", "), postfix = StringDecoder.removeMarkers("}"))
  }

  public fun copy(
    live_id: String = this.live_id,
    use_type: LiveSidebarUseType = this.use_type,
    unknownFields: ByteString = this.unknownFields,
  ): LiveSidebarUse = LiveSidebarUse(live_id, use_type, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<LiveSidebarUse> = object :
        ProtoAdapter<LiveSidebarUse>(
      FieldEncoding.LENGTH_DELIMITED, 
      LiveSidebarUse::class, 
      StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./liv0e.N1oti2fyL3ive4Sid5eba6rUs7eRe8fre9sh"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.removeMarkers("api(/li)ve.*pro+to")
    ) {
      public override fun encodedSize(`value`: LiveSidebarUse): Int {
        var size = value.unknownFields.size
        // Default values are left off the wire, as OMIT_IDENTITY marks. A live_id of "abc" adds 1
        // key byte, 1 length byte and 3 content bytes, 5 in all.
        if (value.live_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.live_id)
        if (value.use_type != LiveSidebarUseType.LIVE_SIDEBAR_USE_TYPE_NONE) size +=
            LiveSidebarUseType.ADAPTER.encodedSizeWithTag(2, value.use_type)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: LiveSidebarUse) {
        if (value.live_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.live_id)
        if (value.use_type != LiveSidebarUseType.LIVE_SIDEBAR_USE_TYPE_NONE)
            LiveSidebarUseType.ADAPTER.encodeWithTag(writer, 2, value.use_type)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so fields are written last-to-first here
      // and come out in the same order as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: LiveSidebarUse) {
        writer.writeBytes(value.unknownFields)
        if (value.use_type != LiveSidebarUseType.LIVE_SIDEBAR_USE_TYPE_NONE)
            LiveSidebarUseType.ADAPTER.encodeWithTag(writer, 2, value.use_type)
        if (value.live_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.live_id)
      }

      public override fun decode(reader: ProtoReader): LiveSidebarUse {
        var live_id: String = StringDecoder.removeMarkers("")
        var use_type: LiveSidebarUseType = LiveSidebarUseType.LIVE_SIDEBAR_USE_TYPE_NONE
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> live_id = ProtoAdapter.STRING.decode(reader)
            // An enum number this build does not know is kept as a varint unknown field, while
            // use_type stays at its default. Re-encoding the message therefore still carries that
            // number.
            2 -> try {
              use_type = LiveSidebarUseType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return LiveSidebarUse(
          live_id = live_id,
          use_type = use_type,
          unknownFields = unknownFields
        )
      }

      // Keeps both declared fields and clears only the unknown bytes.
      public override fun redact(`value`: LiveSidebarUse): LiveSidebarUse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
