/*
 * Runs a vertical stack of gift banner slots for a live room. Incoming gifts wait in two bounded
 * queues, one for the local user's gifts and one for everyone else's. A handler message pulls the
 * next gift into a free slot, slides it in, counts its combo up and later slides it out. Each slot
 * index links one slide-in animator in animatorList, one view in giftViews and entries in
 * animatorGiftMap, positionViewMap, positionResetMap and setAnimatorMap, so the same index must
 * stay valid across all of them. submitGift either merges a new gift into a slot already showing
 * the same combo or queues it and asks for a placement; the synchronized methods and the handler's
 * selection block all lock the layout itself. Detaching drops pending messages, ends the slot
 * animators, clears queues and maps and removes the views, and attaching again rebuilds the slots.
 */
package com.alnera.lib.gift.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Message
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.lobby.StyleableAttrs
import ui.holder.ValueWrapper
import app.gift.model.GiftSpecieTextGroup
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.audio2.SoundPlayer
import app.eventbus.EventBus
import app.gift.combo.GiftComboItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.lib.images.wrapper.LinearLayoutWrapper
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.helper.AppResourceUtils
import com.alnera.video.vibe.lib_commons.model.gift.StreamerGift
import com.alnera.video.vibe.lib_commons.widget.AnimEffectView
import com.alnera.video.vibe.lib_commons.widget.AvatarImageView
import com.alnera.video.vibe.lib_commons.widget.MultiScrollNumberTextView
import app.call2.ShareLuckyGiftWonEvent
import app.call2.SuperLuckyFindEvent
import app.gift5.GiftRemoveListener
import app.gift5.GiftAnimationEndListener
import app.gift5.GiftCleanupListener
import app.gift5.GiftEndAnimationListener
import app.gift5.GiftFadeListener
import app.gift5.GiftPositionRunnable
import app.gift5.GiftStartListener
import app.gift5.GiftSuperLuckyComparator
import app.gift5.MessageSortComparator
import app.image.target.ImageLoader
import runnable.ComboViewTask
import app.settings.store.LiveTimeSettings
import app.richtext.CenteredBitmapSpan
import app.text.StringDecoder
import app.live.task.LiveTask
import app.ui.util.BoundedQueue
import app.ui.util.MapUtils
import app.ui.util.ViewUtils
import app.storage.KvStore
import app.util8.WeakCallbackHandler
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.EY_2
import kotlin.jvm.internal.Ref
import kotlin.math.min

class LiveRoomGiftStreamerLayout : LinearLayoutWrapper {
    /**
     * Constant true, so every log call guarded by debugEnabled below always runs.
     */
    val debugEnabled = true
    /**
     * Only written into a log line when a slot view is created; no lookup reads it.
     */
    val placeholderId = -1

    /**
     * Created on first use without locking, so its first access must stay on one thread; the field
     * initializers below already touch it during construction.
     */
    private val giftPreferences by lazy(LazyThreadSafetyMode.NONE) { LiveTimeSettings() }

    /**
     * Capacity shared by both queues, read once at construction; changing the setting later does
     * not resize them.
     */
    val queueCapacity = giftPreferences.getRunwayMaxLen()
    /**
     * Other users' gifts waiting for a slot; submitGift re-sorts this queue with
     * MessageSortComparator after each insertion.
     */
    @JvmField
    val otherGiftQueue: BoundedQueue<StreamerGift> = BoundedQueue(queueCapacity)
    /**
     * The local user's own gifts waiting for a slot; extractGiftData takes from here first unless
     * a self gift is already on screen and others' gifts are waiting.
     */
    @JvmField
    val selfGiftQueue: BoundedQueue<StreamerGift> = BoundedQueue(queueCapacity)
    /**
     * Number of slots, replaced in the constructor by styled attribute index 3 with 2 as the
     * fallback; slot creation on layout and on reattach loops over it.
     */
    private var childCount = 2
    /**
     * Slide-in animator of each slot, indexed by slot number; animatorList.indexOf(animator) is
     * how a map entry finds its slot, so this order must match giftViews.
     */
    @JvmField
    val animatorList: ArrayList<Animator> = arrayListOf()
    /**
     * Animators of slots free to take a new gift: every slot enters here when built, and the
     * next-gift step removes a slot's animator when it assigns a gift. A slot missing from this
     * set is never chosen for placement.
     */
    @JvmField
    val combingAnimators: HashSet<Animator> = hashSetOf()
    /**
     * Slot views in creation order, so giftViews[i] belongs to animatorList[i] even though
     * addGiftView inserts each view at the top of the layout.
     */
    val giftViews: ArrayList<View> = arrayListOf()
    /**
     * Gift shown by each slot, keyed by that slot's animator; hasComboId, getGiftAt and
     * hasSelfGiftAnimating all read it, and clearGiftQueues empties it.
     */
    @JvmField
    val animatorGiftMap: ConcurrentHashMap<Animator, StreamerGift> = ConcurrentHashMap()
    /**
     * Slide-out animator set of each slot position, stored by slideOutGift so submitGift can end
     * one that is still running.
     */
    @JvmField
    val setAnimatorMap: ConcurrentHashMap<Int, Animator> = ConcurrentHashMap()
    /**
     * Slot view per position, filled when a gift is placed; updateComboCount and slideOutGift do
     * nothing for a position missing here.
     */
    val positionViewMap: HashMap<Int, View> = hashMapOf()
    /**
     * True once a slot starts sliding out and false again when a new gift is placed there;
     * updateComboCount returns early for a true entry so a leaving banner stops counting.
     */
    @JvmField
    val positionResetMap: HashMap<Int, Boolean> = hashMapOf()
    /**
     * Milliseconds a finished combo stays on screen before its removal check, read once at
     * construction from stored settings with 3000 as the fallback.
     */
    val removeDelay: Long = (giftPreferences.getPrefs().getInt(
        StringDecoder.decode("run(way)_se*c"),
        3000
    )).toLong()
    /**
     * Cleared on every submitGift; while it is true, postComboLuckyGift posts nothing.
     */
    var luckyPending: Boolean = false
    /**
     * Set on detach and cleared on attach; updateComboCount and showComboGift return at once while
     * it is true.
     */
    @JvmField
    var detached: Boolean = false
    /**
     * Limits the self-gift eviction to one at a time: set when a self gift pushes slot 0 out, and
     * cleared only when some gift is placed, so further next-gift passes do not evict again before
     * that.
     */
    var selfReplaced = false

