/*
 * Renders one user's profile: intro, interest tags, languages, level badge, gift and frame
 * galleries, star certification, and a grid of up to three close friends, all from an
 * activity-scoped UserInfoViewModel. initView obtains the view model, initData binds the views and
 * sets up the close-friend adapter and its callbacks, onFirstVisible attaches click handlers, and
 * onInitListeners subscribes to the user LiveData, the closeFriends flow and
 * EventFlows.sharedFlow. Each user update stores userInfo, refreshes the sections and calls
 * loadCloseFriends, and the resulting list comes back through closeFriends to fill the grid.
 * userInfo is the shared state read by the click lambdas and isSelfProfile, and it stays null
 * until the first non-null user arrives.
 */
package app.profile.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.widget.autowrap.AutoWrapTabView
import com.alnera.video.vibe.internal.widget.user.GalleryItemView
import com.alnera.video.vibe.internal.widget.user.UserGalleryView
import com.alnera.video.vibe.internal.widget.user.UserGiftGalleryView
import com.alnera.video.vibe.internal.widget.user.UserItem
import com.alnera.video.vibe.internal.widget.user.UserTopGiftView
import com.alnera.video.vibe.internal.widget.user.UserWealthLevelItemView
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.lib_commons.widget.list.WrapGridLayoutManager
import app.im.filter.BaseFragment
import app.home.ContentReviewViewModel
import app.home.UserInfoViewModel
import app.relationship.EventFlows
import app.relationship.InviteDialogFragment
import app.dialog.RelationKind
import app.model2.RelationType
import app.ui.adapter.CloseFriendAction
import app.ui.adapter.CloseFriendBinder
import app.ui.adapter.TitleItemAdapter
import app.ui.util.ViewUtils
import app.audio2.ClickListeners
import app.audio2.LevelConfigs
import app.audio2.ToastUtils
import app.audio2.ViewTypeChecker
import app.pelletra.ReviewUtils
import app.user.UserManager
import app.ext.isSelf
import app.storage.AppUtils
import app.settings.store.AppSettings
import app.image.target.ImageLoader
import app.upload3.StatusViews
import app.category.CategoryItem
import app.category.UserListAdapter
import app.game.ui.WebPayActivity
import app.coroutine.intrinsics.CommonUtils
import app.text.AppHelper
import analytics2.GarveFenUtils
import kotlinx.coroutines.launch
import okhttp3.internal.toLongOrDefault

class UserProfileFragment : BaseFragment() {

    companion object {

        /**
         * Renders a filled-slot count against the fixed capacity of three. For example, 2 gives
         * "(2/3)". Callers pass counts taken from the three-slot list, so the value stays within
         * 0..3.
         */
        fun formatCount(count: Int): String {
            return "(${count}/3)"
        }

        /**
         * Requests close friends only for non-robot users, and only when the current user is not
         * an admin and every ReviewUtils check is false. Otherwise nothing is requested and
         * closeFriends keeps whatever it last held. Reading page.viewModel requires that initView
         * has already run.
         */
        fun loadCloseFriends(page: UserProfileFragment, user: UserInfo) {
            if (!user.isRobotUser()) {
                val selfUserInfo = UserManager.currentUserInfo()
                val needHideCloseFriend =
                    selfUserInfo?.isAdmin() == true || ReviewUtils.isReviewVersion() || ReviewUtils.isReviewer() || ReviewUtils.isFirstReview()
                if (!needHideCloseFriend) {
                    // Your own profile sends uid 0. Another user's uid string is parsed and falls
                    // back to 0 when it is null or not numeric, so a malformed uid produces the
                    // same request as your own profile.
                    val uid = if (page.isSelfProfile()) 0L else (user.uid?.toLongOrDefault(0L) ?: 0L)
                    page.viewModel.launchCloseFriendsJob(uid)
                }
            }
        }
    }

    /**
     * Assigned in initView. loadCloseFriends and every listener read it, so they must not run
     * before initView.
     */
    private lateinit var viewModel: UserInfoViewModel

