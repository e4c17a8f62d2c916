/*
 * Screen for editing the signed-in user's profile: a list of setting options plus a four-column
 * grid of content items that begins with a single footer item. initViews creates the view models
 * and adapter and builds the setting items, so it must run before initData, initListeners and
 * initToolbar, which bind views, LiveData observers and click handlers. Option rows are found and
 * rewritten by numeric id (1 nickname, 2 gender, 3 birthday, 4 language, 5 education, 7 interests,
 * 8 intro). Edits are sent through UserProfileViewModel.updateUserInfo with positional arguments
 * while the shared loading dialog shows, and the profile observers dismiss it on success or error.
 */
package app.profile

import app.ui.adapter.SettingOptionAdapter
import app.ui.adapter.ContentAdapter2

import app.home.UserProfileViewModel
import app.home.MediaUploadViewModel
import app.home.ContentReviewViewModel
import app.home.UserProfileViewModel2

import app.storage.ActivityUtils
import app.ui.util.ViewUtils

import app.call2.UserInfoChangeEvent
import app.call2.ContentIdsEvent
import app.call2.ContentListChangedEvent
import app.call2.SingleTokenEvent
import app.call2.GiftType

import app.audio2.ErrorReporter
import app.audio2.FunctionEntrance as FeatureFlags
import app.audio2.DensityUtils
import app.audio2.ClickListeners
import app.audio2.PageId

import app.ui6.BaseFragment
import app.dialog5.OnTimePickedListener
import app.dialog5.OnStringPickedListener
import app.dialog5.CommonDialogUtils
import app.coroutine.intrinsics.CommonUtils as UserFlags
import app.user.UserManager
import app.text.AppHelper
import app.chat.holder.CustomViewHolderFactory as ConfigStore
import app.upload3.StatusViews
import app.analytics.EventTracker
import app.analytics2.EventRecord
import app.eventbus.BindEventBus
import app.eventbus.EventBus as EventBusHelper
import app.fileutil.FileUtils
import ui.decoration.DividerDecoration
import app.griddecor.SpanSpacingDecoration as ItemSpacing
import app.widget.layout.SimpleLayoutItem
import app.ui11.TypedListenerAdapter as ClickActions
import app.ui11.TypedListenerAdapter as ItemClickActions
import app.profile.LoadMoreHandler
import app.media2.VideoPickerFragment
import app.ui9.DismissHandler
import app.lobby.MainTabsComponent
import app.events3.TabSelectState
import app.chat.events.AudiencePassEvent
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.PlayerScreen.Launcher as ContentPickerActivity

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.dialog.DialogFactory
import com.alnera.video.vibe.internal.dialog.DialogListener
import com.alnera.video.vibe.lib_commons.model.ContentData

import kotlinx.coroutines.launch

/**
 * Each Subscribe method below runs on the main thread for every posted event of its parameter
 * type.
 */
@BindEventBus
class ProfileFragment : BaseFragment(), OnTimePickedListener {

    /**
     * Scoped to this fragment; it feeds the load state, reviewed content and tags observers and is
     * also handed to popupHelper as its task.
     */
    val infoViewModel: ContentReviewViewModel by lazy { ViewModelProvider(this).get(ContentReviewViewModel::class.java) }

    private var optionList: RecyclerView? = null
    private var contentGrid: RecyclerView? = null
    private var titleText: TextView? = null
    private var vipBadge: View? = null

    private var confirmButton: TextView? = null

    private var hintText: TextView? = null
    private var anchorView: View? = null
    private var closeIcon: ImageView? = null

    /**
     * Both view models are assigned in initViews; reading either earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var profileUpdateModel: UserProfileViewModel
    lateinit var profileEditViewModel: UserProfileViewModel2
    private lateinit var optionAdapter: SettingOptionAdapter
    var pendingAction: (() -> Unit)? = null
    /**
     * Makes onMainTabSelectedEvent skip the reload on the first tab event it receives; it is
     * cleared after every event.
     */
    private var firstResume = true
    val contentAdapter: ContentAdapter2 by lazy { ContentAdapter2() }
    /** Times the picture grid was rebuilt from a non-empty list (PictureListUpdater). */
    var refreshCount = 0
    /**
     * 15dp in pixels, set in initViews and used as the option divider size in initData, so the
     * divider is 0 if initData runs first.
     */
    private var dpMargin = 0

