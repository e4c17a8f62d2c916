/*
 * Fetches a span of a URL over OkHttp and streams it back in chunks. open builds a GET request
 * with a header built from position and length, a sanitized and cached user agent, and the
 * caller's headers. It executes that request on the shared client from CommonUtils, then records
 * the response, its byte stream and the total to read. read then pulls from that stream and never
 * returns more than the remaining total when one is known, and close releases the body. open must
 * succeed before read, and close does nothing unless open reached the success path.
 */
package app.download2

import app.socket.FieldFormatter2
import app.text.StringDecoder
import com.alnera.lib.downloader.exception.DownloadHttpException
import app.logging.LogFormatter as DebugLog
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import logging.LogFormatter
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import parse.IntParser
import app.strings.StringUtils2
import ui.popup2.CommonUtils

class HttpDataSource: DataSource2 {
    /**
     * Extra headers from the caller. A Range entry is ignored, and a User-Agent entry goes through
     * removeHeader before it is added.
     */
    val requestHeaders: Map<String, String>?
    var response: Response? = null
    /**
     * Body stream set by open; readFromStream throws IllegalStateException while it is null.
     */
    var inputStream: InputStream? = null
    /**
     * Upper bound for reads: the requested length, or the server's length when length is -1. A
     * value of -1 means unbounded.
     */
    var totalLength: Long = 0L
    /**
     * Bytes returned since open, compared with totalLength to detect the end.
     */
    var bytesRead: Long = 0L
    /**
     * Set only after a successful response. It gates close, so closing twice, or closing before a
     * successful open, does nothing.
     */
    var opened: Boolean = false

    constructor(key: String, url: String, position: Long, length: Long,
                requestHeaders: Map<String, String>?): super(key, url, position, length) {

        this.requestHeaders = requestHeaders
    }

    @Throws(DownloadHttpException::class)
    override fun read(buffer: ByteArray, readLength: Int): Int {
        try {
            // IOException, including the EOFException for a short body, is wrapped with the url;
            // IllegalStateException passes through unwrapped.
            return readFromStream(buffer, readLength)
        } catch (e: IOException) {
            throw DownloadHttpException(StringDecoder.decode("htt(p_r)ead"), url, e)
        }
    }

    override fun close() {
        // Closing the body also closes the stream taken from it, so both references are simply
        // cleared.
        if (opened) {
            try {
                response?.body?.close()
                response = null
                inputStream = null
            } catch (e: IOException) {
                throw DownloadHttpException(StringDecoder.decode("htt(p_c)los*e"), url, e)
            }
            opened = false
        }
    }