    private var levelText: TextView? = null
    private var wealthLevelView: UserWealthLevelItemView? = null
    private var topGiftView: UserTopGiftView? = null
    private var giftGalleryView: UserGiftGalleryView? = null
    private var galleryView: UserGalleryView? = null
    private var introText: TextView? = null
    private var interestsLabel: TextView? = null
    private var interestTags: AutoWrapTabView? = null
    private var languageList: RecyclerView? = null

    private var certLabel: TextView? = null
    private var anchorCertIcon: ImageView? = null

    private var emptyContainer: View? = null
    private var friendCountText: TextView? = null
    private var friendBadge: ImageView? = null
    private var closeFriendPanel: View? = null
    private var friendList: RecyclerView? = null
    private var friendAdapter: CloseFriendBinder? = null

    /**
     * Holds the latest non-null user from the LiveData. It is updated even for blocked or deleted
     * users, so the click lambdas and isSelfProfile always see the newest user.
     */
    var userInfo: UserInfo? = null
    /**
     * Holds the interests string last rendered, so the tag adapter is rebuilt only when the value
     * changes. It starts as null, and a null-to-null update still re-enters the block because
     * lastInterests?.equals yields null, not true.
     */
    private var lastInterests: String? = null

    /**
     * Both view models come from the activity's ViewModelProvider, so this fragment shares those
     * instances with anything else in the same activity.
     */
    override fun initView() {
        val shareViewModel = ViewModelProvider(requireActivity()).get(ContentReviewViewModel::class.java)
        viewModel = ViewModelProvider(requireActivity()).get(UserInfoViewModel::class.java)
    }

