/*
 * Shows a fans ranking for one user: a podium for the top three entries, a scrolling list for the
 * rest, and a countdown driven by server data. loadRank asks RankRequester for the ranking of
 * targetUid and observes the result. On each non-empty result it stores the rank type, rebuilds
 * the header, podium and list, and restarts the single countdownTimer. bindRankItem fills or
 * blanks one podium slot. The close, follow and rank-type views get their click handlers in
 * onViewReady, and the countdown is cancelled in onDestroy.
 */
package com.alnera.video.vibe.internal.activity.user

import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio2.FlowTimer
import app.audio2.LevelConfigs
import app.audio2.ResourceUtils
import app.audio2.setClickListener
import app.call3.FollowType
import app.gift.wall.FansCoinTotalUpdater
import app.gift.wall.FansPopupShower
import app.gift.wall.FansRankCloseHandler
import app.gift.wall.RankOrderToggler
import app.settings.store.AppSettings
import app.ui.adapter.RankItemAdapter
import ui.holder.ValueWrapper
import app.ui.util.DialogUtils
import app.ui6.BaseActivity
import app.text.AppHelper
import app.user.SessionHolder
import app.viewmodel.RankRequester
import clicks.ItemClickHandler
import com.bumptech.glide.Glide
import com.google.gson.JsonParser
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.RankItemInfo
import com.alnera.video.vibe.lib_commons.model.UserGiftRankInfo
import com.alnera.video.vibe.lib_commons.widget.AvatarImageView
import job.NetCall
import analytics.DeviceUtils.startRequest
import app.text.StringDecoder
import app.storage.setVisibleOrInvisible
import app.views.setVisible

class UserTopFansRankActivity : BaseActivity() {
    /**
     * Built on first use and not synchronized, so it must only be read on one thread; the list
     * adapter and every podium avatar share this drawable as their placeholder.
     */
    private val placeholderLazy = lazy(LazyThreadSafetyMode.NONE) {
        AppHelper.getDrawable(
            this,
            R.mipmap.sl7
        )
    }

    /**
     * The adapter is created on first access and receives the shared placeholder drawable.
     */
    private val adapterLazy = lazy(LazyThreadSafetyMode.NONE) { RankItemAdapter(placeholderLazy.value) }
    val adapter: RankItemAdapter
        get() = adapterLazy.value

    val viewModel: RankRequester by viewModels()
    /**
     * Holds the flag from the last successful response's extend JSON; this file only writes it.
     */
    var showRank = false
    /**
     * Handle of the running countdown; loadRank cancels it before replacing it, and onDestroy
     * cancels it.
     */
    private var countDownTimer: NetCall? = null
    var targetUid = StringDecoder.decode("")

    /**
     * Changes only when a response with data arrives, so a failed or empty load keeps the
     * previously shown type.
     */
    private var rankType = defaultRankType

    var pageNum = 0

    private lateinit var titleView: TextView
    private lateinit var followIcon: ImageView
    private lateinit var closeButton: ImageView
    lateinit var rankTypeText: TextView
    lateinit var periodTab: TextView
    private lateinit var rankList: RecyclerView
    private lateinit var moreHint: TextView
    private lateinit var rank1Name: TextView
    private lateinit var rank1Tag: TextView
    private lateinit var rank1Score: TextView
    private lateinit var rank1Avatar: AvatarImageView
    private lateinit var rank1CouIcon: ImageView
    private lateinit var rank1Badge: ImageView
    private lateinit var rank1Placeholder: ImageView
    private lateinit var rank1EmptyText: TextView

    private lateinit var rank2Name: TextView
    private lateinit var rank2Tag: TextView
    private lateinit var rank2Score: TextView
    private lateinit var rank2Avatar: AvatarImageView

    private lateinit var rank2CouIcon: ImageView
    private lateinit var rank2Badge: ImageView
    private lateinit var rank2Placeholder: ImageView
    private lateinit var rank2EmptyText: TextView

    private lateinit var rank3CouIcon: ImageView
    private lateinit var rank3Badge: ImageView

    private lateinit var rank3Name: TextView
    private lateinit var rank3Tag: TextView
    private lateinit var rank3Score: TextView
    private lateinit var rank3Avatar: AvatarImageView

    private lateinit var rank3CouIcon2: ImageView
    private lateinit var rank3EmptyText: TextView

    /**
     * loadRank reads targetUid when it is called, so the id used here is whatever targetUid holds
     * at this point.
     */
    override fun onPreCreate() {
        loadRank(pageNum, rankType)
    }

    override fun initViews() {
        // The nullable toString turns a missing intent or extra into the text "null" rather than
        // null.
        targetUid = intent?.getStringExtra(StringDecoder.decode("tar(get)Uid")).toString()
    }

    override fun getLayoutRes(): Int {
        return R.layout.d02
    }

