/*
 * Binds a mixed list of live-wall entries into one of three row layouts, chosen by item type: room
 * cards (type 0), a banner header (type 1) and an operation block of up to three tag entries (type
 * 2). bindViewHolder switches on the holder's view type and fills each layout directly. Room cards
 * first record themselves in the static loadedPics map through cacheVisibility with pass set to
 * false, and then start the cover load. That load's callback receives the same uid, cover, game id
 * and tag, plus this adapter. The banner controller is built once and kept in mLiveTagHolder,
 * while each operation entry opens LiveWallFullActivity when tapped.
 */
package app.ui.adapter

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.activity.LiveWallFullActivity
import com.alnera.video.vibe.lib_commons.model.OperationPosItem
import com.alnera.video.vibe.lib_commons.model.LiveWallItemInfo
import com.alnera.video.vibe.lib_commons.widget.MarqueeTextView
import com.alnera.video.vibe.live.view.AudienceListView
import app.analytics3.EventTracker
import app.audio2.ClickListeners
import app.audio2.LevelConfigs
import app.audio2.ResourceUtils
import app.audio2.ViewTypeChecker
import app.chat2.BannerController
import app.coroutine.intrinsics.CommonUtils
import app.image.target.ImageLoader
import app.live.tabs.LiveWallFragment
import app.load.LiveRoomInfo2
import app.recycler.BaseMultiItemAdapter
import app.recycler.BaseViewHolder
import app.storage.ActivityUtils
import app.storage.AppUtils
import app.text.StringDecoder
import app.transform.ImageTransform
import app.ui.util.ViewUtils

/**
 * The base class gets layout id 0 and no initial data, because each row layout is registered per
 * type in init instead.
 */
class LiveWallAdapter(fragment: LiveWallFragment, compact: Boolean) : BaseMultiItemAdapter<LiveWallItemInfo>(0, null) {

    /**
     * Kept as a plain Fragment so the type-1 branch can hand it to BannerController.
     */
    private val hostFragment: Fragment = fragment

    var selectedTag: String? = null

    @JvmField val compact = compact

    /**
     * Three dp is converted to pixels once, at construction, and used as equal padding on all four
     * sides of a live-show anchor's card.
     */
    private val anchorPadding: Int = AppUtils.intDpToPx(3).toInt()

    companion object {
        // This map lives in the companion object, so every adapter instance shares the same one.
        // The code here only writes to it and never removes entries.
        @JvmField
        val loadedPics = HashMap<LiveRoomInfo2, Boolean>()

        // Remembers a shown room, keyed by anchor and cover; skipped when either is missing
        @JvmStatic
        fun cacheVisibility(
            anchorUid: String?, picUrl: String?, gameId: String?, operationTag: String?,
            pass: Boolean, reqId: Long, liveId: String?
        ) {
            if (anchorUid.isNullOrEmpty() || picUrl.isNullOrEmpty()) {
                return
            }
            // Writing again with an equal key replaces the earlier pass value. The binder always
            // writes false at this point.
            loadedPics[
                LiveRoomInfo2(
                    uid = anchorUid,
                    picUrl = picUrl,
                    gameId = gameId,
                    extraNote = operationTag,
                    reqId = reqId,
                    liveId = liveId
                )
            ] = pass
        }
    }

    /**
     * These three type numbers are the ones bindViewHolder switches on. Adding a new row kind
     * needs both a layout registration here and a matching branch there.
     */
    init {
        addItemType(0, R.layout.s0z)
        addItemType(1, R.layout.s0u)
        addItemType(2, R.layout.s0m)
    }

