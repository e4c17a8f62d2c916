package app.ui.adapter

import chat.model.LanguageInfo
import com.alnera.video.vibe.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class TagListAdapter(layoutResId: Int, data: List<LanguageInfo>) : BaseQuickAdapter<LanguageInfo>(layoutResId, data) {
    /**
     * Must be assigned before the first bind. Reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var filterText: String

    override fun convert(helper: BaseViewHolder?, item: LanguageInfo?) {
        helper?.apply {
            setText(R.id.g3z, item!!.languageCode)
            if (filterText.isNotEmpty()) setChecked(R.id.o2e, filterText == item.languageName)
        }
    }
}
