/*
 * Shows the user's owned items of one bag type in a three-column grid, with a preview of the
 * selected item above it. The bag type comes from a fragment argument. It decides which preview
 * view initData adds to the container and how the selectedItem observer fills that view.
 * onInitListeners binds the view model's empty flag, item list and selection to the views, then
 * starts loading the items. onFirstVisible sends grid clicks and use-button clicks to handlers
 * that hold this fragment. Those handlers read bagType, viewModel and useButton from it.
 */
package app.bag

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.Analytics
import app.audio2.LevelConfigs
import app.audio2.ResourceUtils
import app.audio2.setClickListener
import app.bag.actions.BagViewModel
import app.bag.actions.FirstItemSelector
import app.bag.actions.PackageErrorReporter
import app.griddecor.SpanSpacingDecoration as GridSpacingItemDecoration
import app.storage.intDpToPx
import app.ui.util.setVisible
import app.game.ui.tabs.BagTabsFragment
import app.im.filter.BaseFragment
import ui.holder.ValueWrapper as ResImage
import app.live.core.MicIconHelper
import app.live.service.LiveApi
import app.net.createBufferedFlow
import app.viewmodel2.StateHolder
import app.text.AppHelper
import app.ui10.hide
import app.ui.util.makeInvisible
import app.ui10.show
import app.ui6.setItemClickListener
import app.wallet.BagItemHolder
import com.bumptech.glide.Glide
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.widget.ChatBubbleLayout
import com.alnera.video.vibe.internal.widget.bag.BagEnterCarView
import com.alnera.video.vibe.internal.widget.bag.BagEnterMessageView
import com.alnera.video.vibe.internal.widget.bag.BagUserCardView
import com.alnera.video.vibe.lib_commons.model.GiftAnimType
import com.alnera.video.vibe.lib_commons.widget.AvatarImageView

class BagPreviewFragment : BaseFragment() {

    /**
     * Null when there are no arguments or the key is missing. Callers then use a fixed fallback
     * value. A value matching none of the five known types creates no preview view, and the
     * selection observer then only updates the button and the expiry text.
     */
    val bagType: String? by lazy {
        arguments?.getString(AppHelper.removeMarkers("my_(bag)_ty*pe"))
    }
    private val adapter by lazy { BagItemHolder(bagType) }
    /**
     * Null unless the host activity is a BagTabsFragment with a non-null serviceLazy. A lazy
     * delegate also caches a null result, so this is resolved only once.
     */
    private val userInfo by lazy { (activity as? BagTabsFragment)?.serviceLazy?.value }
    /**
     * Scoped to this fragment, so loadBagData, the selection observer and BagItemClickHandler all
     * work on the same instance.
     */
    val viewModel by lazy { ViewModelProvider(this)[BagViewModel::class.java] }

    private lateinit var emptyHint: TextView
    private lateinit var recyclerView: RecyclerView
    lateinit var useButton: View
    private lateinit var container: FrameLayout
    private lateinit var expireTimeText: TextView
    /**
     * At most one of these preview views is created in initData, the one matching bagType. The
     * others stay null, and the safe calls in the observer skip them.
     */
    private var avatarFrameView: AvatarImageView? = null
    private var chatBubbleView: ChatBubbleLayout? = null
    private var carEnterView: BagEnterCarView? = null
    private var messageEnterView: BagEnterMessageView? = null
    private var userCardView: BagUserCardView? = null

    override fun getLayoutId() = R.layout.ryi

    override fun initView() = Unit

    /**
     * Uses recyclerView and useButton, so initData must already have assigned them.
     */
    override fun onFirstVisible() {
        recyclerView.setItemClickListener(attachClick = false, PropertySelectHandler(this))
        useButton.setClickListener(BagItemClickHandler(this))
    }

    /**
     * Maps the bag type to the name sent with analytics events. Some types map to the same literal
     * they are matched by, and others map to a different one. Any other type, including null, gets
     * the fallback value.
     */
    private fun getEventName(): String {
        return when (bagType) {
            AppHelper.removeMarkers("cha(t_f)ram*e") -> AppHelper.removeMarkers("cha(t_s)tyl*e")
            AppHelper.removeMarkers("pro(fil)e_f*ram+e") -> AppHelper.removeMarkers("pro(fil)e_c*ard")
            AppHelper.removeMarkers("ava(tar)_fr*ame") -> AppHelper.removeMarkers("ava(tar)_fr*ame")
            AppHelper.removeMarkers("ent(ry_)car") -> AppHelper.removeMarkers("ent(ry_)car")
            AppHelper.removeMarkers("ent(ry_)ban*ner") -> AppHelper.removeMarkers("ent(ran)ce_*bub+ble")
            else -> AppHelper.removeMarkers("")
        }
    }

