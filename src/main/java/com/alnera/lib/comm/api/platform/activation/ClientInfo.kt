/*
 * Holds eighteen proto3 client fields (seven strings, four Ints, five Longs and two flags) and the
 * Wire adapter that measures, encodes, decodes and redacts them. A value is fixed once through the
 * constructor. The companion ADAPTER turns it into bytes and back, and CREATOR carries those same
 * bytes through an Android Parcel. Every field appears, in tag order, in the constructor, equals,
 * hashCode, copy, toString and each adapter method, so adding or renumbering a field means editing
 * all of them together. Tags this class does not know are kept in unknownFields and written back
 * out on encode.
 */
package com.alnera.lib.comm.api.platform.activation

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString
import app.text.AppHelper

/**
 * Every property is a val, so a message never changes after construction. Each WireField
 * annotation gives the wire tag, the ProtoAdapter for the field's type, the JSON name where it
 * differs from the property name, and schemaIndex, which follows declaration order. OMIT_IDENTITY
 * is the proto3 rule that a field holding its default is left off the wire, which is why the
 * adapter skips values equal to "", 0, 0L or false. Tags jump from 1–8 to 50–51 and then 100–107.
 * Tags above 15 need a two-byte key: tag 50 gives key 50*8 = 400, which is more than 127.
 */
