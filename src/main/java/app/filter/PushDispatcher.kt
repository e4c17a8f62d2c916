/*
 * Decodes one binary push frame and routes it to at most one of three callbacks, or to none when a
 * filter drops it. A frame is a content-type byte (0 for protobuf, 1 for JSON), a four-byte
 * little-endian length of the control message, the control message itself and an optional body.
 * Each failed check logs through AppLogger, reports an ErrorCode2 and returns, so later steps can
 * assume the earlier checks held. The control's filter expressions are tested against the shared
 * FilterMatcher after it reloads its public parameters, and only then does msg_type choose between
 * building a Response2 or a Message2.
 */
package app.filter

import app.analytics.ErrorCode2
import app.debug.ViewUtils
import app.gson.GsonHolder
import app.rpc.EncodeType
import app.rpc.Message2
import app.rpc.PersistentConnectionInfo
import app.rpc.Response2
import app.text.AppHelper
import com.alnera.lib.scommon.RspNotifyControl
import com.alnera.lib.scommon.RspNotifyType
import ui.popup2.CommonUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Dispatches incoming binary data to the appropriate callback based on message type. */
object PushDispatcher {

    /**
     * One matcher lives as long as the object and is reused by every dispatch; it is reloaded on
     * each call before any filter is checked.
     */
    private val filterChecker = FilterMatcher()

