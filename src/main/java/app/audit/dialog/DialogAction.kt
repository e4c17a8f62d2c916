/*
 * Defines every action the dialog reports through onAction. There are two singletons for submit
 * and cancel, a selection change for a top-level or nested item, and actions for adding or
 * deleting media. Each one overrides toString and builds its text from labels passed through
 * AppHelper.decode.
 */
package app.audit.dialog

import app.crash.launch.TextBuilders
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.ContentAttach
import app.format.BooleanAppender

sealed interface DialogAction {
  /**
   * Equality holds for the same object or any SubmitAction, so the fixed hash code stays
   * consistent with equals.
   */
  object SubmitAction : DialogAction {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is SubmitAction) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      return 2128259734
    }

    override fun toString(): String {
      return AppHelper.decode("Sub(mit")
    }
  }

  /**
   * Uses the same equality pattern as SubmitAction, with its own constant hash code.
   */
  object CancelAction : DialogAction {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is CancelAction) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      return 1652070648
    }

    override fun toString(): String {
      return AppHelper.decode("Can(cel")
    }
  }

  /**
   * For a top-level toggle, subItem is null and isSubItem is false. For a child row, subItem is
   * the child and isSubItem is true, with item as its parent.
   */
  data class SelectItemAction(
    public val item: AuditReviewState,
    public val subItem: AuditReviewState?,
    public val selected: Boolean,
    public val isSubItem: Boolean
  ) : DialogAction {
    override fun toString(): String {
      val sb = StringBuilder()
      sb.append(AppHelper.decode("Sel(ect)Ite*m(m+ain,Ite-m="))
      sb.append(item)
      sb.append(AppHelper.decode(", s(ubI)tem*="))
      sb.append(subItem)
      sb.append(AppHelper.decode(", s(ele)cte*d="))
      BooleanAppender.append(sb, selected, ", i(sSu)bIt*em=")
      return TextBuilders.finish(sb, isSubItem, ')')
    }
  }

  data class AddMediaAction(public val attachment: ContentAttach) : DialogAction {
    override fun toString(): String {
      return AppHelper.decode("Add(Med)ia(*con+ten,tAt-tac.h=") + attachment + ")"
    }
  }

  /**
   * mediaId is the itemId of a SelectedMedia slot, as DeleteMediaCallback builds it.
   */
  data class DeleteMediaAction(public val mediaId: String) : DialogAction {
    override fun toString(): String {
      return androidx.compose.runtime.cD5_2.zo(
        StringBuilder().append(AppHelper.decode("Del(ete)Med*ia(+ite,mId-=")),
        mediaId,
        ')'
      )
    }
  }
}