class ClientInfo(
        @field:WireField(
                tag = 1,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 0
        )
        val mod: String = AppHelper.removeMarkers(""),
        @field:WireField(
                tag = 2,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 1
        )
        val slan: String = AppHelper.removeMarkers(""),
        @field:WireField(
                tag = 3,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 2
        )
        val cha: String = AppHelper.removeMarkers(""),
        @field:WireField(
                tag = 4,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 3
        )
        val sub: String = AppHelper.removeMarkers(""),
        @field:WireField(
                tag = 5,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                jsonName = "timeZone",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 4
        )
        val time_zone: String = AppHelper.removeMarkers(""),
        @field:WireField(
                tag = 6,
                adapter = "com.squareup.wire.ProtoAdapter#INT32",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 5
        )
        val isp: Int = 0,
        @field:WireField(
                tag = 7,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 6
        )
        val net: String = AppHelper.removeMarkers(""),
        @field:WireField(
                tag = 8,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                jsonName = "installSource",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 7
        )
        val install_source: String = AppHelper.removeMarkers(""),
        @field:WireField(
                tag = 50,
                adapter = "com.squareup.wire.ProtoAdapter#BOOL",
                jsonName = "isVpn",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 8
        )
        val is_vpn: Boolean = false,
        @field:WireField(
                tag = 51,
                adapter = "com.squareup.wire.ProtoAdapter#BOOL",
                jsonName = "isJailbroken",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 9
        )
        val is_jailbroken: Boolean = false,
        @field:WireField(
                tag = 100,
                adapter = "com.squareup.wire.ProtoAdapter#INT32",
                jsonName = "batteryState",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 10
        )
        val battery_state: Int = 0,
        @field:WireField(
                tag = 101,
                adapter = "com.squareup.wire.ProtoAdapter#INT32",
                jsonName = "batteryLevel",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 11
        )
        val battery_level: Int = 0,
        @field:WireField(
                tag = 102,
                adapter = "com.squareup.wire.ProtoAdapter#INT64",
                jsonName = "diskSpaceTotal",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 12
        )
        val disk_space_total: Long = 0L,
        @field:WireField(
                tag = 103,
                adapter = "com.squareup.wire.ProtoAdapter#INT64",
                jsonName = "diskSpaceFree",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 13
        )
        val disk_space_free: Long = 0L,
        @field:WireField(
                tag = 104,
                adapter = "com.squareup.wire.ProtoAdapter#INT64",
                jsonName = "memoryTotal",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 14
        )
        val memory_total: Long = 0L,
        @field:WireField(
                tag = 105,
                adapter = "com.squareup.wire.ProtoAdapter#INT64",
                jsonName = "memoryFree",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 15
        )
        val memory_free: Long = 0L,
        @field:WireField(
                tag = 106,
                adapter = "com.squareup.wire.ProtoAdapter#INT64",
                jsonName = "systemUptime",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 16
        )
        val system_uptime: Long = 0L,
        @field:WireField(
                tag = 107,
                adapter = "com.squareup.wire.ProtoAdapter#INT32",
                jsonName = "uiStyle",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 17
        )
        val ui_style: Int = 0,
        unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ClientInfo, Nothing>(ADAPTER, unknownFields) {

    // Unknown fields are compared first. Two messages with identical known values but different
    // preserved unknown bytes are therefore not equal, which matches hashCode folding
    // unknownFields into the hash.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ClientInfo) return false
        if (unknownFields != other.unknownFields) return false
        return mod == other.mod
                && slan == other.slan
                && cha == other.cha
                && sub == other.sub
                && time_zone == other.time_zone
                && isp == other.isp
                && net == other.net
                && install_source == other.install_source
                && is_vpn == other.is_vpn
                && is_jailbroken == other.is_jailbroken
                && battery_state == other.battery_state
                && battery_level == other.battery_level
                && disk_space_total == other.disk_space_total
                && disk_space_free == other.disk_space_free
                && memory_total == other.memory_total
                && memory_free == other.memory_free
                && system_uptime == other.system_uptime
                && ui_style == other.ui_style
    }

    override fun hashCode(): Int {
        // super.hashCode is the per-instance cache kept by the Message base class, and 0 means not
        // yet computed. A message whose real hash is 0 is recomputed on every call, which costs
        // time but never gives a wrong result.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies by 37 and adds the next field, wrapping on Int overflow. Int
            // fields are added directly and the others through their own hashCode(). For example,
            // with an unknownFields hash of 1 and a mod hash of 2, the value after this line is
            // 1*37+2 = 39.
            result = result * 37 + mod.hashCode()
            result = result * 37 + slan.hashCode()
            result = result * 37 + cha.hashCode()
            result = result * 37 + sub.hashCode()
            result = result * 37 + time_zone.hashCode()
            result = result * 37 + isp
            result = result * 37 + net.hashCode()
            result = result * 37 + install_source.hashCode()
            result = result * 37 + is_vpn.hashCode()
            result = result * 37 + is_jailbroken.hashCode()
            result = result * 37 + battery_state
            result = result * 37 + battery_level
            result = result * 37 + disk_space_total.hashCode()
            result = result * 37 + disk_space_free.hashCode()
            result = result * 37 + memory_total.hashCode()
            result = result * 37 + memory_free.hashCode()
            result = result * 37 + system_uptime.hashCode()
            result = result * 37 + ui_style
            // The cache is written only after every field is folded in, so a partly computed value
            // is never stored.
            super.hashCode = result
        }
        return result
    }

    // Always throws, so this message has no builder. New values come from the constructor, and
    // copy only swaps unknownFields.
    override fun newBuilder() = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    // Only unknownFields is replaced and every known field is carried over unchanged. The
    // arguments are positional, so their order must match the constructor's parameter order
    // exactly.
    fun copy(unknownFields: ByteString): ClientInfo = ClientInfo(
            mod,
            slan,
            cha,
            sub,
            time_zone,
            isp,
            net,
            install_source,
            is_vpn,
            is_jailbroken,
            battery_state,
            battery_level,
            disk_space_total,
            disk_space_free,
            memory_total,
            memory_free,
            system_uptime,
            ui_style,
            unknownFields
    )

    // Builds one label-plus-value entry for each of the eighteen fields in tag order. Fields at
    // their defaults are listed too, so the text does not show which fields encode would actually
    // write. unknownFields is never printed.
    override fun toString(): String {
        val arbs = mutableListOf<String>()
        arbs += AppHelper.removeMarkers("mod(=") + mod
        arbs += AppHelper.removeMarkers("sla(n=") + slan
        arbs += AppHelper.removeMarkers("cha(=") + cha
        arbs += AppHelper.removeMarkers("sub(=") + sub
        arbs += AppHelper.removeMarkers("tim(e_z)one*=") + time_zone
        arbs += AppHelper.removeMarkers("isp(=") + isp
        arbs += AppHelper.removeMarkers("net(=") + net
        arbs += AppHelper.removeMarkers("ins(tal)l_s*our+ce=") + install_source
        arbs += AppHelper.removeMarkers("is_(vpn)=") + is_vpn
        arbs += AppHelper.removeMarkers("is_(jai)lbr*oke+n=") + is_jailbroken
        arbs += AppHelper.removeMarkers("bat(ter)y_s*tat+e=") + battery_state
        arbs += AppHelper.removeMarkers("bat(ter)y_l*eve+l=") + battery_level
        arbs += AppHelper.removeMarkers("dis(k_s)pac*e_t+ota,l=") + disk_space_total
        arbs += AppHelper.removeMarkers("dis(k_s)pac*e_f+ree,=") + disk_space_free
        arbs += AppHelper.removeMarkers("mem(ory)_to*tal+=") + memory_total
        arbs += AppHelper.removeMarkers("mem(ory)_fr*ee=") + memory_free
        arbs += AppHelper.removeMarkers("sys(tem)_up*tim+e=") + system_uptime
        arbs += AppHelper.removeMarkers("ui_(sty)le=") + ui_style
        // Separator, prefix and suffix all come from AppHelper.removeMarkers, like the labels
        // above.
        return arbs.joinToString(AppHelper.removeMarkers(", "), AppHelper.removeMarkers("Cli(ent)Inf*o{"), AppHelper.removeMarkers("}"))
    }

    // Holds the adapter, the Parcelable creator and the serialization id. Kotlin initializes them
    // in textual order, and that order matters for CREATOR.
    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ClientInfo> = object : ProtoAdapter<ClientInfo>(
                FieldEncoding.LENGTH_DELIMITED,
                ClientInfo::class,
                AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/c.omm/.ap0i.p1lat2for3m.a4cti5vat6ion7.Cl8ien9tIn:fo"),
                Syntax.PROTO_3,
                null,
                AppHelper.removeMarkers("pro(tob)uf/*api+/pl,atf-orm./fe/atu0re.1pro2to")
        ) {
            // Must return exactly the byte count that encode writes. When this message is nested,
            // Wire writes the result as its length prefix, so each condition here must mirror
            // encode. For example, a 5-byte UTF-8 string at tag 1 costs 1 key + 1 length + 5 = 7
            // bytes.
            override fun encodedSize(value: ClientInfo): Int {
                var size = value.unknownFields.size
                if (value.mod != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.mod)
                if (value.slan != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.slan)
                if (value.cha != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.cha)
                if (value.sub != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.sub)
                if (value.time_zone != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.time_zone)
                if (value.isp != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(6, value.isp)
                if (value.net != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.net)
                if (value.install_source != "") size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.install_source)
                // Booleans count only when true. For example, is_vpn at tag 50 costs a two-byte
                // key plus a one-byte value, giving 3 bytes.
                if (value.is_vpn) size += ProtoAdapter.BOOL.encodedSizeWithTag(50, value.is_vpn)
                if (value.is_jailbroken) size += ProtoAdapter.BOOL.encodedSizeWithTag(51, value.is_jailbroken)
                // A negative INT32 is sign-extended to a ten-byte varint. battery_state = -1
                // therefore costs a two-byte key (100*8 = 800) plus 10, giving 12 bytes.
                if (value.battery_state != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(100, value.battery_state)
                if (value.battery_level != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(101, value.battery_level)
                if (value.disk_space_total != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(102, value.disk_space_total)
                if (value.disk_space_free != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(103, value.disk_space_free)
                if (value.memory_total != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(104, value.memory_total)
                if (value.memory_free != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(105, value.memory_free)
                if (value.system_uptime != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(106, value.system_uptime)
                if (value.ui_style != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(107, value.ui_style)
                // Starts from the unknownFields size because encode writes those bytes too.
                return size
            }

            // Writes present fields in ascending tag order and then the preserved unknown bytes. A
            // message that is decoded and re-encoded keeps its unknown tags, placed after the
            // known ones.
            override fun encode(writer: ProtoWriter, value: ClientInfo) {
                if (value.mod != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.mod)
                if (value.slan != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.slan)
                if (value.cha != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.cha)
                if (value.sub != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.sub)
                if (value.time_zone != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.time_zone)
                if (value.isp != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.isp)
                if (value.net != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.net)
                if (value.install_source != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.install_source)
                if (value.is_vpn) ProtoAdapter.BOOL.encodeWithTag(writer, 50, value.is_vpn)
                if (value.is_jailbroken) ProtoAdapter.BOOL.encodeWithTag(writer, 51, value.is_jailbroken)
                if (value.battery_state != 0) ProtoAdapter.INT32.encodeWithTag(writer, 100, value.battery_state)
                if (value.battery_level != 0) ProtoAdapter.INT32.encodeWithTag(writer, 101, value.battery_level)
                if (value.disk_space_total != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 102, value.disk_space_total)
                if (value.disk_space_free != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 103, value.disk_space_free)
                if (value.memory_total != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 104, value.memory_total)
                if (value.memory_free != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 105, value.memory_free)
                if (value.system_uptime != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 106, value.system_uptime)
                if (value.ui_style != 0) ProtoAdapter.INT32.encodeWithTag(writer, 107, value.ui_style)
                // Writing unknownFields keeps tags from a newer schema when this message is passed
                // along. Dropping this line would lose them and break the size match with
                // encodedSize.
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end, so the steps run opposite to the
            // forward method: unknown bytes first, then tags from 107 down to 1. The result is the
            // same byte sequence as the forward encode. A new field must be inserted at the
            // mirrored position here.
            override fun encode(writer: ReverseProtoWriter, value: ClientInfo) {
                writer.writeBytes(value.unknownFields)
                if (value.ui_style != 0) ProtoAdapter.INT32.encodeWithTag(writer, 107, value.ui_style)
                if (value.system_uptime != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 106, value.system_uptime)
                if (value.memory_free != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 105, value.memory_free)
                if (value.memory_total != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 104, value.memory_total)
                if (value.disk_space_free != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 103, value.disk_space_free)
                if (value.disk_space_total != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 102, value.disk_space_total)
                if (value.battery_level != 0) ProtoAdapter.INT32.encodeWithTag(writer, 101, value.battery_level)
                if (value.battery_state != 0) ProtoAdapter.INT32.encodeWithTag(writer, 100, value.battery_state)
                if (value.is_jailbroken) ProtoAdapter.BOOL.encodeWithTag(writer, 51, value.is_jailbroken)
                if (value.is_vpn) ProtoAdapter.BOOL.encodeWithTag(writer, 50, value.is_vpn)
                if (value.install_source != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.install_source)
                if (value.net != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.net)
                if (value.isp != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.isp)
                if (value.time_zone != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.time_zone)
                if (value.sub != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.sub)
                if (value.cha != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.cha)
                if (value.slan != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.slan)
                if (value.mod != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.mod)
            }

            // Each local starts at its default, so any tag missing from the input keeps that
            // default. The local names differ from the properties but are passed by position. For
            // example, carrier lands in isp as the sixth argument.
            override fun decode(reader: ProtoReader): ClientInfo {
                var model = AppHelper.removeMarkers("")
                var language = AppHelper.removeMarkers("")
                var channel = AppHelper.removeMarkers("")
                var subscription = AppHelper.removeMarkers("")
                var timeZone = AppHelper.removeMarkers("")
                var network = AppHelper.removeMarkers("")
                var installSource = AppHelper.removeMarkers("")
                var carrier = 0
                var isVpn = false
                var isJailbroken = false
                var batteryState = 0
                var batteryLevel = 0
                var diskSpaceTotal = 0L
                var diskSpaceFree = 0L
                var memoryTotal = 0L
                var memoryFree = 0L
                var systemUptime = 0L
                var uiStyle = 0
                // The token from beginMessage must later be handed to
                // endMessageAndGetUnknownFields. Together the two calls close this same message
                // and return the unknown bytes collected in between.
                val token = reader.beginMessage()
                while (true) {
                    // nextTag returns -1 once this message's bytes are used up. A tag that appears
                    // more than once overwrites the earlier value, so the last occurrence wins.
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                         // These tag numbers must match those used by encode. A mismatch would
                         // move a value into the unknown set without any error.
                         1 ->   model = ProtoAdapter.STRING .decode(reader)
                         2 ->   language = ProtoAdapter.STRING .decode(reader)
                         3 ->   channel = ProtoAdapter.STRING .decode(reader)
                         4 ->   subscription = ProtoAdapter.STRING .decode(reader)
                         5 ->   timeZone = ProtoAdapter.STRING.decode(reader)
                         6 ->   carrier = ProtoAdapter.INT32  .decode(reader)
                         7 ->   network = ProtoAdapter.STRING .decode(reader)
                         8 ->   installSource = ProtoAdapter.STRING .decode(reader)
                        50 ->   isVpn = ProtoAdapter.BOOL     .decode(reader)
                        51 ->   isJailbroken = ProtoAdapter.BOOL     .decode(reader)
                        100 ->   batteryState = ProtoAdapter.INT32  .decode(reader)
                        101 ->   batteryLevel = ProtoAdapter.INT32  .decode(reader)
                        102 ->   diskSpaceTotal = ProtoAdapter.INT64  .decode(reader)
                        103 ->   diskSpaceFree = ProtoAdapter.INT64  .decode(reader)
                        104 ->   memoryTotal = ProtoAdapter.INT64  .decode(reader)
                        105 ->   memoryFree = ProtoAdapter.INT64  .decode(reader)
                        106 ->   systemUptime = ProtoAdapter.INT64  .decode(reader)
                        107 ->   uiStyle = ProtoAdapter.INT32  .decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Arguments follow the constructor's positional order. The last one collects every
                // tag that fell to readUnknownField.
                return ClientInfo(
                        model,
                        language,
                        channel,
                        subscription,
                        timeZone,
                        carrier,
                        network,
                        installSource,
                        isVpn,
                        isJailbroken,
                        batteryState,
                        batteryLevel,
                        diskSpaceTotal,
                        diskSpaceFree,
                        memoryTotal,
                        memoryFree,
                        systemUptime,
                        uiStyle,
                        reader.endMessageAndGetUnknownFields(token)
                )
            }

            // No field is marked redacted, so redaction only strips unknownFields and keeps every
            // known value.
            override fun redact(value: ClientInfo) = value.copy(unknownFields = ByteString.EMPTY)
        }

        /**
         * Built from ADAPTER, so parceling uses the same encoding. It must stay after ADAPTER
         * because a forward reference during companion initialization would read null.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ClientInfo> = AndroidMessage.newCreator(ADAPTER)

        /**
         * Fixes the Java serialization version of the class. Changing it makes previously
         * serialized instances unreadable.
         */
        private const val serialVersionUID = 0L
    }
}