    /**
     * Views are looked up here, so any code touching the lateinit view fields must run after this
     * method.
     */
    override fun onPostInit() {
        with(rootView) {
            titleView = findViewById(R.id.go8)
            followIcon = findViewById(R.id.nz3)
            closeButton = findViewById(R.id.nm5)
            rankTypeText = findViewById(R.id.g_g)
            periodTab = findViewById(R.id.g4e)
            rankList = findViewById(R.id.oxm)
            moreHint = findViewById(R.id.g1i)
            rank1Name = findViewById(R.id.g86)
            rank1Tag = findViewById(R.id.gcj)
            rank1Score = findViewById(R.id.g4c)
            rank1Avatar = findViewById(R.id.nm3)
            rank1CouIcon = findViewById(R.id.nrr)
            rank1Badge = findViewById(R.id.nyj)
            rank1Placeholder = findViewById(R.id.nvc)
            rank1EmptyText = findViewById(R.id.g1q)

            rank2Name = findViewById(R.id.g83)
            rank2Tag = findViewById(R.id.gce)
            rank2Score = findViewById(R.id.g4d)
            rank2Avatar = findViewById(R.id.nmg)
            rank2CouIcon = findViewById(R.id.nrv)
            rank2Badge = findViewById(R.id.nye)
            rank2Placeholder = findViewById(R.id.nvd)
            rank2EmptyText = findViewById(R.id.g1y)

            rank3Name = findViewById(R.id.g8g)
            rank3Tag = findViewById(R.id.gcw)
            rank3Score = findViewById(R.id.g46)
            rank3Avatar = findViewById(R.id.nmh)
            rank3CouIcon2 = findViewById(R.id.nrq)
            rank3Badge = findViewById(R.id.nyw)
            rank3CouIcon = findViewById(R.id.nv6)
            rank3EmptyText = findViewById(R.id.g1z)

            val container1 = findViewById<ConstraintLayout>(R.id.ou7)
            val container2 = findViewById<ConstraintLayout>(R.id.ner)
            val container3 = findViewById<ImageView>(R.id.nmi)
            val container4 = findViewById<ImageView>(R.id.nmn)
            val container5 = rootView.findViewById<ImageView>(R.id.nmm)
        }

        titleView.setText(ResourceUtils.getString3(R.string.vo8))
        // The follow icon appears only when the ranking belongs to the signed-in user.
        followIcon.setVisible(targetUid == SessionHolder.uid)

        val layoutManager =
            LinearLayoutManager(this)
        rankList.setLayoutManager(layoutManager)
        rankList.setAdapter(adapter)
        adapter.setOnItemClickListener(ItemClickHandler(this, 5))
    }

    override fun getBackgroundRes(): Int {
        return R.drawable.je8
    }

    /**
     * The click handlers receive the activity, so these views must already be bound by onPostInit.
     */
    override fun onViewReady() {
        closeButton.setClickListener(FansRankCloseHandler(this))
        followIcon.setClickListener(FansPopupShower(this))
        rankTypeText.setClickListener(RankOrderToggler(this))
    }

    /**
     * Requests up to 32 entries for the given page and type, then updates the screen from the
     * observed data; each call also registers its own observer.
     */
    fun loadRank(pageNum: Int, rankType: Int) {
        val res = RankRequester.requestRank(
            viewModel,
            StringDecoder.decode("top(_fa)ns"),
            targetUid,
            null,
            pageNum,
            rankType,
            0,
            32
        )
        res.dataLiveData.observe(null) {
            // Responses that are null or have no first data entry are ignored, leaving the
            // previous screen untouched.
            val it = this as UserGiftRankInfo?
            if (it != null && it.dataList.getOrNull(0) != null) {
                // rankType is committed only once data exists, so the label and tab always match
                // the data shown.
                this@UserTopFansRankActivity.rankType = rankType
                rankTypeText.setText(
                    if (rankType == defaultRankType) ResourceUtils.getString3(R.string.fco) else ResourceUtils.getString3(
                        R.string.fc7
                    )
                )
                // The period tab shows only for the default type (0); any other type hides it.
                periodTab.setVisibleOrInvisible(rankType == defaultRankType)

                // The list is emptied first, so an answer with three or fewer entries leaves no
                // stale rows.
                rankList.removeAllViews()
                adapter.data.clear()
                adapter.setNewData(null)

                val rankItems = it.dataList[0].itemList
                // Entries 0, 1 and 2 fill the podium; getOrNull passes null for missing places,
                // which blanks that slot.
                bindRankItem(
                    rankItems.getOrNull(0),
                    rank1Name,
                    rank1Tag,
                    rank1Score,
                    rank1Avatar,
                    rank1CouIcon,
                    rank1Badge,
                    rank1Placeholder,
                    rank1EmptyText
                )
                bindRankItem(
                    rankItems.getOrNull(1),
                    rank2Name,
                    rank2Tag,
                    rank2Score,
                    rank2Avatar,
                    rank2CouIcon,
                    rank2Badge,
                    rank2Placeholder,
                    rank2EmptyText
                )
                // In slot three, rank3CouIcon2 takes the gift-icon role and rank3CouIcon takes the
                // placeholder role.
                bindRankItem(
                    rankItems.getOrNull(2),
                    rank3Name,
                    rank3Tag,
                    rank3Score,
                    rank3Avatar,
                    rank3CouIcon2,
                    rank3Badge,
                    rank3CouIcon,
                    rank3EmptyText
                )
                // With 10 entries, subList(3, 10) puts entries 3 to 9 into the list as 7 rows.
                if (rankItems.size > 3) {
                    adapter.setNewData(
                        rankItems.subList(3, rankItems.size)
                    )
                }
                // The hint shows when the podium holds everything, e.g. 3 or fewer entries.
                moreHint.setVisible(rankItems.size <= 3)

                // 按扩展信息中的秒数启动倒计时
                val extendStr =
                    JsonParser.parseString(it.dataList[0].extendStr).asJsonObject
                // Cancelling first keeps at most one countdown alive across repeated loads; the
                // new one runs in the lifecycle scope and reports to FansCoinTotalUpdater.
                countDownTimer?.cancel(null)
                countDownTimer = FlowTimer.launchCollect(
                    extendStr.get(StringDecoder.decode("cou(ntd)own*_se+c")).asInt, lifecycle.coroutineScope,
                    FansCoinTotalUpdater(this@UserTopFansRankActivity)
                )

                // 是否展示榜单
                showRank = extendStr.get(StringDecoder.decode("sho(w_r)ank")).asBoolean
            }
        }

        // Called after the observer is attached, on the same result object.
        DialogUtils.resetState(res)
    }