    /**
     * A null holder or a null item returns without touching any view.
     */
    override fun bindViewHolder(holder: BaseViewHolder?, item: LiveWallItemInfo?) {
        if (holder == null || item == null) return

        when (holder.itemViewType) {
            0 -> {
                val userInfo = item.userInfo
                val uid = userInfo.uid
                val ivAvatar = holder.getView<ImageView>(R.id.ivAvatar)
                val vCover = holder.getView<View>(R.id.odm)
                val ivGame = holder.getView<ImageView>(R.id.ntu)
                val ivParty = holder.getView<ImageView>(R.id.ooc)
                val tvLiveInfo = holder.getView<TextView>(R.id.g1g)
                val llSceneCnt = holder.getView<LinearLayout>(R.id.odq)
                val llSceneInfo = holder.getView<LinearLayout>(R.id.odz)
                val ivTheme = holder.getView<ImageView>(R.id.nyi)
                val tvTheme = holder.getView<TextView>(R.id.ggo)

                val tvName = holder.getView<TextView>(R.id.tvName)
                val ivCountry = holder.getView<ImageView>(R.id.nrm)
                val ivAnchorTitle = holder.getView<ImageView>(R.id.nyt)
                val gvGame = holder.getView<ImageView>(R.id.nq5)
                val userListView = holder.getView<AudienceListView>(R.id.n2y)
                val tvLiveShowAnchor = holder.getView<View>(R.id.nw6)

                // The card root is clipped to a 12 dp rounded outline. The guard skips this when
                // the conversion gives a radius of zero or less.
                val cl = holder.getView<ConstraintLayout>(R.id.o60)
                val radiusPx = AppUtils.dpToPx(12f)
                if (radiusPx > 0) {
                    cl.outlineProvider = RoundOutlineProvider(radiusPx)
                    cl.clipToOutline = true
                }

                val operationTag = item.userInfo.operationTag

                val ivTag = holder.getView<ImageView>(R.id.o07)
                val ivTagBg = holder.getView<ImageView>(R.id.o99)
                val tvTag = holder.getView<MarqueeTextView>(R.id.gos)

                // There are two tag styles. The text tag with a marquee is used only when both
                // content and contentBgUrl are present. Otherwise an image tag sized to
                // item.tagWidth is used. For example, content "Hot" with a null contentBgUrl falls
                // to the image path.
                if (operationTag?.content.isNullOrEmpty() || operationTag?.contentBgUrl.isNullOrEmpty()) {
                    ViewUtils.hide(ivTagBg)
                    ViewUtils.hide(tvTag)
                    ViewUtils.setWidth(item.tagWidth, ivTag)
                    AppUtils.setVisible(ivTag, operationTag != null)
                    // The old drawable is cleared first, so a recycled row does not show the
                    // previous item's tag while the new image loads.
                    ivTag.setImageDrawable(null)
                    if (operationTag != null) {
                        // The tracking call and the Glide load are skipped when
                        // ActivityUtils.isGone reports the context as gone. Glide refuses to start
                        // a load for a destroyed activity.
                        if (!ActivityUtils.isGone(context)) {
                            // This show event fires on every bind that has an image tag, so
                            // scrolling a row back into view logs it again.
                            EventTracker.logActionRecommend(
                                StringDecoder.decode("sho(w"),
                                StringDecoder.decode("liv(e"),
                                item.userInfo.liveId
                            )
                            Glide.with(context)
                                .load(operationTag.tagUrl)
                                .into(LiveWallImageTarget(ivTag, item) as com.bumptech.glide.request.target.Target<android.graphics.drawable.Drawable>)
                        }
                    }
                } else {
                    ViewUtils.show(ivTagBg)
                    ViewUtils.show(tvTag)
                    ViewUtils.hide(ivTag)
                    ImageLoader.loadWithCallback(
                        context, ivTagBg, operationTag?.contentBgUrl
                    )
                    tvTag.text = operationTag?.content
                    // A TextView marquee scrolls only while the view is selected or focused.
                    // Setting isSelected starts the scroll without needing focus.
                    tvTag.isSelected = true
                    tvTag.marquee = true
                }

                // Both branches set the padding and the anchor badge, so a recycled row never
                // keeps the previous item's anchor styling.
                if (userInfo.isLiveShowAnchor()) {
                    cl.setPadding(anchorPadding, anchorPadding, anchorPadding, anchorPadding)
                    ViewUtils.show(tvLiveShowAnchor)
                } else {
                    cl.setPadding(0, 0, 0, 0)
                    ViewUtils.hide(tvLiveShowAnchor)
                }

                tvName.text = userInfo.profileInfo?.title

                // The last argument is true only when the room's user is not a plain user, as
                // reported by isUser().
                LevelConfigs.showLevelIcon(
                    userInfo.liveLevel, ivAnchorTitle,
                    !userInfo.isUser()
                )

                val cover = userInfo.profileInfo?.cover
                // The room is recorded as not passed before its cover starts loading. The callback
                // below is built from the same uid, cover, game id and tag.
                cacheVisibility(
                    uid,
                    cover,
                    gameId = userInfo.liveGameInfo?.id,
                    operationTag = userInfo.operationTag?.operTag,
                    false,
                    userInfo.reqId,
                    userInfo.liveId
                )
                // Unwatchable rooms get an extra ImageTransform built from a 12 dp rounded size
                // and 1. Other rooms pass null, which means no extra transforms.
                val transform = if (userInfo.unwatchable) {
                    listOf(
                        ImageTransform(AppUtils.dpToPxRounded(12), 1)
                    )
                } else {
                    null
                }
                // The cover uses a 12 px corner radius and a placeholder mipmap. The callback also
                // receives the whole userInfo.
                ImageLoader.loadWithTransforms(
                    context,
                    ivAvatar,
                    cover,
                    cornerRadius = 12f,
                    callback = LiveImageCallback(
                        uid,
                        cover,
                        this,
                        userInfo.liveGameInfo?.id,
                        userInfo.operationTag?.operTag,
                        userInfo
                    ),
                    placeHolder = R.mipmap.soq,
                    list = transform
                )

                // isNullOrBlank treats a whitespace-only icon URL as absent, which hides the flag
                // view.
                if (!userInfo.countryIcon.isNullOrBlank()) {
                    ViewUtils.show(ivCountry)
                    ImageLoader.loadWithCallback(
                        ivCountry.context,
                        ivCountry,
                        userInfo.countryIcon
                    )
                } else {
                    ViewUtils.hide(ivCountry)
                }

                // The three display modes are exclusive, and game is checked first. An item
                // flagged as both game and party therefore renders as a game room.
                if (item.isGameLive) {
                    ViewUtils.hide(vCover)
                    ViewUtils.hide(ivParty)
                    ViewUtils.show(ivGame)
                    ViewUtils.show(gvGame)
                    ImageLoader.loadWithCallback(
                        ivGame.context,
                        ivGame,
                        userInfo.liveGameInfo?.bgUrl
                    )
                    ImageLoader.loadWithCallback(
                        gvGame.context,
                        gvGame,
                        userInfo.liveGameInfo?.icon
                    )
                } else if (item.isPartyLive) {
                    ViewUtils.show(ivParty)
                    ViewUtils.hide(ivGame)
                    ViewUtils.hide(gvGame)
                    // For a party room, vCover is hidden when game info exists and shown when it
                    // is null.
                    val gameInfo = item.userInfo.liveGameInfo
                    if (gameInfo != null) {
                        ViewUtils.hide(vCover)
                    } else {
                        ViewUtils.show(vCover)
                    }
                    ImageLoader.loadWithCallback(
                        ivParty.context,
                        ivParty,
                        userInfo.liveGameInfo?.themeBgOutsideUrl
                    )
                } else {
                    ViewUtils.show(vCover)
                    ViewUtils.hide(ivGame)
                    ViewUtils.hide(gvGame)
                    ViewUtils.hide(ivParty)
                }

                // When isInterviewee is true, the species count always wins over any room-type
                // specific text, and both scene rows are hidden.
                if (CommonUtils.isInterviewee()) {
                    tvLiveInfo.text = userInfo.displaySpecie.toString()
                    tvLiveInfo.setCompoundDrawablesWithIntrinsicBounds(
                        ResourceUtils.getDrawable(R.mipmap.syo),
                        null, null, null
                    )

                    ViewUtils.hide(llSceneCnt)
                    ViewUtils.hide(llSceneInfo)
                    ViewUtils.show(tvLiveInfo)
                } else {
                    // roomType 1 shows the user's spent coins. roomType 2 shows coins only when
                    // game info exists. For example, roomType 2 with null liveGameInfo shows the
                    // v92 string with the ip9 icon instead.
                    if (userInfo.roomType == 1) {
                        tvLiveInfo.text = userInfo.userCostCoins.toString()
                        tvLiveInfo.setCompoundDrawablesWithIntrinsicBounds(
                            ResourceUtils.getDrawable(R.mipmap.ih1),
                            null, null, null
                        )
                        ViewUtils.hide(llSceneCnt)
                        ViewUtils.hide(llSceneInfo)
                        ViewUtils.show(tvLiveInfo)
                    } else if (userInfo.roomType == 2) {
                        if (userInfo.liveGameInfo != null) {
                            tvLiveInfo.text = userInfo.userCostCoins.toString()
                            tvLiveInfo.setCompoundDrawablesWithIntrinsicBounds(
                                ResourceUtils.getDrawable(R.mipmap.ih1),
                                null, null, null
                            )
                        } else {
                            tvLiveInfo.text = ResourceUtils.getString2(R.string.v92)
                            tvLiveInfo.setCompoundDrawablesWithIntrinsicBounds(
                                ResourceUtils.getDrawable(R.mipmap.ip9),
                                null, null, null
                            )

                        }
                        ViewUtils.hide(llSceneCnt)
                        ViewUtils.hide(llSceneInfo)
                        ViewUtils.show(tvLiveInfo)
                    } else {
                        // For other room types, the theme row appears only when liveTheme is set
                        // and its name is not "all". The name "all", or no theme at all, shows the
                        // count row instead.
                        ViewUtils.hide(tvLiveInfo)

                        //主题房
                        if (userInfo.liveTheme != null &&
                            userInfo.liveTheme?.themeName != "all"
                        ) {
                            ViewUtils.hide(llSceneCnt)
                            ViewUtils.show(llSceneInfo)
                            ImageLoader.loadWithCallback(
                                context,
                                ivTheme,
                                userInfo.liveTheme?.themeIcon
                            )
                            tvTheme.text = userInfo.liveTheme?.themeName
                        } else {
                            ViewUtils.show(llSceneCnt)
                            ViewUtils.hide(llSceneInfo)
                        }
                    }
                }

                //观众头像
                if (userInfo.audienceInfo != null) {
                    // Avatars fill the four slots in this order: ivAvatar, ivBadge, ivFrame,
                    // ivCrown. Avatars past index 3 are ignored.
                    if (userInfo.audienceInfo?.count != 0) {
                        val audienceInfo = userInfo.audienceInfo
                        if (audienceInfo != null && audienceInfo.count != 0) {
                            val vAv = userListView.ivAvatar
                            // All four slots and the divider are hidden first. This way a list
                            // shorter than the last bound item's leaves no stale avatars behind.
                            ViewUtils.hide(vAv)
                            val vBge = userListView.ivBadge
                            ViewUtils.hide(vBge)
                            val vFrame = userListView.ivFrame
                            ViewUtils.hide(vFrame)
                            val vCrown = userListView.ivCrown
                            ViewUtils.hide(vCrown)
                            val vDivider = userListView.dividerView
                            ViewUtils.hide(vDivider)

                            // The number is shown only above three. For example, count 5 shows "5"
                            // next to the avatars, while count 2 hides the number.
                            if (audienceInfo.count > 3) {
                                userListView.tvCount.text = audienceInfo.count.toString()
                                ViewUtils.show(userListView.tvCount)
                            } else {
                                ViewUtils.hide(userListView.tvCount)
                            }

                            audienceInfo.avatars?.forEachIndexed { i, avatar ->
                                when (i) {
                                    0 -> {
                                        userListView.loadImage(vAv, avatar)
                                        ViewUtils.show(vAv)
                                    }

                                    1 -> {
                                        userListView.loadImage(vBge, avatar)
                                        ViewUtils.show(vBge)
                                    }

                                    2 -> {
                                        userListView.loadImage(vFrame, avatar)
                                        ViewUtils.show(vFrame)
                                    }

                                    3 -> {
                                        userListView.loadImage(vCrown, avatar)
                                        ViewUtils.show(vCrown)
                                        // The divider appears only when a fourth avatar exists.
                                        ViewUtils.show(vDivider)
                                    }
                                }
                            }
                        } else {
                            userListView.visibility = View.GONE
                        }
                        ViewUtils.show(userListView)
                    } else {
                        ViewUtils.hide(userListView)
                    }
                } else {
                    ViewUtils.hide(userListView)
                }

                // Preload the wall picture of the item six positions ahead
                if (data.size > holder.layoutPosition + 6) {
                    ImageLoader.preload(
                        context,
                        data[holder.layoutPosition + 6].userInfo.imageWallPicUrl
                    )
                }
            }

            1 -> {
                // The banner controller is created at most once per adapter, and only when the
                // context is a FragmentActivity. Later type-1 binds leave the holder untouched.
                if (context is FragmentActivity && mLiveTagHolder == null) {
                    val layout = holder.getView<ConstraintLayout>(R.id.n3v)
                    mLiveTagHolder = BannerController(layout, hostFragment, true)
                    mLiveTagHolder?.fromPage = StringDecoder.decode("liv(e_w)all")
                }
            }

            2 -> {
                // This local data shadows the adapter's data list for the rest of the branch. A
                // missing operationPos leaves the row unbound.
                val data = item.operationPos ?: return
                // Only when ViewTypeChecker.isDebug() is true, the title turns white and the icon
                // and background are swapped for other resources.
                if (ViewTypeChecker.isDebug()) {
                    holder.getView<TextView>(R.id.go8).setTextColor(Color.WHITE)
                    holder.getView<ImageView>(R.id.nme).setImageResource(R.mipmap.sf3)
                    holder.getView<View>(R.id.gnb).setBackgroundResource(R.drawable.jvl)
                }
                holder.setText(R.id.go8, data.title)
                // All three entry containers are hidden first, and bindTagItem shows only the ones
                // that receive an item. Two items leave the third slot hidden. Items past index 2
                // are ignored.
                ViewUtils.hide(holder.getView<View>(R.id.gnp))
                ViewUtils.hide(holder.getView<View>(R.id.gik))
                ViewUtils.hide(holder.getView<View>(R.id.gi4))
                // One show event is logged for the block on each bind, not one per entry.
                EventTracker.logActionRecommendLive(StringDecoder.decode("sho(w"), StringDecoder.decode(""))
                data.items?.forEachIndexed { position, operationPosItem ->
                    when (position) {
                        0 -> bindTagItem(
                            holder, R.id.nzt, R.id.g52, R.id.gnp, operationPosItem,
                            title = data.title
                        )

                        1 -> bindTagItem(
                            holder, R.id.o91, R.id.gov, R.id.gik, operationPosItem,
                            title = data.title
                        )

                        2 -> bindTagItem(
                            holder, R.id.o0s, R.id.go0, R.id.gi4, operationPosItem,
                            title = data.title
                        )
                    }
                }
            }
        }
    }

