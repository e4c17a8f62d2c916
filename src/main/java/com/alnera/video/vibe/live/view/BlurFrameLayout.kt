/*
 * Keeps a list of UserInfo entries and tracks the current one while the user scrolls, drawing a
 * placeholder, a background avatar, a centered avatar and a Lottie loading animation as stacked
 * layers. setData fills the list and setCurrentPos fixes curPos. prepareLoad and loadAvatar then
 * move modelPos to the nearest online entry in the scroll direction and load that entry's low-res
 * avatar into the background. animateCover slides the background and passes completion to
 * AvatarFadeListener, while setCoverVisible keeps the cover up for at least 500 ms. Status results
 * and room errors update liveApiState for entries near curPos, and the owner hears about position
 * changes through scrollAction.
 */
package com.alnera.video.vibe.live.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import anchor.BatchGetAnchorStatusScene
import app.audio2.Logger
import app.audio2.ToastUtils
import app.audio2.UserConfigStore
import app.collections.getValSafe
import app.config8.OnlineStatus
import utils.dpToPx
import app.image.target.ImageLoader
import app.live.ui2.AvatarFadeListener
import app.live.ui2.BlurFrameClickListener
import app.live.ui2.UserStatusUpdateCoroutine
import app.result.Success
import app.rpc.room.WalletServiceHolder
import app.text.removeMarkers
import app.ui10.hide
import app.ui.util.makeInvisible
import app.ui.window.FloatingTaskRunnable
import app.ui10.show
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.alnera.lib.images.wrapper.FrameLayoutWrapper
import com.alnera.lib.images.wrapper.ImageViewWrapper
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.ErrorRoomModel
import com.alnera.video.vibe.lib_commons.model.UserInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import kotlin.math.max
import kotlin.math.min

