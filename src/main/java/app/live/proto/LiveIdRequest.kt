/*
 * Wraps a single string, live_id at tag 1, as an immutable proto3 Wire message whose companion
 * ADAPTER sizes, writes, reads and redacts it. The string is left out of the output when it equals
 * "", so an empty id and a missing one produce the same bytes. Unknown tags met while decoding are
 * held in unknownFields and written back unchanged.
 */
package app.live.proto

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import okio.ByteString

public class LiveIdRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "liveId",
    schemaIndex = 0,
  )
  public val live_id: String = AppHelper.decode(""),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<LiveIdRequest, Nothing>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Nothing =
      throw AssertionError(AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LiveIdRequest) return false
    // Retained unknown bytes take part in equality, so the same live_id with different unknown
    // fields compares unequal.
    if (unknownFields != other.unknownFields) return false
    if (live_id != other.live_id) return false
    return true
  }

  public override fun hashCode(): Int {
    // Computed once and cached in the base Message; a computed value of 0 is not cached and is
    // recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + live_id.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // live_id is always printed, even when empty, unlike the null checks used for the optional
    // message fields.
    result += AppHelper.decode("liv(e_i)d=") + live_id
    return result.joinToString(prefix = AppHelper.decode("Get(Liv)eTo*olb+oxV,isi-ble.Ent/ryR0eq{"),
        separator = AppHelper.decode(", "), postfix = AppHelper.decode("}"))
  }

  /** A new message with the given fields replaced. */
  public fun copy(
    live_id: String = this.live_id,
    unknownFields: ByteString = this.unknownFields,
  ): LiveIdRequest = LiveIdRequest(live_id, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<LiveIdRequest> = object : ProtoAdapter<LiveIdRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      LiveIdRequest::class, 
      AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./liv0e.G1etL2ive3Too4lbo5xVi6sib7leE8ntr9yRe:q"), 
      PROTO_3, 
      null, 
      AppHelper.decode("api(/li)ve.*pro+to")
    ) {
      public override fun encodedSize(`value`: LiveIdRequest): Int {
        var size = value.unknownFields.size
        // A value equal to "" costs nothing. For "abc" this adds one key byte for tag 1, one
        // length byte and three content bytes, 5 in total.
        if (value.live_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.live_id)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: LiveIdRequest) {
        if (value.live_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.live_id)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer needs the last bytes first, so the unknown bytes go in before the tag 1
      // string.
      public override fun encode(writer: ReverseProtoWriter, `value`: LiveIdRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.live_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.live_id)
      }

      public override fun decode(reader: ProtoReader): LiveIdRequest {
        var live_id: String = AppHelper.decode("")
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 overwrites the earlier value, so the last string read wins.
            1 -> live_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return LiveIdRequest(
          live_id = live_id,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared; live_id is kept as it is.
      public override fun redact(`value`: LiveIdRequest): LiveIdRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
