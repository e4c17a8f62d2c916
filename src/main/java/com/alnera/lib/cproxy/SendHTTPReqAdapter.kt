/*
 * Converts SendHTTPReq to and from protobuf wire bytes. decode reads tags until the message ends,
 * encode and encodedSize write or measure the same fields, and the second encode serves Wire's
 * reverse writer. The query map goes through a map adapter made on first use by
 * StringMapAdapterProvider. Fields holding their empty default are skipped, as proto3 expects.
 */
package com.alnera.lib.cproxy

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax

import app.text.AppHelper

import kotlin.reflect.KClass

import okio.ByteString

internal class SendHTTPReqAdapter(encoding: FieldEncoding, type: KClass<out Any>, syntax: Syntax) :
        ProtoAdapter<SendHTTPReq>(
            encoding,
            type,
AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/c.pro/xy.0Sen1dHT2TPR3eq"),
            syntax,
            null,
AppHelper.removeMarkers("pro(tob)uf/*api+/co,mmo-n/c.pro/xy.0pro1to"),
        ) {
    /**
     * Made once on first use and then shared; lazy's default mode lets only one thread create it.
     */
    private val queryAdapter: Lazy<ProtoAdapter<Map<String, String>>> =
            lazy(StringMapAdapterProvider)

    public override fun decode(reader: ProtoReader): SendHTTPReq {
        var method: String = AppHelper.removeMarkers("")
        var url: String = AppHelper.removeMarkers("")
        val query = mutableMapOf<String, String>()
        var body: ByteString = ByteString.EMPTY
        val token = reader.beginMessage()
        while (true) {
            // nextTag returns -1 once the message opened by beginMessage is exhausted.
            val tag = reader.nextTag()
            if (tag == -1)
                break
            when (tag) {
                1 -> method = ProtoAdapter.STRING.decode(reader)
                2 -> url = ProtoAdapter.STRING.decode(reader)
                // Each map entry arrives as its own tag-3 record, so entries are merged one at a
                // time and a repeated key keeps the later value; repeats of tags 1, 2 and 4
                // likewise overwrite.
                3 -> query.putAll(queryAdapter.value.decode(reader))
                4 -> body = ProtoAdapter.BYTES.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }

            // Tags skipped by readUnknownField were buffered and come back here, so re-encoding
            // keeps them.
            return SendHTTPReq(method, url, query, body, reader.endMessageAndGetUnknownFields(token))
    }

    public override fun encode(writer: ProtoWriter, value: SendHTTPReq) {
        if (value.method != "")
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.method)
        if (value.url != "")
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.url)
        // Not guarded like the other fields: the map adapter writes one record per entry, so an
        // empty map writes nothing.
        queryAdapter.value.encodeWithTag(writer, 3, value.query)
        if (value.body != ByteString.EMPTY)
            ProtoAdapter.BYTES.encodeWithTag(writer, 4, value.body)
        writer.writeBytes(value.unknownFields)
    }

    /**
     * Must match exactly what encode writes, field for field, or length prefixes around this
     * message would be wrong.
     */
    public override fun encodedSize(value: SendHTTPReq): Int {
            var size = value.unknownFields.size
            if (value.method != "")
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.method)
            if (value.url != "")
                size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.url)
            size += queryAdapter.value.encodedSizeWithTag(3, value.query)
            if (value.body != ByteString.EMPTY)
                size += ProtoAdapter.BYTES.encodedSizeWithTag(4, value.body)
        return size
    }

    /**
     * Drops only unknown fields; no field is marked redacted, so method, url, query and body pass
     * through unchanged.
     */
    public override fun redact(value: SendHTTPReq): SendHTTPReq {
            return SendHTTPReq.withUnknownFields(value, ByteString.EMPTY)
    }

    /**
     * ReverseProtoWriter fills its buffer from the end, so fields go in reverse and come out as
     * tags 1, 2, 3, 4 then unknown fields, the same bytes as the forward encode.
     */
    public override fun encode(writer: ReverseProtoWriter, value: SendHTTPReq) {
            writer.writeBytes(value.unknownFields)
            if (value.body != ByteString.EMPTY)
                ProtoAdapter.BYTES.encodeWithTag(writer, 4, value.body)
            queryAdapter.value.encodeWithTag(writer, 3, value.query)
            if (value.url != "")
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.url)
            if (value.method != "")
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.method)
    }
}
