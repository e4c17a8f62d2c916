/*
 * Lets the user pick interests: the activity reads an optional pre-selected list from its launch
 * intent, shows it as a selected tag panel above a panel of all candidate tags, and reacts to the
 * profile view model's results. The request-origin extra decides the mode: in edit mode a saved
 * profile is broadcast over the event bus and the screen closes, while otherwise it moves on to
 * the next profile screen and back needs a double press. State lives in selectedInterests and
 * candidates, which the bind methods turn into fresh adapters. Views are looked up in onPostInit
 * and must exist before updateEmptyState, the bind methods or the listeners in onViewReady run.
 */
package app.interests.ui

import android.content.Intent
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ui6.BaseActivity
import app.ui9.ActionClickListener
import app.ui9.FormClickListener
import app.ui9.ListCallbacks
import app.ui9.PanelCallbacks
import app.ui9.PreviewClickListener
import app.audio2.ActivityTracker
import app.audio2.ToastUtils
import app.call2.SingleTokenEvent
import app.call2.UserInfoChangeEvent
import app.category.CategoryItem
import app.category.UserListAdapter
import app.dialog5.CommonDialogUtils
import app.eventbus.EventBus
import app.home.UserProfileViewModel
import app.logs.ChatUtils
import app.text.AppHelper
import app.upload3.StatusViews
import app.vibe.ui.ViewLazyFactory
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.widget.autowrap.AutoWrapTabView
import com.alnera.video.vibe.lib_commons.model.UserInfo

class InterestSelectActivity : BaseActivity() {

    /**
     * Read from the launch intent in initViews; NONE when the extra is absent, which means the
     * non-edit flow.
     */
    var requestFrom: Int = NONE
    /**
     * Elapsed-realtime timestamp of the last back press that showed the exit toast; zero until the
     * first such press.
     */
    var lastBackPressTime: Long = 0L

    var emptyView: View? = null
    var actionButton: TextView? = null
    var emptyIcon: ImageView? = null
    var selectedTagView: AutoWrapTabView? = null
    var candidateTagView: AutoWrapTabView? = null

    var viewModel: UserProfileViewModel? = null
    var candidates: ArrayList<String>? = null
    /**
     * Shared by both tag panels: drawn as the selected panel and used to set each candidate's
     * checked flag.
     */
    val selectedInterests = ArrayList<String>()

    val interestMap by lazy { ChatUtils.buildLookupMap() }
    val initialInterests by lazy {
        intent.getStringExtra(AppHelper.removeMarkers("use(r_i)nte*res+t"))
    }
    val loadingDialog by lazy {
        CommonDialogUtils.showLoadingDialog(this, false, 62)
    }
    /**
     * The factory gets emptyView through !!, so viewRefs.value may only be read after onPostInit
     * has assigned emptyView.
     */
    val viewRefs = ViewLazyFactory.create { emptyView!! }

    override fun getLayoutRes(): Int = R.layout.d24

    override fun isTabletLayout(): Boolean = true

    override fun onPreCreate() {
        // Uses viewModel with !!, so it relies on initViews having already assigned it. Errors are
        // shown only in edit mode and ignored in the other flow.
        viewModel!!.errorMessage.observe(this, Observer { message ->
            val msg = message as String
            if (isFromEdit()) {
                loadingDialog.dismiss()
                ToastUtils.showShortToast(msg)
            }
        })

        viewModel!!.userInfo.observe(this, Observer { user ->
            val userInfo = user as UserInfo
            if (isFromEdit()) {
                loadingDialog.dismiss()
                // The token event is posted only when the returned profile has a non-null interest
                // list. The change event and the finish happen either way.
                userInfo.interests?.let { interests ->
                    EventBus.post(SingleTokenEvent(interests))
                }
                EventBus.post(UserInfoChangeEvent(userInfo))
                ToastUtils.showShortToast(StatusViews.getString(R.string.f7f))
                finish()
            } else {
                // Outside edit mode a successful result moves on to the next screen without
                // finishing this one.
                startActivity(Intent(this, ProfileInfoFragment::class.java))
            }
        })
    }