    /**
     * Parses binary [bs] and delivers the result to one of the handler callbacks:
     * - [onResponse] for response messages (producing a [Response2])
     * - [onNotify] / [onError] for notify messages and error results
     */
    fun dispatch(
        bs: ByteArray,
        info: PersistentConnectionInfo?,
        onResponse: (Long?, Response2) -> Unit,
        onNotify: (Message2) -> Unit,
        onError: (ErrorCode2, String) -> Unit
    ) {
        // Five bytes is the fixed header, one type byte plus four length bytes, so a shorter frame
        // cannot be read even as far as the length.
        if (bs.size < 5) {
            val logEx = AppHelper.removeMarkers("unk(now)n w*ebs+ock,et -mes.sag/e!!0 ms1g s2ize3:") + bs.size
            AppLogger.logError(AppHelper.removeMarkers("Pus(hMe)ssa*geC+ode,c"), logEx)
            onError(ErrorCode2.DATA_LENGTH, logEx)
            return
        }

        // byte 0: content type
        val contentType = when (bs[0].toInt()) {
            0 -> EncodeType.PROTOBUF
            1 -> EncodeType.JSON
            else -> {
                val logEx = AppHelper.removeMarkers("unk(now)n c*ont+ent, ty-pe:") + bs[0].toInt()
                AppLogger.logError(AppHelper.removeMarkers("Pus(hMe)ssa*geC+ode,c"), logEx)
                onError(ErrorCode2.NOTIFY_DATA_PARSE, logEx)
                return
            }
        }

        // bytes 1-4: control message size as a little-endian Int
        val b2 = ByteBuffer.allocate(4).apply {
            order(ByteOrder.LITTLE_ENDIAN)
            rewind()
            put(bs.copyOfRange(1, 5))
        }
        // Without this rewind the position would stay at 4 after put, and reading the Int would
        // underflow.
        b2.rewind()
        val msg1Size = b2.int

        // For length bytes 10 00 00 00, msg1Size is 16, so the frame needs at least 21 bytes; a
        // 20-byte frame stops here with RSP_CONTROL_LENGTH.
        if (bs.size < 5 + msg1Size) {
            val logEx = StringBuilder()
                .append("res(pon)se *con+tro,l w-as .unc/omp0let1ed,2 ex3pec4t s5ize6: ").append(msg1Size).append(",bu(t m)sg *lef+t s,ize-:").append(bs.size)
                .toString()
            AppLogger.logError(AppHelper.removeMarkers("Pus(hMe)ssa*geC+ode,c"), logEx)
            onError(ErrorCode2.RSP_CONTROL_LENGTH, logEx)
            return
        }

        // control message, followed by an optional body
        val msg1 = bs.sliceArray(5 until 5 + msg1Size)
        // A body is taken only when at least one byte follows the control message; with a 16-byte
        // control, a 22-byte frame yields a body and a 21-byte or shorter one yields null.
        val msg2 = if (bs.size > 5 + msg1Size) bs.sliceArray(5 + msg1Size until bs.size) else null

        // The control is decoded with the encoding the type byte chose; any exception from either
        // decoder becomes RSP_CONTROL_PARSE and stops dispatch.
        val control = try {
            when (contentType) {
                EncodeType.PROTOBUF -> RspNotifyControl.ADAPTER.decode(msg1)
                EncodeType.JSON -> GsonHolder.gson.getAdapter(RspNotifyControl::class.java)
                    .fromJson(String(msg1, Charsets.UTF_8))
            }
        } catch (e: Exception) {
            val logEx = StringBuilder()
                .append(AppHelper.removeMarkers("res(pon)se/*pus+h m,ess-age. co/ntr0ol 1par2se 3err4or!5 ")).append(e.javaClass).append(",").append(e.message)
                .toString()
            AppLogger.logError(AppHelper.removeMarkers("Pus(hMe)ssa*geC+ode,c"), logEx)
            onError(ErrorCode2.RSP_CONTROL_PARSE, logEx)
            return
        }

        if (ViewUtils.listener!!.enableDebug) {
            AppLogger.logInfo(
                AppHelper.removeMarkers("Pus(hMe)ssa*geC+ode,c"),
                "${AppHelper.removeMarkers("pus(h m)ess*age+! c,ont-rol.:")}$control${AppHelper.removeMarkers(", b(ody):")}${msg2?.let { CommonUtils.base64Encode(it) }}"
            )
        }
        // Reloaded here so that both filter checks below see the current public parameters.
        filterChecker.loadPubPara()

        // The out-filter runs first: a matching expression drops the push with only an info log
        // and no callback.
        control.notify_filter_out?.also {
            if (filterChecker.matchesCondition(it, true)) {
                AppLogger.logInfo(
                    AppHelper.removeMarkers("Pus(hMe)ssa*geC+ode,c"),
                    "${AppHelper.removeMarkers("dis(car)d p*ush+ se,qId-=")}${control.seqid}${AppHelper.removeMarkers(" by( no)tif*y_f+ilt,er_-out.(")}${it.raw_expr})"
                )
                return
            }
        }
        // An in-filter, when present, must match or the push is likewise dropped; with neither
        // filter set, the push always passes.
        control.notify_filter_in?.also {
            if (!filterChecker.matchesCondition(it, true)) {
                AppLogger.logInfo(
                    AppHelper.removeMarkers("Pus(hMe)ssa*geC+ode,c"),
                    "${AppHelper.removeMarkers("dis(car)d p*ush+ se,qId-=")}${control.seqid}${AppHelper.removeMarkers(" by( no)tif*y_f+ilt,er_-in(")}${it.raw_expr})"
                )
                return
            }
        }

        when (control.msg_type) {
            // The status is fixed at 200; code is the control result's code, or -1 when the result
            // or its code is absent, and the body may be null.
            RspNotifyType.MSG_TYPE_RESPONSE -> onResponse(
                control.seqid,
                Response2(
                    200,
                    netMessage = null,
                    code = control.result?.code?.toLong() ?: -1L,
                    message = control.result?.message,
                    headers = control.toast?.msg,
                    body = msg2,
                    encrypt = control.encrypt,
                    compressType = control.compress,
                    serverTime = control.ts,
                    seqId = control.seqid
                )
            )

            // A notify needs a body; when nothing followed the control message, NOTIFY_DATA_PARSE
            // is reported instead of calling onNotify.
            RspNotifyType.MSG_TYPE_NOTIFY -> msg2?.also {
                onNotify(
                    Message2(
                        roomId = control.room_id,
                        callId = control.call_id,
                        seqId = control.seqid,
                        notifyPkg = control.notify_pkg,
                        body = it,
                        compressType = control.compress,
                        url = info?.headers ?: AppHelper.removeMarkers(""),
                        contentType = contentType,
                        serverTimeMs = control.ts_ms
                    )
                )
            } ?: run {
                val logEx = AppHelper.removeMarkers("not(ify) bo*dy +was, em-pty.!")
                AppLogger.logError(AppHelper.removeMarkers("Pus(hMe)ssa*geC+ode,c"), logEx)
                onError(ErrorCode2.NOTIFY_DATA_PARSE, logEx)
            }

            else -> {
                // Any msg_type other than response or notify is reported as UNKNOWN_MESSAGE_TYPE.
                val logEx = "${AppHelper.removeMarkers("unk(now)n m*ess+age, ty-pe:")}${control.msg_type}"
                AppLogger.logError(AppHelper.removeMarkers("Pus(hMe)ssa*geC+ode,c"), logEx)
                onError(ErrorCode2.UNKNOWN_MESSAGE_TYPE, logEx)
            }
        }
    }
}
