/*
 * Defines an immutable crash report message and the protobuf adapter that turns it into bytes and
 * back. Each instance holds twenty-three scalar values on tags 8 through 30, plus any unknown
 * field bytes kept from decoding. The companion's ADAPTER sizes, encodes in both directions,
 * decodes and redacts instances, and the AndroidMessage base uses that same ADAPTER for Parcelable
 * support through CREATOR. In both encoders a string equal to "" or a number equal to zero is left
 * off the wire, and decode gives any absent tag the starting value of its local. Values change
 * only by building a new instance with copy, since newBuilder always throws.
 */
package com.alnera.lib.comm.api.appcrash

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import okio.ByteString
import app.text.AppHelper

/**
 * Holds one report's values as read-only properties, each annotated with its wire tag, scalar
 * adapter, OMIT_IDENTITY label and schema index, and for most of them a camel-case jsonName. The
 * constructor passes ADAPTER and unknownFields to AndroidMessage, so the companion's ADAPTER must
 * exist before any instance is built. Tags are unique and run from 8 to 30 with no gaps. Adding a
 * field needs a fresh tag and matching edits in equals, hashCode, toString, copy, encodedSize,
 * both encode methods and decode, or the members drift apart.
 */
class CrashReport(
        @field:WireField(
                tag = 8,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 0
        )
        val anm: String = AppHelper.removeMarkers(""),
        @field:WireField(
                tag = 9,
                adapter = "com.squareup.wire.ProtoAdapter#INT64",
                jsonName = "crashTime",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 1
        )
        val crash_time: Long = 0L,
        @field:WireField(
                tag = 10,
                adapter = "com.squareup.wire.ProtoAdapter#INT64",
                jsonName = "reportTime",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 2
        )
        val report_time: Long = 0L,
        @field:WireField(
                tag = 11,
                adapter = "com.squareup.wire.ProtoAdapter#INT32",
                jsonName = "crashType",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 3
        )
        val crash_type: Int = 0,
        @field:WireField(
                tag = 12,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                jsonName = "processName",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 4
        )
        val process_name: String = AppHelper.removeMarkers(""),
        @field:WireField(
                tag = 13,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                jsonName = "threadName",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 5
        )
        val thread_name: String = AppHelper.removeMarkers(""),
        @field:WireField(
                tag = 14,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                jsonName = "threadId",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 6
        )
        val thread_id: String = AppHelper.removeMarkers(""),
        @field:WireField(
                tag = 15,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 7
        )
        val abi: String = AppHelper.removeMarkers(""),
        @field:WireField(
                tag = 16,
                adapter = "com.squareup.wire.ProtoAdapter#INT64",
                jsonName = "usageTime",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 8
        )
        val usage_time: Long = 0L,
        @field:WireField(
                tag = 17,
                adapter = "com.squareup.wire.ProtoAdapter#INT32",
                jsonName = "frontAndBackStatus",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 9
        )
        val front_and_back_status: Int = 0,
        @field:WireField(
                tag = 18,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 10
        )
        val net: String = AppHelper.removeMarkers(""),
        @field:WireField(
                tag = 19,
                adapter = "com.squareup.wire.ProtoAdapter#INT32",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 11
        )
        val rooted: Int = 0,
        @field:WireField(
                tag = 20,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 12
        )
        val brand: String = AppHelper.removeMarkers(""),
        @field:WireField(
                tag = 21,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 13
        )
        val model: String = AppHelper.removeMarkers(""),
        @field:WireField(
                tag = 22,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 14
        )
        val pid: String = AppHelper.removeMarkers(""),
        @field:WireField(
                tag = 23,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                jsonName = "reportId",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 15
        )
        val report_id: String = AppHelper.removeMarkers(""),
        @field:WireField(
                tag = 24,
                adapter = "com.squareup.wire.ProtoAdapter#INT64",
                jsonName = "totalStorageSpace",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 16
        )
        val total_storage_space: Long = 0L,
        @field:WireField(
                tag = 25,
                adapter = "com.squareup.wire.ProtoAdapter#INT64",
                jsonName = "availableStorageSpace",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 17
        )
        val available_storage_space: Long = 0L,
        @field:WireField(
                tag = 26,
                adapter = "com.squareup.wire.ProtoAdapter#INT64",
                jsonName = "totalMemSize",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 18
        )
        val total_mem_size: Long = 0L,
        @field:WireField(
                tag = 27,
                adapter = "com.squareup.wire.ProtoAdapter#INT64",
                jsonName = "availableMemSize",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 19
        )
        val available_mem_size: Long = 0L,
        @field:WireField(
                tag = 28,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                jsonName = "customData",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 20
        )
        val custom_data: String = AppHelper.removeMarkers(""),
        @field:WireField(
                tag = 29,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                jsonName = "stackTrace",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 21
        )
        val stack_trace: String = AppHelper.removeMarkers(""),
        @field:WireField(
                tag = 30,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                jsonName = "romDetails",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 22
        )
        val rom_details: String = AppHelper.removeMarkers(""),
        unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<CrashReport, Nothing>(ADAPTER, unknownFields) {
    // Always throws AssertionError, so this type offers no builder; callers construct a report
    // directly or derive one with copy. The message text is passed through AppHelper.removeMarkers
    // before the error is raised.
    override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    // Treats two reports as equal only when unknownFields and every one of the twenty-three
    // declared fields match, using == on String, Long and Int values. It has to stay in step with
    // hashCode, which mixes in exactly the same members.
    override fun equals(other: Any?): Boolean {
        // The identity check returns early before any of the long strings, such as stack_trace,
        // are compared character by character.
        if (other === this) return true
        if (other !is CrashReport) return false
        // Checked first, so reports that differ only in preserved unread tags compare unequal even
        // when every known value matches.
        if (unknownFields != other.unknownFields) return false
        if (anm != other.anm) return false
        if (crash_time != other.crash_time) return false
        if (report_time != other.report_time) return false
        if (crash_type != other.crash_type) return false
        if (process_name != other.process_name) return false
        if (thread_name != other.thread_name) return false
        if (thread_id != other.thread_id) return false
        if (abi != other.abi) return false
        if (usage_time != other.usage_time) return false
        if (front_and_back_status != other.front_and_back_status) return false
        if (net != other.net) return false
        if (rooted != other.rooted) return false
        if (brand != other.brand) return false
        if (model != other.model) return false
        if (pid != other.pid) return false
        if (report_id != other.report_id) return false
        if (total_storage_space != other.total_storage_space) return false
        if (available_storage_space != other.available_storage_space) return false
        if (total_mem_size != other.total_mem_size) return false
        if (available_mem_size != other.available_mem_size) return false
        if (custom_data != other.custom_data) return false
        if (stack_trace != other.stack_trace) return false
        if (rom_details != other.rom_details) return false
        // Reached only after all twenty-three field checks pass.
        return true
    }

    // Caches its result in the hashCode property inherited from the message base. It computes a
    // polynomial with multiplier 37, starting from unknownFields and then adding each field in
    // declaration order. Int overflow wraps silently during this, which does no harm to a hash.
    override fun hashCode(): Int {
        // Zero in the inherited slot means the hash has not been computed yet.
        var result = super.hashCode
        // If the true hash is itself 0, it is recomputed on every call, which costs time but never
        // returns a wrong value. Because every property is a val, a cached non-zero result stays
        // valid for the life of the instance.
        if (result == 0) {
            result = unknownFields.hashCode()
            // Example: with unknownFields hashing to u and anm to a, result becomes u*37 + a. The
            // next step gives (u*37 + a)*37 + crash_time.hashCode(), so swapping two field values
            // usually changes the result.
            result = result * 37 + anm.hashCode()
            result = result * 37 + crash_time.hashCode()
            result = result * 37 + report_time.hashCode()
            // Int fields are added as their own value, which is what Int.hashCode() returns. Long
            // fields go through Long.hashCode(), which folds the high and low 32 bits together.
            result = result * 37 + crash_type
            result = result * 37 + process_name.hashCode()
            result = result * 37 + thread_name.hashCode()
            result = result * 37 + thread_id.hashCode()
            result = result * 37 + abi.hashCode()
            result = result * 37 + usage_time.hashCode()
            result = result * 37 + front_and_back_status
            result = result * 37 + net.hashCode()
            result = result * 37 + rooted
            result = result * 37 + brand.hashCode()
            result = result * 37 + model.hashCode()
            result = result * 37 + pid.hashCode()
            result = result * 37 + report_id.hashCode()
            result = result * 37 + total_storage_space.hashCode()
            result = result * 37 + available_storage_space.hashCode()
            result = result * 37 + total_mem_size.hashCode()
            result = result * 37 + available_mem_size.hashCode()
            result = result * 37 + custom_data.hashCode()
            result = result * 37 + stack_trace.hashCode()
            result = result * 37 + rom_details.hashCode()
            // Stores the result so later calls skip the twenty-four steps above.
            super.hashCode = result
        }
        return result
    }

    // Builds one line naming every declared field in declaration order. String values go through
    // Wire's sanitize, numbers are appended as they are, and unknownFields is not shown.
    // stack_trace and custom_data appear in full, so the text can be as long as those strings.
    override fun toString(): String {
        // Collects "name=value" pieces that joinToString then joins with the separator below.
        val result = mutableListOf<String>()
        result += "anm=" + sanitize(anm)
        result += "crash_time=" + crash_time
        result += "report_time=" + report_time
        result += "crash_type=" + crash_type
        result += "process_name=" + sanitize(process_name)
        result += "thread_name=" + sanitize(thread_name)
        result += "thread_id=" + sanitize(thread_id)
        result += "abi=" + sanitize(abi)
        result += "usage_time=" + usage_time
        result += "front_and_back_status=" + front_and_back_status
        result += "net=" + sanitize(net)
        result += "rooted=" + rooted
        result += "brand=" + sanitize(brand)
        result += "model=" + sanitize(model)
        result += "pid=" + sanitize(pid)
        result += "report_id=" + sanitize(report_id)
        result += "total_storage_space=" + total_storage_space
        result += "available_storage_space=" + available_storage_space
        result += "total_mem_size=" + total_mem_size
        result += "available_mem_size=" + available_mem_size
        result += "custom_data=" + sanitize(custom_data)
        result += "stack_trace=" + sanitize(stack_trace)
        result += "rom_details=${sanitize(rom_details)}"
        // The separator, prefix and postfix each come from an AppHelper.removeMarkers call.
        return result.joinToString(separator = AppHelper.removeMarkers(", "), prefix = AppHelper.removeMarkers("Cra(shR)epo*rt{"), postfix = AppHelper.removeMarkers("}"))
    }

    // Returns a new report where any named argument replaces the matching value and every other
    // value, including unknownFields, is taken from this instance. For example, copy(report_time =
    // t) keeps crash_time, stack_trace and the rest unchanged. The constructor call passes
    // arguments by position, so their order here must match the constructor's parameter order.
    fun copy(
            anm: String = this.anm,
            crash_time: Long = this.crash_time,
            report_time: Long = this.report_time,
            crash_type: Int = this.crash_type,
            process_name: String = this.process_name,
            thread_name: String = this.thread_name,
            thread_id: String = this.thread_id,
            abi: String = this.abi,
            usage_time: Long = this.usage_time,
            front_and_back_status: Int = this.front_and_back_status,
            net: String = this.net,
            rooted: Int = this.rooted,
            brand: String = this.brand,
            model: String = this.model,
            pid: String = this.pid,
            report_id: String = this.report_id,
            total_storage_space: Long = this.total_storage_space,
            available_storage_space: Long = this.available_storage_space,
            total_mem_size: Long = this.total_mem_size,
            available_mem_size: Long = this.available_mem_size,
            custom_data: String = this.custom_data,
            stack_trace: String = this.stack_trace,
            rom_details: String = this.rom_details,
            unknownFields: ByteString = this.unknownFields
    ): CrashReport = CrashReport(
            anm,
            crash_time,
            report_time,
            crash_type,
            process_name,
            thread_name,
            thread_id,
            abi,
            usage_time,
            front_and_back_status,
            net,
            rooted,
            brand,
            model,
            pid,
            report_id,
            total_storage_space,
            available_storage_space,
            total_mem_size,
            available_mem_size,
            custom_data,
            stack_trace,
            rom_details,
            unknownFields
    )

    // Holds the shared codec, a serialization constant and the Parcelable creator. These
    // initialise top to bottom when the companion first loads.
    companion object {
        // Single shared codec for this message, exposed as a static field through @JvmField.
        // LENGTH_DELIMITED is how a CrashReport is framed when it is nested inside another
        // message. Syntax.PROTO_3 matches the identity-skipping in encodedSize and both encoders.
        // The type URL and source path strings are passed through AppHelper.removeMarkers. It is
        // declared before CREATOR because CREATOR reads it during companion initialisation.
        @JvmField
        val ADAPTER: ProtoAdapter<CrashReport> = object : ProtoAdapter<CrashReport>(
                FieldEncoding.LENGTH_DELIMITED,
                CrashReport::class,
                (AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/c.omm/.ap0i.a1ppc2ras3h.C4ras5hRe6por7t")),
                Syntax.PROTO_3,
                null,
                (AppHelper.removeMarkers("pro(tob)uf/*api+/ap,pcr-ash./ap/pcr0ash1.pr2oto"))
        ) {
            // Computes the byte count the forward encode will write. For each field that passes
            // its skip test it adds key, length prefix (strings only) and payload, and it also
            // adds the raw length of unknownFields. The skip tests here must match encode's
            // exactly, or a nested message's length prefix, taken from this total, would disagree
            // with the bytes actually written.
            override fun encodedSize(value: CrashReport): Int {
                // Unknown fields are kept already encoded, so their byte length counts as it is.
                var size = value.unknownFields.size
                // Example: anm of five ASCII characters costs 1 key byte ((8 << 3) | 2 = 66), 1
                // length byte and 5 payload bytes, 7 bytes in all.
                if (value.anm != "") size += ProtoAdapter.STRING.encodedSizeWithTag(
                        8,
                        value.anm
                )
                // Example: crash_time of 1000 costs 1 key byte ((9 << 3) | 0 = 72) plus 2 varint
                // bytes, since 1000 is above 127 but not above 16383. That gives 3 bytes.
                if (value.crash_time != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(
                        9,
                        value.crash_time
                )
                if (value.report_time != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(
                        10,
                        value.report_time
                )
                // Under int32 varint rules a negative crash_type is sign-extended to 64 bits and
                // takes 10 payload bytes, so -1 costs 11 bytes with its key.
                if (value.crash_type != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(
                        11,
                        value.crash_type
                )
                if (value.process_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(
                        12,
                        value.process_name
                )
                if (value.thread_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(
                        13,
                        value.thread_name
                )
                if (value.thread_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(
                        14,
                        value.thread_id
                )
                // Tag 15 is the last tag whose key fits in one byte: (15 << 3) | 2 = 122.
                if (value.abi != "") size += ProtoAdapter.STRING.encodedSizeWithTag(
                        15,
                        value.abi
                )
                // From tag 16 on, the key is at least 128 ((16 << 3) | 0 = 128) and takes 2 varint
                // bytes. A usage_time of 1 therefore costs 3 bytes.
                if (value.usage_time != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(
                        16,
                        value.usage_time
                )
                if (value.front_and_back_status != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(
                        17,
                        value.front_and_back_status
                )
                if (value.net != "") size += ProtoAdapter.STRING.encodedSizeWithTag(
                        18,
                        value.net
                )
                // rooted, like the other Int fields, is omitted only when exactly 0; any other
                // value, negative included, is written.
                if (value.rooted != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(
                        19,
                        value.rooted
                )
                if (value.brand != "") size += ProtoAdapter.STRING.encodedSizeWithTag(
                        20,
                        value.brand
                )
                if (value.model != "") size += ProtoAdapter.STRING.encodedSizeWithTag(
                        21,
                        value.model
                )
                if (value.pid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(
                        22,
                        value.pid
                )
                if (value.report_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(
                        23,
                        value.report_id
                )
                if (value.total_storage_space != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(
                        24,
                        value.total_storage_space
                )
                if (value.available_storage_space != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(
                        25,
                        value.available_storage_space
                )
                if (value.total_mem_size != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(
                        26,
                        value.total_mem_size
                )
                if (value.available_mem_size != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(
                        27,
                        value.available_mem_size
                )
                if (value.custom_data != "") size += ProtoAdapter.STRING.encodedSizeWithTag(
                        28,
                        value.custom_data
                )
                // The length prefix depends on the UTF-8 byte length, not the character count. For
                // example, a stack_trace of 200 bytes needs a 2-byte prefix plus its 2-byte key.
                if (value.stack_trace != "") size += ProtoAdapter.STRING.encodedSizeWithTag(
                        29,
                        value.stack_trace
                )
                if (value.rom_details != "") size += ProtoAdapter.STRING.encodedSizeWithTag(
                        30,
                        value.rom_details
                )
                // Total for the whole message body, without any outer length prefix.
                return size
            }

            // Writes fields in ascending tag order from 8 to 30, each behind the same test used in
            // encodedSize, then appends unknownFields unchanged at the end. Re-emitting those
            // bytes lets a report decoded from newer data keep tags this class does not know
            // about.
            override fun encode(writer: ProtoWriter, value: CrashReport) {
                // A string field reaches the wire only when it differs from the literal "".
                if (value.anm != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.anm)
                if (value.crash_time != 0L) ProtoAdapter.INT64.encodeWithTag(
                        writer,
                        9,
                        value.crash_time
                )
                if (value.report_time != 0L) ProtoAdapter.INT64.encodeWithTag(
                        writer,
                        10,
                        value.report_time
                )
                if (value.crash_type != 0) ProtoAdapter.INT32.encodeWithTag(
                        writer,
                        11,
                        value.crash_type
                )
                if (value.process_name != "") ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        12,
                        value.process_name
                )
                if (value.thread_name != "") ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        13,
                        value.thread_name
                )
                if (value.thread_id != "") ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        14,
                        value.thread_id
                )
                if (value.abi != "") ProtoAdapter.STRING.encodeWithTag(writer, 15, value.abi)
                if (value.usage_time != 0L) ProtoAdapter.INT64.encodeWithTag(
                        writer,
                        16,
                        value.usage_time
                )
                if (value.front_and_back_status != 0) ProtoAdapter.INT32.encodeWithTag(
                        writer,
                        17,
                        value.front_and_back_status
                )
                if (value.net != "") ProtoAdapter.STRING.encodeWithTag(writer, 18, value.net)
                if (value.rooted != 0) ProtoAdapter.INT32.encodeWithTag(writer, 19, value.rooted)
                if (value.brand != "") ProtoAdapter.STRING.encodeWithTag(writer, 20, value.brand)
                if (value.model != "") ProtoAdapter.STRING.encodeWithTag(writer, 21, value.model)
                if (value.pid != "") ProtoAdapter.STRING.encodeWithTag(writer, 22, value.pid)
                if (value.report_id != "") ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        23,
                        value.report_id
                )
                if (value.total_storage_space != 0L) ProtoAdapter.INT64.encodeWithTag(
                        writer,
                        24,
                        value.total_storage_space
                )
                if (value.available_storage_space != 0L) ProtoAdapter.INT64.encodeWithTag(
                        writer,
                        25,
                        value.available_storage_space
                )
                if (value.total_mem_size != 0L) ProtoAdapter.INT64.encodeWithTag(
                        writer,
                        26,
                        value.total_mem_size
                )
                if (value.available_mem_size != 0L) ProtoAdapter.INT64.encodeWithTag(
                        writer,
                        27,
                        value.available_mem_size
                )
                if (value.custom_data != "") ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        28,
                        value.custom_data
                )
                if (value.stack_trace != "") ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        29,
                        value.stack_trace
                )
                if (value.rom_details != "") ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        30,
                        value.rom_details
                )
                // Preserved unknown bytes go after all known fields.
                writer.writeBytes(value.unknownFields)
            }

            // Fills the output from its end toward its start, so it emits in the opposite order to
            // the forward encode: unknownFields first, then tags 30 down to 8. Read front to back,
            // the finished bytes match the forward encode, with known fields ascending and unknown
            // bytes trailing. A new field has to be inserted at its mirrored position here.
            override fun encode(writer: ReverseProtoWriter, value: CrashReport) {
                // Written first so that it ends up last in the final byte order.
                writer.writeBytes(value.unknownFields)
                // Highest tag first, so it lands just before the unknown bytes.
                if (value.rom_details != "") ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        30,
                        value.rom_details
                )
                if (value.stack_trace != "") ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        29,
                        value.stack_trace
                )
                if (value.custom_data != "") ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        28,
                        value.custom_data
                )
                if (value.available_mem_size != 0L) ProtoAdapter.INT64.encodeWithTag(
                        writer,
                        27,
                        value.available_mem_size
                )
                if (value.total_mem_size != 0L) ProtoAdapter.INT64.encodeWithTag(
                        writer,
                        26,
                        value.total_mem_size
                )
                if (value.available_storage_space != 0L) ProtoAdapter.INT64.encodeWithTag(
                        writer,
                        25,
                        value.available_storage_space
                )
                if (value.total_storage_space != 0L) ProtoAdapter.INT64.encodeWithTag(
                        writer,
                        24,
                        value.total_storage_space
                )
                if (value.report_id != "") ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        23,
                        value.report_id
                )
                if (value.pid != "") ProtoAdapter.STRING.encodeWithTag(writer, 22, value.pid)
                if (value.model != "") ProtoAdapter.STRING.encodeWithTag(writer, 21, value.model)
                if (value.brand != "") ProtoAdapter.STRING.encodeWithTag(writer, 20, value.brand)
                if (value.rooted != 0) ProtoAdapter.INT32.encodeWithTag(writer, 19, value.rooted)
                if (value.net != "") ProtoAdapter.STRING.encodeWithTag(writer, 18, value.net)
                if (value.front_and_back_status != 0) ProtoAdapter.INT32.encodeWithTag(
                        writer,
                        17,
                        value.front_and_back_status
                )
                if (value.usage_time != 0L) ProtoAdapter.INT64.encodeWithTag(
                        writer,
                        16,
                        value.usage_time
                )
                if (value.abi != "") ProtoAdapter.STRING.encodeWithTag(writer, 15, value.abi)
                if (value.thread_id != "") ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        14,
                        value.thread_id
                )
                if (value.thread_name != "") ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        13,
                        value.thread_name
                )
                if (value.process_name != "") ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        12,
                        value.process_name
                )
                if (value.crash_type != 0) ProtoAdapter.INT32.encodeWithTag(
                        writer,
                        11,
                        value.crash_type
                )
                if (value.report_time != 0L) ProtoAdapter.INT64.encodeWithTag(
                        writer,
                        10,
                        value.report_time
                )
                if (value.crash_time != 0L) ProtoAdapter.INT64.encodeWithTag(
                        writer,
                        9,
                        value.crash_time
                )
                // Written last, so tag 8 lands at the very front of the output.
                if (value.anm != "") ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        8,
                        value.anm
                )
            }

            // Starts every local at a default, then reads tag by tag until the message ends. Each
            // known tag overwrites its local, so a tag seen twice keeps the later value and a tag
            // never seen keeps the default. Any other tag goes to readUnknownField, and forEachTag
            // returns the bytes collected that way as unknownFields.
            override fun decode(reader: ProtoReader): CrashReport {
                var appName: String = AppHelper.removeMarkers("")
                var crashTime = 0L
                var reportTime = 0L
                var crashType = 0
                var processName: String = AppHelper.removeMarkers("")
                var threadName: String = AppHelper.removeMarkers("")
                var threadId: String = AppHelper.removeMarkers("")
                var abi: String = AppHelper.removeMarkers("")
                var usageTime = 0L
                var frontAndBackStatus = 0
                var net: String = AppHelper.removeMarkers("")
                var rooted = 0
                var brand: String = AppHelper.removeMarkers("")
                var model: String = AppHelper.removeMarkers("")
                var pid: String = AppHelper.removeMarkers("")
                var reportId: String = AppHelper.removeMarkers("")
                var totalStorageSpace = 0L
                var availableStorageSpace = 0L
                var totalMemSize = 0L
                var availableMemSize = 0L
                var customData: String = AppHelper.removeMarkers("")
                var stackTrace: String = AppHelper.removeMarkers("")
                var romDetails: String = AppHelper.removeMarkers("")
                // The lambda runs once per field key read; the value it stores is the
                // unknown-field bytes gathered across the whole message.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Stored in the local appName, which is passed below as the anm property.
                        8 -> appName = ProtoAdapter.STRING.decode(reader)
                        9 -> crashTime = ProtoAdapter.INT64.decode(reader)
                        10 -> reportTime = ProtoAdapter.INT64.decode(reader)
                        // INT32 decode keeps the low 32 bits of the varint, so a sign-extended
                        // negative written by encode comes back with its original value.
                        11 -> crashType = ProtoAdapter.INT32.decode(reader)
                        12 -> processName = ProtoAdapter.STRING.decode(reader)
                        13 -> threadName = ProtoAdapter.STRING.decode(reader)
                        14 -> threadId = ProtoAdapter.STRING.decode(reader)
                        15 -> abi = ProtoAdapter.STRING.decode(reader)
                        16 -> usageTime = ProtoAdapter.INT64.decode(reader)
                        17 -> frontAndBackStatus = ProtoAdapter.INT32.decode(reader)
                        18 -> net = ProtoAdapter.STRING.decode(reader)
                        19 -> rooted = ProtoAdapter.INT32.decode(reader)
                        20 -> brand = ProtoAdapter.STRING.decode(reader)
                        21 -> model = ProtoAdapter.STRING.decode(reader)
                        22 -> pid = ProtoAdapter.STRING.decode(reader)
                        23 -> reportId = ProtoAdapter.STRING.decode(reader)
                        24 -> totalStorageSpace = ProtoAdapter.INT64.decode(reader)
                        25 -> availableStorageSpace = ProtoAdapter.INT64.decode(reader)
                        26 -> totalMemSize = ProtoAdapter.INT64.decode(reader)
                        27 -> availableMemSize = ProtoAdapter.INT64.decode(reader)
                        28 -> customData = ProtoAdapter.STRING.decode(reader)
                        29 -> stackTrace = ProtoAdapter.STRING.decode(reader)
                        30 -> romDetails = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Named arguments map the camel-case locals back to the snake-case properties, so
                // the order of the locals does not have to follow the constructor.
                return CrashReport(
                        anm = appName,
                        crash_time = crashTime,
                        report_time = reportTime,
                        crash_type = crashType,
                        process_name = processName,
                        thread_name = threadName,
                        thread_id = threadId,
                        abi = abi,
                        usage_time = usageTime,
                        front_and_back_status = frontAndBackStatus,
                        net = net,
                        rooted = rooted,
                        brand = brand,
                        model = model,
                        pid = pid,
                        report_id = reportId,
                        total_storage_space = totalStorageSpace,
                        available_storage_space = availableStorageSpace,
                        total_mem_size = totalMemSize,
                        available_mem_size = availableMemSize,
                        custom_data = customData,
                        stack_trace = stackTrace,
                        rom_details = romDetails,
                        unknownFields = unknownFields
                )
            }

            // Returns a copy that keeps every declared field, stack_trace and custom_data
            // included, and drops only unknownFields. None of the field annotations mark a field
            // as redacted.
            override fun redact(value: CrashReport): CrashReport = value.copy(
                    unknownFields = ByteString.EMPTY
            )
        }

        // Fixed serialization version number for the class, kept private in the companion.
        private const val serialVersionUID: Long = 0L
        // Parcelable.Creator built from ADAPTER, so a report read from a Parcel is rebuilt through
        // decode above. @JvmField exposes it as the static CREATOR field that Parcelable lookup
        // expects.
        @JvmField
        val CREATOR: Parcelable.Creator<CrashReport> =
                AndroidMessage.newCreator(ADAPTER)
    }
}
