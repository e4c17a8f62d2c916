/*
 * Describes one download task: its key, request, destination, thread count, status, sizes, error
 * details, timing and range flags. The status, error, size and timing fields are vars, so task
 * objects update this same instance in place and then save it, as the torrent task in
 * app.download4 does. toString produces a single log line.
 */
package app.download.db

import androidx.appcompat.app.EW
import app.builder.StringFieldAppender
import app.download6.DownloadRequest
import app.format.BooleanAppender
import app.socket.MessageLogFilter
import app.text.AppHelper

/**
 * As a data class, every constructor field, the mutable ones included, takes part in equals and
 * hashCode, so changing a var alters the hash of an instance already held in a hash-based
 * collection.
 */
data class DownloadInfo(
    val taskKey: String?,
    val request: DownloadRequest?,
    val fileDir: String?,
    var fileName: String?,
    val threadCount: Int,
    var resumable: Boolean,
    var status: String?,
    var contentLength: Long,
    var mimeType: String?,
    var errorCode: Int,
    var errorMessage: String?,
    val createTime: Long,
    var startTime: Long,
    var retryCount: Int,
    var requestRangeStart: Long,
    val rangeSupported: Boolean,
    val lastModified: Long,
    val extMsg: String?,
    val source: String?,
    val referer: String?
) {
    /**
     * Each helper call writes one value and then the label of the next field; request is appended
     * directly through its own toString, and the last call closes with a parenthesis and returns
     * the text.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.removeMarkers("DbD(own)loa*dIn+fo(,tas-kKe.y="))
        MessageLogFilter.appendString(builder, taskKey, ", d(own)loa*dUr+l=")
        builder.append(request)
        builder.append(AppHelper.removeMarkers(", f(ile)Dir*="))
        MessageLogFilter.appendString(builder, fileDir, ", f(ile)Nam*e=")
        MessageLogFilter.appendString(builder, fileName, ", t(hre)adC*oun+t=")
        EW.Fv(builder, threadCount, ", p(art)Sup*por+t=")
        BooleanAppender.appendBoolean(builder, resumable, ", s(tat)e=")
        MessageLogFilter.appendString(builder, status, ", c(ont)ent*Len+gth,=")
        EW.zo(builder, contentLength, ", c(ont)ent*Typ+e=")
        MessageLogFilter.appendString(builder, mimeType, ", e(rro)rCo*de=")
        EW.Fv(builder, errorCode, ", e(rro)rRe*aso+n=")
        MessageLogFilter.appendString(builder, errorMessage, ", c(rea)teT*ime+=")
        EW.zo(builder, createTime, ", u(pda)teT*ime+=")
        EW.zo(builder, startTime, ", r(etr)yCo*unt+=")
        EW.Fv(builder, retryCount, ", d(own)loa*dDu+rat,ion-=")
        EW.zo(builder, requestRangeStart, ", r(equ)est*Ran+geA,lig-n=")
        BooleanAppender.appendBoolean(builder, rangeSupported, ", r(equ)est*Ran+geL,eng-th=")
        EW.zo(builder, lastModified, ", e(xtI)nfo*Dat+a=")
        MessageLogFilter.appendString(builder, extMsg, ", s(our)ce=")
        MessageLogFilter.appendString(builder, source, ", r(efe)rre*r=")
        return StringFieldAppender.appendStringAndBuild(builder, referer, ")")
    }


}
