package header

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alnera.video.vibe.R

/**
 * A page's header bar (R.id.ouz in CrushBonusImageChooseActivity's layout): a back button at the
 * start with the title beside it. The page sets the title text and the back button's click.
 */
class HeaderViews(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val backButton: ImageView? = ImageView(context).apply { setImageResource(R.drawable.k2u) }

    val titleView: TextView? = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(backButton)
        addView(titleView)
    }
}