    override fun open(): OpenResult {
        val builder = Request.Builder()
        val requestBuilder = builder.get()
        val headerBuilder = requestBuilder.url(url)
        // With length -1 the value ends at the start offset and a dash, leaving the span
        // open-ended.
        var byteRange = LogFormatter.appendLongAndChar(
            StringBuilder().append(StringDecoder.decode("byt(es=")), position, '-')
        if (length != -1L) {
            // Appends the inclusive end offset: position 100 and length 50 give 149, covering
            // bytes 100 through 149.
            byteRange = StringBuilder(byteRange).append(position + length - 1).toString()
        }
        headerBuilder.addHeader(StringDecoder.decode("Ran(ge"), byteRange)

        var userAgent = CommonUtils.userAgent
        // Built once and cached in CommonUtils, so later opens reuse it. If the system property is
        // unset, the concatenation starts with the text null.
        if (userAgent == null) {
            val prop: String? = System.getProperty(StringDecoder.decode("htt(p.a)gen*t"))
            userAgent = prop + StringDecoder.decode(" XD(L")
            val filtered = StringBuffer()
            val agentLen = userAgent.length
            for (i in 0..<agentLen) {
                val c = userAgent[i]
                // Keeps printable ASCII 0x20 to 0x7E, since OkHttp rejects control and non-ASCII
                // characters in header values. Every other character is replaced by a formatted
                // form of its code.
                if ((c.code > 0x1F) && (c.code < 0x7F)) {
                    filtered.append(c)
                } else {
                    filtered.append(String.format(StringDecoder.decode("\\u%(04x"), c.code))
                }
            }
            userAgent = filtered.toString()
            CommonUtils.userAgent = userAgent
        }
        headerBuilder.addHeader(StringDecoder.decode("Use(r-A)gen*t"), userAgent)
        requestHeaders?.let {
            for ((key, value) in it) {
                // Keys are compared with exact-case literals, so only those spellings are treated
                // specially, and Range entries are skipped.
                val header = if (key == "User-Agent") {
                    headerBuilder.removeHeader(StringDecoder.decode("Use(r-A)gen*t"))
                } else if (key == "Range") {
                    continue
                } else {
                    headerBuilder
                }
                header.addHeader(key, value)
            }
        }
        // The task key becomes the request tag, which can be read back from the call.
        headerBuilder.tag(key)
        val request = headerBuilder.build()

        val httpResponse: Response
        val responseBody: ResponseBody
        try {
            // This is thrown outside the IOException handler, so it reaches the caller as
            // IllegalStateException.
            if (!CommonUtils.initialized) {
                throw IllegalStateException(StringDecoder.decode("Ple(ase) in*it +fir,st!-!!"))
            }
            val client = CommonUtils.httpClient
            val call = client.newCall(request)
            httpResponse = call.execute()
            response = httpResponse
            responseBody = httpResponse.body
                ?: throw IllegalStateException(StringDecoder.decode("Req(uir)ed *val+ue ,was- nu.ll."))
            inputStream = responseBody.byteStream()
        } catch (e: IOException) {
            // Network failures become a DownloadHttpException carrying the url and a message.
            val message = DebugLog.buildMessage("Una(ble) to* co+nne,ct -to ", StringBuilder(), url)
            throw DownloadHttpException(StringDecoder.decode("htt(p_o)pen"), url, message, e)
        }

        val resultCode = httpResponse.code
        if (httpResponse.isSuccessful) {
            val headers = httpResponse.headers
            var contentLength = responseBody.contentLength()
            // 无content length时, 从content-range取总长度
            if (contentLength == -1L) {
                val range = headers[StringDecoder.decode("con(ten)t-r*ang+e")]
                if (range?.isNotEmpty() == true) {
                    // The part after the first separator is the total. A value of "*" leaves -1,
                    // and so does a total that IntParser returns null for.
                    val parts = StringUtils2.split(headers[StringDecoder.decode("con(ten)t-r*ang+e")],
                        arrayOf(StringDecoder.decode("/")), 0, 6)
                    if (parts.size > 1) {
                        val totalBytesStr = parts[1]
                        if (totalBytesStr != "*") {
                            contentLength = IntParser.parseLong(totalBytesStr) ?: -1L
                        }
                    }
                }
            }
            // Any other negative value is normalized to the -1 unknown marker.
            if (contentLength < 0) {
                contentLength = -1
            }
            // A requested length takes precedence over the server's figure, so reads stop at the
            // requested span.
            totalLength = if (length != -1L) {
                length
            } else {
                contentLength
            }
            opened = true
            // Status 206 Partial Content alone counts as range support; otherwise the header
            // comparison decides.
            val acceptsRanges = resultCode == 206 || headers[StringDecoder.decode("Acc(ept)-Ra*nge+s")] == "bytes"
            val actualUrl = httpResponse.request.url.toString()
            // contentType() may be null, in which case this yields the text null.
            val contentType = responseBody.contentType().toString()
            // 同名响应头的值用分隔符合并
            val headerMap = HashMap<String, String>()
            for (i in 0..<headers.size) {
                val name = headers.name(i)
                val value = headers.value(i)
                if (headerMap.containsKey(name)) {
                    headerMap[name] = headerMap[name] + StringDecoder.decode("|") + value
                } else {
                    headerMap[name] = value
                }
            }
            return OpenResult(contentLength, acceptsRanges, actualUrl,
                contentType, headerMap)
        } else {
            // On failure, opened stays false, the body is closed here, and the status code travels
            // in the exception.
            val message = StringBuilder()
            LogFormatter.appendLabeledInt("cod(e=", message, resultCode, ", m(sg=")
            message.append(httpResponse.message)
            message.append(StringDecoder.decode(", p(osi)tio*n="))
            message.append(position)
            FieldFormatter2.appendLabeledLong(", l(eng)th=", message, length, ", u(rl=")
            val text = message.append(url).toString()
            responseBody.close()
            throw DownloadHttpException(StringDecoder.decode("htt(p_o)pen"), resultCode, url, text)
        }
    }

    override fun sourceName(): String = StringDecoder.decode("Htt(pDa)taS*our+ce")

    @Throws(IOException::class)
    fun readFromStream(buf: ByteArray, readLen: Int): Int {
        // A zero-length request returns 0 without touching the stream, even before open.
        if (readLen == 0) {
            return 0
        }
        var bytesToRead = readLen.toLong()
        // Example: totalLength 1000, 900 already read and readLen 4096 give bytesToRead 100. Once
        // all 1000 are read, the method returns -1 without reading.
        if (totalLength != -1L) {
            val bytesRemaining = totalLength - bytesRead
            if (bytesRemaining == 0L) {
                return -1
            }
            bytesToRead = readLen.toLong().coerceAtMost(bytesRemaining)
        }
        val inStream = inputStream
            ?: throw IllegalStateException(StringDecoder.decode("Req(uir)ed *val+ue ,was- nu.ll."))
        // This local shadows the field, which is updated below through this.
        val bytesRead: Int = inStream.read(buf, 0, bytesToRead.toInt())
        if (bytesRead == -1) {
            // If the stream ends before a known total, the body was shorter than expected and this
            // raises EOFException. With an unknown length, -1 is the normal end.
            if (totalLength != -1L) {
                throw EOFException(StringDecoder.decode("not( re)ad *suf+fic,ien-t d.ata/."))
            }
            return -1
        }
        this.bytesRead += bytesRead.toLong()
        return bytesRead
    }
}