    /**
     * Fills one podium slot from an entry, or blanks it when the entry is null; the visibility
     * block at the end runs in both cases.
     */
    fun bindRankItem(
        rankItemInfo: RankItemInfo?,
        rankNameView: TextView,
        nobleView: TextView,
        scoreView: TextView,
        avatarView: AvatarImageView,
        giftIconView: ImageView,
        badgeView: ImageView,
        placeholderView: ImageView,
        defaultText: TextView
    ) {
        // Text, images and the click handler are only set for a real entry; a null entry keeps the
        // old content, which the visibility block then hides.
        if (rankItemInfo != null) {
            val rankExtendInfo = rankItemInfo.rankExtend

            val bizInfo = rankExtendInfo?.biz
            rankNameView.text = rankExtendInfo?.nickName

            // 处理头像
            val avatarUrl = rankExtendInfo?.avatarUrl
            val avatarFrameUrl = bizInfo?.avatarFrame?.rscUrl
            val avatarFrameType = bizInfo?.avatarFrame?.rscType
            AvatarImageView.setMediaAvatar(
                avatarView, avatarUrl, avatarFrameUrl,
                avatarFrameType, null,
                ValueWrapper(
                    placeholderLazy.value
                )
            )
            Glide.with(this).load(bizInfo?.couIcon).into(giftIconView)

            // 等级图标
            val levels = LevelConfigs.anchorLevels
            // A missing level counts as 0, and the anchor flag is false unless isAnchor() returns
            // true.
            LevelConfigs.showLevelIcon(
                bizInfo?.level ?: 0,
                badgeView,
                bizInfo?.isAnchor() == true
            )

            // 用户等级
            val level = bizInfo?.level ?: 0
            // Example: with a threshold of 5, level 3 hides the badge and level 5 shows it.
            badgeView.setVisible(level >= AppSettings.displayLevelThreshold)
            scoreView.text = rankItemInfo.score.toString()
            // The uid is captured from this entry; a null uid is replaced by the decoded default
            // before startRequest.
            avatarView.setClickListener {
                startRequest(
                    this,
                    rankItemInfo.uid ?: StringDecoder.decode(""),
                    FollowType.GiftRank
                )
            }
        }

        // 视图显隐
        placeholderView.setVisible(rankItemInfo == null)
        // A null entry shows only the placeholder and the default text; name, score, tag and
        // avatar are hidden.
        defaultText.setVisible(rankItemInfo == null)
        scoreView.setVisible(rankItemInfo != null)
        nobleView.setVisible(rankItemInfo != null)
        rankNameView.setVisible(rankItemInfo != null)
        avatarView.setVisible(rankItemInfo != null)
        // A null entry makes the chain null and isNullOrEmpty true, so the icon is hidden for both
        // a missing entry and an empty URL.
        giftIconView.setVisible(!rankItemInfo?.rankExtend?.biz?.couIcon.isNullOrEmpty())
        badgeView.setVisible(
            rankItemInfo != null &&
                (rankItemInfo.rankExtend?.biz?.level ?: 0) >= AppSettings.displayLevelThreshold
        )
    }

    /**
     * Stops the countdown so it does not keep updating the views of a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel(null)
    }

    companion object {
        /**
         * Type 0 selects the first label text and the only state in which the period tab is
         * visible.
         */
        const val defaultRankType = 0
    }
}
