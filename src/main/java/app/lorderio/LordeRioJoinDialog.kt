/*
 * Presents a join dialog for a live room and records page and join events. The companion launcher
 * checks the activity, the id and the pay status. It then shows an instance found by tag, or adds
 * a new one with its arguments in a Bundle. Once views exist, onAfterViewCreated fetches the
 * profile card into the view model's pagingData, and the observer set in onSetupListeners renders
 * it into the header, fee label and privilege grid. The join button sends a follow request; on
 * success it opens the fan list and closes this dialog.
 */
package app.lorderio

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.EventRecord
import app.audio2.Logger
import app.audio2.ToastUtils
import app.audio2.drawable
import app.audio2.onClick
import app.audio2.toStr
import app.chat.feedback.MessageViewModel
import app.chat.feedback.ChatLogger
import app.chat.feedback.ErrorToast
import app.lazy.MediaUtils
import app.griddecor.SpanSpacingDecoration as GridSpacingDecoration
import app.eventbus.EventBus
import app.image.target.ImageLoader
import app.list.binding.AvatarTextBinder
import app.liveroom.ui.RechargeRewardPanel
import app.model3.TaggedValue
import app.viewmodel2.FlowViewModel
import app.richtext.CenteredBitmapSpan
import app.ui.util.DialogUtils
import app.service3.ServiceHolder
import app.storage.isActivityDead
import app.text.removeMarkers as key
import app.tracking.EventReporter
import app.ui6.BaseDialogFragment
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import kotlinx.coroutines.CoroutineStart

class LordeRioJoinDialog : BaseDialogFragment() {
    /**
     * Shared by both requests: the profile card lands in its pagingData, and both requests are
     * collected in its viewModelScope.
     */
    private val viewModel by viewModels<MessageViewModel>()
    /**
     * These lateinit views are assigned only in onInitViews, so any use before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var nameText: TextView
    lateinit var confirmButton: TextView
    lateinit var recyclerView: RecyclerView
    lateinit var avatarView: ImageView
    lateinit var countText: TextView
    lateinit var buttonLayout: LinearLayout
    lateinit var closeButton: ImageView
    private val adapter by lazy { AvatarTextBinder() }
    /**
     * Falls back to key("") when there are no arguments or no string is stored under this key.
     */
    private val liveId by lazy {
        arguments?.getString(key("key(_li)ve_*id")) ?: key("")
    }
    private val from by lazy {
        arguments?.getString(key("key(_fr)om")) ?: key("")
    }
    /**
     * Yields -1 both when arguments are null and when the key is absent.
     */
    private val roomType by lazy {
        arguments?.getInt(key("key(_ro)om_*typ+e"), -1) ?: -1
    }

    /**
     * Bundle.getInt without a default returns 0 for an absent key, so MODE_NONE is used only when
     * arguments itself is null.
     */
    val modeType by lazy {
        val key = arguments?.getInt(key("key(_mo)de_*typ+e"))
        key ?: RoomModeType.MODE_NONE.value
    }

