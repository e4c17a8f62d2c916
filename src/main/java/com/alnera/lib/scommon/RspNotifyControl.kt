/*
 * Defines an immutable Wire proto3 message made of strings, 64-bit numbers, enums, a boolean,
 * optional nested messages and a two-member oneof (room_id, call_id). The companion ADAPTER turns
 * it into bytes and back: encodedSize predicts the byte count, the two encode methods write the
 * same field order from opposite ends, and decode rebuilds an instance through the primary
 * constructor. Because decode, copy and redact all go through that constructor, its init check on
 * the oneof applies to every instance, however it was made. equals, hashCode and toString cover
 * every field plus the retained unknownFields, and hashCode caches its value in the inherited
 * hashCode property.
 */
package com.alnera.lib.scommon

import android.os.Parcelable

import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.countNonNull
import com.squareup.wire.`internal`.sanitize

import app.text.StringDecoder

import okio.ByteString

/**
 * Scalar, string and enum fields have non-null defaults and are OMIT_IDENTITY: encode skips them
 * when they equal the empty string, zero, false or the NONE constant it checks, so a decoded
 * message cannot tell a default that was sent from one that was left out. Nested message fields
 * are nullable and written only when non-null. room_id and call_id share the oneof scene_info and
 * use null for "not set". Tags are not contiguous (there is no 9, and there are gaps up to 20, 50
 * and 70), and any tag not listed in decode is kept in unknownFields.
 */
