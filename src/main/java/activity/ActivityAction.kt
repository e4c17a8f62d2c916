/*
 * Holds a proto3 message with an action type, a resource URL, a deeplink and a countdown in
 * seconds, plus the Wire adapter that sizes, encodes, decodes and redacts it. The adapter writes
 * only fields that differ from "" or 0L, in tag order 1 to 4, followed by any unknown-field bytes
 * kept from decoding. Decoding starts from local defaults, overwrites them tag by tag, and
 * collects unrecognized tags into unknownFields so that they survive re-encoding. equals and
 * hashCode cover all four fields plus unknownFields, and the hash is cached on the instance.
 */
package activity

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString
import app.text.StringDecoder

/**
 * Every field is a val, so an instance never changes after construction; unknownFields carries raw
 * bytes for tags this class does not model.
 */
class ActivityAction(
  /**
   * 倒计时秒数
   */
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    jsonName = "countdownSec",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val countdown_sec: Long,
  /**
   * 行为
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "actionType",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val action_type: String,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "resUrl",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val res_url: String,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val deeplink: String,
  unknownFields: ByteString,
) : Message<ActivityAction, Nothing>(ADAPTER, unknownFields) {
  public constructor() : this(0)

  /**
   * The Int argument is ignored; this and the no-argument constructor both build an instance with
   * 0L, three strings from StringDecoder and no unknown fields.
   */
  public constructor(i: Int) : this(0L,StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""), ByteString.EMPTY)

  /**
   * Keeps all four field values and swaps only the unknown-field bytes; redact relies on this.
   */
  public fun copy(unknownFields: ByteString): ActivityAction =
    ActivityAction(countdown_sec, action_type, res_url, deeplink, unknownFields)

  /**
   * unknownFields takes part in the comparison, so two messages with equal fields but different
   * unknown bytes are unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ActivityAction) return false
    if (unknownFields != other.unknownFields) return false
    if (action_type != other.action_type) return false
    if (res_url != other.res_url) return false
    if (deeplink != other.deeplink) return false
    if (countdown_sec != other.countdown_sec) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, and 0 means not yet computed. A hash
   * that really comes out as 0 is recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + action_type.hashCode()
      result = result * 37 + res_url.hashCode()
      result = result * 37 + deeplink.hashCode()
      result = result * 37 + countdown_sec.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Always throws, so callers must build instances through the constructors or copy.
   */
  override fun newBuilder(): Nothing {
    throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
  }

  /**
   * Joins one label=value piece per field with ", " between a decoded prefix and postfix; values
   * are printed unredacted.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += StringDecoder.decode("act(ion)_ty*pe=")+action_type
    result += StringDecoder.decode("res(_ur)l=")+res_url
    result += StringDecoder.decode("dee(pli)nk=")+deeplink
    result += StringDecoder.decode("cou(ntd)own*_se+c=")+countdown_sec
    return result.joinToString(prefix = StringDecoder.decode("Get(Hom)ePa*geP+LAc,tio-nRs.p{"), separator = ", ", postfix = StringDecoder.decode("}"))
  }


  public companion object {
    public val ADAPTER: ProtoAdapter<ActivityAction> = object : ProtoAdapter<ActivityAction>(
      FieldEncoding.LENGTH_DELIMITED,
      ActivityAction::class,
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./act0ivi1ty.2Get3Hom4ePa5geP6LAc7tio8nRs9p"),
      Syntax.PROTO_3,
      null,
      StringDecoder.decode("api(/ac)tiv*ity+.pr,oto")
    ) {
      // The total must equal the bytes written by both encode overloads. For example,
      // countdown_sec = 5 alone costs 2 bytes: one key byte for tag 4 with varint wire type and
      // one varint byte for 5.
      override fun encodedSize(value: ActivityAction): Int {
        var size = value.unknownFields.size + 0
        if (value.action_type != "")
          size += ProtoAdapter.STRING.encodedSizeWithTag(tag = 1,value = value.action_type)
        if (value.res_url != "")
          size += ProtoAdapter.STRING.encodedSizeWithTag(tag = 2,value = value.res_url)
        if (value.deeplink != "")
          size += ProtoAdapter.STRING.encodedSizeWithTag(tag = 3,value = value.deeplink)
        if (value.countdown_sec != 0L)
          size += ProtoAdapter.INT64.encodedSizeWithTag(tag = 4,value = value.countdown_sec)
        return size
      }

      // A field holding "" or 0L is skipped, which is the proto3 rule for omitting identity
      // values; unknown bytes go last.
      override fun encode(writer: ProtoWriter, value: ActivityAction) {
        if (value.action_type != "")
          ProtoAdapter.STRING.encodeWithTag(writer = writer, tag = 1,value = value.action_type)
        if (value.res_url != "")
          ProtoAdapter.STRING.encodeWithTag(writer = writer, tag = 2,value = value.res_url)
        if (value.deeplink != "")
          ProtoAdapter.STRING.encodeWithTag(writer = writer, tag = 3,value = value.deeplink)
        if (value.countdown_sec != 0L)
          ProtoAdapter.INT64.encodeWithTag(writer = writer, tag = 4,value = value.countdown_sec)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter assembles output from the end backwards, so the steps run in the
      // opposite order to produce the same bytes as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: ActivityAction) {
        writer.writeBytes(value.unknownFields)
        if (value.countdown_sec != 0L)
          ProtoAdapter.INT64.encodeWithTag(writer = writer, tag = 4,value = value.countdown_sec)
        if (value.deeplink != "")
          ProtoAdapter.STRING.encodeWithTag(writer = writer, tag = 3,value = value.deeplink)
        if (value.res_url != "")
          ProtoAdapter.STRING.encodeWithTag(writer = writer, tag = 2,value = value.res_url)
        if (value.action_type != "")
          ProtoAdapter.STRING.encodeWithTag(writer = writer, tag = 1,value = value.action_type)
      }

      // A tag that never appears leaves its local default in place.
      override fun decode(reader: ProtoReader): ActivityAction {
        var action_type: String = StringDecoder.decode("")
        var res_url: String = StringDecoder.decode("")
        var deeplink: String = StringDecoder.decode("")

        var countdown_sec: Long = 0L
        // forEachTag returns the bytes gathered by readUnknownField. A repeated known tag
        // overwrites the earlier value, so the last occurrence wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> action_type = ProtoAdapter.STRING.decode(reader = reader)
            2 -> res_url = ProtoAdapter.STRING.decode(reader = reader)
            3 -> deeplink = ProtoAdapter.STRING.decode(reader = reader)
            4 -> countdown_sec = ProtoAdapter.INT64.decode(reader = reader)
            else -> reader.readUnknownField(tag = tag)
          }
        }
        return ActivityAction(
          countdown_sec = countdown_sec,
          action_type = action_type,
          res_url = res_url,
          deeplink=deeplink,
          unknownFields = unknownFields
        )
      }

      // Only the unknown fields are dropped; action_type, res_url, deeplink and countdown_sec are
      // returned unchanged.
      override fun redact(value: ActivityAction): ActivityAction = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
