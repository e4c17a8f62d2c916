/*
 * Holds the dialog's data: the items that AttachmentListContent renders, the media slots and an
 * enabled flag. Its toString joins each field through the TextBuilders helpers, using decoded
 * labels.
 */
package app.audit.dialog

import app.crash.launch.TextBuilders
import app.text.AppHelper

data class DialogState(
	public val items: List<app.audit.dialog.AuditReviewState>,
	public val slots: List<app.audit.dialog.MediaSelectionState>,
	public val isEnabled: Boolean,
) {
	override fun toString(): String {
		val builder = StringBuilder()
		builder.append(AppHelper.decode("Sup(erA)dmi*nAu+dit,Dia-log.Sta/te(0ite1ms="))
		TextBuilders.appendWithSuffix(builder, items, ", m(edi)aIt*ems+=")
		TextBuilders.appendWithSuffix(builder, slots, ", a(udi)tab*le=")
		return TextBuilders.finish(builder, isEnabled, ')')
	}
}