    // handler为弱引用了
    private val handler: WeakCallbackHandler<LiveRoomGiftStreamerLayout> =
        WeakCallbackHandler<LiveRoomGiftStreamerLayout>(
            { msg ->
                when (msg.what) {
                    // 播放下一个礼物
                    1 -> {
                        // Peeks, under the same lock as extractGiftData, the gift that
                        // extractGiftData would poll: the self queue wins unless a self gift is on
                        // screen and others are waiting. Peeking first lets the loop below check
                        // for a free slot and a duplicate combo before anything leaves a queue.
                        val nextGift = synchronized(this) {
                            if (selfGiftQueue.hasItems()) {
                                if (hasSelfGiftAnimating() && otherGiftQueue.hasItems()) {
                                    otherGiftQueue.items.peek()
                                } else {
                                    selfGiftQueue.items.peek()
                                }
                            } else {
                                if (otherGiftQueue.items.isEmpty()) {
                                    null
                                } else {
                                    otherGiftQueue.items.peek()
                                }
                            }
                        }

                        // Nothing happens when both queues are empty.
                        if (nextGift != null) {
                            Logger.d(
                                StringDecoder.decode("Liv(eRo)omG*ift+Str,eam-er"),
                                StringDecoder.decode("pla(yNe)xtS*tre+ame,r 1- an.imL/ist0=") + animatorList.size + StringDecoder.decode(" co(mbo)Num*=") + nextGift.comboTotal + StringDecoder.decode(" co(mbo)Id=") + nextGift.comboId
                            )
                            // Slot index, advanced in step with the loop so it names the position
                            // of the current animator.
                            var i = 0
                            // Stays false when no slot is free or the gift's combo is already on
                            // screen; the replacement rule below then gets a chance to run.
                            var placed = false

                            for (animator in animatorList) {
                                // Does not depend on the animator, so if the combo is already on
                                // any slot every slot is skipped and the gift stays queued.
                                val sameGiftPlay = hasComboId(nextGift.comboId)
                                val exist = combingAnimators.contains(animator)
                                Logger.d(
                                    StringDecoder.decode("Liv(eRo)omG*ift+Str,eam-er"),
                                    StringDecoder.decode("pla(yNe)xtS*tre+ame,r 2- po.s=") + i + StringDecoder.decode(" id(leA)nim*ato+r=") + combingAnimators + StringDecoder.decode(" is(Hav)eCo*mbi+ng=") + sameGiftPlay + StringDecoder.decode(" is(Con)tai*ns=") + exist
                                )
                                // Takes the first free slot, provided the gift's combo is not on
                                // screen. Example: slot 0 busy, slot 1 free and the combo new:
                                // index 0 is skipped and index 1 is filled.
                                if (exist && !sameGiftPlay) {
                                    // The slot leaves the free set before the null checks below,
                                    // and the loop stops at this slot either way.
                                    combingAnimators.remove(animator)
                                    val view = giftViews.getOrNull(i)
                                    Logger.d(
                                        StringDecoder.decode("Liv(eRo)omG*ift+Str,eam-er"),
                                        StringDecoder.decode("pla(yNe)xtS*tre+ame,r 2-2 p.os=") + i + StringDecoder.decode(" co(mbo)Num*=") + nextGift.comboTotal + StringDecoder.decode(" co(mbo)Id=") + nextGift.comboId + StringDecoder.decode(" an(ima)tor* is+Sta,rte-d=") + animator.isStarted + StringDecoder.decode(" is(Run)nin*g=") + animator.isRunning + StringDecoder.decode(" vi(ew=") + view
                                    )
                                    // 抽取下一个礼物,数据让播放
                                    val giftData = extractGiftData()
                                    // Binding and the slide-in start happen only when both the
                                    // view and the polled gift exist.
                                    if (view != null && giftData != null) {
                                        // Recording the gift first makes hasComboId see this combo
                                        // at once, so a later pass does not place the same combo
                                        // in a second slot.
                                        animatorGiftMap[animator] = giftData

                                        positionViewMap[i] = view
                                        // Marks the position live again so updateComboCount
                                        // accepts it after an earlier slide-out.
                                        positionResetMap[i] = false
                                        if (debugEnabled) {
                                            Logger.d(
                                                StringDecoder.decode("Liv(eRo)omG*ift+Str,eam-er"),
                                                StringDecoder.decode("set(Con)ten*t m+Nam,e=") + giftData.targetNickname + StringDecoder.decode(",po(s=") + i + StringDecoder.decode(" co(mbo)Num*=") + giftData.comboTotal + StringDecoder.decode(" cu(rre)ntC*omb+o=") + giftData.currentCombo
                                            )
                                        }
                                        // Each slot layout holds two headers, and each branch
                                        // below shows one and hides the other: the super-lucky
                                        // header or the regular one.
                                        val luckyHeaderLayout =
                                            view.findViewById<ConstraintLayout>(R.id.njr)
                                        val giftHeaderSlLayout =
                                            view.findViewById<ConstraintLayout>(R.id.omi)
                                        if (giftData.isWinSuperLucky) {
                                            ViewUtils.hide(luckyHeaderLayout)
                                            ViewUtils.show(giftHeaderSlLayout)

                                            val tvSlContainer = view.findViewById<ImageView>(R.id.nkq)
                                            val animEffectView = view.findViewById<AnimEffectView>(R.id.nkv)
                                            val giftSLMaskView = view.findViewById<View>(R.id.oab)
                                            val slGiftIcon = view.findViewById<ImageView>(R.id.omm)
                                            val avatarImageView =
                                                view.findViewById<ImageView>(R.id.nq4)
                                            val giftIcon =
                                                view.findViewById<AvatarImageView>(R.id.omz)
                                            val nickName = view.findViewById<TextView>(R.id.omy)
                                            val giftCount = view.findViewById<TextView>(R.id.omv)

                                            ViewUtils.show(tvSlContainer)
                                            // The effect view is started and then hidden; the
                                            // big-win task posted below receives it.
                                            animEffectView.svgView.startAnimation()
                                            ViewUtils.hide(animEffectView)

                                            val superLuckyGiftData = giftData.winningSuperLuckyGiftData
                                            // The avatar view appears only when the winning data
                                            // says isFree; a null winning record hides it.
                                            ViewUtils.setVisible(
                                                avatarImageView,
                                                superLuckyGiftData?.isFree == true
                                            )
                                            nickName.text = giftData.userNickname
                                            ImageLoader.loadWithCallback(slGiftIcon.context, slGiftIcon, giftData.giftInfo?.iconUrl)
                                            AvatarImageView.setMediaAvatar(
                                                giftIcon,
                                                giftData.realAvatar,
                                                giftData.portraitFrameUrl,
                                                giftData.portraitFrameType,
                                                placeholderDrawable = ValueWrapper(R.mipmap.sl7)
                                            )
                                            // Picks one of three strings: one when the sender is
                                            // the local user, one when isMaleBySenderUser is true,
                                            // and one for every other case.
                                            giftCount.text = when {
                                                giftData.isSelf -> ResourceUtils.getString(R.string.ivu)
                                                giftData.isMaleBySenderUser() -> ResourceUtils.getString(R.string.ivy)
                                                else -> ResourceUtils.getString(R.string.ivz)
                                            }

                                            val bannerBean = giftData.winningSuperLuckyGiftData
                                            val targetGiftId = giftData.giftInfo?.giftId
                                            // 先取缓存的横幅资源列表，没有则从本地存储解析
                                            val cachedList = AppResourceUtils.slResourceList
                                            // Uses the cached banner groups when present;
                                            // otherwise parses them from KvStore into the same
                                            // cache, so parsing repeats on each super-lucky
                                            // placement until it yields a non-empty list.
                                            val sourceList = if (!cachedList.isNullOrEmpty()) {
                                                AppResourceUtils.slResourceList
                                            } else {
                                                // A parse failure is only logged; the cache keeps
                                                // whatever it held, and the lookup below works on
                                                // that value, which may be null.
                                                try {
                                                    val json = KvStore.getStringOrEmpty(StringDecoder.decode("sl_(ban)ner*_re+sou,rce"))
                                                    AppResourceUtils.slResourceList = Gson().fromJson(
                                                        json ?: StringDecoder.decode(""),
                                                        object : TypeToken<List<GiftSpecieTextGroup>>() {}.type
                                                    )
                                                    Logger.d(
                                                        StringDecoder.decode("App(Res)our*ceU+til,s"),
                                                        StringDecoder.decode("get(SlR)eso*urc+eLi,st -slB.ann/erR0eso1urc2eLi3st=") + AppResourceUtils.slResourceList
                                                    )
                                                } catch (e: Exception) {
                                                    Logger.d(
                                                        StringDecoder.decode("App(Res)our*ceU+til,s"),
                                                        StringDecoder.decode("get(SlR)eso*urc+eLi,st -err.or:/ ") + e
                                                    )
                                                }
                                                AppResourceUtils.slResourceList
                                            }
                                            // Finds the first group whose textList contains the
                                            // gift id; a null gift id matches only a null element.
                                            val mappedLuckyGifIds = sourceList?.firstOrNull { resource ->
                                                resource.textList?.firstOrNull { it == targetGiftId } != null
                                            }
                                            // The group's primaryText is loaded as the banner
                                            // image; a missing group or a blank text falls back to
                                            // a bundled image.
                                            val bannerUrl: String? = mappedLuckyGifIds?.primaryText

                                            if (bannerUrl.isNullOrBlank()) {
                                                tvSlContainer.run {
                                                    setImageResource(R.mipmap.ss3)
                                                }
                                            } else {
                                                ImageLoader.loadWithCallback(
                                                    tvSlContainer.context,
                                                    tvSlContainer,
                                                    mappedLuckyGifIds?.primaryText
                                                )
                                            }

                                            // Both tasks below are posted on the layout's handler,
                                            // so onDetachedFromWindow removes them along with
                                            // every pending message.
                                            val bindedHandler = handler
                                            // The extra effect task runs 700 ms later, and only
                                            // for a big win.
                                            if (bannerBean != null && bannerBean.isBigWon) {
                                                bindedHandler.postDelayed(
                                                    LiveTask(
                                                        2,
                                                        animEffectView,
                                                        mappedLuckyGifIds
                                                    ),
                                                    700
                                                )
                                            }

                                            // Posted 300 ms later with the slot index, the mask
                                            // view and the gift.
                                            val giftRunnable = GiftPositionRunnable(
                                                i,
                                                giftSLMaskView,
                                                giftData
                                            )
                                            bindedHandler.postDelayed(giftRunnable, 300)
                                        } else {
                                            // Regular gifts show the standard header, the sender
                                            // and receiver names and the reward row.
                                            ViewUtils.show(luckyHeaderLayout)
                                            ViewUtils.hide(giftHeaderSlLayout)

                                            val nickName = view.findViewById<TextView>(R.id.ot5)
                                            val giftCount = view.findViewById<TextView>(R.id.oiu)
                                            val giftIconView = view.findViewById<ImageView>(R.id.ne0)
                                            val avatarImageView =
                                                view.findViewById<AvatarImageView>(R.id.gei)
                                            ImageLoader.loadWithCallback(avatarImageView.context, giftIconView, giftData.giftInfo?.iconUrl)
                                            AvatarImageView.setMediaAvatar(
                                                avatarImageView,
                                                giftData.realAvatar,
                                                giftData.portraitFrameUrl,
                                                giftData.portraitFrameType,
                                                placeholderDrawable = ValueWrapper(R.mipmap.sl7)
                                            )
                                            // The formatted line names the receiver, or a fixed
                                            // string when the gift went to all mics; a null
                                            // receiver name falls back to a decoded default.
                                            nickName.text = ResourceUtils.getFormattedString(
                                                R.string.v1q,
                                                if (giftData.isSendAllMic) ResourceUtils.getString(
                                                    R.string.f1z
                                                ) else giftData.targetNickname
                                                    ?: StringDecoder.decode("")
                                            )
                                            giftCount.text = giftData.userNickname

                                            // Passing true hides the whole reward row when the
                                            // gift won nothing.
                                            bindRewardViews(view, giftData, true)
                                        }
                                        // Restarting the slot's own slide-in animator brings the
                                        // view in from the left for the new gift;
                                        // GiftStartListener is attached on every placement.
                                        animator.start()
                                        animator.addListener(GiftStartListener(this))
                                    }
                                    // Any placement reopens the one-shot eviction rule.
                                    selfReplaced = false
                                    placed = true
                                    break
                                }
                                i++
                            }
                            // 没有空闲位置时，自己的礼物替换第一个别人的礼物
                            if (!placed) {
                                // Slot 0 is the only eviction target.
                                val firstGift = getGiftAt(0)
                                // Evicts only for a self gift, only while no eviction is already
                                // pending, and only when slot 0 shows someone else's gift.
                                // Example: both slots busy with others' gifts and a self gift
                                // arrives: slot 0 slides out while the self gift stays queued for
                                // a later pass.
                                if (nextGift.isSelf && !selfReplaced && firstGift != null && !firstGift.isSelf) {
                                    selfReplaced = true
                                    Logger.d(
                                        StringDecoder.decode("Liv(eRo)omG*ift+Str,eam-er"),
                                        StringDecoder.decode("pla(yNe)xtS*tre+ame,r r-epl.ace/ pl0ay 1mys2elf3 re4pla5ceP6os=") + "0" +
                                                StringDecoder.decode(" co(mbo)Num*=") + nextGift.comboTotal + StringDecoder.decode(" co(mbo)Id=") + nextGift.comboId + StringDecoder.decode(" st(eam)0=") + firstGift
                                    )
                                    // Drops slot 0's pending combo refresh and number step, codes
                                    // 3 and 1000 being those for position 0, so neither touches
                                    // the outgoing banner.
                                    cancelMessage(3)
                                    cancelMessage(1000)
                                    // Posts SuperLuckyFindEvent only when the evicted gift was a
                                    // super-lucky win.
                                    slideOutGift(this, 0, firstGift.isWinSuperLucky)
                                }
                            }
                        }
                    }
                    // 刷新连击数
                    in 3..5 -> {
                        // Codes 3 to 5 carry the slot in arg1; the refresh cancels that slot's
                        // pending removal check first so the banner is not pulled out mid-count.
                        val position = msg.arg1
                        Logger.d(
                            StringDecoder.decode("Liv(eRo)omG*ift+Str,eam-er"),
                            StringDecoder.decode("rem(ove)Mes*sag+e I,TEM-_RE.MOV/E_I0NDE1X C2OMB3O_G4IFT5 wh6at=") + msg.what + StringDecoder.decode(" po(sit)ion*=") + position
                        )
                        cancelMessage(position + 99)
                        updateComboCount(position)
                    }
                    // 移除或继续保留礼物
                    in 99..101 -> {
                        // Removal check: a slot still short of its combo total is refreshed again
                        // at once instead of leaving.
                        val position = msg.arg1
                        val target = getGiftAt(position)
                        val isHaveCombing = hasPendingCombo(position)

                        Logger.d(
                            StringDecoder.decode("Liv(eRo)omG*ift+Str,eam-er"),
                            StringDecoder.decode("ITE(M_R)EMO*VE_+IND,EX -isC.urr/ent0Com1bin2g=") + isHaveCombing + StringDecoder.decode(" po(sit)ion*=") + position + StringDecoder.decode(" is(Win)Sup*erL+uck,y=") + target?.isWinSuperLucky
                        )

                        // Example: comboTotal 8 and currentCombo 5 replace any queued refresh for
                        // this slot with an immediate one; 8 and 8 slide the banner out.
                        if (isHaveCombing) {
                            cancelMessage(position + 3)
                            sendDelayedMessage(position + 3, position)
                        } else {
                            // A missing gift counts as not super-lucky, so no event is posted.
                            val bindPosition = target?.isWinSuperLucky ?: false
                            slideOutGift(this, position, bindPosition)
                        }

                        Logger.d(
                            StringDecoder.decode("Liv(eRo)omG*ift+Str,eam-er"),
                            StringDecoder.decode("ITE(M_R)EMO*VE_+IND,EX -pos.iti/on=") + position + StringDecoder.decode(" it(em=") + target
                        )
                    }
                    // 连击数字逐个递增
                    in 1000..1002 -> {
                        // Number steps carry a GiftComboItem in obj; the cast throws for any other
                        // payload.
                        val comboItem = msg.obj as GiftComboItem
                        // If the combo left the screen after the steps were queued, the step is
                        // dropped so it does not write onto a banner now showing another gift.
                        if (!hasComboId(comboItem.gift.comboId)) {
                            Logger.d(
                                StringDecoder.decode("Liv(eRo)omG*ift+Str,eam-er"),
                                StringDecoder.decode("MSG(_NU)MBE*R_C+OMB,O_A-NIM. is/ re0pla1ce 2oth3er")
                            )
                        } else {
                            Logger.d(
                                StringDecoder.decode("Liv(eRo)omG*ift+Str,eam-er"),
                                StringDecoder.decode("MSG(_NU)MBE*R_C+OMB,O_A-NIM. an/imD0ata1=") + comboItem
                            )
                            // Shows this step's number; the final step, whose number equals total,
                            // also plays the pop animation 400 ms later and hands the item to
                            // GiftRemoveListener.
                            comboItem.view.setAnimatedText(comboItem.number.toString(), true)
                            if (comboItem.number == comboItem.total) {
                                val animatorSet = AnimatorSet()
                                animatorSet.startDelay = 400
                                animatorSet.play(greatNumberAnim(comboItem.view))
                                animatorSet.addListener(GiftRemoveListener(this, comboItem))
                                animatorSet.start()
                            }
                        }
                    }
                }
            }, this
        )