class BlurFrameLayout(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int
) : FrameLayoutWrapper(context, attrs, -1) {

    companion object {
        const val START_INDEX = 0

        /**
         * Goes through the normal hide path, so a pending delayed hide or a cover shown under 500
         * ms ago is not hidden at once.
         */
        fun resetCover(layout: BlurFrameLayout) {
            layout.setCoverVisible(false, true)
        }

        /**
         * Requests room status for the uids in the window around curPos, at most 21 entries. Only
         * on Success does it switch to the main dispatcher and apply the result to that same
         * segment; any other result is dropped.
         */
        suspend fun loadAnchorStatus(layout: BlurFrameLayout) {
            val segment = layout.getCurSliceList()
            Logger.debug(
                "xhs(-Bl)urF*ram+eLa,you-t".removeMarkers(),
                "upd(ate) st*atu+s s,ize-:".removeMarkers() + segment.size
            )
            val lastResult = WalletServiceHolder.walletService.getRoomStatus(
                segment.map { it.uid },
                BatchGetAnchorStatusScene.BATCH_GET_ANCHOR_STATUS_SCENE_LIVE,
            )
            if (lastResult is Success) {
                withContext(
                    Dispatchers.Main.immediate,
                    UserStatusUpdateCoroutine(segment, lastResult.value, null) as suspend CoroutineScope.() -> Unit
                )
            }
        }
    }

    /** The holder's anchor-status refresh job (LiveWallHolder launches BlurLayoutCollector on this layout and cancels it on cleanup). */
    var coverJob: Job? = null
    var forbidScroll: Boolean = false
    /**
     * True while hideCoverTask is posted; setCoverVisible uses it to ignore repeated hides and to
     * cancel the pending hide when the cover is shown again.
     */
    var coverDelayed: Boolean = false
    /**
     * Set each time the cover is shown; the hide path measures the 500 ms minimum from this time.
     */
    private var coverShownTime = 0L
    var scrollAction: ((String) -> Unit)? = null

    /**
     * Loops with no end until cancelAnimation is called, so every hide path below also cancels it.
     */
    var lottieLoading: LottieAnimationView = LottieAnimationView(context).apply {
        setAnimation(R.raw.iaf)
        repeatCount = LottieDrawable.INFINITE
    }

    var ivAnchorAvatar: ImageView = ImageViewWrapper(context) //封面上的头像

    var iv: ImageView = ImageViewWrapper(context) //背景

    var ivHolder: ImageView = ImageViewWrapper(context) //占位bitmap

    /** Off-screen view that the next entry's avatar is loaded into ahead of time, so it is cached when that entry shows. */
    val nextAvatarView: ImageView = ImageViewWrapper(context)

    @JvmField var coverAnimator: ObjectAnimator? = null
    /**
     * prepareLoad compares this with the literals "down" and "up" to decide whether to reset the
     * cover.
     */
    @JvmField var scrollDirection = "res(et".removeMarkers()
    val data: ArrayList<UserInfo> = arrayListOf()

    /**
     * prepareLoad sets shouldLoad for a previous-entry request and shouldFresh for a next-entry
     * request; loadAvatar clears the matching flag.
     */
    var shouldLoad: Boolean = false
    var shouldFresh = false

    /**
     * Starts at construction time, so a loadAvatar call within 100 ms of creating the view is
     * ignored.
     */
    private var lastRefreshTime: Long = System.currentTimeMillis()

    /**
     * Cold flow that emits at once and then forever, waiting refreshLiveStatusInterval seconds
     * between emissions, or 16 if the config or field is missing (16 gives a 16000 ms delay). It
     * never completes, so its collector must be cancelled.
     */
    @JvmField
    val statusFlow = flow<Unit> {
        emit(Unit)
        while (true) {
            val interval =
                UserConfigStore.getUserConfig()?.switchConfig?.refreshLiveStatusInterval ?: 16
            delay(interval * 1000L)
            emit(Unit)
        }
    }

    /**
     * This is kept as one instance so removeCallbacks matches the Runnable given to postDelayed.
     * It clears coverDelayed first; otherwise setCoverVisible(false, true) still sees a pending
     * hide and returns without hiding.
     */
    val hideCoverTask: Runnable = FloatingTaskRunnable(this, 6)

    /**
     * Half-width of the window that getCurSliceList returns around curPos.
     */
    private val pageSize = 10

    var curPos = 0
    /**
     * Index of the entry whose avatar is loaded into the background; updateModelPos moves it ahead
     * of curPos.
     */
    var modelPos = 0

    var currentModel: UserInfo? = null

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    /**
     * Elevations order the layers: placeholder 0.1, avatar and animation 0.2, background 0.3.
     * Every layer starts invisible, and the avatar is preloaded with the default resource.
     */
    init {
        addImageLayer(ivHolder, 0.1f)
        addImageLayer(iv, 0.3f)

        val lottieLoadingLp = LayoutParams(dpToPx(262).toInt(), dpToPx(262).toInt()).apply {
            gravity = Gravity.CENTER

        }
        lottieLoading.elevation = 0.2f
        addView(lottieLoading, lottieLoadingLp)
        lottieLoading.makeInvisible()

        val coverImgLp = LayoutParams(
            dpToPx(106).toInt(),
            dpToPx(106).toInt()
        ).apply {
            gravity = Gravity.CENTER
        }
        ivAnchorAvatar.elevation = 0.2f
        addView(ivAnchorAvatar, coverImgLp)
        ImageLoader.loadResource(context, ivAnchorAvatar, R.mipmap.sex)
        ivAnchorAvatar.makeInvisible()
    }


    /**
     * Full-size, center-cropped and invisible until shown; each layer gets its own
     * BlurFrameClickListener.
     */
    private fun addImageLayer(iv: ImageView, elevation: Float) {
        val lp = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        iv.elevation = elevation
        iv.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(iv, lp)
        iv.makeInvisible()
        iv.setOnClickListener(BlurFrameClickListener())
    }

    /**
     * Clamps [curPos-10, curPos+10] to the list. With 30 items, curPos 3 gives 0..13 and curPos 25
     * gives 15..29. On an empty list ePos is -1, so the range is empty and the slice is empty.
     */
    private fun getCurSliceList(): List<UserInfo> {
        val sPos = max(0, curPos - pageSize)
        val ePos = min(data.size - 1, curPos + pageSize)
        return data.slice(sPos..ePos)
    }

    // pos is the top item expected to load
    private fun updateModelPos(prev: Boolean) {
        // Going back searches from curPos-1 down to 0 and falls back to 0. Going forward searches
        // from curPos+1 to the end and falls back to lastIndex. For example, with curPos 4,
        // entries 5 and 6 offline and 7 online, pos is 7. On an empty list pos ends up -1.
        val pos = if (prev) {
            (max(curPos - 1, 0) downTo 0).firstOrNull { isOnlineAt(it) } ?: 0
        } else {
            (min(curPos + 1, data.lastIndex)..data.lastIndex).firstOrNull { isOnlineAt(it) }
                ?: data.lastIndex
        }
        modelPos = max(START_INDEX, pos)
        modelPos = min(data.size - 1, pos)
        Logger.info(
            "xhs(-Bl)urF*ram+eLa,you-t".removeMarkers(),
            "fin(d o)ri:".removeMarkers() + curPos + ",cu(r:".removeMarkers() + modelPos + ",la(st:".removeMarkers() + data.lastIndex
        )
        // Landing on the last entry asks the owner to load more entries.
        if (modelPos == data.lastIndex) {
            scrollAction?.invoke("aut(o_l)oad*_mo+re".removeMarkers())
        }
    }

    /**
     * Clamps only from above, so an empty list leaves curPos at -1; modelPos restarts from the new
     * position.
     */
    fun setCurrentPos(curPos: Int) {
        this.curPos = if (curPos < data.size) {
            curPos
        } else {
            data.size - 1
        }
        this.modelPos = this.curPos
    }

    fun getCurModel(): UserInfo? {
        Logger.debug("xhs(-Bl)urF*ram+eLa,you-t".removeMarkers(), "cur( po)s=".removeMarkers() + curPos)
        return data.getValSafe(curPos)
    }

    fun loadAvatar(prev: Boolean) {
        // Calls less than 100 ms apart are dropped entirely and change neither flag.
        val passed = System.currentTimeMillis() - lastRefreshTime
        if (passed < 100L) { //距上次刷新不足100ms 本次操作忽略
            return
        }
        lastRefreshTime = System.currentTimeMillis()
        if (prev) {
            shouldLoad = false
        } else {
            shouldFresh = false
        }
        // An index out of range, such as modelPos -1 on an empty list, throws inside runCatching
        // and is only logged; currentModel then keeps its previous value.
        runCatching {
            updateModelPos(prev)
            val model = data[modelPos]
            currentModel = model
            ImageLoader.loadThumbnail(
                iv,
                model.avatarUrlLow,
                R.mipmap.sbs,
                simple = true
            )
        }.onFailure {
            Logger.debug("xhs(-Bl)urF*ram+eLa,you-t".removeMarkers(), "loa(d e)rro*r:".removeMarkers() + it.message)
        }
    }

    /**
     * Marks a pending load for the direction and restarts modelPos from curPos. When the request
     * does not run against scrollDirection, it hides the avatar and animation and puts the default
     * resource into the background.
     */
    fun prepareLoad(prev: Boolean) {
        if (prev) {
            shouldLoad = true
        } else {
            shouldFresh = true
        }
        modelPos = curPos
        if ((prev && scrollDirection == "down") || !prev && scrollDirection == "up") {
            Logger.debug(
                "xhs(-Bl)urF*ram+eLa,you-t".removeMarkers(),
                "isL(oad):".removeMarkers() + prev + ",ta(g:".removeMarkers() + scrollDirection
            )
            return
        }

        ivAnchorAvatar.hide()
        lottieLoading.hide()
        lottieLoading.cancelAnimation()
        ImageLoader.loadResource(iv.context, iv, R.mipmap.sbs)
        Logger.info("xhs(-Bl)urF*ram+eLa,you-t".removeMarkers(), "res(et )isL*oad+:".removeMarkers() + prev)
    }


    /**
     * Loads every entry's full and low-res avatars into the same two views in list order; setData
     * calls this before it replaces the list.
     */
    fun loadAvatars(anchorList: List<UserInfo>) {
        for (userModel in anchorList) {
            ImageLoader.loadPlaceholder(
                context,
                ivAnchorAvatar,
                userModel.avatarUrl,
                injectSize = true,
                debugLog = true
            )
            ImageLoader.loadThumbnail(iv, userModel.avatarUrlLow, R.mipmap.sbs, true, simple = true)
        }
    }

    /**
     * Any running animation is cancelled first so two animators never drive translationY together.
     */
    fun animateCover(transId: String, prev: Boolean) {
        Logger.debug(
            "xhs(-Bl)urF*ram+eLa,you-t".removeMarkers(),
            "exe(cut)eAn*im +isR,est-ore.=".removeMarkers() + prev + " fl(ag=".removeMarkers() + transId
        )
        coverAnimator?.cancel()
        coverAnimator = null
        // A forward move reloads the avatar: the current model's URL when transId is empty,
        // otherwise the default resource.
        if (!prev) {
            if (transId.isEmpty()) {
                ImageLoader.loadPlaceholder(
                    context,
                    ivAnchorAvatar,
                    currentModel?.avatarUrl ?: "".removeMarkers(),
                    placeHolder = R.mipmap.sex,
                    debugLog = true
                )
            } else {
                ImageLoader.loadResource(context, ivAnchorAvatar, R.mipmap.sex)
            }
        }
        // Going back pushes the background a full measured height away on the side it is already
        // offset to (a negative translationY goes up). Going forward returns it to 0. Either move
        // takes 250 ms.
        coverAnimator = ObjectAnimator.ofFloat(
            iv,
            View.TRANSLATION_Y,
            iv.translationY,
            if (prev) {
                (if (iv.translationY < 0) -iv.measuredHeight else iv.measuredHeight).toFloat()
            } else 0f
        ).setDuration(250L)
        coverAnimator?.addListener(
            AvatarFadeListener(
                prev, this, transId
            )
        )
        coverAnimator?.start()
    }

    /**
     * Showing records the time, shows the placeholder and shows or hides the avatar and animation
     * by hasUniversal. It also cancels a pending delayed hide. Showing does not make the
     * background visible.
     */
    fun setCoverVisible(visible: Boolean, hasUniversal: Boolean) {
        Logger.debug("xhs(-Bl)urF*ram+eLa,you-t".removeMarkers(), "cov(erS)how*=".removeMarkers() + visible)
        val task = hideCoverTask
        if (visible) {
            coverShownTime = System.currentTimeMillis()
            ivHolder.show()
            if (hasUniversal) {
                ivAnchorAvatar.show()
                lottieLoading.show()
                lottieLoading.playAnimation()
            } else {
                ivAnchorAvatar.hide()
                lottieLoading.hide()
                lottieLoading.cancelAnimation()
            }
            if (coverDelayed) {
                coverDelayed = false
                removeCallbacks(task)
            }
        } else {
            //已有延迟隐藏任务，则不做处理
            if (coverDelayed) {
                Logger.debug("xhs(-Bl)urF*ram+eLa,you-t".removeMarkers(), "has( co)ver* ms+g".removeMarkers())
                return
            }
            //当前显示时长没有超过500ms，延迟执行隐藏cover，否则立刻执行
            if (System.currentTimeMillis() - coverShownTime < 500) {
                Logger.debug("xhs(-Bl)urF*ram+eLa,you-t".removeMarkers(), "ove(r c)ove*r t+ime".removeMarkers())
                coverDelayed = true
                postDelayed(task, 500L)
                return
            }

            ivAnchorAvatar.hide()
            lottieLoading.hide()
            lottieLoading.cancelAnimation()
            iv.makeInvisible()
            ivHolder.makeInvisible()
        }
    }

    /**
     * curPos and modelPos are left as they were, so setCurrentPos should follow when the list
     * changes size.
     */
    fun setData(datas: List<UserInfo>) {
        loadAvatars(datas)
        data.clear()
        data.addAll(datas)
        Logger.info(
            "xhs(-Bl)urF*ram+eLa,you-t".removeMarkers(),
            "fil(lDa)ta:".removeMarkers() + datas.size
        )
    }

    fun onRoomModelUpdate(model: ErrorRoomModel) {
        Logger.info("xhs(-Bl)urF*ram+eLa,you-t".removeMarkers(), "aut(o n)ext* ms+g:".removeMarkers() + model.msg)

        // Only entries inside the window around curPos are matched by liveId. A nonzero status
        // makes isOnlineAt skip that entry.
        getCurSliceList().firstOrNull { it.liveId == model.liveId }
            ?.apply {
                liveApiState = model.status
            }

        // At the last entry the owner is asked to load more and the position stays put.
        if (curPos == data.lastIndex) {
            scrollAction?.invoke("loa(d_m)ore".removeMarkers())
            return
        }
        // A message toast is shown only when the error arrives on the first entry.
        if (curPos == START_INDEX) {
            if (model.msg.isNullOrEmpty().not()) {
                ToastUtils.showShortToast(model.msg ?: "".removeMarkers())
            }
        }
        // Otherwise jumps curPos to the next online entry, or to the last one, and tells the owner
        // to select it.
        updateModelPos(false)
        curPos = modelPos
        scrollAction?.invoke("sel(ect".removeMarkers())
        Logger.info(
            "xhs(-Bl)urF*ram+eLa,you-t".removeMarkers(),
            "aut(o s)ele*ct,+pos,:".removeMarkers() + curPos
        )
    }

    /**
     * Needs Live or Party status, or roomType 2, and also liveApiState 0. A position outside the
     * list gives false.
     */
    fun isOnlineAt(pos: Int): Boolean {
        val liveFrameLayout = data.getValSafe(pos) ?: return false
        return (liveFrameLayout.getUserOnlineStatus() == OnlineStatus.Live || liveFrameLayout.getUserOnlineStatus() == OnlineStatus.Party || liveFrameLayout.roomType == 2) &&
                liveFrameLayout.liveApiState == 0
    }

    /**
     * Returns null on an empty list instead of throwing.
     */
    fun getFirst(): UserInfo? = data.takeIf { it.isNotEmpty() }?.get(START_INDEX)

    fun getItemCount(): Int = data.size

}