    /**
     * The dialog is built on the first getLoadingDialog call; a null result, when there is no
     * context yet, is cached too and returned from then on.
     */
    private val dialogLazy = lazy {
        context?.let { CommonDialogUtils.showLoadingDialog(it) }
    }

    /**
     * mediaViewModel2 delegates to this Lazy, so both refer to one MediaUploadViewModel instance.
     */
    @JvmField
    val mediaViewModelLazy: Lazy<MediaUploadViewModel> = lazy { ViewModelProvider(this).get(MediaUploadViewModel::class.java) }
    private val mediaViewModel2: MediaUploadViewModel by mediaViewModelLazy

    /**
     * Assigned only in onViewReady when the anchor conditions hold and anchorView exists; reading
     * it in any other case throws.
     */
    private lateinit var popupHelper: VideoPickerFragment




    override fun getLayoutId(): Int {
        return R.layout.rz9
    }

    override fun initViews() {
        dpMargin = DensityUtils.dpToPx(context, 15f)
        profileUpdateModel = ViewModelProvider(this).get(UserProfileViewModel::class.java)
        profileEditViewModel = ViewModelProvider(this).get(UserProfileViewModel2::class.java)

        optionAdapter = SettingOptionAdapter()

        // With no current user no setting items are built, and the option list stays empty until
        // the edit view model emits.
        val userInfo = UserManager.currentUserInfo()
        if (userInfo != null) {
            profileEditViewModel.buildSettingItems(userInfo)
        }

        EventTracker.track(EventRecord(AppHelper.decode("edi(t_p)rof*ile+_pa,ge_-sho.w")))
    }

    override fun initData() {
        // If rootView is null every view field stays null, and the later safe calls on them do
        // nothing.
        rootView?.apply {
            optionList = findViewById(R.id.onl)
            contentGrid = findViewById(R.id.ox3)
            val amountList: RecyclerView = findViewById(R.id.on3)
            titleText = findViewById(R.id.gpv)
            vipBadge = findViewById(R.id.gix)
            confirmButton = findViewById(R.id.gsl)
            hintText = findViewById(R.id.gs3)
            anchorView = findViewById(R.id.owo)
            closeIcon = findViewById(R.id.nrx)
        }

        optionList?.layoutManager = LinearLayoutManager(context)
        optionList?.addItemDecoration(DividerDecoration(context).apply {
            dividerSize = dpMargin; paddingStart = 0
        })
        optionList?.adapter = optionAdapter

        // Before any content loads, the grid holds exactly one ContentData flagged as a footer.
        contentGrid?.apply {
            layoutManager = GridLayoutManager(this@ProfileFragment.context, 4)
            addItemDecoration(ItemSpacing(4, DensityUtils.dpToPx(this@ProfileFragment.context, 8f), false))
            adapter = contentAdapter
            contentAdapter.setLayoutItem(SimpleLayoutItem())
            val content = ContentData()
            content.isFooter = true
            contentAdapter.addData(content)
        }

        titleText?.text =
            StatusViews.getFormattedString(R.string.v5k, 15, 30)

        // The badge is shown only when matchesAny returns true for the listed codes.
        vipBadge?.let {
            ViewUtils.setVisible(
                it,
                FeatureFlags.matchesAny(6, 8, 7, 40, 44)
            )
        }
        // The button and the hint share one visibility rule, the interviewee flag.
        confirmButton?.let { ViewUtils.setVisible(it, UserFlags.isInterviewee()) }
        hintText?.let { ViewUtils.setVisible(it, UserFlags.isInterviewee()) }

        // Tapping the hint opens the picker through rootView's context and does nothing if
        // rootView or its context is null.
        hintText?.let {
            ClickListeners.setClickListener(it, { view ->
                rootView?.context?.let { c ->
                    ContentPickerActivity.start(c, AppHelper.decode("PIC(TUR)E"))
                }
            })
        }
    }