    /**
     * Delegates with a zero default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val typedArray =
            context.obtainStyledAttributes(attrs, StyleableAttrs.streamerLayoutAttrs)
        childCount = typedArray.getInt(3, 2)
        typedArray.getBoolean(2, false)
        typedArray.recycle()
        // Clipping is off so banners can draw outside the layout while sliding and where slot 1
        // overlaps through its negative margin.
        setClipChildren(false)
        setClipToPadding(false)
        orientation = LinearLayout.VERTICAL
        // Slot animators start from minus measuredWidth, so building waits for the first layout
        // when the view is not measured yet; the listener removes itself first so slots are built
        // only once.
        if (!isLaidOut || isLayoutRequested) {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom2: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    if (debugEnabled) {
                        Logger.d(
                            StringDecoder.decode("Liv(eRo)omG*ift+Str,eam-er"),
                            StringDecoder.decode("doO(nLa)you*t c+oun,t=") + childCount
                        )
                    }

                    // Clears any existing children before adding childCount fresh slots.
                    removeAllViews()
                    for (i in 0 until childCount) {
                        addGiftView(this@LiveRoomGiftStreamerLayout, i)
                    }
                }
            })
        } else {
            // Already laid out: slots are built immediately using the current width.
            Logger.d(
                StringDecoder.decode("Liv(eRo)omG*ift+Str,eam-er"),
                StringDecoder.decode("doO(nLa)you*t c+oun,t=") + childCount
            )
            removeAllViews()
            for (i in 0 until childCount) {
                addGiftView(this, i)
            }
        }
    }

    /**
     * Turns the last character already in the builder into the icon, scaled to 90 percent of its
     * intrinsic size, then appends a decoded suffix. The builder must not be empty, since the span
     * starts at length minus one. Example: a 40 by 40 icon gets bounds of 36 by 36. A missing
     * drawable leaves the builder unchanged, suffix included.
     */
    private fun setSpanDrawable(builder: SpannableStringBuilder) {
        val iconDrawable = ResourceUtils.getDrawable(R.mipmap.sm2)
        iconDrawable?.let {
            it.setBounds(
                0,
                0,
                (it.intrinsicWidth * 0.9f).toInt(),
                (it.intrinsicHeight * 0.9f).toInt()
            )
            val centeredBitmapSpan =
                CenteredBitmapSpan(it)
            builder.setSpan(
                centeredBitmapSpan,
                builder.length - 1,
                builder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.append(StringDecoder.decode(")"))
        }
    }

    /**
     * 取出下一个要播放的礼物
     */
    @Synchronized
    fun extractGiftData(): StreamerGift? {
        // Same rule as the peek in the next-gift step, so the gift polled here is the one that
        // step checked as long as no queue changed in between. Example: one self gift and two
        // others queued while slot 1 shows a self gift: the first other gift is taken.
        return if (selfGiftQueue.hasItems()) {
            if (hasSelfGiftAnimating() && otherGiftQueue.hasItems()) {
                otherGiftQueue.items.poll()
            } else {
                selfGiftQueue.items.poll()
            }
        } else {
            // Returns null when both queues are empty.
            if (otherGiftQueue.items.isEmpty()) {
                null
            } else {
                otherGiftQueue.items.poll()
            }
        }
    }

    /**
     * 新增礼物,
     */
    @Synchronized
    fun submitGift(data: StreamerGift, isSelf: Boolean) {
        if (debugEnabled) {
            Logger.d(
                StringDecoder.decode("Liv(eRo)omG*ift+Str,eam-er"),
                StringDecoder.decode("set(Dat)a d*ata+=") + data + StringDecoder.decode(", i(sSe)lf=") + isSelf + StringDecoder.decode(" co(mbo)Id=") + data.comboId + StringDecoder.decode(" ma(xSi)ze=") + queueCapacity
            )
        }
        // Becomes true when the gift was merged into an on-screen combo; such a gift is not
        // queued.
        var handled = false
        luckyPending = false
        // Merging into on-screen slots happens for self gifts, and for others' gifts only while
        // the other queue is empty; otherwise an others' gift goes straight to the queue.
        if (isSelf || otherGiftQueue.items.isEmpty()) {
            // Visits every on-screen slot; the return below only ends the current entry, so each
            // slot showing the same combo gets updated.
            MapUtils.forEachEntry(animatorGiftMap) { animator, giftItem ->
                val animatorPos = animatorList.indexOf(animator)

                // Reads the slide-out state before ending it, so a slot that was leaving is never
                // merged into, even though its animation is cut short.
                val runing = setAnimatorMap[animatorPos]?.isRunning == true
                        || setAnimatorMap[animatorPos]?.isStarted == true

                // 如果正在运行，吊销。
                if (runing) {
                    // On each eligible submission, any slot still sliding out jumps to its end
                    // state, whatever combo it shows.
                    setAnimatorMap[animatorPos]?.end()

                    Logger.d(
                        StringDecoder.decode("Liv(eRo)omG*ift+Str,eam-er"),
                        StringDecoder.decode("set(Dat)a d*ism+iss,Ani-mat.or /end0 po1sit2ion3=") + animatorPos
                    )
                }

                // 没有运行直接替换
                if (data.comboId == giftItem.comboId && !giftItem.comboId.isNullOrBlank() && !runing) {
                    // Copies combo totals, reward data and amount from the new gift onto the one
                    // on screen; currentCombo and isCombing stay with the on-screen gift.
                    giftItem.comboTotal = data.comboTotal
                    giftItem.comboLuckyGift = data.comboLuckyGift
                    giftItem.singleComboGiftTotal = data.singleComboGiftTotal
                    giftItem.luckyGiftType = data.luckyGiftType
                    giftItem.luckyGiftWonList = data.luckyGiftWonList
                    giftItem.giftAmount = data.giftAmount

                    // An existing sound address is kept; only a blank one is filled from the new
                    // gift.
                    if (giftItem.giftInfo?.soundUrl.isNullOrBlank()) {
                        giftItem.giftInfo?.soundUrl = data.giftInfo?.soundUrl
                    }
                    // Shared flag handed to GiftEndAnimationListener, which visits every slide-out
                    // entry.
                    val hideIcon = Ref.BooleanRef()
                    MapUtils.forEachEntry(setAnimatorMap, GiftEndAnimationListener(hideIcon, this))

                    if (debugEnabled) {
                        Logger.d(
                            StringDecoder.decode("Liv(eRo)omG*ift+Str,eam-er"),
                            StringDecoder.decode("ref(res)hCo*mbo+Dat,a p-osi.tio/n=") + animatorPos + StringDecoder.decode(" it(em.)isC*omb+ing,=") + giftItem.isCombing + StringDecoder.decode(" co(mbo)Tot*al=") + giftItem.comboTotal + StringDecoder.decode(" cu(rre)ntC*omb+o=") + giftItem.currentCombo + StringDecoder.decode(" se(ndM)ess*age+ CO,MBO-_GI.FT")
                        )
                    }
                    // Only a slot not already counting is kicked here; it moves one step forward
                    // and a refresh follows 200 ms later. Example: currentCombo 2 becomes 3. A
                    // slot already counting gets no new refresh from this call.
                    if (!giftItem.isCombing) {
                        giftItem.currentCombo += 1
                        giftItem.isCombing = true
                        val soundUrl = giftItem.giftInfo?.soundUrl
                        // Sound plays only for others' gifts that have a sound address and are not
                        // super-lucky wins.
                        if (!soundUrl.isNullOrBlank() && !giftItem.isSelf && !giftItem.isWinSuperLucky) {
                            SoundPlayer.playByPath(giftItem.giftInfo?.soundUrl ?: StringDecoder.decode(""))
                        }
                        sendDelayedMessage(animatorPos + 3, animatorPos, 200)
                    }
                    handled = true
                    return@forEachEntry
                }
            }
        }
        // Unmerged gifts are queued, merging with a queued gift of the same combo, and a next-gift
        // pass is requested at once.
        if (!handled) {
            if (isSelf) {
                addToSelfQueue(data)
            } else {
                addToOtherQueue(data)

                val x = GiftSuperLuckyComparator
                // Re-sorts the whole other queue after each insertion.
                otherGiftQueue.items.sortWith(MessageSortComparator(x, 0))
            }
            sendDelayedMessage(1)
            if (debugEnabled) {
                Logger.d(
                    StringDecoder.decode("Liv(eRo)omG*ift+Str,eam-er"),
                    StringDecoder.decode("set(Dat)a r*ece+ive,Oth-erG.ift/Dat0a s1ize2=") + otherGiftQueue.items.size + StringDecoder.decode(",re(cei)veM*yGi+ftD,ata- si.ze=") + selfGiftQueue.items.size + StringDecoder.decode(" se(ndM)ess*age+ NE,XT_-GIF.T")
                )
            }
        }
    }

    /**
     * Posts code what with the slot in arg1. Codes in use: 1 for the next gift, position plus 3
     * for a combo refresh, position plus 99 for a removal check; the handler's ranges accept
     * positions 0 to 2. Omitted arguments send slot 0 with no delay.
     */
    fun sendDelayedMessage(what: Int, position: Int = defaultPosition, delay: Long = 0L) {
        handler.sendMessageDelayed(Message().apply {
            this.what = what
            this.arg1 = position
        }, delay)
    }

    /**
     * Removes queued messages with this code only; tasks posted as Runnables stay.
     */
    fun cancelMessage(what: Int) {
        handler.removeMessages(what)
    }

    /**
     * 刷新指定位置的连击数，并逐个发送数字动画消息
     */
    private fun updateComboCount(position: Int) {
        if (debugEnabled) {
            Logger.d(
                StringDecoder.decode("Liv(eRo)omG*ift+Str,eam-er"),
                StringDecoder.decode("ref(res)hCo*mbo+ st,art- po.sit/ion0=") + position
            )
        }

        // Nothing happens once detached or after the slot began sliding out.
        if (detached || positionResetMap[position] == true) {
            return
        }

        // A slot without a view, animator or shown gift is skipped, which also covers an
        // out-of-range position.
        val giftView = positionViewMap[position] ?: return
        val animator = animatorList.getOrNull(position) ?: return
        val giftData = animatorGiftMap[animator] ?: return

        val tvComboNum = giftView.findViewById<MultiScrollNumberTextView>(R.id.n89)
        val totalNum = giftData.comboTotal
        val showNum = Ref.IntRef()
        // Starts the display at currentCombo capped by comboTotal, and never below 1. Example:
        // currentCombo 0 with comboTotal 4 shows 1; currentCombo 6 with comboTotal 4 shows 4.
        showNum.element = min(giftData.currentCombo, giftData.comboTotal)
        if (showNum.element == 0) {
            showNum.element = 1
        }

        tvComboNum.setAnimatedText(showNum.element.toString(), true)
        if (debugEnabled) {
            Logger.d(
                StringDecoder.decode("Liv(eRo)omG*ift+Str,eam-er"),
                StringDecoder.decode("ref(res)hCo*mbo+ mi,ddl-e p.osi/tio0n=") + position + StringDecoder.decode(" to(tal)Num*=") + totalNum + StringDecoder.decode(" co(mbo)Num*=") + giftData.comboTotal + StringDecoder.decode(" it(em.)cur*ren+tCo,mbo-=") + giftData.currentCombo + StringDecoder.decode(" nu(m=") + showNum.element + StringDecoder.decode(" co(mbo)Id=") + giftData.comboId + StringDecoder.decode(" --(--") + giftData
            )
        }
        // Steps still needed to reach the total.
        val offsetPostion = totalNum - showNum.element

        // Already at the total: only the pop plays, and GiftAnimationEndListener takes over when
        // it ends.
        if (offsetPostion <= 0) {
            val animatorSet = AnimatorSet()
            animatorSet.startDelay = 400
            animatorSet.play(greatNumberAnim(tvComboNum))
            animatorSet.start()
            animatorSet.addListener(GiftAnimationEndListener(giftData, showNum, this, position))
        } else {
            val initialCount = giftData.singleComboGiftTotal
            // Counting resumes from the number the view currently holds, not from showNum.
            val displayCount = tvComboNum.count
            // A view already above the total queues no steps.
            if (displayCount <= totalNum) {
                var currentTmpNum = displayCount
                var i = 0
                // Queues one step per number from the displayed count up to totalNum, 100 ms
                // apart, each with code position plus 1000. Example: display 3 and total 6 give
                // steps 3, 4, 5 and 6 at 0, 100, 200 and 300 ms, the last one triggering the pop.
                while (true) {
                    // Stops queuing as soon as the combo is no longer on any slot.
                    if (!hasComboId(giftData.comboId)) {
                        Logger.warn(
                            StringDecoder.decode("Liv(eRo)omG*ift+Str,eam-er"),
                            StringDecoder.decode("cou(ntA)nim* is+ re,pla-ce .oth/er")
                        )
                        break
                    }
                    Logger.d(
                        StringDecoder.decode("Liv(eRo)omG*ift+Str,eam-er"),
                        StringDecoder.decode("cou(ntA)nim* be+gin, po-sit.ion/=") + position + StringDecoder.decode(" nu(m=") + currentTmpNum +
                                StringDecoder.decode(" i=") + i + StringDecoder.decode(" no(wNu)m=") + displayCount +
                                StringDecoder.decode(" to(tal)Num*=") + totalNum + StringDecoder.decode(" si(ngl)eCo*mbo+Gif,tTo-tal.=") + initialCount +
                                StringDecoder.decode(" co(mbo)Cou*ntV+iew,=") + tvComboNum
                    )
                    // currentCombo advances while the steps are queued, so it reaches totalNum
                    // before the steps appear on screen.
                    giftData.currentCombo = currentTmpNum
                    val comboItem = GiftComboItem().apply {
                        this.view = tvComboNum
                        this.number = currentTmpNum
                        this.total = totalNum
                        this.position = position
                        this.gift = giftData
                    }

                    val message =
                        Message().apply {
                            this.what = position + 1000
                            this.obj = comboItem
                        }
                    handler.sendMessageDelayed(message, i * 100L)

                    // The share event goes out once per refresh, with the first step.
                    if (i == 0) {
                        sendShareLuckyGift(giftData)
                    }
                    if (currentTmpNum == totalNum) break
                    currentTmpNum += 1
                    i += 1
                }
            }
        }
        // Posted one second later after every refresh that passes the early checks, on the same
        // handler, so detaching removes it.
        handler.postDelayed(ComboViewTask(giftView, this, giftData), 1000)
        if (debugEnabled) {
            Logger.d(
                StringDecoder.decode("Liv(eRo)omG*ift+Str,eam-er"),
                StringDecoder.decode("ref(res)hCo*mbo+ en,d p-osi.tio/n=") + position + StringDecoder.decode(" co(mbo)Num*=") + giftData.comboTotal + StringDecoder.decode(" cu(rre)ntC*omb+o=") + giftData.currentCombo
            )
        }
    }

    /**
     * 显示幸运礼物的小奖和大奖
     *
     * @param checkNoReward 没有中奖时是否隐藏奖励视图
     */
    fun bindRewardViews(
        convertView: View,
        data: StreamerGift,
        checkNoReward: Boolean
    ) {
        // Returns at once for a view without the reward container.
        val rewardContainer = convertView.findViewById<View>(R.id.oh7) ?: return

        val rewardMultiplierLayout = convertView.findViewById<TextView>(R.id.oho)
        val bigRewardLuckyIcon = convertView.findViewById<ImageView>(R.id.ohp)
        val bigRewardMultiplierView = convertView.findViewById<TextView>(R.id.ohf)
        val bigRewardCoinView = convertView.findViewById<TextView>(R.id.oha)

        // With checkNoReward and no lucky reward, every reward view is hidden; with checkNoReward
        // false, the views keep the visibility from the previous binding.
        if (data.noRewardByLucky() && checkNoReward) {
            ViewUtils.hide(rewardContainer)
            ViewUtils.hide(rewardMultiplierLayout)
            ViewUtils.makeInvisible(bigRewardLuckyIcon)
            ViewUtils.hide(bigRewardMultiplierView)
            ViewUtils.hide(bigRewardCoinView)
            return
        }

        val note = data.comboLuckyGift

        // Small and big reward rows are set independently, so a gift with both shows both; a null
        // comboLuckyGift leaves every view as it was.
        if (note?.isSmallReward == true) {
            val contentTv = SpannableStringBuilder()
            // Builds the multiplier text, the coins and a trailing character that setSpanDrawable
            // turns into the coin icon.
            contentTv.append(ResourceUtils.getFormattedString(R.string.v1v, EY_2.bhz(data.totalLuckyGiftWonMul)))
                .append(StringDecoder.decode("("))
                .append(data.totalLuckyGiftWonCoins.toString())
                .append(StringDecoder.decode(" "))
            setSpanDrawable(contentTv)

            if (rewardMultiplierLayout != null) {
                rewardMultiplierLayout.text = contentTv
            }

            ViewUtils.show(rewardContainer)
            ViewUtils.show(rewardMultiplierLayout)

            // Big-reward views are hidden only when isBigReward is explicitly false.
            if (data.comboLuckyGift?.isBigReward == false) {
                ViewUtils.makeInvisible(bigRewardLuckyIcon)
                ViewUtils.hide(bigRewardMultiplierView)
                ViewUtils.hide(bigRewardCoinView)
            }

            if (debugEnabled) {
                Logger.d(
                    StringDecoder.decode("Liv(eRo)omG*ift+Str,eam-er"),
                    StringDecoder.decode("pla(yHe)art*bea+tAn,ima-tio.n l/uck0ySm1all2Con3ten4tTv5 is6Sma7llR8ewa9rd :pla;yAn<im=") + "true"
                )
            }
            playPulseAnimation(rewardMultiplierLayout)
        }

        if (data.comboLuckyGift?.isBigReward == true) {
            if (bigRewardMultiplierView != null) {
                val content = ResourceUtils.getFormattedString(R.string.v1r, EY_2.bhz(data.bigLuckyGiftWonMul))
                bigRewardMultiplierView.text = content
            }

            if (bigRewardCoinView != null) {
                val coinView = SpannableStringBuilder()
                coinView.append(StringDecoder.decode("("))
                    .append(data.bigLuckyGiftWonCoins.toString())
                    .append(StringDecoder.decode(" "))
                setSpanDrawable(coinView)
                bigRewardCoinView.text = coinView
            }

            ViewUtils.show(bigRewardLuckyIcon)
            ViewUtils.show(bigRewardMultiplierView)
            ViewUtils.show(bigRewardCoinView)

            // The small row is hidden only when isSmallReward is explicitly false, so a gift with
            // both rewards keeps it.
            if (data.comboLuckyGift?.isSmallReward == false) {
                ViewUtils.hide(rewardContainer)
                ViewUtils.hide(rewardMultiplierLayout)
            }

            if (debugEnabled) {
                Logger.d(
                    StringDecoder.decode("Liv(eRo)omG*ift+Str,eam-er"),
                    StringDecoder.decode("pla(yHe)art*bea+tAn,ima-tio.n l/uck0yWo1nBg2Lay3out4 is5Big6Rew7ard8 pl9ayA:nim;=") + "true"
                )
            }
            // Each big-reward view pulses on its own.
            if (bigRewardLuckyIcon != null) {
                playPulseAnimation(bigRewardLuckyIcon)
            }
            if (bigRewardMultiplierView != null) {
                playPulseAnimation(bigRewardMultiplierView)
            }
            if (bigRewardCoinView != null) {
                playPulseAnimation(bigRewardCoinView)
            }
        }
    }

    /**
     * 将自身礼物,加入队列，相同连击则合并
     */
    fun addToSelfQueue(data: StreamerGift) {
        // An empty queue takes the gift directly.
        if (selfGiftQueue.items.isEmpty()) {
            selfGiftQueue.enqueue(data)
            return
        }
        var merged = false
        // Every queued gift with an equal comboId is replaced in place by the new one, which
        // inherits its currentCombo, so the queue position is kept; two null ids count as equal.
        selfGiftQueue.items.forEachIndexed { index, it ->
            if (it.comboId == data.comboId) {
                data.currentCombo = it.currentCombo
                selfGiftQueue.items[index] = data
                if (debugEnabled) {
                    Logger.d(
                        StringDecoder.decode("Liv(eRo)omG*ift+Str,eam-er"),
                        StringDecoder.decode("add(MyS)elf* me+rge, da-ta .ind/ex=") + index + StringDecoder.decode(" st(rea)mer*Gif+t=") + it + StringDecoder.decode(" da(ta=") + data
                    )
                }
                merged = true
            }
        }
        // Only a gift with no queued match is appended.
        if (merged) {
            return
        }

        selfGiftQueue.enqueue(data)
    }

    /**
     * 添加其他礼物,，相同连击则合并
     */
    fun addToOtherQueue(data: StreamerGift) {
        // Same merge rule as addToSelfQueue, applied to the other queue; submitGift sorts that
        // queue afterwards.
        val targetQueue = otherGiftQueue
        if (targetQueue.items.isEmpty()) {
            targetQueue.enqueue(data)
            return
        }
        var merged = false
        targetQueue.items.forEachIndexed { index, it ->
            if (it.comboId == data.comboId) {
                data.currentCombo = it.currentCombo
                targetQueue.items[index] = data
                if (debugEnabled) {
                    Logger.d(
                        StringDecoder.decode("Liv(eRo)omG*ift+Str,eam-er"),
                        StringDecoder.decode("add(Oth)erG*ift+Dat,a r-ece.ive/Oth0erG1ift2Dat3a m4erg5e d6ata7 in8dex9=") + index + StringDecoder.decode(" st(rea)mer*Gif+t=") + it + StringDecoder.decode(" da(ta=") + data
                    )
                }
                merged = true
            }
        }
        if (merged) {
            return
        }

        targetQueue.enqueue(data)
    }

    /**
     * True when any slot's shown gift belongs to the local user; extractGiftData uses it to let
     * others' gifts through first.
     */
    fun hasSelfGiftAnimating(): Boolean {
        val hasSelfGiftAnimating = animatorList.any {
            animatorGiftMap[it]?.isSelf ?: false
        }
        return hasSelfGiftAnimating
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (debugEnabled) {
            Logger.d(
                StringDecoder.decode("Liv(eRo)omG*ift+Str,eam-er"),
                StringDecoder.decode("onA(tta)che*dTo+Win,dow")
            )
        }
        // Cleared before the rebuild so combo refreshes and showComboGift run again.
        detached = false
        // Slot views removed at detach are built again, with fresh slot lists.
        if (giftViews.isNotEmpty() && giftViews[0].parent == null) {
            // The lists are emptied so the new slot animators take indexes from 0 upward again.
            animatorList.clear()
            combingAnimators.clear()
            giftViews.clear()
            positionViewMap.clear()
            for (i in 0 until childCount) {
                addGiftView(this, i)
            }
        }
        // Requests a next-gift pass for any gift queued by now.
        sendDelayedMessage(1)
    }

    override fun onDetachedFromWindow() {
        if (debugEnabled) {
            Logger.d(
                StringDecoder.decode("Liv(eRo)omG*ift+Str,eam-er"),
                StringDecoder.decode("onD(eta)che*dFr+omW,ind-ow")
            )
        }
        // Set first so code running during the teardown below sees the layout as detached.
        detached = true

        cancelMessage(1)
        // Drops every pending message and posted task, including combo steps and banner effects.
        handler.removeCallbacksAndMessages(null)
        if (debugEnabled) {
            Logger.d(
                StringDecoder.decode("Liv(eRo)omG*ift+Str,eam-er"),
                StringDecoder.decode("rem(ove)All*Mes+sag,e")
            )
        }
        // Slot animators are ended only if a slot took a gift since positionViewMap was last
        // cleared.
        if (!positionViewMap.isEmpty()) {
            animatorList.forEach {
                it.end()
            }
            if (debugEnabled) {
                Logger.d(
                    StringDecoder.decode("Liv(eRo)omG*ift+Str,eam-er"),
                    StringDecoder.decode("onD(eta)che*dFr+omW,ind-ow .cle/ar 0ani1mLi2st")
                )
            }
        }
        // Empties the queues and gift maps but not the slot lists; removing the views below is
        // what makes onAttachedToWindow rebuild them.
        clearGiftQueues()
        removeAllViews()
        super.onDetachedFromWindow()
    }

    /**
     * Null for an out-of-range position or for a slot with no shown gift.
     */
    fun getGiftAt(position: Int): StreamerGift? {
        val animator = animatorList.getOrNull(position) ?: return null
        return animatorGiftMap[animator]
    }

    fun hasPendingCombo(position: Int): Boolean {
        val item = getGiftAt(position)
        Logger.d(
            StringDecoder.decode("Liv(eRo)omG*ift+Str,eam-er"),
            StringDecoder.decode("isC(urr)ent*Com+bin,g i-tem.=") + item + StringDecoder.decode(" po(sit)ion*=") + position
        )
        return run {
            // True while the shown gift has steps left. Example: comboTotal 5 with currentCombo 3
            // gives true; an empty slot gives false.
            item?.let { it.comboTotal > it.currentCombo } ?: false
        }
    }

    /**
     * True if any slot shows a gift with this combo id; a null id matches a shown gift whose id is
     * also null.
     */
    fun hasComboId(comboId: String?): Boolean {
        var isHaveCombing = false
        MapUtils.forEachEntry(animatorGiftMap) { _, gift ->
            if (gift.comboId == comboId) {
                isHaveCombing = true
            }
        }
        return isHaveCombing
    }

    /**
     * Takes the same lock as submitGift and extractGiftData, so queue clearing cannot interleave
     * with them.
     */
    @Synchronized
    fun clearGiftQueues() {
        otherGiftQueue.clear()
        selfGiftQueue.clear()
        animatorGiftMap.clear()
        positionResetMap.clear()
        setAnimatorMap.clear()
    }

    companion object {
        /**
         * The slot that sendDelayedMessage names when no position is given (the first slot, as
         * getGiftAt(0) reads it); GiftPositionRunnable and MessageSortComparator read it too.
         */
        const val defaultPosition = 0

        /**
         * Does nothing in the layout editor.
         */
        fun addGiftView(host: LiveRoomGiftStreamerLayout, i: Int) {
            if (host.isInEditMode) return
            val layoutInflater = LayoutInflaterHolder.getInflaterFor(host.context)
            // Inflated without a parent, so the layout params below define its size.
            val convertView: View = layoutInflater.inflate(R.layout.s1u, null, false)

            val generateViewId = View.generateViewId()
            convertView.id = generateViewId

            // Wrap-content width and a fixed height of 82 dp.
            val layoutHeight = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                ViewUtils.dpToPx(82).toInt()
            )
            // 第二条向上重叠
            if (i == 1) {
                // Only slot 1 gets the 20 dp negative margin; every other slot keeps zero.
                layoutHeight.bottomMargin = -ViewUtils.dpToPx(20).toInt()
            }
            Logger.d(
                StringDecoder.decode("Liv(eRo)omG*ift+Str,eam-er"),
                StringDecoder.decode("cre(ate)Gif*tVi+ew ,spa-ceI.d=") + host.placeholderId
            )
            // Inserted at index 0, so later slots sit above earlier ones: with two slots, slot 1
            // is on top and slot 0 below it.
            host.addView(convertView, 0, layoutHeight)

            // Slide-in from one full width to the left over 250 ms; the start value is fixed now,
            // from the width measured at this moment.
            val giftCard = ObjectAnimator.ofFloat(
                convertView,
                StringDecoder.decode("tra(nsl)ati*onX"),
                -host.measuredWidth.toFloat(),
                0f
            ).apply {
                duration = 250
            }
            // Started once here and then hidden; the next-gift step restarts this same animator
            // when it fills the slot.
            giftCard.start()
            giftCard.addListener(GiftFadeListener(host, convertView))

            // Registered at the next index and marked free, matching the giftViews entry added
            // below.
            host.animatorList.add(giftCard)
            host.combingAnimators.add(giftCard)
            ViewUtils.hide(convertView)
            host.giftViews.add(convertView)
        }

        fun slideOutGift(
            host: LiveRoomGiftStreamerLayout,
            position: Int,
            bindPosition: Boolean = true,
            duration: Long = 250
        ) {
            // Marked first so combo refreshes for this slot stop even when no view is mapped.
            host.positionResetMap[position] = true
            val view = host.positionViewMap[position]
            if (view != null) {
                // Slides one full width to the left while fading out, both over the given
                // duration.
                val leftInAnimator = ObjectAnimator.ofFloat(
                    view,
                    StringDecoder.decode("tra(nsl)ati*onX"),
                    0f,
                    -host.measuredWidth.toFloat()
                ).apply {
                    this.duration = duration
                }

                val translateInitAnimator = ObjectAnimator.ofFloat(
                    view,
                    StringDecoder.decode("alp(ha"),
                    1f,
                    0f
                ).apply {
                    this.duration = duration
                }
                AnimatorSet().apply {
                    playTogether(
                        leftInAnimator,
                        translateInitAnimator
                    )
                    start()
                }.apply {
                    // Stored so submitGift can end it early; GiftCleanupListener is attached after
                    // the start call.
                    host.setAnimatorMap[position] = this

                    addListener(GiftCleanupListener(host, position, view, false))
                }

                // Defaults to true, so callers that omit it post the event.
                if (bindPosition) {
                    EventBus.post(SuperLuckyFindEvent(position))
                }
            }
        }

        /**
         * 发送自己的幸运礼物连击结果
         */
        @JvmStatic
        fun postComboLuckyGift(host: LiveRoomGiftStreamerLayout, giftData: StreamerGift) {
            // Posts only for the local user's gift that won something and is not a shared lucky
            // gift, and only while luckyPending is false.
            if (!giftData.noRewardByLucky() && giftData.isSelf && !host.luckyPending && !giftData.isShareLuckyGift()) {
                EventBus.post(giftData.comboLuckyGift)
            }
        }

        fun sendShareLuckyGift(data: StreamerGift) {
            // Posts only when the won list is non-empty and the gift is a shared lucky gift; a
            // null list counts as empty.
            if (data.luckyGiftWonList?.isNotEmpty() == true && data.isShareLuckyGift()) {
                EventBus.post(
                    ShareLuckyGiftWonEvent(data.luckyGiftWonList, data.giftAmount)
                )
            }
        }

        /**
         * 连击数字先放大再缩回
         */
        fun greatNumberAnim(view: MultiScrollNumberTextView): AnimatorSet {
            val animatorSet = AnimatorSet()
            // Pivot at a quarter of the width and a third of the height, taken from the view's
            // current size.
            view.pivotX = view.width / 4f
            view.pivotY = view.height / 3f
            // Grows to 1.5 times its size in 100 ms, decelerating.
            val animZoomEnlargeX =
                AnimatorSet().apply {
                    play(ObjectAnimator.ofFloat(view, StringDecoder.decode("sca(leX"), 1f, 1.5f))
                    play(ObjectAnimator.ofFloat(view, StringDecoder.decode("sca(leY"), 1f, 1.5f))
                    duration = 100
                    interpolator = DecelerateInterpolator()
                }

            val shrinkAnimY = AnimatorSet().apply {
                play(ObjectAnimator.ofFloat(view, StringDecoder.decode("sca(leX"), 1.5f, 1f))
                play(ObjectAnimator.ofFloat(view, StringDecoder.decode("sca(leY"), 1.5f, 1f))
                duration = 100
                interpolator = AccelerateInterpolator()
            }
            // Shrinks back after the growth, 200 ms in total; the set is returned unstarted, so
            // callers set any delay and start it.
            animatorSet.play(shrinkAnimY).after(animZoomEnlargeX)
            return animatorSet
        }

        fun playPulseAnimation(view: View) {
            // Scales to 1.5 times about the center over 200 ms, once and linearly; without
            // fill-after, the view returns to normal size when it ends.
            val animation: Animation = ScaleAnimation(
                1f, 1.5f, 1f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            )
            // 只播放一次动画
            animation.duration = 200
            animation.repeatCount = 0
            animation.interpolator = LinearInterpolator()
            view.startAnimation(animation)
        }
    }