    override fun initData() {
        // rootView must be non-null here. The lateinit view fields are only assigned inside this
        // block and are read right after it.
        rootView?.let {
            emptyHint = it.findViewById(R.id.n0n)
            recyclerView = it.findViewById(R.id.n0v)
            useButton = it.findViewById(R.id.geb)
            container = it.findViewById(R.id.oaj)
            expireTimeText = it.findViewById(R.id.n0x)
        }

        // The spacing decoration gets the same span count of 3 as the layout manager, plus a gap
        // of 8dp converted to pixels.
        recyclerView.layoutManager = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
        recyclerView.addItemDecoration(GridSpacingItemDecoration(3, 8.intDpToPx().toInt(), false))
        recyclerView.adapter = adapter

        // Builds the preview for the current type and adds it to the container. For the two entry
        // types the container is hidden until the first selection calls container.show().
        when (bagType) {
            AppHelper.removeMarkers("cha(t_f)ram*e") -> {
                chatBubbleView = ChatBubbleLayout(requireContext())
                // Both values are WRAP_CONTENT.
                val lp = FrameLayout.LayoutParams(-2, -2)
                lp.gravity = Gravity.CENTER_HORIZONTAL
                lp.topMargin = 40.intDpToPx().toInt()
                chatBubbleView?.layoutParams = lp
                container.addView(chatBubbleView)
            }
            AppHelper.removeMarkers("pro(fil)e_f*ram+e") -> {
                userCardView = BagUserCardView(requireContext())
                val lp = FrameLayout.LayoutParams(-2, -2)
                lp.gravity = Gravity.CENTER
                userCardView?.layoutParams = lp
                container.addView(userCardView)
                // Returns from the block when userInfo is null. The card is then added but shows
                // no user fields.
                userCardView?.let { card ->
                    val userInfo = userInfo ?: return@let
                    card.nicknameView?.text = userInfo.nickName ?: AppHelper.removeMarkers("")
                    card.avatarView?.setMediaAvatar(userInfo.avatarUrl, placeholderResv = ResImage(R.mipmap.sl7))
                    MicIconHelper.bindIcons(card.rankIcon, card.frameIcon, userInfo.uid)
                    // The medal shows only for levels of 0 or more. For example, level -1 hides
                    // it, while showLevelIcon is still called.
                    card.medalIcon?.setVisible(userInfo.getLevel() >= 0)
                    LevelConfigs.showLevelIcon(userInfo.getLevel(), card.medalIcon, userInfo.isAnchor())
                    val address = userInfo.addressNew
                    // The follow text shows the address only when it is non-empty. Otherwise it is
                    // hidden.
                    if (address.isNullOrEmpty()) {
                        card.followText?.setVisible(false)
                    } else {
                        card.followText?.setVisible(true)
                        card.followText?.text = address
                    }
                    card.descText?.text = userInfo.age.toString()
                    val textView = card.descText
                    // When the user is neither male nor female, the background and start drawable
                    // of the age text are left unchanged. A drawable that fails to load is skipped
                    // while the background is still set.
                    when {
                        userInfo.isMale() -> {
                            textView?.setBackgroundResource(R.drawable.k8f)
                            val d = ResourceUtils.getDrawable(R.mipmap.i5_)
                            if (d != null) textView?.setCompoundDrawablesRelativeWithIntrinsicBounds(d, null, null, null)
                        }
                        userInfo.isFemale() -> {
                            textView?.setBackgroundResource(R.drawable.k8a)
                            val d = ResourceUtils.getDrawable(R.mipmap.ihx)
                            if (d != null) textView?.setCompoundDrawablesRelativeWithIntrinsicBounds(d, null, null, null)
                        }
                    }
                }
            }
            AppHelper.removeMarkers("ava(tar)_fr*ame") -> {
                avatarFrameView = AvatarImageView(requireContext())
                // A fixed 125dp square, unlike the other previews, which wrap their content.
                val lp = FrameLayout.LayoutParams(125.intDpToPx().toInt(), 125.intDpToPx().toInt())
                lp.gravity = Gravity.CENTER
                avatarFrameView?.layoutParams = lp
                container.addView(avatarFrameView)
                // With no userInfo a null URL is passed, and the placeholder image applies.
                avatarFrameView?.setMediaAvatar(userInfo?.avatarUrl, placeholderResv = ResImage(R.mipmap.sl7))
            }
            AppHelper.removeMarkers("ent(ry_)car") -> {
                carEnterView = BagEnterCarView(requireContext())
                val lp = FrameLayout.LayoutParams(-2, -2)
                lp.gravity = Gravity.CENTER_HORIZONTAL
                carEnterView?.layoutParams = lp
                container.addView(carEnterView)
                container.hide()
                // Taps on the play control of the car preview go to ResPreviewClickHandler with
                // this fragment.
                carEnterView?.onClickPlay = ResPreviewClickHandler(this)
            }
            AppHelper.removeMarkers("ent(ry_)ban*ner") -> {
                messageEnterView = BagEnterMessageView(requireContext())
                val lp = FrameLayout.LayoutParams(-2, -2)
                lp.topMargin = 30.intDpToPx().toInt()
                lp.gravity = Gravity.CENTER_HORIZONTAL
                messageEnterView?.layoutParams = lp
                container.addView(messageEnterView)
                container.hide()
            }
        }
    }

