/*
 * Defines a proto3 splash-screen message and its ProtoAdapter: an id, an image URL and type, a
 * show time, a jump-object enum, an optional nested JumpRule, and online and offline times.
 * Instances are immutable and are built by the constructor or by ADAPTER.decode. ADAPTER can size,
 * write forward, write in reverse, read and redact them. Fields holding their default value are
 * skipped on write and restored on read. Unrecognised tags, and enum numbers with no matching
 * constant, are kept in unknownFields so they survive re-encoding. JumpRule follows the same
 * pattern for two strings, and redaction clears unknown fields at both levels.
 */
package app.splash

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import okio.ByteString
import app.text.StringDecoder

/**
 * Each property default equals the value the adapter skips when writing and assumes when the tag
 * is absent. After a round trip, a field set to its default therefore cannot be told apart from
 * one that was never sent; only jump_rule distinguishes null from present.
 */
class SplashScreen(
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 0
  )
  public val id: Long = 0L,
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      jsonName = "imgUrl",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 1
  )
  public val img_url: String = StringDecoder.decode(""),
  @WireField(
      tag = 3,
      adapter = "com.alnera.lib.hiiu.api.banner.SplashScreenImgType#ADAPTER",
      jsonName = "imgType",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 2
  )
  public val img_type: SplashImageType = SplashImageType.SPLASH_SCREEN_IMG_TYPE_UNKNOWN,
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      jsonName = "showTime",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 3
  )
  public val show_time: Long = 0L,
  @WireField(
      tag = 5,
      adapter = "com.alnera.lib.hiiu.api.banner.SplashScreenJumpObject#ADAPTER",
      jsonName = "jumpObject",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 4
  )
  public val jump_object: SplashScreenJumpObject =
      SplashScreenJumpObject.SPLASH_SCREEN_JUMP_OBJECT_NONE,
  @WireField(
      tag = 6,
      adapter = "com.alnera.lib.hiiu.api.banner.SplashScreen${'$'}JumpRule#ADAPTER",
      jsonName = "jumpRule",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 5
  )
  public val jump_rule: JumpRule? = null,
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      jsonName = "onlineTime",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 6
  )
  public val online_time: Long = 0L,
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      jsonName = "offlineTime",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 7
  )
  public val offline_time: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<SplashScreen, Nothing>(ADAPTER, unknownFields) {
  // Always throws an AssertionError; use the constructor or copy to build instances.
  override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  // Compares unknownFields first, then each field in tag order. jump_rule is compared through
  // JumpRule.equals, so the nested rule's own unknown fields also matter.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SplashScreen) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (img_url != other.img_url) return false
    if (img_type != other.img_type) return false
    if (show_time != other.show_time) return false
    if (jump_object != other.jump_object) return false
    if (jump_rule != other.jump_rule) return false
    if (online_time != other.online_time) return false
    if (offline_time != other.offline_time) return false
    return true
  }

  // The hash is cached in the base class's hashCode slot, where 0 means "not computed yet". Fields
  // are folded in declaration order with multiplier 37, and a null jump_rule contributes 0. If the
  // folded result is itself 0, it is recomputed on every call.
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + img_url.hashCode()
      result = result * 37 + img_type.hashCode()
      result = result * 37 + show_time.hashCode()
      result = result * 37 + jump_object.hashCode()
      result = result * 37 + jump_rule.hashCode()
      result = result * 37 + online_time.hashCode()
      result = result * 37 + offline_time.hashCode()
      super.hashCode = result
    }
    return result
  }

  // img_url goes through sanitize, and jump_rule appears only when non-null. unknownFields are
  // never printed.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += StringDecoder.decode("id=") + id
    result += StringDecoder.decode("img(_ur)l=") + sanitize(img_url)
    result += StringDecoder.decode("img(_ty)pe=") + img_type
    result += StringDecoder.decode("sho(w_t)ime*=") + show_time
    result += StringDecoder.decode("jum(p_o)bje*ct=") + jump_object
    if (jump_rule != null) result += StringDecoder.decode("jum(p_r)ule*=") + jump_rule
    result += StringDecoder.decode("onl(ine)_ti*me=") + online_time
    result += StringDecoder.decode("off(lin)e_t*ime+=") + offline_time
    return result.joinToString(prefix = StringDecoder.decode("Spl(ash)Scr*een+{"), separator = ", ",
        postfix = StringDecoder.decode("}"))
  }

  // Copies this message with another jump rule and other unknown fields.
  fun copy(
    jump_rule: JumpRule?,
    unknownFields: ByteString
  ): SplashScreen = SplashScreen(id, img_url, img_type, show_time, jump_object, jump_rule,
      online_time, offline_time, unknownFields)

  // A nested message holding two strings that both default to empty. The parent encodes it under
  // tag 6 only when the parent's jump_rule is non-null.
  class JumpRule(
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    public val deeplink: String = StringDecoder.decode(""),
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    public val uid: String = StringDecoder.decode(""),
    unknownFields: ByteString = ByteString.EMPTY
  ) : Message<JumpRule, Nothing>(ADAPTER, unknownFields) {
    // Always throws an AssertionError; instances come from the constructor, copy, or
    // ADAPTER.decode.
    override fun newBuilder(): Nothing = throw
        AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    // Both strings and the unknown fields must match for two rules to be equal.
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is JumpRule) return false
      if (unknownFields != other.unknownFields) return false
      if (deeplink != other.deeplink) return false
      if (uid != other.uid) return false
      return true
    }

    // Uses the same cache-in-base-class scheme as the parent: 0 means "not yet computed", and a
    // result of 0 is recomputed on each call.
    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + deeplink.hashCode()
        result = result * 37 + uid.hashCode()
        super.hashCode = result
      }
      return result
    }

    // Both values pass through sanitize, and unknown fields are omitted.
    override fun toString(): String {
      val result = mutableListOf<String>()
      result += StringDecoder.decode("dee(pli)nk=") + sanitize(deeplink)
      result += StringDecoder.decode("uid(=") + sanitize(uid)
      return result.joinToString(prefix = StringDecoder.decode("Jum(pRu)le{"), separator = ", ",
          postfix = StringDecoder.decode("}"))
    }

    // Keeps deeplink and uid and replaces only the unknown fields; redact relies on this.
    fun copy(
      unknownFields: ByteString
    ): JumpRule = JumpRule(deeplink, uid, unknownFields)

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<JumpRule> = object : ProtoAdapter<JumpRule>(
        FieldEncoding.LENGTH_DELIMITED, 
        JumpRule::class, 
        StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./ban0ner1.Sp2las3hSc4ree5n.J6ump7Rul8e"), 
        Syntax.PROTO_3, 
        null, 
        StringDecoder.decode("api(/ba)nne*r.p+rot,o")
      ) {
        // An empty string adds nothing. For deeplink "" and uid "ab", only tag 2 counts: one key
        // byte, one length byte and two data bytes, giving 4, plus any unknown-field bytes.
        override fun encodedSize(value: JumpRule): Int {
          var size = value.unknownFields.size
          if (value.deeplink != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.deeplink)
          if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.uid)
          return size
        }

        // Writes tag 1, then tag 2, then the unknown bytes, and must emit exactly what encodedSize
        // predicted.
        override fun encode(writer: ProtoWriter, value: JumpRule) {
          if (value.deeplink != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.deeplink)
          if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.uid)
          writer.writeBytes(value.unknownFields)
        }

        // ReverseProtoWriter builds the output from the end backwards, so the steps run in the
        // opposite order to produce the same byte sequence as the forward encoder.
        override fun encode(writer: ReverseProtoWriter, value: JumpRule) {
          writer.writeBytes(value.unknownFields)
          if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.uid)
          if (value.deeplink != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.deeplink)
        }

        // Absent tags leave the empty-string defaults. If a tag repeats, the later value
        // overwrites the earlier one, and any other tag is kept as an unknown field.
        override fun decode(reader: ProtoReader): JumpRule {
          var deeplink: String = StringDecoder.decode("")
          var uid: String = StringDecoder.decode("")
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> deeplink = ProtoAdapter.STRING.decode(reader)
              2 -> uid = ProtoAdapter.STRING.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return JumpRule(
            deeplink = deeplink,
            uid = uid,
            unknownFields = unknownFields
          )
        }

        // Only the unknown fields are cleared; deeplink and uid are kept as they are.
        override fun redact(value: JumpRule): JumpRule = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SplashScreen> = object : ProtoAdapter<SplashScreen>(
      FieldEncoding.LENGTH_DELIMITED, 
      SplashScreen::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./ban0ner1.Sp2las3hSc4ree5n"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.decode("api(/ba)nne*r.p+rot,o")
    ) {
      // The parent's size is the sum over non-default fields. For example, id = 1 alone costs 2
      // bytes (key plus one varint byte), while a negative int64 takes 10 value bytes. A non-null
      // but empty jump_rule still adds 2 bytes, one key byte and a zero length.
      override fun encodedSize(value: SplashScreen): Int {
        var size = value.unknownFields.size
        if (value.id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.id)
        if (value.img_url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.img_url)
        if (value.img_type != SplashImageType.SPLASH_SCREEN_IMG_TYPE_UNKNOWN) size +=
            SplashImageType.ADAPTER.encodedSizeWithTag(3, value.img_type)
        if (value.show_time != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.show_time)
        if (value.jump_object != SplashScreenJumpObject.SPLASH_SCREEN_JUMP_OBJECT_NONE) size +=
            SplashScreenJumpObject.ADAPTER.encodedSizeWithTag(5, value.jump_object)
        if (value.jump_rule != null) size += JumpRule.ADAPTER.encodedSizeWithTag(6, value.jump_rule)
        if (value.online_time != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(7,
            value.online_time)
        if (value.offline_time != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(8,
            value.offline_time)
        return size
      }

      // Fields are written in ascending tag order and then the unknown bytes, using the same
      // default checks as encodedSize so the two stay consistent.
      override fun encode(writer: ProtoWriter, value: SplashScreen) {
        if (value.id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id)
        if (value.img_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.img_url)
        if (value.img_type != SplashImageType.SPLASH_SCREEN_IMG_TYPE_UNKNOWN)
            SplashImageType.ADAPTER.encodeWithTag(writer, 3, value.img_type)
        if (value.show_time != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.show_time)
        if (value.jump_object != SplashScreenJumpObject.SPLASH_SCREEN_JUMP_OBJECT_NONE)
            SplashScreenJumpObject.ADAPTER.encodeWithTag(writer, 5, value.jump_object)
        if (value.jump_rule != null) JumpRule.ADAPTER.encodeWithTag(writer, 6, value.jump_rule)
        if (value.online_time != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 7, value.online_time)
        if (value.offline_time != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 8, value.offline_time)
        writer.writeBytes(value.unknownFields)
      }

      // The same fields as the forward encoder, emitted in reverse order because this writer
      // prepends.
      override fun encode(writer: ReverseProtoWriter, value: SplashScreen) {
        writer.writeBytes(value.unknownFields)
        if (value.offline_time != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 8, value.offline_time)
        if (value.online_time != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 7, value.online_time)
        if (value.jump_rule != null) JumpRule.ADAPTER.encodeWithTag(writer, 6, value.jump_rule)
        if (value.jump_object != SplashScreenJumpObject.SPLASH_SCREEN_JUMP_OBJECT_NONE)
            SplashScreenJumpObject.ADAPTER.encodeWithTag(writer, 5, value.jump_object)
        if (value.show_time != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.show_time)
        if (value.img_type != SplashImageType.SPLASH_SCREEN_IMG_TYPE_UNKNOWN)
            SplashImageType.ADAPTER.encodeWithTag(writer, 3, value.img_type)
        if (value.img_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.img_url)
        if (value.id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id)
      }

      // Each local starts at the default that encode skips, so missing tags produce default-valued
      // fields. A repeated tag, including a repeated tag 6, keeps only its last occurrence.
      override fun decode(reader: ProtoReader): SplashScreen {
        var id: Long = 0L
        var img_url: String = StringDecoder.decode("")
        var img_type: SplashImageType = SplashImageType.SPLASH_SCREEN_IMG_TYPE_UNKNOWN
        var show_time: Long = 0L
        var jump_object: SplashScreenJumpObject =
            SplashScreenJumpObject.SPLASH_SCREEN_JUMP_OBJECT_NONE
        var jump_rule: JumpRule? = null
        var online_time: Long = 0L
        var offline_time: Long = 0L
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = ProtoAdapter.INT64.decode(reader)
            2 -> img_url = ProtoAdapter.STRING.decode(reader)
            // An enum number with no matching constant leaves img_type at its default and is
            // stored as a varint unknown field under tag 3. For example, a wire value of 99 yields
            // SPLASH_SCREEN_IMG_TYPE_UNKNOWN here, and 99 is written back on re-encoding.
            3 -> try {
              img_type = SplashImageType.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            4 -> show_time = ProtoAdapter.INT64.decode(reader)
            // Unmatched jump-object numbers are preserved the same way under tag 5, while
            // jump_object stays at SPLASH_SCREEN_JUMP_OBJECT_NONE.
            5 -> try {
              jump_object = SplashScreenJumpObject.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            6 -> jump_rule = JumpRule.ADAPTER.decode(reader)
            7 -> online_time = ProtoAdapter.INT64.decode(reader)
            8 -> offline_time = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SplashScreen(
          id = id,
          img_url = img_url,
          img_type = img_type,
          show_time = show_time,
          jump_object = jump_object,
          jump_rule = jump_rule,
          online_time = online_time,
          offline_time = offline_time,
          unknownFields = unknownFields
        )
      }

      // The nested rule is redacted through JumpRule.ADAPTER, and a null rule stays null. The
      // parent's unknown fields are cleared, while every other field, including img_url, is kept
      // unchanged.
      override fun redact(value: SplashScreen): SplashScreen = value.copy(
        jump_rule = value.jump_rule?.let(JumpRule.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