    /**
     * Every view lookup runs inside rootView?.apply. If rootView is null, all view fields stay
     * null and each later ?. call on them does nothing.
     */
    override fun initData() {
        rootView?.apply {
            levelText = findViewById(R.id.g6t)
            wealthLevelView = findViewById(R.id.gi7)
            topGiftView = findViewById(R.id.gen)
            giftGalleryView = findViewById(R.id.nje)
            galleryView = findViewById(R.id.gil)
            introText = findViewById(R.id.g1c)
            interestsLabel = findViewById(R.id.nnr)
            interestTags = findViewById(R.id.n05)
            languageList = findViewById(R.id.oxp)

            certLabel = findViewById(R.id.gpt)
            anchorCertIcon = findViewById(R.id.o9k)

            friendList = findViewById(R.id.oxd)
            emptyContainer = findViewById(R.id.g_v)
            friendCountText = findViewById(R.id.g_r)
            friendBadge = findViewById(R.id.nrb)
            closeFriendPanel = findViewById(R.id.nrl)
        }

        // canUseUpgrade hides these five views up front. The observer re-checks the flag for the
        // level views and the gallery, but it only feeds data to topGiftView and giftGalleryView,
        // so those two stay hidden.
        if (ViewTypeChecker.canUseUpgrade()) {
            ViewUtils.hide(levelText)
            ViewUtils.hide(wealthLevelView)
            ViewUtils.hide(topGiftView)
            ViewUtils.hide(giftGalleryView)
            ViewUtils.hide(galleryView)
        }

        if (ViewTypeChecker.isDebug()) {
            friendBadge?.setImageResource(R.drawable.k0l)
        }

        // Shows "(0/3)" until the first closeFriends emission replaces it.
        friendCountText?.text = formatCount(0)

        val ctx = requireContext()
        // Three columns match the three slots the closeFriends collector always builds for a
        // populated grid. Scrolling is disabled in both directions and for nested scrolling.
        friendList?.layoutManager = WrapGridLayoutManager(ctx, 3).apply {
            mEnableVerticalScroll = false
            mEnableHorizontalScroll = false
        }
        friendList?.isNestedScrollingEnabled = false

        friendAdapter = CloseFriendBinder().apply {
            // Registered as the adapter's empty view. The collector passes an empty list only on
            // your own profile with no close friends, and tapping the view then opens the
            // relationship route.
            setEmptyView(LayoutInflaterHolder.from(ctx).inflate(R.layout.s2l, null).apply {
                if (ViewTypeChecker.isDebug()) {
                    findViewById<View>(R.id.gaj).setBackgroundResource(R.drawable.jtt)
                }
                ClickListeners.setClickListener(this) {
                    WebPayActivity.start(ctx, WebPayActivity.routeRelationShip, false)
                }
            })
            // On your own profile an empty slot opens the relationship page. On another profile
            // nothing happens unless exactly one of the current user and the profile owner is an
            // anchor.
            onEmptyAction = {
                if (isSelfProfile()) {
                    WebPayActivity.start(ctx, WebPayActivity.routeRelationShip, false)
                } else {
                    val isSelfAnchor = UserManager.isAnchor()
                    val isTargetAnchor = userInfo?.isAnchor() == true
                    if (isSelfAnchor != isTargetAnchor) {
                        // Relation types held by each close friend of this profile, keyed by uid
                        val relationsByUid = buildMap<String, MutableSet<RelationType>> {
                            // Friends without targetUserInfo or uid are skipped. The LinkedHashSet
                            // removes duplicate types, so [BESTIE, BESTIE] for one uid counts as
                            // size 1.
                            viewModel.closeFriends.value?.forEach { friend ->
                                friend.targetUserInfo?.uid?.let { uid ->
                                    getOrPut(uid) { LinkedHashSet() }.add(friend.relationType)
                                }
                            }
                        }
                        // This looks up the relation types the current user already holds with
                        // this profile's owner. Two or more distinct types, such as BESTIE and
                        // SOULMATE, show the toast instead of another Soulmate invite.
                        val selfRelations = relationsByUid[UserManager.currentUid()]
                        if (selfRelations != null && selfRelations.size >= 2) {
                            ToastUtils.show(R.string.v78)
                        } else {
                            // The invite targets the profile owner's uid and falls back to the
                            // AppHelper.removeMarkers result when the uid is null.
                            InviteDialogFragment.show(
                                childFragmentManager,
                                RelationKind.Soulmate,
                                userInfo?.uid?.let { it } ?: AppHelper.removeMarkers(""),
                                AppHelper.removeMarkers("pro(fil)e_c*f_e+mpt,y_s-eat")
                            )
                        }
                    }
                }
            }
            // Only BESTIE and SOULMATE friends open the intimate space page, and taps on any other
            // relation type are ignored. The descType string chosen here becomes the relation-type
            // query parameter.
            onFriendClick = { friend ->
                val currentUserInfo = this@UserProfileFragment.userInfo
                val targetUser = friend.targetUserInfo
                val relationType = friend.relationType
                val descType = when (relationType) {
                    RelationType.BESTIE -> AppHelper.removeMarkers("bes(tie")
                    RelationType.SOULMATE -> AppHelper.removeMarkers("sou(lma)te")
                    else -> null
                }
                if (descType != null) {
                    // Query parameters are appended in order onto routeIntimateSpace: the profile
                    // owner's uid, the tapped friend's uid, then the relation type. A null uid
                    // falls back to the AppHelper.removeMarkers result.
                    val url = CommonUtils.appendQueryParam(
                        CommonUtils.appendQueryParam(
                            WebPayActivity.routeIntimateSpace,
                            AppHelper.removeMarkers("tar(get)Uid"),
                            currentUserInfo?.uid ?: AppHelper.removeMarkers("")
                        ),
                        AppHelper.removeMarkers("ano(the)rUi*d"),
                        targetUser?.uid ?: AppHelper.removeMarkers("")
                    )
                    val finalUrl = CommonUtils.appendQueryParam(
                        url,
                        AppHelper.removeMarkers("rel(ati)onT*ype"),
                        descType
                    )
                    WebPayActivity.start(ctx, finalUrl, false)
                }
            }
        }
        // The adapter is attached only after its empty view and both callbacks are set.
        friendList?.adapter = friendAdapter
    }

