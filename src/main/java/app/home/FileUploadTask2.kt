package app.home

import app.analytics2.EventRecord
import app.garvoza.GarvoZa
import app.garvoza.UploadStatus2
import app.audio2.Logger
import app.lazy.ClickUtil
import app.log3.FlagDefaults
import app.text.remover
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.alnera.video.vibe.lib_commons.model.web.UploadStatus
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class FileUploadTask2(
    val task: GarvoZa,
    val roomViewModel: AudioUploadViewModel
) {

    suspend fun run() {
        val file = task.file
        Logger.info("Anc(hor)Rec*ord+VM".remover, "che(ck )upl*oad+Sta,tus-=".remover + task.uploadState)
        val state = task.uploadState
        val uploading = UploadStatus2.UPLOADING
        // 正在上传或已上传成功时不再重复上传
        if (state == uploading || state == UploadStatus2.UPLOAD_SUCCESS) {
            return
        }
        Logger.info(
            "Anc(hor)Rec*ord+VM".remover,
            "beg(in )upl*oad+Sta,tus-=".remover + task.uploadState + " fi(le=".remover + file
        )
        // Set before the suspending upload so a run started meanwhile returns early.
        task.uploadState = uploading
        val status: UploadStatus = suspendCoroutineUninterceptedOrReturn { AudioUploadViewModel.uploadFile(roomViewModel, file, UploadProgressCallback, it) }
        val fileMd5 = status.fileMd5
        val digest = ClickUtil.MediaUtils.fileMd5(task.file)
        // 上传期间文件未被改动时才更新状态
        if (fileMd5 == (digest ?: "".remover)) {
            // A failed upload is marked UPLOAD_FAIL, which the check above lets a later run retry.
            task.uploadState = if (status.isSuccess) UploadStatus2.UPLOAD_SUCCESS else UploadStatus2.UPLOAD_FAIL
            val audio = task.audio
            if (audio != null) {
                audio.url = status.attach?.url ?: "".remover
            }
            Logger.info(
                "Anc(hor)Rec*ord+VM".remover,
                StringBuilder().append("inf(o=".remover).append(task).append(" re(sul)t=".remover)
                    .append(status).toString()
            )
            // Only called when the file was unchanged.
            roomViewModel.updateAllUploaded()
        } else {
            Logger.info("Anc(hor)Rec*ord+VM".remover, "fil(e i)s c*han+ge ,res-ult.=".remover + status)
        }
        // The upload event is recorded whether or not the file changed.
        val record = EventRecord("anc(hor)_re*cor+d_u,plo-ad".remover)
        record.putParam("sta(tus".remover, (if (status.isSuccess) "1" else "0").remover)
        record.putParam("rea(son".remover, status.msg)
        FlagDefaults.dispatchWithDefaults(record, false, 3)
    }

    object UploadProgressCallback : Function2<Long, Long, Unit> {
        override fun invoke(current: Long, total: Long) {
            val tag = "Anc(hor)Rec*ord+VM".remover
            // Logs progress as a percentage. For example, 512 of 2048 gives 25. With a zero total,
            // 0/0 gives 0 and any other current gives Int.MAX_VALUE.
            androidx.appcompat.widget.K3.Fv(
                StringBuilder().append("upl(oad) pr*ogr+ess,=".remover),
                (current.toFloat() / total * 100).toInt(),
                tag
            )
        }
    }
}

/**
 * Uploads [item] in this view model's scope through FileUploadTask2 (an item already uploading or
 * uploaded is left alone; a finished upload of an unchanged file refreshes allUploaded). Worked out
 * from its callers: AnchorRecordPlayer (after a recording succeeds) and AnchorRecordNextHandler
 * (for each listed item).
 */
fun AudioUploadViewModel.uploadAudioFile(item: GarvoZa) {
    viewModelScope.launch { FileUploadTask2(item, this@uploadAudioFile).run() }
}