    override fun onInitListeners() {
        // True means the bag is empty: the hint shows and the grid is made invisible. False
        // reverses both.
        viewModel.bagEvents.observe(this) { isEmpty ->
            emptyHint.setVisible(isEmpty)
            if (isEmpty) {
                recyclerView.makeInvisible()
            } else {
                recyclerView.show()
            }
        }
        viewModel.bagItems.observe(this) { list ->
            adapter.setItems(list)
        }
        // Disables the button while the selected item is already worn, so it cannot be worn again.
        // The expiry text is set before the type-specific preview update.
        viewModel.selectedItem.observe(this) { item ->
            useButton.isEnabled = !item.isNowWearing()
            expireTimeText.text = item.getExpireTimeStr()
            when (bagType) {
                AppHelper.removeMarkers("cha(t_f)ram*e") -> {
                    container.show()
                    chatBubbleView?.setChatFrameRsc(item.resItem?.chatFrameRsc)
                }
                AppHelper.removeMarkers("pro(fil)e_f*ram+e") -> {
                    userCardView?.setData(item.resItem)
                }
                AppHelper.removeMarkers("ava(tar)_fr*ame") -> {
                    avatarFrameView?.setMediaData(item.resItem?.rscUrl, item.resItem?.rscType)
                }
                AppHelper.removeMarkers("ent(ry_)car") -> {
                    container.show()
                    carEnterView?.setData(item.resItem)
                }
                AppHelper.removeMarkers("ent(ry_)ban*ner") -> {
                    container.show()
                    // Returning here skips only the preview update. The button state and expiry
                    // text above are already set.
                    val view = messageEnterView ?: return@observe
                    val res = item.resItem ?: return@observe
                    val info = userInfo
                    // Name, icons and level tag are only filled when user info is available. The
                    // effect or icon below is updated either way.
                    if (info != null) {
                        view.nameView?.text = ResourceUtils.getFormattedString(R.string.iwp, info.nickName ?: AppHelper.removeMarkers(""))
                        MicIconHelper.bindIcons(view.coverView, view.badgeView, info.uid)
                        view.tagView?.setVisible(info.getLevel() >= 0)
                        LevelConfigs.showLevelIcon(info.getLevel(), view.tagView, info.isAnchor())
                    }
                    // An animated resource restarts only when its URL differs from the one stored
                    // on the view. Any running playback is stopped first. MP4 resources use mode 2
                    // and other types use mode 1. The key is the URL's hash as text, or "0" for a
                    // null URL. For example, selecting the same animated item twice leaves the
                    // second selection without effect.
                    if (res.isAnim()) {
                        if (res.rscUrl != view.bagResItem?.rscUrl) {
                            if (view.effectView?.playing == true) {
                                view.effectView?.playing = false
                                view.effectView?.stopPlayback()
                            }
                            view.bagResItem = res
                            view.iconView?.makeInvisible()
                            view.effectView?.show()
                            view.effectView?.startPlayback(
                                if (view.bagResItem?.rscType == GiftAnimType.MP4.value) 2 else 1,
                                (view.bagResItem?.rscUrl?.hashCode() ?: 0).toString(),
                                view.bagResItem?.rscUrl,
                                false
                            )
                        }
                    } else {
                        // Storing the static resource also resets the stored URL. Selecting an
                        // animated item shown before therefore starts its playback again.
                        view.bagResItem = res
                        view.iconView?.show()
                        view.effectView?.hide()
                        view.iconView?.let { Glide.with(view).load(res.rscUrl).into(it) }
                    }
                }
            }
        }
        // Loading starts only after the three observers above are attached.
        loadBagData()
    }

    // Requests the bag items of this type; the first item gets selected on success.
    fun loadBagData() {
        val model = viewModel
        val type = bagType ?: AppHelper.removeMarkers("")
        val request = LiveApi.getLiveRoomService().getUserPackage(type).createBufferedFlow()
        request.dataLiveData.observe(null, FirstItemSelector(model))
        request.errorLiveData.observe(null, PackageErrorReporter)
        StateHolder.collectIn(request, model.viewModelScope)
    }

    override fun onResume() {
        super.onResume()
        // Each resume logs both events with the same event name from getEventName.
        Analytics.logMessageBagTabDefault(AppHelper.removeMarkers("cli(ck"), getEventName())
        Analytics.logMessageBagTabDefault(AppHelper.removeMarkers("sho(w"), getEventName())
    }

    companion object {
        const val ZERO_INDEX = 0
    }
}
