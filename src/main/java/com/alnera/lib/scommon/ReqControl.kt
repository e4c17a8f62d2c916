/*
 * Defines an immutable proto3 message holding request control values: service and method strings,
 * a sequence id, a route key, a timeout, an encrypt string, a compression type, a background flag
 * and a reason. It also holds the Wire adapter that turns the message into bytes and back. The
 * adapter's encodedSize and both encode methods skip a field when it equals its identity value,
 * and decode rebuilds an instance tag by tag. Tags that decode does not know are kept in
 * unknownFields, so re-encoding writes them back. Instances change only through copy, since
 * newBuilder always throws, and CREATOR lets Android Parcels carry them through the same adapter.
 */
package com.alnera.lib.scommon

import android.os.Parcelable
import app.text.AppHelper
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * Each parameter's WireField annotation ties it to a proto tag and an adapter. With OMIT_IDENTITY,
 * a value equal to its identity is not written; the identity is an empty string, 0, false or the
 * NONE enum constant. Tags are not consecutive (1 to 5, 10, 11, 20, 21), while schemaIndex follows
 * declaration order from 0 to 8.
 */
class ReqControl(
  @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 0
  )
  val service: String = AppHelper.removeMarkers(""),
  @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 1
  )
  val method: String = AppHelper.removeMarkers(""),
  @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 2
  )
  val seqid: Long = 0L,
  @field:WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "routeKey",
      schemaIndex = 3
  )
  val route_key: String = AppHelper.removeMarkers(""),
  @field:WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 4
  )
  val timeout: Long = 0L,
  @field:WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 5
  )
  val encrypt: String = AppHelper.removeMarkers(""),
  @field:WireField(
      tag = 11,
      adapter = "com.alnera.lib.scommon.CompressType#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 6
  )
  val compress: CompressType = CompressType.COMPRESS_TYPE_NONE,
  @field:WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 7
  )
  val background: Boolean = false,
  @field:WireField(
      tag = 21,
      adapter = "com.alnera.lib.scommon.RPCReason#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 8
  )
  val reason: RPCReason = RPCReason.RPC_REASON_NONE,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ReqControl, Nothing>(ReqControl.ADAPTER, unknownFields) {
  // Always throws, which is why the return type is Nothing; build changed instances with copy
  // instead.
  override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  // Returns a new instance with the named arguments replaced. unknownFields is carried over by
  // default, so bytes from unrecognised tags survive a copy.
  fun copy(
    service: String = this.service,
    method: String = this.method,
    seqid: Long = this.seqid,
    route_key: String = this.route_key,
    timeout: Long = this.timeout,
    encrypt: String = this.encrypt,
    compress: CompressType = this.compress,
    background: Boolean = this.background,
    reason: RPCReason = this.reason,
    unknownFields: ByteString = this.unknownFields
  ): ReqControl = ReqControl(service, method, seqid, route_key, timeout, encrypt, compress,
      background, reason, unknownFields)

  // Compares unknownFields as well as every declared field, so two messages with the same declared
  // values but different preserved unknown bytes are not equal.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ReqControl) return false
    if (unknownFields != other.unknownFields) return false
    if (service != other.service) return false
    if (method != other.method) return false
    if (seqid != other.seqid) return false
    if (route_key != other.route_key) return false
    if (timeout != other.timeout) return false
    if (encrypt != other.encrypt) return false
    if (compress != other.compress) return false
    if (background != other.background) return false
    if (reason != other.reason) return false
    return true
  }

  override fun hashCode(): Int {
    // super.hashCode caches the result, and 0 means not yet computed, so a message whose hash
    // really comes out as 0 is recomputed on each call. Each step multiplies by 37 and adds the
    // next field's hash, in the same order that equals checks the fields. For example, a prior
    // result of 2 and a service hash of 5 give 2*37+5 = 79.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + service.hashCode()
      result = result * 37 + method.hashCode()
      result = result * 37 + seqid.hashCode()
      result = result * 37 + route_key.hashCode()
      result = result * 37 + timeout.hashCode()
      result = result * 37 + encrypt.hashCode()
      result = result * 37 + compress.hashCode()
      result = result * 37 + background.hashCode()
      result = result * 37 + reason.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    // Lists every field, defaults included, each as a label from AppHelper.removeMarkers followed
    // by its value. The entries are then joined with a prefix, separator and postfix that also
    // pass through removeMarkers.
    val result = mutableListOf<String>()
    result += """${AppHelper.removeMarkers("ser(vic)e=")}$service"""
    result += """${AppHelper.removeMarkers("met(hod)=")}$method"""
    result += """${AppHelper.removeMarkers("seq(id=")}$seqid"""
    result += """${AppHelper.removeMarkers("rou(te_)key*=")}$route_key"""
    result += """${AppHelper.removeMarkers("tim(eou)t=")}$timeout"""
    result += """${AppHelper.removeMarkers("enc(ryp)t=")}$encrypt"""
    result += """${AppHelper.removeMarkers("com(pre)ss=")}$compress"""
    result += """${AppHelper.removeMarkers("bac(kgr)oun*d=")}$background"""
    result += """${AppHelper.removeMarkers("rea(son)=")}$reason"""
    return result.joinToString(prefix = AppHelper.removeMarkers("Req(Con)tro*l{"), separator = AppHelper.removeMarkers(", "), postfix = AppHelper.removeMarkers("}"))
  }

  companion object {
    /**
     * LENGTH_DELIMITED is how this message is encoded when nested inside another. The type URL and
     * source path arguments pass through removeMarkers, and the null is the identity value, so the
     * message as a whole has no identity default.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<ReqControl> = object : ProtoAdapter<ReqControl>(
      FieldEncoding.LENGTH_DELIMITED, 
      ReqControl::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/s.com/mon0.Re1qCo2ntr3ol"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.removeMarkers("pro(tob)uf/*api+/co,mmo-n/c.omm/on-0net1.pr2oto")
    ) {
      // Must test exactly the same conditions as encode, because Wire uses this size for the
      // length prefix of a nested message before writing it. Example: seqid = 5 alone costs one
      // key byte (3 shl 3 = 24) plus one varint byte, 2 bytes in all; a negative INT64 takes 10
      // value bytes.
      override fun encodedSize(value: ReqControl): Int {
        var size = value.unknownFields.size
        if (value.service != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.service)
        if (value.method != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.method)
        if (value.seqid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.seqid)
        if (value.route_key != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.route_key)
        if (value.timeout != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(5, value.timeout)
        if (value.encrypt != "") size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.encrypt)
        if (value.compress != CompressType.COMPRESS_TYPE_NONE) size += CompressType.ADAPTER.encodedSizeWithTag(11, value.compress)
        if (value.background != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(20, value.background)
        if (value.reason != RPCReason.RPC_REASON_NONE) size += RPCReason.ADAPTER.encodedSizeWithTag(21, value.reason)
        return size
      }

      // Forward writer: declared fields go out in ascending tag order, and the raw unknownFields
      // bytes are then appended unchanged.
      override fun encode(writer: ProtoWriter, value: ReqControl) {
        if (value.service != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.service)
        if (value.method != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.method)
        if (value.seqid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.seqid)
        if (value.route_key != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.route_key)
        if (value.timeout != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.timeout)
        if (value.encrypt != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.encrypt)
        if (value.compress != CompressType.COMPRESS_TYPE_NONE) CompressType.ADAPTER.encodeWithTag(writer, 11, value.compress)
        if (value.background != false) ProtoAdapter.BOOL.encodeWithTag(writer, 20, value.background)
        if (value.reason != RPCReason.RPC_REASON_NONE) RPCReason.ADAPTER.encodeWithTag(writer, 21, value.reason)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds its output from the end backwards, so the steps run opposite to
      // the forward encode, yet the bytes come out the same, with unknownFields last. A field
      // added to one encode must be added in the mirrored position in the other.
      override fun encode(writer: ReverseProtoWriter, value: ReqControl) {
        writer.writeBytes(value.unknownFields)
        if (value.reason != RPCReason.RPC_REASON_NONE) RPCReason.ADAPTER.encodeWithTag(writer, 21, value.reason)
        if (value.background != false) ProtoAdapter.BOOL.encodeWithTag(writer, 20, value.background)
        if (value.compress != CompressType.COMPRESS_TYPE_NONE) CompressType.ADAPTER.encodeWithTag(writer, 11, value.compress)
        if (value.encrypt != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.encrypt)
        if (value.timeout != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.timeout)
        if (value.route_key != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.route_key)
        if (value.seqid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.seqid)
        if (value.method != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.method)
        if (value.service != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.service)
      }

      override fun decode(reader: ProtoReader): ReqControl {
        // Locals start at identity values, so a tag absent from the input leaves its field at the
        // default. If a tag appears more than once, the last occurrence wins, because each decode
        // overwrites the local.
        var service: String = AppHelper.removeMarkers("")
        var method: String = AppHelper.removeMarkers("")
        var seqid: Long = 0L
        var route_key: String = AppHelper.removeMarkers("")
        var timeout: Long = 0L
        var encrypt: String = AppHelper.removeMarkers("")
        var compress: CompressType = CompressType.COMPRESS_TYPE_NONE
        var background: Boolean = false
        var reason: RPCReason = RPCReason.RPC_REASON_NONE
        // forEachTag reads each tag until the message ends. It returns the bytes gathered by
        // readUnknownField and addUnknownField, and these become unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> service = ProtoAdapter.STRING.decode(reader)
            2 -> method = ProtoAdapter.STRING.decode(reader)
            3 -> seqid = ProtoAdapter.INT64.decode(reader)
            4 -> route_key = ProtoAdapter.STRING.decode(reader)
            5 -> timeout = ProtoAdapter.INT64.decode(reader)
            10 -> encrypt = ProtoAdapter.STRING.decode(reader)
            // An enum number with no matching CompressType constant leaves compress at its
            // default. The number is stored as a VARINT unknown field, so re-encoding keeps the
            // original value.
            11 -> try {
              compress = CompressType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            20 -> background = ProtoAdapter.BOOL.decode(reader)
            // Handles a reason number that RPCReason does not define the same way as tag 11.
            21 -> try {
              reason = RPCReason.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return ReqControl(
          service = service,
          method = method,
          seqid = seqid,
          route_key = route_key,
          timeout = timeout,
          encrypt = encrypt,
          compress = compress,
          background = background,
          reason = reason,
          unknownFields = unknownFields
        )
      }

      // Clears only unknownFields; every declared field, encrypt and route_key included, is kept
      // as it is.
      override fun redact(value: ReqControl): ReqControl = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcels are written and read through ADAPTER, so they follow the same encode and decode
     * rules, including the preservation of unknown fields.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<ReqControl> = AndroidMessage.newCreator<ReqControl>(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