    /**
     * Fills one of the three entry slots from the given view ids. Its click opens
     * LiveWallFullActivity with a heading made from the block title, a space and the tag name. For
     * example, "Top" and "Music" give "Top Music". The tag parameter and the anchor uid are passed
     * as extras too.
     */
    private fun bindTagItem(
        holder: BaseViewHolder,
        avatarId: Int, titleId: Int, viewId: Int,
        item: OperationPosItem,
        title: String?
    ) {
        val ivAvatar = holder.getView<ImageView>(avatarId)
        val tvTitle = holder.getView<TextView>(titleId)
        val cl = holder.getView<View>(viewId)


        tvTitle.text = item.liveTagName
        // The avatar loads with an 8 px corner radius and a placeholder. When userInfo is missing,
        // a decoded constant is used as the URL.
        ImageLoader.loadWithTransforms(
            context, ivAvatar, item.userInfo?.avatarUrlLow ?: StringDecoder.decode(""), 8f, R.mipmap.sll
        )
        ViewUtils.show(cl)


        // The click lambda captures this bind's item and title, so the extras describe the entry
        // as it was last bound.
        ClickListeners.setClickListener(cl) {
            EventTracker.logActionRecommendLive(StringDecoder.decode("cli(ck"), item.liveTagName)
            val intent = Intent(context, LiveWallFullActivity::class.java)
            intent.putExtra(StringDecoder.decode("tag(_na)me"), title + " " + item.liveTagName)
            intent.putExtra(StringDecoder.decode("tag(_pa)ram"), item.liveTagParam)
            intent.putExtra(
                StringDecoder.decode("par(am_)anc*hor+_ui,d"),
                item.userInfo?.uid ?: StringDecoder.decode("")
            )
            context.startActivity(intent)
        }

        if (ViewTypeChecker.isDebug()) {
            tvTitle.setTextColor(Color.WHITE)
        }
    }

    /**
     * Starts out null and is set only by the type-1 branch. Once it is set, no shown code clears
     * it.
     */
    var mLiveTagHolder: BannerController? = null

}
