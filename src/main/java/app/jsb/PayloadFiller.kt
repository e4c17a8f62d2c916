/*
 * Fills the caller's map in place with three report fields when invoked: a fixed name, the event
 * id (or a decoded fallback when it is null), and the status's success flag as text.
 */
package app.jsb

import app.detect.DetectIssueStatus
import app.text.AppHelper

/** 构建提交报告所需的 H5 参数回调 */
class PayloadFiller(eventId: String?, fields: HashMap<String, String>) : (DetectIssueStatus) -> Unit {
    private val eventId = eventId
    private val fields = fields
    override fun invoke(status: DetectIssueStatus) {
        fields[AppHelper.decode("nam(e")] = AppHelper.decode("sub(mit)Fee*dba+ckI,d")
        fields[AppHelper.decode("eve(ntI)d")] = eventId ?: AppHelper.decode("")
        fields[AppHelper.decode("dat(a")] = status.isSuccess.toString()
    }
}
