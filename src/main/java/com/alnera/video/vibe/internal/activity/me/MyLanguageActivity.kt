package com.alnera.video.vibe.internal.activity.me

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics2.GarveFenUtils
import app.main.MainActivity
import app.settings.store.AppSettings
import app.textedit.FinishClickListener
import app.ui.adapter.TagListAdapter
import app.ui6.BaseActivity
import app.upload3.StatusViews
import chat.model.LanguageInfo
import com.alnera.video.vibe.R
import ui.decoration.DividerDecoration

/**
 * The app language screen: lists the languages of [languageNames], marks the one the app runs in,
 * and on confirm stores the picked one and restarts the app at MainActivity in that language.
 */
class MyLanguageActivity : BaseActivity() {

    /** The views of the screen; [textView] is the confirm text. */
    class Binding(root: View) {
        @JvmField
        val backView: ImageView? = root.findViewById(R.id.my_language_back)
        @JvmField
        val textView: TextView? = root.findViewById(R.id.my_language_confirm)
        @JvmField
        val recyclerView: RecyclerView? = root.findViewById(R.id.my_language_list)
    }

    lateinit var binding: Binding

    /**
     * One entry per language, built as LanguageInfo(code, name): the adapter shows the second value
     * and checks the row whose first value equals its filterText.
     */
    lateinit var adapter: TagListAdapter

    /** Position of the language the app runs in, -1 when it is not in the list. */
    var currentLanguageIndex = -1

    /** Position last tapped; starts at the current language. */
    var currentSelectedPosition = -1

    override fun getLayoutRes(): Int = R.layout.activity_my_language

    override fun initViews() {
        binding = Binding(rootView)
        val currentLanguage = GarveFenUtils.getLocaleLanguage(this)
        val items = languageNames.map { (code, name) -> LanguageInfo(code, name) }
        currentLanguageIndex = items.indexOfFirst { it.languageName == currentLanguage }
        currentSelectedPosition = currentLanguageIndex
        adapter = TagListAdapter(R.layout.item_my_language, items.toMutableList())
        adapter.filterText = currentLanguage
    }

    override fun onPostInit() {
        binding.recyclerView?.layoutManager = LinearLayoutManager(this)
        binding.recyclerView?.addItemDecoration(DividerDecoration(this))
        binding.recyclerView?.adapter = adapter
        // Nothing to confirm until another language is picked.
        binding.textView?.setTextColor(StatusViews.getColorValue(R.color.cjd))
        binding.textView?.isEnabled = false
    }

    override fun onViewReady() {
        binding.backView?.let { it.setOnClickListener(FinishClickListener(it, this)) }
        adapter.setOnItemClickListener { _, _, position ->
            currentSelectedPosition = position
            if (position <= adapter.data.size - 1) {
                adapter.filterText = adapter.data[position].languageName
                adapter.notifyDataSetChanged()
            }
            binding.textView?.setTextColor(
                StatusViews.getColorValue(if (currentLanguageIndex != position) R.color.cvt else R.color.cjd)
            )
            binding.textView?.isEnabled = currentLanguageIndex != position
        }
        binding.textView?.setOnClickListener {
            val picked = adapter.data.getOrNull(currentSelectedPosition) ?: return@setOnClickListener
            AppSettings.setSelectLanguage(this, picked.languageName)
            // The activities are rebuilt so that each attaches with the new language.
            startActivity(
                MainActivity.newIntent(this, false)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            finish()
        }
    }

    companion object {
        /**
         * Language code to the language's name, paired by index from the code array (kl) and the
         * name array (kk), as StatusViews.lookupLocalizedName pairs them.
         */
        @JvmField
        val languageNames: Map<String, String> = LinkedHashMap<String, String>().apply {
            val codes = StatusViews.getStringArray2(R.array.kl)
            val names = StatusViews.getStringArray2(R.array.kk)
            for (i in 0 until minOf(codes.size, names.size)) {
                put(codes[i], names[i])
            }
        }
    }
}
