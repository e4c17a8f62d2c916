/*
 * Click handler that inflates a small popup and shows it as a drop-down under the clicked view.
 * The popup's text and left-hand icon are both chosen by the activity's showRank flag. A click on
 * that text goes to FansRankRuleDialogHandler, which gets the activity and the live popup window.
 */
package app.gift.wall

import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import app.audio2.ClickListeners
import app.audio2.ResourceUtils
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.activity.user.UserTopFansRankActivity

internal class FansPopupShower constructor(
  private val activity: UserTopFansRankActivity
) : Function1<@ParameterName(name = "it") View, Unit> {

  override operator  fun invoke(p1: View)   {
    val popupView = LayoutInflaterHolder.from(activity).inflate(R.layout.skt, null)
    val tv = popupView.findViewById<TextView>(R.id.g7s)
    // The text and the icon read the same flag, so they always match; flipping showRank changes
    // both the next time the popup opens.
    tv.text = ResourceUtils.getString(if (activity.showRank) R.string.vgx else R.string.v50)
    tv.setCompoundDrawablesWithIntrinsicBounds(
        if (activity.showRank) R.mipmap.i9w else R.mipmap.i9x, 0, 0, 0
    )

    PopupWindow(popupView).let {
      // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the window takes the size of the inflated
      // layout.
      it.width = -2
      it.height = -2
      it.isOutsideTouchable = true
      // Being focusable and touchable outside lets a tap outside the window, or the back key,
      // dismiss it.
      it.isFocusable = true

      it.showAsDropDown(p1, 0, 0, Gravity.BOTTOM)

      // The listener is attached after the window is shown and holds that PopupWindow, so the
      // handler can act on this exact instance.
      ClickListeners.setClickListener(tv, FansRankRuleDialogHandler(activity, it))
    }
  }
}
