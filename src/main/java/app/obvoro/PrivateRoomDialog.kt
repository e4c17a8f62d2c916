/*
 * Shows a full-screen, centred dialog for editing a private room: its name, a theme picked from a
 * two-column grid, and a call-accepting flag taken from the view model's loading signal. Views are
 * bound in onInitViews, observers are wired in onAfterViewCreated, and listeners are attached in
 * onBindViews. The fragment-scoped view model holds the shared state: loaded room info, the cached
 * theme list, the selected theme and the typed name. When room info loads, the theme matching the
 * room's current theme is marked selected, and any theme change resets paging and reloads
 * recommended titles. Saving builds a PrivateRoomInfo from these signals and dismisses the dialog
 * when themeSignal reports success.
 */
package app.obvoro

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.adapter.PrivateRoomThemeAdapter
import app.audio2.ClickListeners
import app.audio2.Logger
import app.audio2.ToastUtils
import app.griddecor.SpanSpacingDecoration
import app.livedata.ObservableLiveData
import app.livedata.StringLiveData
import app.model.CallAbilityStatus
import app.privateroom.PrivateRoomViewModel
import app.storage.ActivityUtils
import app.storage.AppUtils
import app.text.StringDecoder
import app.ui.util.ViewUtils
import app.ui11.MultiClickHandler
import app.ui6.BaseDialogFragment
import app.ui6.setItemClickListener
import app.user.UserManager
import com.alnera.video.vibe.R
import com.alnera.video.vibe.data.model.privat.PrivateRoomInfo
import com.alnera.video.vibe.lib_commons.model.UserInfo

class PrivateRoomDialog : BaseDialogFragment() {
    companion object {
        /**
         * Default grid position when no theme matches the room's current theme; position 0 also
         * makes updateThemeView show the empty-state view.
         */
        const val INITIAL_INDEX = 0
    }

    /**
     * Scoped to this fragment through viewModels(), so each dialog instance has its own state,
     * shared by every observer and listener below.
     */
    val viewModel: PrivateRoomViewModel by viewModels()

    /**
     * Receives the loaded room title on each roomInfo emission; typed edits go to
     * viewModel.roomNameSignal instead.
     */
    private val roomNameLiveData = StringLiveData(null)
    private lateinit var themeList: RecyclerView
    lateinit var nameEditText: EditText
    lateinit var nameText: TextView
    private lateinit var themeNameText: TextView
    private lateinit var emptyStateView: View
    private lateinit var contentStateView: View
    lateinit var confirmButton: TextView
    private lateinit var hintText: TextView
    private lateinit var backButton: ImageView
    private lateinit var saveButton: TextView

    /**
     * Gets the current user's info once in onAfterViewCreated, and only if UserManager returns
     * one.
     */
    private val userInfoLiveData: ObservableLiveData<UserInfo?> = ObservableLiveData(null)
    /**
     * Read lazily from the arguments under the same key that Launcher.show writes, with a decoded
     * fallback when the arguments or the entry are missing.
     */
    private val launchedUserId by lazy {
        arguments?.getString(StringDecoder.decode("fro(m"), StringDecoder.decode(""))
            ?: StringDecoder.decode("")
    }

    override fun getLayoutRes(): Int {
        return R.layout.d4e
    }

    override val gravity: Int get() {
        return Gravity.CENTER
    }

