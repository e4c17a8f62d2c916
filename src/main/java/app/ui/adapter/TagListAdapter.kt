/*
 * Binds LanguageInfo items into rows that show each languageCode, and marks as checked the row
 * whose languageName equals filterText.
 */
package app.ui.adapter

import android.view.View
import android.widget.Checkable
import chat.model.LanguageInfo
import com.alnera.video.vibe.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class TagListAdapter(layoutResId: Int, data: List<LanguageInfo>) : BaseQuickAdapter<LanguageInfo, BaseViewHolder>(layoutResId, data as MutableList<LanguageInfo>) {
    /**
     * Must be assigned before the first convert call; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var filterText: String

    /**
     * When filterText is empty, the row's checked state is not changed at all.
     */
    override fun convert(helper: BaseViewHolder, item: LanguageInfo) {
        helper.apply {
            setText(R.id.g3z, item.languageCode)
            // BRVAH 3's holder has no setChecked; the view is checked through Checkable, as
            // setChecked did.
            if (filterText.isNotEmpty()) (getView<View>(R.id.o2e) as? Checkable)?.isChecked = filterText == item.languageName
        }
    }
}