    override fun initListeners() {
        context?.let {
            val viewModel = profileUpdateModel
            viewModel.apply {
                // Runs after each successful profile update: pending changedValues are dropped,
                // then birthday, gender and education rows are rewritten from the returned info.
                liveData.observe(this@ProfileFragment) { info ->
                    profileEditViewModel.changedValues.apply { clear() }

                    val birthdayOption = profileEditViewModel.findOption(3)
                    profileEditViewModel.updateOptionValue(
                        birthdayOption,
                        profileEditViewModel.formatBirthday(info)
                    )

                    val genderOption = profileEditViewModel.findOption(2)
                    // Male maps to fb8, female to vp5, and anything else to faj.
                    profileEditViewModel.updateOptionValue(
                        genderOption,
                        StatusViews.getStringRes(
                            if (info.isMale()) R.string.fb8 else if (info.isFemale()) R.string.vp5 else R.string.faj
                        )
                    )

                    // The education row is left unchanged when the returned info has no education.
                    info.education?.apply {
                        val educationOption = profileEditViewModel.findOption(5)
                        profileEditViewModel.updateOptionValue(educationOption, this)
                    }

                    // Posting UserInfoChangeEvent also reaches infoChange in this fragment, which
                    // refreshes the nickname, intro and language rows from the same info.
                    getLoadingDialog()?.dismiss()
                    EventBusHelper.post(UserInfoChangeEvent(info))
                    ErrorReporter.showShortToast(StatusViews.getStringRes(R.string.f7f))
                }
            }

            profileEditViewModel.language.observe(this@ProfileFragment) { language ->
                val languageOption = profileEditViewModel.findOption(4)
                profileEditViewModel.updateOptionValue(languageOption, language)
            }

            // Failures dismiss the loading dialog and show the server message, leaving the option
            // rows as they were.
            profileUpdateModel.errorMessage.observe(this@ProfileFragment) { message ->
                getLoadingDialog()?.dismiss()
                ErrorReporter.showShortToast(message)
            }

            // Each emission replaces the whole adapter list.
            profileEditViewModel.liveData.observe(this@ProfileFragment) { options ->
                optionAdapter.setNewData(options)
            }

            // A null props or a null nickName keeps the row's current nickname; the whole list is
            // redrawn either way.
            profileEditViewModel.userInfo.observe(this@ProfileFragment) { props ->
                val fragment = this@ProfileFragment
                fragment.profileEditViewModel.liveData.value?.find { item -> item.id == 1 }
                    ?.let { item ->
                        val nickName = props?.nickName ?: item.value
                        item.value = nickName
                        fragment.optionAdapter.notifyDataSetChanged()
                    }
            }

            // The observer receives the context checked above, so it exists only while the
            // fragment has one.
            profileEditViewModel.selectedOption.observe(
                this@ProfileFragment,
                OptionClickObserver(it, this@ProfileFragment))

            // The observers below each get a fresh handler wrapping this fragment; LoadMoreHandler
            // is also used as the grid's load-more listener in initToolbar.
            infoViewModel.loadStateLive.observe(this@ProfileFragment, Observer(LoadMoreHandler(this@ProfileFragment)))

            infoViewModel.reviewedContentLive.observe(this@ProfileFragment, Observer(PictureListUpdater(this@ProfileFragment)))

            mediaViewModel2.errorMessage.observe(this@ProfileFragment, Observer(DialogMessageHandler(this@ProfileFragment)))

            profileUpdateModel.sayHiStatus.observe(this@ProfileFragment, Observer(ContentDialogShower(this@ProfileFragment)))

            mediaViewModel2.pictureContent.observe(this@ProfileFragment, Observer(AddContentItem(this@ProfileFragment)))

            infoViewModel.tagsLive.observe(this@ProfileFragment, Observer(ListUpdateHandler(this@ProfileFragment)))
        }
    }

    override fun initToolbar() {
        optionAdapter.apply {
            // ClickActions and ItemClickActions alias the same TypedListenerAdapter and differ
            // only in the integer passed, 6 here and 5 for the grid.
            onItemClickListener = ClickActions(this@ProfileFragment, 6)
        }

        confirmButton?.let { it.setOnClickListener(VideoOpenClickListener(it, this)) }

        closeIcon?.let {
            // Enlarges the close icon's touch area.
            AppHelper.postTouchAreaExpand(it)
        }
        closeIcon?.setOnClickListener(ProfileCloseClickListener(this))

        // Load-more is attached only when the grid view was found.
        contentGrid?.let { contentAdapter.setOnLoadMoreListener(LoadMoreHandler(this), it) }

        // Handle item clicks
        contentAdapter.onItemClickListener = ItemClickActions(this, 5)
    }