    override val width: Int get() {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override val height: Int get() {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override val dimAmount: Float get() {
        return 0.6f
    }

    private val themeAdapter: PrivateRoomThemeAdapter by lazy { PrivateRoomThemeAdapter() }

    /**
     * Must run before the other hooks because it assigns the lateinit views; if rootView is null
     * none are assigned, and their first use throws UninitializedPropertyAccessException.
     */
    override fun onInitViews() {
        rootView?.apply {
            themeList = findViewById(R.id.oji)
            nameEditText = findViewById(R.id.n7k)
            nameText = findViewById(R.id.ojv)
            themeNameText = findViewById(R.id.ojr)
            emptyStateView = findViewById(R.id.od0)
            contentStateView = findViewById(R.id.ojh)
            confirmButton = findViewById(R.id.byl)
            hintText = findViewById(R.id.ouk)
            backButton = findViewById(R.id.otw)
            saveButton = findViewById(R.id.gb4)
        }

        themeList.adapter = themeAdapter
        // Adds spacing for two spans, with a 6 dp gap converted to pixels for the device density.
        themeList.addItemDecoration(
            SpanSpacingDecoration(
                2,
                AppUtils.intDpToPx(6).toInt(),
                false
            )
        )
    }

    override fun onAfterViewCreated() {
        // Keeps the full-screen layout from resizing or panning when the keyboard opens.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        UserManager.currentUserInfo()?.let { userInfo ->
            userInfoLiveData.post(userInfo)
            Logger.d(
                StringDecoder.decode("Pri(vat)eMo*dif+yRo,omN-ame.Dia/log"),
                StringDecoder.decode("upd(ate)Inf*o ") + userInfo.countryIcon
            )
        }


        // Focus is taken at once, but the keyboard is requested after 250 ms, once the dialog
        // window is up; context is null-checked because the fragment may be detached by then.
        nameEditText.requestFocus()
        nameEditText.postDelayed({
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE)
                    as? android.view.inputmethod.InputMethodManager
            imm?.showSoftInput(nameEditText, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT)
        }, 250)


        viewModel.loadRoomInfo()
        viewModel.roomInfo.observeNonNull(this) { info ->
            this.roomNameLiveData.post(info.title ?: StringDecoder.decode(""))
            this.nameEditText.setText(info.title ?: StringDecoder.decode(""))
            this.nameText.setText(info.title ?: StringDecoder.decode(""))


            // Example: for themes of types [A, B, C] and a current type B, index 1 is flagged,
            // posted as themeInfo and passed to updateThemeView(1), which shows the content view.
            // With no match, every flag is cleared and nothing is posted.
            val currentThemeInfo = info.useTheme
            viewModel.cachedTitles?.let { themes ->
                if (themes.isNotEmpty()) {
                    var initialIndex = INITIAL_INDEX
                    themes.forEachIndexed { index, themeInfo ->
                        val isSelected = themeInfo.themeType == currentThemeInfo?.themeType
                        themeInfo.isSelect = isSelected
                        if (isSelected) {
                            initialIndex = index
                            Logger.info(
                                StringDecoder.decode("Pri(vat)eMo*dif+yRo,omN-ame.Dia/log"),
                                StringDecoder.decode("cha(nge)The*meD+esc, ") + currentThemeInfo
                            )
                            this.viewModel.themeInfo?.post(themeInfo)
                            updateThemeView(initialIndex)
                        }
                    }
                    // Flags are set before the list is handed over, so the adapter renders the
                    // current selection.
                    themeAdapter.setList(themes)

                    Logger.info(
                        StringDecoder.decode("Pri(vat)eMo*dif+yRo,omN-ame.Dia/log"),
                        StringDecoder.decode("get(Roo)mTh*eme+Inf,o s-et .dat/a")
                    )
                }
            }
        }

        // Only a true result shows the toast and dismisses; false leaves the dialog open so the
        // user can retry.
        val repeatOnLifecycleBlock: (Boolean) -> Unit = { isSuccess ->
            if (isSuccess) {
                ToastUtils.showShortToastRes(R.string.iyq)
                dismiss()
            }
        }
        viewModel.themeSignal.observeNonNull(this, repeatOnLifecycleBlock)

        // setText here also fires the text watcher, which copies the new title into
        // roomNameSignal.
        viewModel.titleSignal.observeNonNull(this) { title ->
            nameEditText.setText(title)

        }

        // Each theme change, from loading or a tap, resets the cursor offset and titleIndex to 0,
        // so recommended titles reload from the first page.
        viewModel.themeInfo.observeNonNull(this) { data ->
            viewModel.pageCursor.offset = 0L
            viewModel.titleIndex = 0
            Logger.d(
                StringDecoder.decode("Pri(vat)eVi*ewM+ode,l"),
                StringDecoder.decode("res(etP)age")
            )
            viewModel.loadRecommendTitle(false)
        }

        viewModel.loadingSignal.observeNonNull(this, LiveIconUpdater(this))
    }