    /**
     * Returns at once while detached.
     */
    fun showComboGift(giftData: StreamerGift, position: Int, duration: Long) {
        if (detached) return
        // 队首是同一连击的礼物时，取出并使用它的连击总数
        val otherPeekData = otherGiftQueue.items.peek()
        // If the other queue's head has the same combo, it is removed and its comboTotal replaces
        // this gift's; a null poll gives 0.
        if (otherPeekData != null && otherPeekData.comboId == giftData.comboId) {
            val comboTotal = otherGiftQueue.items.poll()?.comboTotal ?: 0
            giftData.comboTotal = comboTotal
        }

        // With steps left, a refresh is sent after duration and the combo sound plays; otherwise a
        // removal check is sent after removeDelay.
        if (hasPendingCombo(position)) {
            giftData.isCombing = true
            Logger.d(
                StringDecoder.decode("Liv(eRo)omG*ift+Str,eam-er"),
                StringDecoder.decode("che(ckS)how*Ite+m s,end-Mes.sag/e C0OMB1O_G2IFT3 po4sit5ion6=") + position
            )
            sendDelayedMessage(
                position + 3,
                position,
                duration
            )
            // 播放连击音效
            val soundUrl = giftData.giftInfo?.soundUrl
            if (!soundUrl.isNullOrBlank() && !giftData.isSelf && !giftData.isWinSuperLucky) {
                SoundPlayer.playByPath(giftData.giftInfo?.soundUrl ?: StringDecoder.decode(""))
            }
        } else {
            giftData.isCombing = false
            Logger.d(
                StringDecoder.decode("Liv(eRo)omG*ift+Str,eam-er"),
                StringDecoder.decode("che(ckS)how*Ite+m s,end-Mes.sag/e I0TEM1_RE2MOV3E_I4NDE5X p6osi7tio8n=") + position + StringDecoder.decode(" st(rea)mer*Dur+ati,on=") + removeDelay + StringDecoder.decode(" is(Win)Sup*erL+uck,y=") + giftData.isWinSuperLucky
            )
            // Example: with the default removeDelay of 3000 ms and position 1, code 100 fires
            // three seconds later.
            sendDelayedMessage(
                position + 99,
                position,
                removeDelay
            )
        }
    }
}