class RspNotifyControl(
  @field:WireField(
    tag = 1,
    adapter = "com.alnera.lib.scommon.RspNotifyType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "msgType",
    schemaIndex = 0
  )
  val msg_type: RspNotifyType = RspNotifyType.MSG_TYPE_NONE,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  val service: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2
  )
  val method: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "notifyPkg",
    schemaIndex = 3
  )
  val notify_pkg: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4
  )
  val seqid: Long = 0L,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5
  )
  val ts: Long = 0L,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "bcGroup",
    schemaIndex = 6
  )
  val bc_group: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "tsMs",
    schemaIndex = 7
  )
  val ts_ms: Long = 0L,
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 8
  )
  val encrypt: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 11,
    adapter = "com.alnera.lib.scommon.CompressType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 9
  )
  val compress: CompressType = CompressType.COMPRESS_TYPE_NONE,
  @field:WireField(
    tag = 20,
    adapter = "com.alnera.lib.scommon.Result#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 10
  )
  val result: Result? = null,
  @field:WireField(
    tag = 21,
    adapter = "com.alnera.lib.scommon.Toast#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 11
  )
  val toast: Toast? = null,
  @field:WireField(
    tag = 22,
    adapter = "com.alnera.lib.scommon.NotifyScene#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 12
  )
  val scene: NotifyScene = NotifyScene.NOTIFY_SCENE_NONE,
  @field:WireField(
    tag = 23,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    oneofName = "scene_info",
    jsonName = "roomId",
    schemaIndex = 13
  )
  val room_id: Long? = null,
  @field:WireField(
    tag = 24,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    oneofName = "scene_info",
    jsonName = "callId",
    schemaIndex = 14
  )
  val call_id: String? = null,
  @field:WireField(
    tag = 50,
    adapter = "com.alnera.lib.scommon.NotifyFilter#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 15
  )
  val deprecated1: NotifyFilter? = null,
  @field:WireField(
    tag = 51,
    adapter = "com.alnera.lib.scommon.FilterCond#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "notifyFilterOut",
    schemaIndex = 16
  )
  val notify_filter_out: FilterCond? = null,
  @field:WireField(
    tag = 52,
    adapter = "com.alnera.lib.scommon.FilterCond#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "notifyFilterIn",
    schemaIndex = 17
  )
  val notify_filter_in: FilterCond? = null,
  @field:WireField(
    tag = 70,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "updateRouteKey",
    schemaIndex = 18
  )
  val update_route_key: Boolean = false,
  @field:WireField(
    tag = 71,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "routeKey",
    schemaIndex = 19
  )
  val route_key: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 72,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "routeService",
    schemaIndex = 20
  )
  val route_service: String = StringDecoder.decode(""),
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<RspNotifyControl, Nothing>(ADAPTER, unknownFields) {
  // Runs on every construction, including decode, copy and redact. A payload that carries both tag
  // 23 and tag 24 therefore fails to decode with the IllegalArgumentException thrown by require,
  // instead of keeping one of the two values.
  init {
    // room_id and call_id belong to the same oneof
    require(countNonNull(room_id, call_id) <= 1) {
      // This lambda builds the error message and is evaluated only when the check fails.
      StringDecoder.decode("At (mos)t o*ne +of ,roo-m_i.d, /cal0l_i1d m2ay 3be 4non5-nu6ll")
    }
  }

  // Declared to return Nothing and always throws AssertionError, so this class has no Builder; new
  // values come from the constructor or from copy.
  override fun newBuilder(): Nothing =
      throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  // Compares unknownFields first and then every declared field with ==, so two messages that
  // differ only in retained unknown bytes are not equal. Nested messages are compared through
  // their own equals.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RspNotifyControl) return false
    if (unknownFields != other.unknownFields) return false
    if (msg_type != other.msg_type) return false
    if (service != other.service) return false
    if (method != other.method) return false
    if (notify_pkg != other.notify_pkg) return false
    if (seqid != other.seqid) return false
    if (ts != other.ts) return false
    if (bc_group != other.bc_group) return false
    if (ts_ms != other.ts_ms) return false
    if (encrypt != other.encrypt) return false
    if (compress != other.compress) return false
    if (result != other.result) return false
    if (toast != other.toast) return false
    if (scene != other.scene) return false
    if (room_id != other.room_id) return false
    if (call_id != other.call_id) return false
    if (deprecated1 != other.deprecated1) return false
    if (notify_filter_out != other.notify_filter_out) return false
    if (notify_filter_in != other.notify_filter_in) return false
    if (update_route_key != other.update_route_key) return false
    if (route_key != other.route_key) return false
    if (route_service != other.route_service) return false
    return true
  }

  // The result is cached in the inherited hashCode property, where 0 means "not yet computed"; a
  // message whose hash really is 0 is simply recomputed on each call. Each step is result * 37 +
  // fieldHash, and Int overflow wraps. For example, a start of 5 and a msg_type hash of 2 give 5 *
  // 37 + 2 = 187 after the first step.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + msg_type.hashCode()
      result = result * 37 + service.hashCode()
      result = result * 37 + method.hashCode()
      result = result * 37 + notify_pkg.hashCode()
      result = result * 37 + seqid.hashCode()
      result = result * 37 + ts.hashCode()
      result = result * 37 + bc_group.hashCode()
      result = result * 37 + ts_ms.hashCode()
      result = result * 37 + encrypt.hashCode()
      result = result * 37 + compress.hashCode()
      // this.result is needed here because the local variable result shadows the property. Null
      // nested fields and null oneof members add 0.
      result = result * 37 + (this.result?.hashCode() ?: 0)
      result = result * 37 + (toast?.hashCode() ?: 0)
      result = result * 37 + scene.hashCode()
      result = result * 37 + (room_id?.hashCode() ?: 0)
      result = result * 37 + (call_id?.hashCode() ?: 0)
      result = result * 37 + (deprecated1?.hashCode() ?: 0)
      result = result * 37 + (notify_filter_out?.hashCode() ?: 0)
      result = result * 37 + (notify_filter_in?.hashCode() ?: 0)
      result = result * 37 + update_route_key.hashCode()
      result = result * 37 + route_key.hashCode()
      result = result * 37 + route_service.hashCode()
      hashCode = result
    }
    return result
  }

  // Non-nullable fields always appear, so an all-default message still lists every scalar, string
  // and enum field; nullable fields appear only when set. Strings pass through sanitize, while
  // nested messages use their own toString.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += StringDecoder.decode("msg(_ty)pe=") + msg_type
    result += StringDecoder.decode("ser(vic)e=") + sanitize(service)
    result += StringDecoder.decode("met(hod)=") + sanitize(method)
    result += StringDecoder.decode("not(ify)_pk*g=") + sanitize(notify_pkg)
    result += StringDecoder.decode("seq(id=") + seqid
    result += StringDecoder.decode("ts=") + ts
    result += StringDecoder.decode("bc_(gro)up=") + sanitize(bc_group)
    result += StringDecoder.decode("ts_(ms=") + ts_ms
    result += StringDecoder.decode("enc(ryp)t=") + sanitize(encrypt)
    result += StringDecoder.decode("com(pre)ss=") + compress
    // this.result refers to the property; the bare name result is the local list being built.
    if (this.result != null) result += StringDecoder.decode("res(ult)=") + this.result
    if (toast != null) result += StringDecoder.decode("toa(st=") + toast
    result += StringDecoder.decode("sce(ne=") + scene
    if (room_id != null) result += StringDecoder.decode("roo(m_i)d=") + room_id
    if (call_id != null) result += StringDecoder.decode("cal(l_i)d=") + sanitize(call_id)
    if (deprecated1 != null) result += StringDecoder.decode("dep(rec)ate*d1=") + deprecated1
    if (notify_filter_out != null) result += StringDecoder.decode("not(ify)_fi*lte+r_o,ut=") + notify_filter_out
    if (notify_filter_in != null) result += StringDecoder.decode("not(ify)_fi*lte+r_i,n=") + notify_filter_in
    result += StringDecoder.decode("upd(ate)_ro*ute+_ke,y=") + update_route_key
    result += StringDecoder.decode("rou(te_)key*=") + sanitize(route_key)
    result += StringDecoder.decode("rou(te_)ser*vic+e=") + sanitize(route_service)
    // The parts are joined with ", " between fixed prefix and suffix strings.
    return result.joinToString(prefix = StringDecoder.decode("Rsp(Not)ify*Con+tro,l{"), separator = ", ",
        postfix = StringDecoder.decode("}"))
  }

  // Routes through the primary constructor, so the oneof check runs again. Calling copy(call_id =
  // x) on a message that already has room_id set throws unless room_id = null is passed as well.
  // unknownFields carry over unless they are replaced.
  fun copy(
    msg_type: RspNotifyType = this.msg_type,
    service: String = this.service,
    method: String = this.method,
    notify_pkg: String = this.notify_pkg,
    seqid: Long = this.seqid,
    ts: Long = this.ts,
    bc_group: String = this.bc_group,
    ts_ms: Long = this.ts_ms,
    encrypt: String = this.encrypt,
    compress: CompressType = this.compress,
    result: Result? = this.result,
    toast: Toast? = this.toast,
    scene: NotifyScene = this.scene,
    room_id: Long? = this.room_id,
    call_id: String? = this.call_id,
    deprecated1: NotifyFilter? = this.deprecated1,
    notify_filter_out: FilterCond? = this.notify_filter_out,
    notify_filter_in: FilterCond? = this.notify_filter_in,
    update_route_key: Boolean = this.update_route_key,
    route_key: String = this.route_key,
    route_service: String = this.route_service,
    unknownFields: ByteString = this.unknownFields
  ): RspNotifyControl = RspNotifyControl(msg_type, service, method, notify_pkg, seqid, ts,
      bc_group, ts_ms, encrypt, compress, result, toast, scene, room_id, call_id, deprecated1,
      notify_filter_out, notify_filter_in, update_route_key, route_key, route_service,
      unknownFields)

  companion object {
    // This one adapter serves encoding, decoding, redaction and the Parcelable CREATOR below. The
    // constructor arguments are the field encoding, the Kotlin class, the type URL, the syntax, a
    // null identity and the source file path.
    @JvmField
    val ADAPTER: ProtoAdapter<RspNotifyControl> = object : ProtoAdapter<RspNotifyControl>(
      FieldEncoding.LENGTH_DELIMITED, 
      RspNotifyControl::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/s.com/mon0.Rs1pNo2tif3yCo4ntr5ol"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.decode("pro(tob)uf/*api+/co,mmo-n/c.omm/on-0net1.pr2oto")
    ) {
      // Must apply exactly the same skip conditions as both encode methods, because this count
      // becomes the length prefix when the message is nested, and a mismatch corrupts the
      // surrounding stream. Each present field costs its tag key plus its payload. seqid = 1 costs
      // a 1-byte key (5 << 3 = 40) plus a 1-byte value, 2 bytes in all. update_route_key = true
      // costs a 2-byte key (70 << 3 = 560) plus 1 byte, 3 in all. A negative int64 such as ts = -1
      // takes 10 value bytes.
      override fun encodedSize(value: RspNotifyControl): Int {
        var size = value.unknownFields.size
        if (value.msg_type != RspNotifyType.MSG_TYPE_NONE)
          size += RspNotifyType.ADAPTER.encodedSizeWithTag(1, value.msg_type)
        if (value.service != "")
          size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.service)
        if (value.method != "")
          size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.method)
        if (value.notify_pkg != "")
          size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.notify_pkg)
        if (value.seqid != 0L)
          size += ProtoAdapter.INT64.encodedSizeWithTag(5, value.seqid)
        if (value.ts != 0L)
          size += ProtoAdapter.INT64.encodedSizeWithTag(6, value.ts)
        if (value.bc_group != "")
          size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.bc_group)
        if (value.ts_ms != 0L)
          size += ProtoAdapter.INT64.encodedSizeWithTag(8, value.ts_ms)
        if (value.encrypt != "")
          size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.encrypt)
        if (value.compress != CompressType.COMPRESS_TYPE_NONE)
          size += CompressType.ADAPTER.encodedSizeWithTag(11, value.compress)
        if (value.result != null)
          size += Result.ADAPTER.encodedSizeWithTag(20, value.result)
        if (value.toast != null)
          size += Toast.ADAPTER.encodedSizeWithTag(21, value.toast)
        if (value.scene != NotifyScene.NOTIFY_SCENE_NONE)
          size += NotifyScene.ADAPTER.encodedSizeWithTag(22, value.scene)
        // The oneof members have no guard because encodedSizeWithTag counts 0 for a null value. A
        // room_id of 0 still counts, since presence here means non-null rather than non-zero.
        size += ProtoAdapter.INT64.encodedSizeWithTag(23, value.room_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(24, value.call_id)
        if (value.deprecated1 != null)
          size += NotifyFilter.ADAPTER.encodedSizeWithTag(50, value.deprecated1)
        if (value.notify_filter_out != null)
          size += FilterCond.ADAPTER.encodedSizeWithTag(51, value.notify_filter_out)
        if (value.notify_filter_in != null)
          size += FilterCond.ADAPTER.encodedSizeWithTag(52, value.notify_filter_in)
        if (value.update_route_key)
          size += ProtoAdapter.BOOL.encodedSizeWithTag(70, value.update_route_key)
        if (value.route_key != "")
          size += ProtoAdapter.STRING.encodedSizeWithTag(71, value.route_key)
        if (value.route_service != "")
          size += ProtoAdapter.STRING.encodedSizeWithTag(72, value.route_service)
        return size
      }

      // Writes the set fields in ascending tag order, but puts the oneof members 23 and 24 after
      // tag 72 and then appends the retained unknown bytes. Unknown fields therefore come out
      // after all known ones.
      override fun encode(writer: ProtoWriter, value: RspNotifyControl) {
        if (value.msg_type != RspNotifyType.MSG_TYPE_NONE)
          RspNotifyType.ADAPTER.encodeWithTag(writer, 1, value.msg_type)
        if (value.service != "")
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.service)
        if (value.method != "")
          ProtoAdapter.STRING.encodeWithTag(writer, 3, value.method)
        if (value.notify_pkg != "")
          ProtoAdapter.STRING.encodeWithTag(writer, 4, value.notify_pkg)
        if (value.seqid != 0L)
          ProtoAdapter.INT64.encodeWithTag(writer, 5, value.seqid)
        if (value.ts != 0L)
          ProtoAdapter.INT64.encodeWithTag(writer, 6, value.ts)
        if (value.bc_group != "")
          ProtoAdapter.STRING.encodeWithTag(writer, 7, value.bc_group)
        if (value.ts_ms != 0L)
          ProtoAdapter.INT64.encodeWithTag(writer, 8, value.ts_ms)
        if (value.encrypt != "")
          ProtoAdapter.STRING.encodeWithTag(writer, 10, value.encrypt)
        if (value.compress != CompressType.COMPRESS_TYPE_NONE)
          CompressType.ADAPTER.encodeWithTag(writer, 11, value.compress)
        if (value.result != null)
          Result.ADAPTER.encodeWithTag(writer, 20, value.result)
        if (value.toast != null)
          Toast.ADAPTER.encodeWithTag(writer, 21, value.toast)
        if (value.scene != NotifyScene.NOTIFY_SCENE_NONE)
          NotifyScene.ADAPTER.encodeWithTag(writer, 22, value.scene)
        if (value.deprecated1 != null)
          NotifyFilter.ADAPTER.encodeWithTag(writer, 50, value.deprecated1)
        if (value.notify_filter_out != null)
          FilterCond.ADAPTER.encodeWithTag(writer, 51, value.notify_filter_out)
        if (value.notify_filter_in != null)
          FilterCond.ADAPTER.encodeWithTag(writer, 52, value.notify_filter_in)
        if (value.update_route_key)
          ProtoAdapter.BOOL.encodeWithTag(writer, 70, value.update_route_key)
        if (value.route_key != "")
          ProtoAdapter.STRING.encodeWithTag(writer, 71, value.route_key)
        if (value.route_service != "")
          ProtoAdapter.STRING.encodeWithTag(writer, 72, value.route_service)
        // A null oneof member writes nothing; a set one is written even when it is 0 or an empty
        // string.
        ProtoAdapter.INT64.encodeWithTag(writer, 23, value.room_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 24, value.call_id)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so this method writes in exactly the
      // reverse of the forward method: unknown bytes first, then 24, 23, and then 72 down to 1.
      // The final byte order matches the forward encode, so a new field must be added at mirrored
      // positions here, in the forward encode and in encodedSize.
      override fun encode(writer: ReverseProtoWriter, value: RspNotifyControl) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 24, value.call_id)
        ProtoAdapter.INT64.encodeWithTag(writer, 23, value.room_id)
        if (value.route_service != "")
          ProtoAdapter.STRING.encodeWithTag(writer, 72, value.route_service)
        if (value.route_key != "")
          ProtoAdapter.STRING.encodeWithTag(writer, 71, value.route_key)
        if (value.update_route_key)
          ProtoAdapter.BOOL.encodeWithTag(writer, 70, value.update_route_key)
        if (value.notify_filter_in != null)
          FilterCond.ADAPTER.encodeWithTag(writer, 52, value.notify_filter_in)
        if (value.notify_filter_out != null)
          FilterCond.ADAPTER.encodeWithTag(writer, 51, value.notify_filter_out)
        if (value.deprecated1 != null)
          NotifyFilter.ADAPTER.encodeWithTag(writer, 50, value.deprecated1)
        if (value.scene != NotifyScene.NOTIFY_SCENE_NONE)
          NotifyScene.ADAPTER.encodeWithTag(writer, 22, value.scene)
        if (value.toast != null)
          Toast.ADAPTER.encodeWithTag(writer, 21, value.toast)
        if (value.result != null)
          Result.ADAPTER.encodeWithTag(writer, 20, value.result)
        if (value.compress != CompressType.COMPRESS_TYPE_NONE)
          CompressType.ADAPTER.encodeWithTag(writer, 11, value.compress)
        if (value.encrypt != "")
          ProtoAdapter.STRING.encodeWithTag(writer, 10, value.encrypt)
        if (value.ts_ms != 0L)
          ProtoAdapter.INT64.encodeWithTag(writer, 8, value.ts_ms)
        if (value.bc_group != "")
          ProtoAdapter.STRING.encodeWithTag(writer, 7, value.bc_group)
        if (value.ts != 0L)
          ProtoAdapter.INT64.encodeWithTag(writer, 6, value.ts)
        if (value.seqid != 0L)
          ProtoAdapter.INT64.encodeWithTag(writer, 5, value.seqid)
        if (value.notify_pkg != "")
          ProtoAdapter.STRING.encodeWithTag(writer, 4, value.notify_pkg)
        if (value.method != "")
          ProtoAdapter.STRING.encodeWithTag(writer, 3, value.method)
        if (value.service != "")
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.service)
        if (value.msg_type != RspNotifyType.MSG_TYPE_NONE)
          RspNotifyType.ADAPTER.encodeWithTag(writer, 1, value.msg_type)
      }

      // Every local starts at its constructor default, is overwritten for each matching tag, and
      // the message is built once the stream ends. A repeated tag replaces the earlier value, so
      // the last occurrence wins, nested messages included.
      override fun decode(reader: ProtoReader): RspNotifyControl {
        var msg_type: RspNotifyType = RspNotifyType.MSG_TYPE_NONE
        var service: String = StringDecoder.decode("")
        var method: String = StringDecoder.decode("")
        var notify_pkg: String = StringDecoder.decode("")
        var seqid: Long = 0L
        var ts: Long = 0L
        var bc_group: String = StringDecoder.decode("")
        var ts_ms: Long = 0L
        var encrypt: String = StringDecoder.decode("")
        var compress: CompressType = CompressType.COMPRESS_TYPE_NONE
        var result: Result? = null
        var toast: Toast? = null
        var scene: NotifyScene = NotifyScene.NOTIFY_SCENE_NONE
        var room_id: Long? = null
        var call_id: String? = null
        var deprecated1: NotifyFilter? = null
        var notify_filter_out: FilterCond? = null
        var notify_filter_in: FilterCond? = null
        var update_route_key: Boolean = false
        var route_key: String = StringDecoder.decode("")
        var route_service: String = StringDecoder.decode("")
        // forEachTag reads tags until this message ends and returns, as unknownFields, the bytes
        // collected by readUnknownField and addUnknownField.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // An enum number with no matching constant raises EnumConstantNotFoundException. The
            // raw number is then kept as a VARINT unknown field and msg_type stays at its default,
            // so a value such as 99 survives a decode and encode round trip, written as tag 1
            // among the trailing unknown bytes.
            1 -> try {
              msg_type = RspNotifyType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> service = ProtoAdapter.STRING.decode(reader)
            3 -> method = ProtoAdapter.STRING.decode(reader)
            4 -> notify_pkg = ProtoAdapter.STRING.decode(reader)
            5 -> seqid = ProtoAdapter.INT64.decode(reader)
            6 -> ts = ProtoAdapter.INT64.decode(reader)
            7 -> bc_group = ProtoAdapter.STRING.decode(reader)
            8 -> ts_ms = ProtoAdapter.INT64.decode(reader)
            10 -> encrypt = ProtoAdapter.STRING.decode(reader)
            // Unknown compress numbers are handled the same way as tag 1.
            11 -> try {
              compress = CompressType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            20 -> result = Result.ADAPTER.decode(reader)
            21 -> toast = Toast.ADAPTER.decode(reader)
            // Unknown scene numbers are handled the same way as tag 1.
            22 -> try {
              scene = NotifyScene.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // If both 23 and 24 appear, both locals end up set and the constructor's oneof check
            // throws.
            23 -> room_id = ProtoAdapter.INT64.decode(reader)
            24 -> call_id = ProtoAdapter.STRING.decode(reader)
            50 -> deprecated1 = NotifyFilter.ADAPTER.decode(reader)
            51 -> notify_filter_out = FilterCond.ADAPTER.decode(reader)
            52 -> notify_filter_in = FilterCond.ADAPTER.decode(reader)
            70 -> update_route_key = ProtoAdapter.BOOL.decode(reader)
            71 -> route_key = ProtoAdapter.STRING.decode(reader)
            72 -> route_service = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // The constructor call here is where the init check runs for decoded input.
        return RspNotifyControl(
          msg_type = msg_type,
          service = service,
          method = method,
          notify_pkg = notify_pkg,
          seqid = seqid,
          ts = ts,
          bc_group = bc_group,
          ts_ms = ts_ms,
          encrypt = encrypt,
          compress = compress,
          result = result,
          toast = toast,
          scene = scene,
          room_id = room_id,
          call_id = call_id,
          deprecated1 = deprecated1,
          notify_filter_out = notify_filter_out,
          notify_filter_in = notify_filter_in,
          update_route_key = update_route_key,
          route_key = route_key,
          route_service = route_service,
          unknownFields = unknownFields
        )
      }

      // Only the nested messages are redacted, each by its own adapter, and unknownFields are
      // dropped. Scalar and string fields, including room_id and call_id, are copied unchanged, so
      // the oneof check in copy passes whenever the input was valid.
      override fun redact(value: RspNotifyControl): RspNotifyControl = value.copy(
        result = value.result?.let(Result.ADAPTER::redact),
        toast = value.toast?.let(Toast.ADAPTER::redact),
        deprecated1 = value.deprecated1?.let(NotifyFilter.ADAPTER::redact),
        notify_filter_out = value.notify_filter_out?.let(FilterCond.ADAPTER::redact),
        notify_filter_in = value.notify_filter_in?.let(FilterCond.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // A fixed version value used by Java serialization of the message.
    private const val serialVersionUID: Long = 0L

    // Built from ADAPTER, so a parceled instance is written and read with the same proto encoding
    // and goes through the same oneof check on the way back.
    @JvmField
    val CREATOR: Parcelable.Creator<RspNotifyControl> = AndroidMessage.newCreator(ADAPTER)
  }
}