    override val height: Int get() {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override val width: Int get() {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override val gravity: Int get() {
        return 80
    }

    override fun getLayoutRes(): Int {
        return R.layout.rvh
    }

    override val dimAmount: Float get() {
        return 0F
    }

    /**
     * The confirm button hands this dialog's liveId, roomType and modeType to the profile dialog,
     * then closes this one.
     */
    override fun onBindViews() {
        confirmButton.onClick {
            RoomProfileDialog.Companion.ProfileDialogLauncher.show(
                requireActivity(),
                liveId,
                1,
                false,
                false,
                roomType,
                modeType
            )
            dismiss()
        }
        buttonLayout.onClick {
            val vm = viewModel
            // Each tap starts a new join request (LiveApi.followRoom). Its callbacks
            // follow this dialog's lifecycle.
            val request = MediaUtils.createBufferedFlow(ServiceHolder.getService().followRoom(liveId, key("mem(ber")))
            request.collectOn(vm.viewModelScope, CoroutineStart.DEFAULT)
            // Both observers are tied to this fragment's lifecycle. contentDialog is dismissed on
            // success and on error alike, but only success dismisses this fragment.
            request.dataLiveData.observe(this) {
                EventBus.postEvent(TaggedValue(4169, 2))
                ToastUtils.show(R.string.f4b)
                contentDialog?.dismiss()
                FanListDialogFragment.FanListLauncher.show(activity, liveId)
                val event = EventRecord(key("mem(ber)_jo*in"))
                event.put(key("fro(m"), from)
                event.put(key("mod(e_t)ype"), modeType.toString())
                EventReporter.report(event)
                dismiss()
            }
            request.errorLiveData.observe(this) {
                contentDialog?.dismiss()
            }
            DialogUtils.resetState(request)
        }
        closeButton.onClick {
            dismiss()
        }
    }

    override fun onInitViews() {
        // If rootView is null, no view is assigned and the layoutManager line below throws.
        rootView?.let {
            recyclerView = it.findViewById(R.id.nfn)
            nameText = it.findViewById(R.id.nfw)
            confirmButton = it.findViewById(R.id.nfe)
            buttonLayout = it.findViewById(R.id.nfs)
            avatarView = it.findViewById(R.id.nfa)
            closeButton = it.findViewById(R.id.nfm)
            countText = it.findViewById(R.id.nft)
        }
        // The column count of 4 matches the span count passed to the spacing decoration.
        recyclerView.layoutManager =
            GridLayoutManager(context, 4, RecyclerView.VERTICAL, false)
        recyclerView.addItemDecoration(GridSpacingDecoration(4, 0, false))
        recyclerView.adapter = adapter
    }

    override fun onSetupListeners() {
        // Example: memberFee 30 gives joinText + key("( "), an icon span over the last appended
        // character, then "30" + key(")"). If the drawable is null, the text stops after key("( ")
        // with no fee. A fee of 0 or a missing profile shows plain joinText.
        viewModel.pagingData.observe(this) {
            val memberFee = it.profile?.memberFee ?: 0
            val joinText = R.string.iq1.toStr()
            if (memberFee > 0) {
                val builder =
                    SpannableStringBuilder().append(joinText).append(key("( "))
                val drawable = R.mipmap.ihd.drawable()
                if (drawable != null) {
                    // Scales the icon to 90 percent of its intrinsic size; a 40x40 drawable is
                    // drawn at 36x36.
                    drawable.setBounds(
                        0,
                        0,
                        (drawable.intrinsicWidth * 0.9F).toInt(),
                        (drawable.intrinsicHeight * 0.9F).toInt()
                    )
                    builder.setSpan(
                        CenteredBitmapSpan(drawable),
                        builder.length - 1,
                        builder.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    builder.append(memberFee.toString()).append(key(")"))
                }
                countText.text = builder
            } else {
                countText.text = joinText
            }
            // A missing cover passes key("") as the url, and R.mipmap.sll is passed alongside it.
            val url = it.profile?.cover ?: key("")
            context?.let { ctx ->
                ImageLoader.loadWithTransforms(
                    ctx,
                    avatarView,
                    url,
                    12F,
                    R.mipmap.sll
                )
            }
            adapter.setItems(it.privilegeDesc)
            nameText.text = it.profile?.title ?: key("nam(e")
        }
        // The confirm button's label comes from the view model's source, not from the profile
        // card.
        viewModel.source.observe(this) {
            confirmButton.text = it
        }
    }

    /**
     * The fetched card is written into vm.pagingData, which triggers the onSetupListeners
     * observer. The page event is reported even when the id is blank and nothing is fetched.
     */
    override fun onAfterViewCreated() {
        if (liveId.isNotBlank()) {
            val vm = viewModel
            val request = FlowViewModel(ServiceHolder.getService().getLiveProfileCard(liveId), vm.pagingData)
            // These observers get a null owner, unlike the join observers, which are bound to this
            // fragment.
            request.dataLiveData.observe(null, ErrorToast(vm))
            request.errorLiveData.observe(null, ChatLogger)
            request.collectOn(vm.viewModelScope, CoroutineStart.DEFAULT)
            DialogUtils.resetState(request)
        }
        val event = EventRecord(key("mem(ber)_pa*ge"))
        event.put(key("fro(m"), from)
        event.put(key("mod(e_t)ype"), modeType.toString())
        EventReporter.report(event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes contentDialog if it is still showing, so it does not outlive the fragment.
        if (contentDialog?.isShowing == true) {
            contentDialog?.dismiss()
        }
    }

    companion object Launcher {
        /**
         * With payStatus true, no dialog is shown. Instead, a toast appears and the recharge panel
         * opens, using PartyPartOpen when type is 2 and LiveRoomPay otherwise. A dead activity or
         * a blank liveId returns without any UI.
         */
        fun show(
            activity: FragmentActivity,
            liveId: String,
            from: String,
            payStatus: Boolean,
            type: Int,
            modeType: Int
        ) {
            if (activity.isActivityDead()) {
                return
            }
            if (liveId.isBlank()) {
                Logger.warn(key("Fan(sCl)ubJ*oin+Dia,log"), key("liv(eId) is* nu+ll"))
                return
            }
            if (payStatus) {
                ToastUtils.showShortToast(R.string.v0u.toStr())
                RechargeRewardPanel.RewardPopupLauncher.showIfEligible(
                    activity,
                    if (type == 2) EventScene.PartyPartOpen else EventScene.LiveRoomPay
                )
                return
            }
            val fragmentManager = activity.supportFragmentManager
            val ft = fragmentManager.beginTransaction()
            // A fragment found under this tag is only shown again. Its arguments are not replaced,
            // so a different liveId passed here is ignored for that instance.
            val fullDialogFragment =
                fragmentManager.findFragmentByTag(key("Fan(sCl)ubJ*oin+Dia,log")) as? LordeRioJoinDialog
            if (fullDialogFragment != null) {
                ft.show(fullDialogFragment)
            } else {
                val dialog = LordeRioJoinDialog().apply {
                    arguments = Bundle().also {
                        it.putString(key("key(_li)ve_*id"), liveId)
                        it.putString(key("key(_fr)om"), from)
                        it.putInt(key("key(_ro)om_*typ+e"), type)
                        it.putInt(key("key(_mo)de_*typ+e"), modeType)
                    }
                }
                // Container id 0 adds the fragment without placing it in a view container; the
                // dialog supplies its own window.
                ft.add(0, dialog, key("Fan(sCl)ubJ*oin+Dia,log"))
            }
            // Commits even after the activity has saved its state; in that case the transaction
            // may be lost if the state is restored.
            ft.commitAllowingStateLoss()
        }
    }
}
