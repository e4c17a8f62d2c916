/*
 * Lets the user pick languages from a list, mirrors the picks as a wrapped row of tags, and
 * submits them through a view model. settingsViewModel comes from the shared
 * CachedViewModelFactory, so option values outlive this screen, while languageViewModel is local
 * and reports the save result. The view models are lateinit and assigned in initViews, and
 * languageAdapter in onPostInit, so onViewReady and onPreCreate depend on both having run first.
 * Every selection refresh goes through updateConfirmState, and a successful save updates option 4
 * when it differs, posts a UserInfoChangeEvent and finishes.
 */
package Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio2.ActivityTracker
import app.audio2.ToastUtils
import app.call2.UserInfoChangeEvent
import app.category.CategoryItem
import app.category.UserListAdapter
import app.dialog5.CommonDialogUtils
import app.eventbus.EventBus
import app.home.CachedViewModelFactory
import app.home.UserProfileViewModel
import app.home.UserProfileViewModel2
import app.text.AppHelper
import app.textedit.TextEditActivity
import app.ui.adapter.TagSelectAdapter
import app.ui11.CallbackDispatcher
import app.ui11.MultiClickHandler
import app.ui11.SearchFilterTextWatcher
import app.ui11.SubmitClickListener
import app.ui11.TypedListenerAdapter
import app.ui6.BaseActivity
import app.upload3.StatusViews
import analytics2.GarveFenUtils
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.widget.autowrap.AutoWrapTabView
import ui.decoration.DividerDecoration

class LanguageSettingActivity : BaseActivity() {

    @JvmField
    var titleView: TextView? = null
    @JvmField
    var confirmButton: TextView? = null
    @JvmField
    var backButton: ImageView? = null
    @JvmField
    var recyclerView: RecyclerView? = null
    @JvmField
    var tagLayout: AutoWrapTabView? = null
    @JvmField
    var searchInput: EditText? = null

    lateinit var settingsViewModel: UserProfileViewModel2
    lateinit var languageViewModel: UserProfileViewModel
    lateinit var languageAdapter: TagSelectAdapter
    lateinit var tagsModel: UserListAdapter

    /**
     * Built only on first access; both the error and the success observers dismiss it.
     */
    val loadingDialog by lazy { CommonDialogUtils.showLoadingDialog(this, false, 62) }

    /**
     * Right-to-left exactly when GarveFenUtils.isArabic returns true, otherwise left-to-right.
     */
    override val rootLayoutDirection: Int get() = if (GarveFenUtils.isArabic(this)) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR

    override fun isTabletLayout(): Boolean = true

    override fun getLayoutRes(): Int = R.layout.d2q

    override fun initViews() {
        settingsViewModel = ViewModelProvider(this, CachedViewModelFactory.instance)[UserProfileViewModel2::class.java]
        languageViewModel = ViewModelProvider(this)[UserProfileViewModel::class.java]
    }

    override fun onPostInit() {
        if (isRtl) {
            backButton?.setImageResource(R.mipmap.sj2)
        }
        // A missing extra yields null, which leaves the title empty.
        titleView?.text = intent.getStringExtra(AppHelper.removeMarkers("tit(le"))
        confirmButton?.text = getString(R.string.fv9)
        // Starts in the disabled colour; updateConfirmState switches it once something is
        // selected.
        confirmButton?.setTextColor(StatusViews.getColorValue(R.color.a0z))

        recyclerView?.layoutManager = LinearLayoutManager(this)
        recyclerView?.addItemDecoration(DividerDecoration(this))

        languageAdapter = TagSelectAdapter()
        recyclerView?.adapter = languageAdapter

        // Starts empty; updateConfirmState replaces its items with the current selection.
        tagsModel = UserListAdapter(ArrayList())
        tagLayout?.setAdapter(tagsModel, false)
    }

    /**
     * Each field stays null if rootView is null or the id is absent, which is why all later uses
     * go through safe calls.
     */
    override fun initConfig(rootView: View?) {
        super.initConfig(rootView)
        titleView = rootView?.findViewById(R.id.g4g)
        confirmButton = rootView?.findViewById(R.id.g43)
        backButton = rootView?.findViewById(R.id.nra)
        recyclerView = rootView?.findViewById(R.id.on5)
        tagLayout = rootView?.findViewById(R.id.oz9)
        searchInput = rootView?.findViewById(R.id.noi)
    }