    /**
     * Each handler receives this fragment, so it can read userInfo when clicked rather than when
     * attached.
     */
    override fun onFirstVisible() {
        ClickListeners.setClickListener(wealthLevelView, UserLinkClickHandler(this))
        ClickListeners.setClickListener(topGiftView, RankNavigationHandler(this))
        ClickListeners.setClickListener(anchorCertIcon, AnchorCertPreviewHandler(this))
        ClickListeners.setClickListener(friendBadge, HelpClickHandler(this))
        ClickListeners.setClickListener(closeFriendPanel, ConditionalLinkHandler(this))
    }

    override fun onInitListeners() {
        // The observer is scoped to this fragment's lifecycle. Null emissions are ignored and
        // leave the previous userInfo in place.
        viewModel.liveData.observe(this, Observer { user ->
            user ?: return@Observer
            userInfo = user

            // For a blocked user, userInfo is updated but no view is refreshed and no close
            // friends are requested, so the screen keeps its previous content.
            if (user.isBlocked) {
                return@Observer
            }
            // Deleted accounts skip every section but still trigger the close-friend request.
            if (userInfo?.isDeleted() == true) {
                loadCloseFriends(this, user)
                return@Observer
            }

            // A null or empty intro shows the string resource instead.
            introText?.text = if (user.intro.isNullOrEmpty()) {
                StatusViews.getStringRes(R.string.vo3)
            } else {
                userInfo?.intro
            }

            val interestsStr = user.interests
            // The tags are rebuilt only when the interests differ from the last value rendered.
            // For example, "a,b" followed by "a,b" skips the rebuild, while "a,b" followed by "c"
            // rebuilds.
            if (lastInterests?.equals(interestsStr) != true) {
                if (!interestsStr.isNullOrEmpty()) {
                    val interestList = ArrayList<CategoryItem>()
                    ViewUtils.show(interestsLabel)
                    ViewUtils.show(interestTags)

                    // Comma-separated input skips empty pieces, prefixes each piece with "#", and
                    // stops once five tags exist. For example, "a,,b" gives "#a" and "#b". A value
                    // with no comma is added as one tag without the prefix.
                    if (interestsStr.contains(AppHelper.removeMarkers(","))) {
                        val parts = interestsStr.split(AppHelper.removeMarkers(","))
                        for (item in parts) {
                            if (item.isNotEmpty()) {
                                interestList.add(CategoryItem(5, "#$item", false))
                            }
                            if (interestList.size == 5) break
                        }
                    } else {
                        interestList.add(CategoryItem(4, interestsStr, false))
                    }

                    val adapterInstance = UserListAdapter(interestList)
                    interestTags?.setAdapter(adapterInstance, true)
                } else {
                    ViewUtils.hide(interestsLabel)
                    ViewUtils.hide(interestTags)
                }
                lastInterests = interestsStr
            }

            val rawLanguage = user.language
            // A null language leaves the list untouched. An empty value shows the default from
            // removeMarkers. The layout manager and adapter are recreated on every update.
            if (rawLanguage != null) {
                val langList = when {
                    rawLanguage.contains(AppHelper.removeMarkers(",")) -> rawLanguage.split(AppHelper.removeMarkers(","))
                    rawLanguage.isNotEmpty() -> arrayListOf(rawLanguage)
                    else -> arrayListOf(AppHelper.removeMarkers("Eng(lis)h"))
                }

                languageList?.layoutManager = FlexboxLayoutManager(requireContext()).apply {
                    this.flexDirection = 0
                    this.flexWrap = 1
                    this.justifyContent = 0
                }
                languageList?.adapter = TitleItemAdapter().apply {
                    setNewData(langList)
                }
            }

            // The level is shown only when displayLevelIcon is set, getLevelV2 is at least 0 and
            // canUseUpgrade is false. A null userInfo yields -1 and fails the level check.
            val canShowLevel = (userInfo?.displayLevelIcon != null)
                    && (userInfo?.getLevelV2() ?: -1) >= 0
                    && !ViewTypeChecker.canUseUpgrade()

            AppUtils.setVisible(levelText, canShowLevel)
            AppUtils.setVisible(wealthLevelView, canShowLevel)

            // The badge is bound even when it is hidden, and the level falls back to 0 when
            // userInfo is null.
            wealthLevelView?.let { wealthView ->
                val level = userInfo?.getLevelV2() ?: 0
                // Non-user accounts get the anchor style of the level badge
                val useAnchorStyle = userInfo?.isUser() != true
                wealthView.levelText?.setText(if (useAnchorStyle) R.string.ivs else R.string.iqz)
                wealthView.badgeView?.setBackgroundResource(
                    if (useAnchorStyle) R.mipmap.slm else R.mipmap.ssy
                )
                LevelConfigs.bindLevelIcon(level, wealthView.iconView, useAnchorStyle)
            }

            userInfo?.let { info ->
                topGiftView?.setData(info)
            }

            val uInfo = userInfo
            // Only isUser accounts below the threshold hide the gallery, and a negative setting is
            // clamped to 0. For example, with a threshold of 10, a user at level 7 is hidden,
            // while non-user accounts always take the else branch.
            if (uInfo?.isUser() == true && uInfo.getLevelV2() < maxOf(AppSettings.displayLevelThreshold, 0)) {
                AppUtils.setVisible(galleryView, false)
            } else {
                AppUtils.setVisible(galleryView, true)
                galleryView?.let { gallery ->
                    val info = userInfo
                    val avatarFrames = info?.avatarFrameList
                    // Frames without an itemId are dropped. An rscType of exactly "svga" selects
                    // SVGA, and anything else selects IMAGE.
                    val msvgaList = if (info != null && avatarFrames != null) {
                        avatarFrames.mapNotNull { ex ->
                            ex.itemId?.let { itemIdLong ->
                                UserItem.FrameItem(
                                    id = itemIdLong,
                                    url = ex.resItem?.rscUrl,
                                    type = if (ex.resItem?.rscType == "svga") GalleryItemView.MediaType.SVGA else GalleryItemView.MediaType.IMAGE
                                )
                            }
                        }
                    } else {
                        emptyList()
                    }

                    val vipFrames = info?.entryCarList
                    val mp4List = if (info != null && vipFrames != null) {
                        // Entry cars without an itemId are dropped, and each remaining one becomes
                        // a CardItem using its resource icon.
                        vipFrames.mapNotNull { childEx ->
                            childEx.itemId?.let {
                                UserItem.CardItem(
                                    id = it,
                                    url = childEx.resItem?.icon
                                )
                            }
                        }
                    } else {
                        emptyList()
                    }

                    // && binds tighter than ||, so the gallery is hidden when both lists are
                    // empty, or whenever canUseUpgrade is true. This overrides the
                    // setVisible(true) above.
                    if (msvgaList.isEmpty() && mp4List.isEmpty() || ViewTypeChecker.canUseUpgrade()) {
                        gallery.visibility = View.GONE
                    } else {
                        val resources = gallery.context
                        // Each title is formatted with its list's size, and each row is filled
                        // from its own list.
                        val firstTitle = resources.getString(R.string.vl_, msvgaList.size)
                        gallery.titleText.text = firstTitle

                        val resources2 = gallery.context
                        val secondTitle = resources2.getString(R.string.vl4, mp4List.size)
                        gallery.countText.text = secondTitle

                        UserGalleryView.updateList(gallery.titleText, gallery.firstRow, msvgaList)
                        UserGalleryView.updateList(gallery.countText, gallery.secondRow, mp4List)
                    }
                }
            }

            userInfo?.let { info ->
                giftGalleryView?.setData(info)
            }

            // A null or blank certification URL hides both the label and the icon. Otherwise the
            // image loads into the icon.
            if (userInfo?.anchorStarCertUrl.isNullOrBlank()) {
                ViewUtils.hide(certLabel)
                ViewUtils.hide(anchorCertIcon)
            } else {
                ViewUtils.show(certLabel)
                ViewUtils.show(anchorCertIcon)
                anchorCertIcon?.let { ImageLoader.loadWithCallback(requireContext(), it, userInfo?.anchorStarCertUrl) }
            }

            // Every rendered user update triggers a fresh close-friend request.
            loadCloseFriends(this, user)
        })

        // Collects closeFriends until the fragment's lifecycle scope is cancelled, redoing
        // visibility and slots on each emission.
        lifecycleScope.launch {
            viewModel.closeFriends.collect { closeFriendItems ->
                val canShowPanel = !ReviewUtils.isReviewVersion() &&
                        !ReviewUtils.isReviewer() &&
                        !ReviewUtils.isFirstReview()
                // The friend views appear only when userInfo has a uid and no review check is
                // true. closeFriendPanel additionally requires your own profile.
                val showPanel = userInfo?.uid != null && canShowPanel

                if (showPanel) {
                    ViewUtils.show(emptyContainer)
                    ViewUtils.show(friendCountText)
                    ViewUtils.show(friendBadge)
                    ViewUtils.show(friendList)
                } else {
                    ViewUtils.hide(emptyContainer)
                    ViewUtils.hide(friendCountText)
                    ViewUtils.hide(friendBadge)
                    ViewUtils.hide(friendList)
                }

                AppUtils.setVisible(closeFriendPanel, isSelfProfile() && canShowPanel)

                // Three slots are built for another user's profile, or for your own profile once
                // it has friends. A missing index or a type other than BESTIE or SOULMATE becomes
                // EmptyAction, and items past the third are ignored. For example, [SOULMATE,
                // other, BESTIE, BESTIE] gives [Soulmate, Empty, Bestie] and "(2/3)".
                if (!isSelfProfile() || !closeFriendItems.isNullOrEmpty()) {
                    val displayFriends = closeFriendItems
                    val adapterData = (0 until 3).map { index ->
                        displayFriends?.getOrNull(index)?.let { friend ->
                            when (friend.relationType) {
                                RelationType.BESTIE -> CloseFriendAction.BestieAction(friend)
                                RelationType.SOULMATE -> CloseFriendAction.SoulmateAction(friend)
                                else -> null
                            }
                        } ?: CloseFriendAction.EmptyAction
                    }

                    val countTxt = friendCountText
                    countTxt?.text = formatCount(adapterData.count {
                        it !is CloseFriendAction.EmptyAction
                    })

                    friendAdapter?.setNewData(adapterData)
                } else {
                    val countTxt2 = friendCountText
                    countTxt2?.text = formatCount(0)

                    // An own profile with no friends gets an empty list rather than three empty
                    // slots, so the adapter's empty view applies.
                    friendAdapter?.setNewData(emptyList<CloseFriendAction>())
                }
            }
        }

        // Every sharedFlow emission reloads close friends for the current userInfo. Emissions
        // before the first user arrives are ignored.
        lifecycleScope.launch {
            EventFlows.sharedFlow.collect {
                userInfo?.let { user ->
                    loadCloseFriends(this@UserProfileFragment, user)
                }
            }
        }
    }

    /**
     * Returns 1 when GarveFenUtils.isArabic reports true for the host activity, and 0 otherwise.
     */
    override fun getLayoutDirectionValue(): Int {
        return if (GarveFenUtils.isArabic(requireActivity())) 1 else 0
    }

    override fun getLayoutId(): Int {
        return R.layout.rz2
    }

    /**
     * Passes the uid to UserManager.isSelf, which receives null until userInfo is set.
     */
    fun isSelfProfile(): Boolean {
        return UserManager.isSelf(userInfo?.uid)
    }
}
