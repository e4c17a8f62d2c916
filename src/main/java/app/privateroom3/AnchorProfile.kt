/*
 * Holds one immutable proto3 message of six scalar fields (an int64 id, four strings and a bool)
 * plus any bytes for tags it does not know, together with the Wire ProtoAdapter that reads and
 * writes it. decode fills locals tag by tag and then builds the instance. encodedSize, encode and
 * the reverse encode all skip a field holding zero, an empty string or false, so only non-default
 * fields reach the wire. equals, hashCode and toString cover every field plus unknownFields, and
 * copy is the only way to get a changed instance because newBuilder always throws.
 */
package app.privateroom3

import androidx.recyclerview.widget.wb
import format.LongFieldAppender
import app.hash.HashHelper
import app.jsbridge.commands.BridgeLogHelper
import render.LastFieldAppender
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

/**
 * Every field uses OMIT_IDENTITY, so a field equal to its proto3 default is not written and reads
 * back as that default. unknownFields keeps tags this schema lacks, so they survive a decode and a
 * re-encode.
 */
public class AnchorProfile(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val uid: Long = 0L,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "anchorUid",
    schemaIndex = 1,
  )
  public val anchor_uid: String = StringDecoder.removeMarkers(""),
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "anchorNickname",
    schemaIndex = 2,
  )
  public val anchor_nickname: String = StringDecoder.removeMarkers(""),
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "anchorAvatar",
    schemaIndex = 3,
  )
  public val anchor_avatar: String = StringDecoder.removeMarkers(""),
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "isTransfer",
    schemaIndex = 4,
  )
  public val is_transfer: Boolean = false,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "agentUid",
    schemaIndex = 5,
  )
  public val agent_uid: String = StringDecoder.removeMarkers(""),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AnchorProfile, Nothing>(ADAPTER, unknownFields) {
  // Always throws AssertionError, so callers must use copy to change a field.
  public override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  // unknownFields is part of equality, so two messages with the same six fields but different
  // unknown bytes are not equal.
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AnchorProfile) return false
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    if (anchor_uid != other.anchor_uid) return false
    if (anchor_nickname != other.anchor_nickname) return false
    if (anchor_avatar != other.anchor_avatar) return false
    if (is_transfer != other.is_transfer) return false
    if (agent_uid != other.agent_uid) return false
    return true
  }

  // The fields are folded in a fixed order with a factor of 37 between steps, and the same order
  // must be kept so that equal messages give equal hashes.
  public override fun hashCode(): Int {
    // Cached in Message.hashCode; 0 means not computed yet.
    var result = super.hashCode
    // A hash that comes out as exactly 0 is never cached, so it is computed again on every call.
    if (result == 0) {
      result = unknownFields.hashCode() * 37
      result = HashHelper.mixHash(anchor_uid, (result + uid.hashCode()) * 37, 37)
      result = HashHelper.mixHash(anchor_nickname, result, 37)
      result = (HashHelper.mixHash(anchor_avatar, result, 37) + is_transfer.hashCode()) * 37 +
          agent_uid.hashCode()
      // Caching is valid only because every field is a val, so the cached value cannot go stale.
      super.hashCode = result
    }
    return result
  }

  // Collects the name=value entries in result and joins them between the prefix and the closing
  // brace.
  public override fun toString(): String {
    val result = ArrayList<String>()
    // Each helper appends the value, adds the entry to the list and hands back a fresh builder.
    val builder = LongFieldAppender.append(StringBuilder().append(StringDecoder.removeMarkers("uid(=")), uid, result)
        .append(StringDecoder.removeMarkers("anc(hor)_ui*d="))
    val builder1 = wb.qD(anchor_uid, builder, result)
        .append(StringDecoder.removeMarkers("anc(hor)_ni*ckn+ame,="))
    val builder2 = wb.qD(anchor_nickname, builder1, result)
        .append(StringDecoder.removeMarkers("anc(hor)_av*ata+r="))
    val builder3 = BridgeLogHelper.appendBoolean(wb.qD(anchor_avatar, builder2, result)
        .append(StringDecoder.removeMarkers("is_(tra)nsf*er=")), is_transfer, result)
        .append(StringDecoder.removeMarkers("age(nt_)uid*="))
    // Kotlin evaluates the separator argument before joinToString runs, so
    // LastFieldAppender.append acts on result before the join reads it, and its return value
    // becomes the separator.
    return result.joinToString(separator=LastFieldAppender.append(agent_uid, builder3, result, ", "), prefix=StringDecoder.removeMarkers("Aft(erC)all*Act+ion,Fol-low.Dat/a{"), postfix=StringDecoder.removeMarkers("}"))
  }

  // Any argument that is not passed keeps its current value, and this includes unknownFields,
  // which redact replaces with empty bytes.
  public fun copy(
    uid: Long = this.uid,
    anchor_uid: String = this.anchor_uid,
    anchor_nickname: String = this.anchor_nickname,
    anchor_avatar: String = this.anchor_avatar,
    is_transfer: Boolean = this.is_transfer,
    agent_uid: String = this.agent_uid,
    unknownFields: ByteString = this.unknownFields,
  ): AnchorProfile = AnchorProfile(uid, anchor_uid, anchor_nickname, anchor_avatar, is_transfer,
      agent_uid, unknownFields)

  public companion object {
    // Marked @JvmField so Java callers see a static field, and passed to the Message constructor
    // of every instance.
    @JvmField
    public val ADAPTER: ProtoAdapter<AnchorProfile> = object : ProtoAdapter<AnchorProfile>(
      FieldEncoding.LENGTH_DELIMITED, 
      AnchorProfile::class, 
      StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.A1fte2rCa3llA4cti5onF6oll7owD8ata"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.removeMarkers("api(/ca)ll.*pro+to")
    ) {
      // Each local starts at its default, so a tag missing from the input leaves that default in
      // place. If a tag repeats, the last value read wins. Tags other than 1 to 6 go to
      // readUnknownField, and forEachTag returns those bytes as unknownFields.
      public override fun decode(reader: ProtoReader): AnchorProfile {
        var anchor_uid: String = StringDecoder.removeMarkers("")
        var anchor_nickname: String = StringDecoder.removeMarkers("")
        var anchor_avatar: String = StringDecoder.removeMarkers("")
        var agent_uid: String = StringDecoder.removeMarkers("")
        var uid: Long = 0L
        var is_transfer: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid = ProtoAdapter.INT64.decode(reader)
            2 -> anchor_uid = ProtoAdapter.STRING.decode(reader)
            3 -> anchor_nickname = ProtoAdapter.STRING.decode(reader)
            4 -> anchor_avatar = ProtoAdapter.STRING.decode(reader)
            5 -> is_transfer = ProtoAdapter.BOOL.decode(reader)
            6 -> agent_uid = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return AnchorProfile(
          uid = uid,
          anchor_uid = anchor_uid,
          anchor_nickname = anchor_nickname,
          anchor_avatar = anchor_avatar,
          is_transfer = is_transfer,
          agent_uid = agent_uid,
          unknownFields = unknownFields
        )
      }

      // Must count exactly the fields encode writes, under the same default checks, because the
      // writer uses this size for the message's length prefix. For example, uid = 5 with every
      // other field at its default and no unknown bytes counts only tag 1: one key byte plus one
      // varint byte gives 2.
      public override fun encodedSize(`value`: AnchorProfile): Int {
        var size = value.unknownFields.size
        if (value.uid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.uid)
        if (value.anchor_uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.anchor_uid)
        if (value.anchor_nickname != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3,
            value.anchor_nickname)
        if (value.anchor_avatar != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4,
            value.anchor_avatar)
        if (value.is_transfer != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(5,
            value.is_transfer)
        if (value.agent_uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6,
            value.agent_uid)
        return size
      }

      // Writes the known fields in ascending tag order and the unknown bytes last.
      public override fun encode(writer: ProtoWriter, `value`: AnchorProfile): Unit {
        if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid)
        if (value.anchor_uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.anchor_uid)
        if (value.anchor_nickname != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.anchor_nickname)
        if (value.anchor_avatar != "") ProtoAdapter.STRING.encodeWithTag(writer, 4,
            value.anchor_avatar)
        if (value.is_transfer != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5,
            value.is_transfer)
        if (value.agent_uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.agent_uid)
        writer.writeBytes(value.unknownFields)
      }

      // The steps run in the exact reverse of the forward encode because a ReverseProtoWriter
      // fills its buffer from the back, so the finished bytes come out in the same order as the
      // forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: AnchorProfile): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.agent_uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.agent_uid)
        if (value.is_transfer != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5,
            value.is_transfer)
        if (value.anchor_avatar != "") ProtoAdapter.STRING.encodeWithTag(writer, 4,
            value.anchor_avatar)
        if (value.anchor_nickname != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.anchor_nickname)
        if (value.anchor_uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.anchor_uid)
        if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid)
      }

      // Keeps every known field and drops only unknownFields.
      public override fun redact(`value`: AnchorProfile): AnchorProfile = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