    fun removeContentByIds(ids: List<String?>?) {
        EventTracker.track(EventRecord(AppHelper.decode("pro(_de)let")))

        // Every item with a matching id is removed, including duplicates. Ids that are not in the
        // list are ignored. The cost is ids × items. A null list counts as empty.
        for (id in ids.orEmpty()) {
            val iterator = contentAdapter.data.iterator()
            while (iterator.hasNext()) {
                // The cast throws ClassCastException if the adapter ever holds an item that is not
                // ContentData.
                if ((iterator.next() as ContentData).itemId == id) {
                    iterator.remove()
                }
            }
        }

        // Example: 10 items with 3 ids removed leaves 7, which is below 8, so addFooter is called.
        if (contentAdapter.data.size < 8) {
            contentAdapter.addFooter()
        }
        contentAdapter.notifyDataSetChanged()
    }

    fun getLoadingDialog(): Dialog? = dialogLazy.value


    /**
     * Returns early only when the host activity is finishing; with no activity it still proceeds
     * and then needs a context.
     */
    fun showPermissionDialog() {
        activity?.let {
            if (ActivityUtils.isFinishing(
                    it
                )
            ) return
        }

        this@ProfileFragment.context?.let {
            DialogFactory.createConfirmDialog(
                AppHelper.decode("fro(m_c)omm*on"),
                it,
                false,
                CameraPickDialogListener(this@ProfileFragment)
            ).apply { show() }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun auditPass(event: AudiencePassEvent) {
        // Only nickname events act; other audienceType values are ignored.
        if (event.audienceType == "nickname") {
            // The fetch suspends inside the lifecycle scope, so it is cancelled if the fragment's
            // lifecycle is destroyed before it returns.
            this@ProfileFragment.lifecycle.coroutineScope.launch {
                val userInfo =
                    UserManager.fetchUserInfo()
                val fragment = this@ProfileFragment
                fragment.profileEditViewModel.liveData.value?.find { item ->
                    item.id == 1
                }?.let { item ->
                    val nickName = userInfo?.nickName ?: item.value
                    item.value = nickName
                    fragment.optionAdapter.notifyDataSetChanged()
                }
            }
        }
    }


    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun delUpdate(event: ContentIdsEvent) {
        // ContentListChangedEvent is posted after each removal pass, even when no id matched.
        removeContentByIds(event.ids)
        EventBusHelper.post(ContentListChangedEvent())
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun infoChange(event: UserInfoChangeEvent) {
        // Only ids 1, 8 and 4 are touched, and a null field keeps the old value; with no option
        // list nothing changes but the adapter is still redrawn.
        profileEditViewModel.liveData.value?.forEach { item ->
            when (item.id) {
                1 -> item.value = event.userInfo.nickName ?: item.value
                8 -> item.value = event.userInfo.intro ?: item.value
                4 -> item.value = event.userInfo.language ?: item.value
            }
        }
        optionAdapter.notifyDataSetChanged()
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun privateUpdate(event: GiftType) {
        throw NullPointerException()
    }

    /**
     * Starts at 1; onMainTabSelectedEvent sets it to -1 and passes it as loadContent's third
     * argument.
     */
    var sortType = 1

    /**
     * This is read once, when the fragment is constructed. Config changes made later are not seen.
     * SelectionLimitCheck reads it as the least number of passed pictures a deletion must leave.
     */
    val configLimit = ConfigStore.getConfig(
        AppHelper.decode("bas(e"), AppHelper.decode("anc(hor)_co*nte+nt_,num-_li.mit")
    ).getInt(AppHelper.decode("anc(hor)_mi*n_p+ass,_pi-ctu.re"), 3)

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onMainTabSelectedEvent(event: TabSelectState) {
        // The edit tab's index is looked up on every event rather than cached.
        val editTabIndex =
            MainTabsComponent.StoreAccess.tabIndexOf(PageId.Edit)
        // Reload the content list when the edit tab is selected again
        if (!firstResume && event.position == editTabIndex) {
            sortType = -1
            val viewModel = infoViewModel
            val uid = UserManager.getUid()
            val page = sortType
            // The load runs in the view model's scope, so it continues while that view model is
            // alive.
            viewModel.viewModelScope.launch {
                viewModel.loadContent(uid, -1, page, 32, false)
            }

            // Each reload also reports an avatar click.
            profileEditViewModel.reportAvatarClick()
        }
        // Cleared for every event, so the first event never reloads, whatever its position.
        firstResume = false
    }

    override fun onTimePicked(time: Long) {
        // The picked time is formatted with a pattern and parsed back to seconds, and that number
        // as a string is sent as the first value after the model.
        val date = FileUtils.formatTime(time, AppHelper.decode("yyy(y-M)M-d*d"))
        // The dialog shows only when an activity exists and is not finishing, but the update is
        // sent in every case.
        activity?.let {
            if (!ActivityUtils.isFinishing(
                    it
                )
            ) {
                getLoadingDialog()?.show()
            }
        }
        UserProfileViewModel.updateUserInfo(profileUpdateModel, null, FileUtils.parseDateToSeconds(date).toString(), null, null, null, null, null, null, null, null, 0)
    }

    /**
     * Ignores the picked string and sends the matching changedValues entry as the eighth value, so
     * that entry must be written before onSelected runs; the success observer clears the map
     * afterwards.
     */
    class EducationCallback(
        private val fragment: ProfileFragment
    ) : OnStringPickedListener {
        override fun onSelected(str: String?) {
            fragment.activity?.let {
                if (!ActivityUtils.isFinishing(
                        it
                    )
                ) {
                    fragment.getLoadingDialog()?.show()
                }
            }

            val model = fragment.profileUpdateModel
            UserProfileViewModel.updateUserInfo(
                model, null, null, null, null, null, null, null,
                fragment.profileEditViewModel.changedValues[AppHelper.decode("edu(cat)ion")], null, null, 0
            )
        }
    }

    /**
     * Gender picker result: the picked value ("M" or "F", as the picker's option listeners store
     * it) is saved as the user's gender and the picker closes; cancelling only closes it.
     */
    class GenderSelectedCallback(
        private val fragment: ProfileFragment
    ) : DialogListener {
        override fun onAction(dialog: Dialog, input: String) {
            // The picked input is the third value after the model; all other values are null and
            // the last argument is 0.
            UserProfileViewModel.updateUserInfo(fragment.profileUpdateModel, null, null, input, null, null, null, null, null, null, null, 0)
            dialog.dismiss()
        }

        override fun onDismiss(dialog: Dialog) {
            dialog.dismiss()
        }
    }

    /**
     * Sends the dialog's text as the sixth value after the model and then closes the dialog;
     * cancelling only closes it.
     */
    class InputDialogCallback(
        private val fragment: ProfileFragment
    ) :
        DialogListener {
        override fun onAction(dialog: Dialog, input: String) {
            UserProfileViewModel.updateUserInfo(fragment.profileUpdateModel, null, null, null, null, null, input, null, null, null, null, 0)
            dialog.dismiss()
        }

        override fun onDismiss(dialog: Dialog) {
            dialog.dismiss()
        }
    }



    /**
     * Null or empty text is ignored, and a value equal to row 7's current one changes nothing.
     * Example: row value "a" with event "a" does nothing, while "b" updates the row and records
     * "b" in changedValues.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun interestUpdate(event: SingleTokenEvent) {
        val viewModel = profileEditViewModel
        event.text.takeIf { !it.isNullOrEmpty() }?.let { value ->
            val option = viewModel.findOption(7)
            if (value != option?.value) {
                viewModel.updateOptionValue(option, value)
                viewModel.changedValues[AppHelper.decode("int(ere)sts")] = value
            }
        }
    }

    /**
     * Runs only for anchors whose flags match or who are named users, and only when anchorView and
     * the loading dialog both exist.
     */
    override fun onViewReady() {
        if (UserManager.isAnchor() &&
            (FeatureFlags.matchesAny(6, 8, 7, 40, 44) ||
                    UserFlags.isNamedUser())
        ) {
            anchorView?.let { anchor ->
                popupHelper = VideoPickerFragment(anchor, this)
                // Read from the same config group as configLimit, with a default of 1 instead of
                // 3.
                popupHelper.minPassLimit =
                    ConfigStore.getConfig(
                        AppHelper.decode("bas(e"), AppHelper.decode("anc(hor)_co*nte+nt_,num-_li.mit")
                    ).getInt(
                        AppHelper.decode("anc(hor)_mi*n_p+ass,_vi-deo"), 1
                    )
                // The dialog, task and view model are assigned before observeViewModel and start,
                // which come last.
                getLoadingDialog()?.let { diag ->
                    popupHelper.apply {
                        loadingDialog = diag
                        task = infoViewModel
                        viewModel = mediaViewModel2
                        observeViewModel()
                        // This listener is set on the shared loading dialog and replaces any
                        // earlier one, so dismissals from the profile update observers also
                        // trigger it.
                        loadingDialog?.setOnDismissListener(DismissHandler(this, 1))
                        start()
                    }
                }
            }
        }
    }

    companion object {
        /** Flag value LoadMoreHandler reads before ending or completing a page. */
        const val defaultFlag = 0
    }
}