    override fun initViews() {
        requestFrom = intent.getIntExtra(AppHelper.removeMarkers("req(ues)t_f*rom"), NONE)
        viewModel = ViewModelProvider(this).get(UserProfileViewModel::class.java)
        // When the lookup map is null, candidates stays null and bindCandidateTags would fail on
        // its !!.
        interestMap?.let { map ->
            candidates = ArrayList(map.keys)
        }
        initialInterests?.let { raw ->
            if (raw.contains(AppHelper.removeMarkers(","), ignoreCase = false)) {
                // Each token is mapped to its localized name and kept only if that name is
                // non-empty. For seven tokens that all map to names, the loop returns once the
                // fifth is added, dropping the last two.
                val tokens = raw.split(AppHelper.removeMarkers(","))
                for (token in tokens) {
                    val name = StatusViews.lookupLocalizedName(token)
                    if (name.isNotEmpty()) {
                        selectedInterests.add(name)
                    }
                    // At most five interests are taken over
                    if (selectedInterests.size >= 5) {
                        return
                    }
                }
                return
            }
            // A single value without a comma is added without the non-empty check applied to split
            // tokens.
            if (raw.isNotEmpty()) {
                selectedInterests.add(StatusViews.lookupLocalizedName(raw))
            }
        }
    }

    override fun onPostInit() {
        rootView.run {
            emptyView = findViewById(R.id.ouk)
            actionButton = findViewById<TextView>(R.id.g78)
            emptyIcon = findViewById(R.id.nyg)
            selectedTagView = findViewById<AutoWrapTabView>(R.id.n0k)
            candidateTagView = findViewById<AutoWrapTabView>(R.id.n08)

            val titleText = findViewById<TextView>(R.id.nlf)
            val subtitleText = findViewById<TextView>(R.id.tvDes)
            val headerBar = findViewById<ConstraintLayout>(R.id.oij)
            val candidateTitle = findViewById<TextView>(R.id.nlp)
            val selectedTitle = findViewById<LinearLayout>(R.id.ova)

            if (isFromEdit()) {
                actionButton!!.setText(R.string.fv9)
                // In edit mode the icon is shown. In the other flow the secondary text gets its
                // label and the icon is hidden.
                viewRefs.value.iconView?.visibility = View.VISIBLE
            } else {
                viewRefs.value.secondaryText?.setText(R.string.fqj)
                viewRefs.value.iconView?.visibility = View.GONE
            }

            // Runs before bindSelectedTags, which calls it again after binding, so the button and
            // panel visibility match selectedInterests both times.
            updateEmptyState()
            bindSelectedTags()
            bindCandidateTags()
        }
    }

    override fun onViewReady() {
        viewRefs.value.iconView?.setOnClickListener(FormClickListener(this, 0))
        viewRefs.value.secondaryText?.setOnClickListener(ActionClickListener(this, 0))
        actionButton!!.setOnClickListener(PreviewClickListener(this, 0))
    }

    fun bindCandidateTags() {
        val items = ArrayList<CategoryItem>()
        // Every candidate gets kind 2 and is checked when it is already in selectedInterests. A
        // new adapter replaces the old one on each call.
        candidates!!.forEach { name ->
            items.add(
                CategoryItem(
                    2,
                    name,
                    selectedInterests.contains(name)
                )
            )
        }
        val adapter = UserListAdapter(items)
        adapter.listener = ListCallbacks(this)
        candidateTagView!!.setAdapter(adapter, false)
    }

    fun bindSelectedTags() {
        val items = ArrayList<CategoryItem>()
        // Selected items use kind 1 and are never marked checked. A panel callback is attached,
        // and the empty state is refreshed afterwards.
        for (item in selectedInterests) {
            items.add(
                CategoryItem(
                    1,
                    item,
                    false
                )
            )
        }
        val adapter = UserListAdapter(items)
        adapter.listener = PanelCallbacks(this, 0)
        selectedTagView!!.setAdapter(adapter, false)
        updateEmptyState()
    }

    fun isFromEdit(): Boolean = requestFrom == 33

    fun updateEmptyState() {
        // An empty selection swaps the button background, shows the empty icon and hides the
        // selected panel. A non-empty one does the opposite.
        if (selectedInterests.size > 0) {
            actionButton!!.setBackgroundResource(R.drawable.jy2)
            emptyIcon!!.visibility = View.GONE
            selectedTagView!!.visibility = View.VISIBLE
        } else {
            actionButton!!.setBackgroundResource(R.drawable.khy)
            emptyIcon!!.visibility = View.VISIBLE
            selectedTagView!!.visibility = View.GONE
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Edit mode keeps the default back behaviour.
            if (isFromEdit()) {
                return super.onKeyDown(keyCode, event)
            }
            // A second back press within two seconds is required
            if (SystemClock.elapsedRealtime() - lastBackPressTime > 2000L) {
                lastBackPressTime = SystemClock.elapsedRealtime()
                ToastUtils.showShortToastRes(R.string.iuu)
            } else {
                ActivityTracker.closeAllActivities()
            }
            // The back key is consumed in the non-edit flow, so the base handling never runs.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        const val NONE: Int = 0
    }
}
