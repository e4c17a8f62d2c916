/*
 * An immutable proto3 message with seven single-value fields (tags 1–7) and a string-to-string map
 * (tag 100), and it keeps any unknown wire bytes in unknownFields. All serialization goes through
 * the companion ADAPTER, which is a RtmPayloadAdapter. equals and hashCode take in every field,
 * including unknownFields. Builders are not available, so a changed instance is made with copy,
 * which goes back through the constructor.
 */
package com.alnera.lib.scommon

import app.text.AppHelper
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Every field is OMIT_IDENTITY, so a field left at its default is not written by the adapter and
 * reads back as that default. For example, a timestamp of 0L adds no bytes.
 */
class RtmPayload(
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "notifyPkg",
        schemaIndex = 0
    )
    val notify_pkg: String = AppHelper.decode(""),
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#BYTES",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "notifyData",
        schemaIndex = 1
    )
    val notify_data: ByteString = ByteString.EMPTY,
    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "seqId",
        schemaIndex = 2
    )
    val seq_id: String = AppHelper.decode(""),
    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3
    )
    val timestamp: Long = 0L,
    @WireField(
        tag = 5,
        adapter = "com.alnera.lib.scommon.CompressType#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "compressType",
        schemaIndex = 4
    )
    val compress_type: CompressType = CompressType.COMPRESS_TYPE_NONE,
    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "groupId",
        schemaIndex = 5
    )
    val group_id: String = AppHelper.decode(""),
    @WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "notifyType",
        schemaIndex = 6
    )
    val notify_type: Int = 0,
    extension: Map<String, String> = emptyMap(),
    unknownFields: ByteString = ByteString.EMPTY) : Message<RtmPayload, Nothing>(ADAPTER, unknownFields) {
    // Tag 100 has both a key adapter and a value adapter, which marks it as a map field. On the
    // wire, each key/value pair is a separate tag-100 entry.
    @WireField(
        tag = 100,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
        schemaIndex = 7
    )
    // The caller's map goes through immutableCopyOf, so later changes to the map passed in do not
    // show in this message.
    val extension: Map<String, String> = immutableCopyOf(AppHelper.decode("ext(ens)ion"), extension)

    public override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is RtmPayload) return false
      // unknownFields are compared first, so two payloads with the same known fields but different
      // retained unknown bytes are not equal.
      return unknownFields == other.unknownFields
          && notify_pkg == other.notify_pkg
          && notify_data == other.notify_data
          && seq_id == other.seq_id
          && timestamp == other.timestamp
          && compress_type == other.compress_type
          && group_id == other.group_id
          && notify_type == other.notify_type
          && extension == other.extension
    }

    // The hash is built by folding each field in with a factor of 37, in declaration order. If the
    // folded result is exactly 0, it is indistinguishable from "not computed" and gets recomputed
    // on every call.
    override fun hashCode(): Int {
      // Cached in Message.hashCode; 0 means not computed yet.
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + notify_pkg.hashCode()
        result = result * 37 + notify_data.hashCode()
        result = result * 37 + seq_id.hashCode()
        result = result * 37 + timestamp.hashCode()
        result = result * 37 + compress_type.hashCode()
        result = result * 37 + group_id.hashCode()
        result = result * 37 + notify_type.hashCode()
        result = result * 37 + extension.hashCode()
        super.hashCode = result
      }
      return result
    }

    override fun toString(): String {
      val result = mutableListOf<String>()
      // String fields pass through sanitize before they are joined. notify_data, timestamp,
      // compress_type and notify_type are appended using their own toString.
      result += AppHelper.decode("not(ify)_pk*g=") + sanitize(notify_pkg)
      result += AppHelper.decode("not(ify)_da*ta=") + notify_data
      result += AppHelper.decode("seq(_id)=") + sanitize(seq_id)
      result += AppHelper.decode("tim(est)amp*=") + timestamp
      result += AppHelper.decode("com(pre)ss_*typ+e=") + compress_type
      result += AppHelper.decode("gro(up_)id=") + sanitize(group_id)
      result += AppHelper.decode("not(ify)_ty*pe=") + notify_type
      // The extension entry is left out when the map is empty. Every other field is always listed,
      // even at its default.
      if (extension.isNotEmpty()) result += AppHelper.decode("ext(ens)ion*=") + extension
      return result.joinToString(prefix = AppHelper.decode("Rtm(Pay)loa*d{"), separator = AppHelper.decode(", "),
          postfix = AppHelper.decode("}"))
    }

    // Always throws, so callers needing a changed message must use copy instead.
    public override fun newBuilder(): Nothing = throw
        AssertionError(AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    // Each parameter defaults to the current value, so naming only the fields to change keeps the
    // rest. The new extension map is copied again by the constructor.
    fun copy(
      notify_pkg: String = this.notify_pkg,
      notify_data: ByteString = this.notify_data,
      seq_id: String = this.seq_id,
      timestamp: Long = this.timestamp,
      compress_type: CompressType = this.compress_type,
      group_id: String = this.group_id,
      notify_type: Int = this.notify_type,
      extension: Map<String, String> = this.extension,
      unknownFields: ByteString = this.unknownFields
    ): RtmPayload = RtmPayload(notify_pkg, notify_data, seq_id, timestamp, compress_type, group_id,
        notify_type, extension, unknownFields)

    public companion object {
      private const val serialVersionUID: Long = 0L

      // LENGTH_DELIMITED is the wire encoding for message types, so a nested RtmPayload is written
      // as a length prefix followed by its bytes.
      @JvmField
      public val ADAPTER: ProtoAdapter<RtmPayload> = RtmPayloadAdapter(
          com.squareup.wire.FieldEncoding.LENGTH_DELIMITED,
          com.alnera.lib.scommon.RtmPayload::class,
          com.squareup.wire.Syntax.PROTO_3
      )
    }
  }
