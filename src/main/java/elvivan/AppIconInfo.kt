/*
 * Holds one immutable proto3 message with two string fields at tags 1 and 2 and a string-to-string
 * map at tag 4, plus any unread bytes kept as unknownFields. Serialization goes through the
 * companion ADAPTER, which the constructor also hands to the Message base class. Equality, hashing
 * and printing cover the same fields the adapter writes. Instances cannot be built step by step:
 * new values come from the constructor, from decoding, or from copy.
 */
package elvivan

import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

class AppIconInfo(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val name: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  val icon: String = StringDecoder.decode(""),
  icon_i18n: Map<String, String> = emptyMap(),
  unknownFields: ByteString = ByteString.EMPTY
) : Message<AppIconInfo, Nothing>(ADAPTER, unknownFields) {
  /**
   * Declared in the class body so that the constructor parameter of the same name can be passed
   * through immutableCopyOf before it is stored.
   */
  @field:WireField(
    tag = 4,
    keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "iconI18n",
    schemaIndex = 2
  )
  val icon_i18n: Map<String, String> = immutableCopyOf(StringDecoder.decode("ico(n_i)18n"), icon_i18n)

  /**
   * Declared to return Nothing, so every call throws and callers must use the constructor or copy
   * instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AppIconInfo) return false
    if (unknownFields != other.unknownFields) return false
    if (name != other.name) return false
    if (icon != other.icon) return false
    if (icon_i18n != other.icon_i18n) return false
    return true
  }

  /**
   * The hash is cached in the base class field, where zero means not yet computed, so a message
   * whose hash really is 0 is recomputed on every call. With part hashes u, n, i and m the result
   * is ((u*37+n)*37+i)*37+m, wrapping on Int overflow.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + name.hashCode()
      result = result * 37 + icon.hashCode()
      result = result * 37 + icon_i18n.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += StringDecoder.decode("nam(e=") + sanitize(name)
    result += StringDecoder.decode("ico(n=") + sanitize(icon)
    // The map is left out when empty, while both strings are always printed after sanitize.
    if (icon_i18n.isNotEmpty()) result += StringDecoder.decode("ico(n_i)18n*=") + icon_i18n
    return result.joinToString(prefix = StringDecoder.decode("Gif(tTa)g{"),
        separator = StringDecoder.decode(", "), postfix = StringDecoder.decode("}"))
  }

  /**
   * Only unknownFields can be replaced and every declared field is kept; the adapter's redact
   * calls this with an empty ByteString.
   */
  fun copy(
    unknownFields: ByteString = this.unknownFields,
  ): AppIconInfo = AppIconInfo(name, icon, icon_i18n, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AppIconInfo> = AppIconInfoAdapter(FieldEncoding.LENGTH_DELIMITED,
        AppIconInfo::class, Syntax.PROTO_3)

    private const val serialVersionUID: Long = 0L
  }
}