    override fun onBindViews() {
        // Reads the view model's current values when tapped, so the last typed name and selected
        // theme are what get saved.
        ClickListeners.setClickListener(saveButton) {
            val info = PrivateRoomInfo()
            // A null loadingSignal value counts as not accepting.
            val accepting = viewModel.loadingSignal.getValue() == true
            // The typed name wins even when it is empty; the loaded title is used only when
            // nothing has been typed, meaning roomNameSignal is null.
            info.title = viewModel.roomNameSignal.getValue()
                ?: viewModel.roomInfo.getValue()?.title
            info.callAbilityStatus =
                if (accepting) {
                    CallAbilityStatus.PRIVATE_ROOM_CALL_ABILITY_ON
                } else {
                    CallAbilityStatus.PRIVATE_ROOM_CALL_ABILITY_OFF
                }
            info.useTheme = viewModel.themeInfo.getValue()
            Logger.d(
                StringDecoder.decode("Pri(vat)eMo*dif+yRo,omN-ame.Dia/log"),
                StringDecoder.decode("sav(ePr)iva*teR+oom, ac-cep.tin/gOp0en=") + accepting +
                        StringDecoder.decode(" in(fo=") + info
            )
            // A blank title is only rejected while calls are accepted
            if (!info.title.isNullOrBlank() || !accepting) {
                // Example: with accepting false and title "", this branch still saves; with
                // accepting true, the same title shows the toast instead.
                viewModel.updatePrivateRoomInfo(info)
            } else {
                ToastUtils.showShortToastRes(R.string.iq9)
            }
        }

        nameEditText.addTextChangedListener(object : SearchTextWatcher(this, this) {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                // Posts the full text after every edit, so roomNameSignal always holds the latest
                // field contents.
                viewModel.roomNameSignal.post(s.toString())
            }
        })
        confirmButton.setOnClickListener(MultiClickHandler(this, 4))

        // Only the tapped index stays selected and every other flag is cleared; posting the
        // selection triggers the themeInfo observer's reload. If cachedTitles is null, nothing is
        // flagged, but the views still update for pos.
        themeList.setItemClickListener(false) { v, pos ->
            viewModel.cachedTitles?.forEachIndexed { index, themeInfo ->
                val isSelected = index == pos
                themeInfo.isSelect = isSelected
                if (isSelected) {
                    viewModel.themeInfo?.post(themeInfo)
                }
            }
            updateThemeView(pos)
        }

        backButton.setOnClickListener {
            dismiss()
        }
    }


    private fun updateThemeView(position: Int) {
        themeNameText.text = viewModel.themeInfo?.getValue()?.themeDesc
        // Position 0 shows the empty-state view; any other position, such as 2, shows the content
        // view.
        if (position == 0) {
            ViewUtils.show(emptyStateView)
            ViewUtils.hide(contentStateView)
        } else {
            ViewUtils.hide(emptyStateView)

            ViewUtils.show(contentStateView)
        }
    }

    object Launcher {
        fun show(
            activity: FragmentActivity,
            from: String?
        ): PrivateRoomDialog? {


            // Returns null without touching the fragment manager when the activity is invalid.
            if (ActivityUtils.isActivityInvalid(activity)) {
                return null
            }
            val fragmentManager = activity.supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            var fragment: Fragment? =
                fragmentManager.findFragmentByTag(StringDecoder.decode("Pri(vat)eMo*dif+yRo,omN-ame.Dia/log"))

            // An instance already under this tag is shown again rather than duplicated, and its
            // original arguments are kept, so a new from value is not applied.
            if (fragment != null) {
                transaction.show(fragment)
            } else {
                fragment = PrivateRoomDialog().apply {
                    this.arguments = Bundle().apply {
                        putString(StringDecoder.decode("fro(m"), from)
                    }
                }
                transaction.add(
                    fragment,
                    StringDecoder.decode("Pri(vat)eMo*dif+yRo,omN-ame.Dia/log")
                )
            }
            // Allowing state loss keeps the commit from throwing after the activity has saved its
            // state, but such a commit may be dropped on restore.
            transaction.commitAllowingStateLoss()
            // Yields null if the tag belongs to a fragment of another type.
            return fragment as? PrivateRoomDialog
        }
    }
}