    override fun onViewReady() {
        backButton?.setOnClickListener(MultiClickHandler(this, 0))

        searchInput?.addTextChangedListener(SearchFilterTextWatcher(this))

        val languageClick = TypedListenerAdapter(this, 0)
        languageAdapter.onItemClickListener =
            app.recycler.BaseAdapter.OnItemClickListener { _, view, position -> languageClick.onItemClick(null, view, position) }
        tagsModel.listener = CallbackDispatcher(this)

        confirmButton?.setOnClickListener(SubmitClickListener(confirmButton, this))
    }

    override fun onPreCreate() {
        settingsViewModel.sectionTitles.observe(this) { titles ->
            languageAdapter.options.apply {
                // Cleared before refilling so a repeated emission does not duplicate the options.
                clear()
                addAll(titles)
                languageAdapter.setNewData(this as MutableList<Any>)
            }

            // Preselect the languages stored as a comma-separated value in option 4
            val languageOption = settingsViewModel.findOption(4)
            // Each piece is trimmed and empty pieces are skipped, so a trailing separator or a
            // blank stored value selects nothing.
            languageOption?.value?.split(AppHelper.removeMarkers(","))?.map { it.trim() }?.forEach { lang ->
                if (!TextUtils.isEmpty(lang)) {
                    languageAdapter.toggleSelect(lang.trim())
                }
            }
            // Runs after preselection so the tags and the button reflect the stored languages.
            updateConfirmState()
        }

        // Assigned after the observer is registered, so that observer receives these titles once
        // the activity is active.
        settingsViewModel.sectionTitles.value = StatusViews.getStringArray2(R.array.k7).toList()

        languageViewModel.errorMessage.observe(this) { message ->
            loadingDialog.dismiss()
            ToastUtils.showShortToast(message)
        }

        // Success path: the loading dialog is closed before the result is applied.
        languageViewModel.liveData.observe(this) { userInfo ->
            loadingDialog.dismiss()
            userInfo.language?.let {
                val option = settingsViewModel.findOption(4)
                // Writes only when the returned language differs from option 4, and records it in
                // changedValues under its key.
                if (it != option?.value) {
                    settingsViewModel.updateOptionValue(option, it)
                    settingsViewModel.changedValues[AppHelper.removeMarkers("lan(gua)ge")] = it
                }
            }
            EventBus.post(UserInfoChangeEvent(userInfo))
            ToastUtils.showShortToast(StatusViews.getStringRes(R.string.f7f))
            finish()
        }
    }

    fun updateConfirmState() {
        // Rebuilds the tag items from the full current selection on each call, then re-sets the
        // adapter so the row redraws.
        tagsModel.items = languageAdapter.selected.map { CategoryItem(3, it, false) }
        tagLayout?.setAdapter(tagsModel, false)
        // The button is enabled only when joinSelected gives a non-empty string.
        if (languageAdapter.joinSelected().isEmpty()) {
            confirmButton?.setTextColor(StatusViews.getColorValue(R.color.a0z))
            confirmButton?.setEnabled(false)
        } else {
            confirmButton?.setTextColor(StatusViews.getColorValue(R.color.cfa))
            confirmButton?.setEnabled(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clear the shared view-model cache once none of these screens is still open
        if (!ActivityTracker.containsActivityClass(RealNameVerifyActivity::class.java) && !ActivityTracker.containsActivityClass(TextEditActivity::class.java)
            && !ActivityTracker.containsActivityClass(LanguageSettingActivity::class.java) && !ActivityTracker.containsActivityClass(NicknameActivity::class.java)) {
            // Runs only when the tracker holds none of the four listed screen classes.
            CachedViewModelFactory.clearCache()
        }
    }

    companion object {
        /** Flag value OptionClickObserver reads before opening this screen. */
        const val defaultFlag = 0
    }
}
