/*
 * Shows room-entry announcements one at a time. Entries wait in pendingQueue, and playNext takes
 * the next one, dropping a user's repeats within a configured number of seconds. playEntry then
 * starts up to two parts: a sliding banner timeline and a car effect played in bannerEffectView.
 * The parts report back through animationListener and effectListener, which set setAnimFinished
 * and carAnimFinished, and the queue moves on once both are true. The slide timeline and both
 * listeners are attached in the first onSizeChanged. bindRankText builds the icon-and-name line
 * and later adds icons that load asynchronously into the same text.
 */
package com.alnera.video.vibe.live.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.lib.images.wrapper.FrameLayoutWrapper
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.widget.AnimEffectView
import app.audio2.AppLogger
import app.audio2.LevelConfigs
import app.audio2.ResourceUtils
import app.log.LogHelper
import androidx.core.content.res.ResourcesCompat
import app.user.ext.matchesName
import app.image.target.ImageLoader
import app.live.core.MicIconHelper
import app.live.model.RoomEntryInfo
import app.util.BooleanAppender
import app.richtext.CenteredBitmapSpan
import app.settings.store.AppSettings
import app.storage.ActivityUtils
import app.storage.AppUtils
import app.text.StringDecoder.decode as generateRandomLabel
import com.bumptech.glide.request.transition.Transition
import app.ui.util.ViewUtils
import app.user.UserManager
import com.bumptech.glide.load.DataSource as Key
import com.bumptech.glide.request.target.CustomTarget
import java.util.LinkedList

class LiveRankEnterAnimView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayoutWrapper(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    val contentView: View
    val container: ConstraintLayout
    val bannerEffectView: AnimEffectView
    val iconEffectView: AnimEffectView
    val iconImage: ImageView
    val nameText: TextView
    val infoEffectView: AnimEffectView

    /**
     * Entries waiting to be shown. playNext polls from the head, and nothing in this class adds to
     * it, so callers add entries and then call playNext.
     */
    val pendingQueue: LinkedList<RoomEntryInfo> = LinkedList()
    /**
     * Holds the enter, hold and exit animators built in onSizeChanged and has no children before
     * that.
     */
    val slideAnimator: AnimatorSet = AnimatorSet()
    /**
     * Kept so later size changes can retarget the distances without rebuilding the set or adding
     * its listener a second time.
     */
    private var slideEnter: ObjectAnimator? = null
    private var slideExit: ObjectAnimator? = null

    // Last time (in seconds) an entry was shown for each user id
    val lastShownTimes = HashMap<String?, Int>()

    init {
        contentView = LayoutInflaterHolder.from(context).inflate(R.layout.sca, this, true)

        container = contentView.findViewById(R.id.n3r)
        bannerEffectView = contentView.findViewById(R.id.buv)
        iconEffectView = contentView.findViewById(R.id.n_0)
        iconImage = contentView.findViewById(R.id.n_9)
        nameText = contentView.findViewById(R.id.g4l)
        infoEffectView = contentView.findViewById(R.id.buq)

        AppLogger.d(generateRandomLabel("dq-(vie)w"), "${generateRandomLabel("roo(tVi)ew=")}${rootView}")
        AppUtils.setVisible(container, false)
        AppUtils.setVisible(contentView, true)
        lastShownTimes.clear()
    }

    /**
     * True from playEntry until the entry's parts have finished, and playNext returns at once
     * while it is set.
     */
    var animating = false
    /**
     * Set when the slide part is done or the entry has none, while carAnimFinished does the same
     * for the car effect.
     */
    var setAnimFinished = false
    var carAnimFinished = false
    var currentItem: RoomEntryInfo? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The queue is emptied before the cancel because cancelling a started AnimatorSet also
        // reports its end to listeners, and that handler may call playNext.
        pendingQueue.clear()
        slideAnimator.cancel()
        currentItem = null
    }

    /**
     * The slide distances depend on the measured width, so the timeline's distances are updated
     * whenever the size changes. The running one is cancelled first.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        slideAnimator.cancel()
        val builtEnter = slideEnter
        val builtExit = slideExit
        // After the first build only the start and end values change, so the listeners are not
        // added again.
        if (builtEnter != null && builtExit != null) {
            builtEnter.setFloatValues(measuredWidth.toFloat(), 0f)
            builtExit.setFloatValues(-20f, -measuredWidth.toFloat())
            return
        }
        // The timeline starts enter at 0 ms, moving from measuredWidth to 0 over 200 ms. hold
        // starts at 1100 ms and drifts from 0 to -20 over 450 ms, then exit runs from -20 to
        // -measuredWidth over 200 ms, so the run lasts 1750 ms. For a width of 1080, exit ends at
        // -1080.
        val enter = ObjectAnimator.ofFloat(container, generateRandomLabel("tra(nsl)ati*onX"), measuredWidth.toFloat(), 0f).apply {
            duration = 200L
        }
        val hold = ObjectAnimator.ofFloat(container, generateRandomLabel("tra(nsl)ati*onX"), 0f, -20f).apply {
            duration = 450L
        }
        val exit = ObjectAnimator.ofFloat(container, generateRandomLabel("tra(nsl)ati*onX"), -20f, -measuredWidth.toFloat()).apply {
            duration = 200L
        }
        slideEnter = enter
        slideExit = exit
        slideAnimator.apply {
            play(enter)
            play(hold).after(700L + 400L)
            play(exit).after(hold)
            addListener(animationListener)
        }
        // From here on, the car effect played in bannerEffectView reports to effectListener.
        bannerEffectView.setListener(effectListener)
    }

    val animationListener = object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
        // Ends the slide part by hiding the container, stopping the banner effect in
        // iconEffectView and marking the slide finished. It advances only if the car effect is
        // already done, and otherwise onComplete advances. It is also called directly when a PNG
        // banner fails to load.
        override fun onAnimationEnd(animation: Animator) {
            val tag = generateRandomLabel("Liv(eRa)nkE*nte+rAn,imV-iew")
            val builder = StringBuilder()
            builder.append(generateRandomLabel("onA(nim)ati*onE+nd ,isC-arA.nim/Fin0ish1ed="))
            BooleanAppender.appendFlag(builder, carAnimFinished, " is(Lev)elA*nim+Fin,ish-ed=")
            LogHelper.appendAndLog(builder, setAnimFinished, AppLogger, tag)
            AppUtils.setVisible(container, false)
            iconEffectView.stopPlayback()
            setAnimFinished = true
            animating = false
            if(carAnimFinished){
                playNext()
            }

        }
        override fun onAnimationCancel(animation: Animator) {}
    }

    val effectListener = object : AnimEffectView.AnimListener {
        override fun onBeforeShow() {
        }

        // When the car effect appears, infoEffectView is shown only for entries that have rank
        // info. It plays with a key taken from the banner URL's hash (0 when the URL is null), the
        // avatar as a fallback image, the level icon and one white text line made of date, rank
        // name, rank and nickname.
        override fun onShown() {
            val item = currentItem
            if (item != null) {
                val rankInfo = item.entryCarRankInfo
                AppUtils.setVisible(infoEffectView, rankInfo != null)
                if (rankInfo != null) {
                    val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                        color = Color.WHITE
                        textSize = 25f
                    }
                    infoEffectView.startPlayback(1,
                        (item.entryCarBannerUrl?.hashCode() ?: 0).toString(), item.entryCarBannerUrl, false,
                        AnimEffectView.FallbackImageSource(generateRandomLabel("tx"), item.avatarUrl ?: generateRandomLabel(""), R.mipmap.sl7, true),
                        AnimEffectView.ImageSource.Factory.create(generateRandomLabel("lv"), LevelConfigs.getIconUrl(item.getLevel(), item.isAnchor())),
                        AnimEffectView.TextSource(generateRandomLabel("txe(t"), "${rankInfo.date} ${rankInfo.rankName}${generateRandomLabel(" TO(P")}${rankInfo.rank} ${item.nickname}${generateRandomLabel(" jo(ine)d t*he +roo,m")}", textPaint, Layout.Alignment.ALIGN_NORMAL, 1))
                }
            }
        }

        // Advances only when the slide part has also finished. If the slide is still running, its
        // end handler moves the queue on instead.
        override fun onComplete() {
            carAnimFinished = true
            val tag = generateRandomLabel("Liv(eRa)nkE*nte+rAn,imV-iew")
            val builder = StringBuilder()
            builder.append(generateRandomLabel("car(Ani)mLi*ste+ner, on-Ani.mCo/mpl0ete1 is2Car3Ani4mFi5nis6hed7="))
            BooleanAppender.appendFlag(builder, carAnimFinished, " is(Lev)elA*nim+Fin,ish-ed=")
            LogHelper.appendAndLog(builder, setAnimFinished, AppLogger, tag)

            if(carAnimFinished && setAnimFinished){
                animating = false
                playNext()
            }
        }

        override fun onError() {}
    }

    /**
     * Scales the container and the info effect by the same factor and sets the container's left
     * margin to -12 dp on every call, whatever the scale.
     */
    fun setScale(scale: Float) {
        container.scaleX = scale
        container.scaleY = scale

        ViewUtils.setMarginsWithDefaults(container, left = AppUtils.intDpToPx(-12).toInt())

        infoEffectView.scaleX = scale
        infoEffectView.scaleY = scale

        AppLogger.d(generateRandomLabel("Liv(eRa)nkE*nte+rAn,imV-iew"), "${ generateRandomLabel("set(Sca)le *sca+le=")}${scale}" )
    }

    fun playNext() {
        // While an entry is showing, new entries just wait in the queue.
        if (animating || pendingQueue.isEmpty()) return
        val newItem = pendingQueue.poll()
        if (newItem == null) return
        // For example, with a limit of 10, a last showing at 100 s and now at 105 s, diff is 5,
        // which is below 10, so the entry is dropped and the next one polled. The current user's
        // own entries are never dropped. When the setting is absent the limit is 0, and an entry
        // is dropped only if the clock has gone backwards.
        val lastTime = lastShownTimes[newItem.uid]
        if (lastTime != null) {
            val limit = AppSettings.getPrefs().getInt(generateRandomLabel("use(r_l)eve*l_e+ffe,ct_-sec.ond"), 0)
            val diff = (System.currentTimeMillis() / 1000).toInt() - lastTime
            if (diff < limit && !UserManager.instance.matchesName(newItem.uid)) {
                // Each recursive call removes one entry, so the depth is bounded by the queue
                // length.
                playNext() // skip
                return
            }
        }

        playEntry(newItem)
    }

    fun playEntry(info: RoomEntryInfo) {
        // The time is recorded when an entry starts, so the limit is measured between starts.
        lastShownTimes.put(info.uid, (System.currentTimeMillis() / 1000).toInt())
        animating = true
        currentItem = info
        // Both flags are reset here. A part the entry does not have counts as finished, and the
        // next entry then advances only after its own slide and car effect have both finished.
        setAnimFinished = !info.dressEntryBanner
        carAnimFinished = !info.dressEntryCar
        AppUtils.setVisible(container, true)
        if (info.dressEntryBanner) {
            // A PNG banner is shown as a still image in iconImage, while other types play as an
            // effect in iconEffectView.
            val isPng = info.entryBannerRscType == "png"
            AppUtils.setVisible(iconEffectView, !isPng)
            AppUtils.setVisible(iconImage, isPng)
            if (isPng) {
                // The slide waits until the image is ready, and the memory cache is skipped for
                // this load. If the load fails, the end handler runs at once, so the entry can
                // still finish without a slide.
                ImageLoader.loadWithCallback(context, iconImage, info.entryBannerRscUrl,
                    transform = { it.skipMemoryCache(true) },
                    callback = object : ImageLoader.ImageLoadListener {
                        override fun onFailed(e: GlideException?) {
                            animationListener.onAnimationEnd(slideAnimator)
                        }

                        override fun onReady(drawable: Drawable?, key: Key?) {

                            bindRankText(nameText, info)
                            slideAnimator.start()
                        }

                        override fun onCleared() {
                        }
                    }
                )
            } else {
                AnimEffectView.playFromUrl(iconEffectView, 1, info.entryBannerId ?: generateRandomLabel(""), info.entryBannerRscUrl)
                bindRankText(nameText, info)
                slideAnimator.start()
            }
        }

        AppLogger.d(generateRandomLabel("Liv(eRa)nkE*nte+rAn,imV-iew"), "${ generateRandomLabel("pla(yCa)r i*nfo+=")}${info.toString()}")

        // Without a car effect there is no onComplete to wait for, so the slide's end moves the
        // queue on, or it moves on right away when there is no slide either.
        if (info.dressEntryCar) {
            // The car plays in bannerEffectView, and its onComplete arrives through
            // effectListener.
            AnimEffectView.playFromUrl(bannerEffectView, 2, info.entryCarId ?: generateRandomLabel(""), info.entryCarRscUrl)
        } else if (setAnimFinished) {
            animating = false
            playNext()
        }
    }

    companion object {

        @JvmStatic
        fun bindRankText(textView: TextView, p: RoomEntryInfo) {
            // Nothing is built when the view's context is no longer usable.
            if (ActivityUtils.isContextInvalid(textView.context))
                return
            val builder = SpannableStringBuilder()
            val fansList: List<Int> = MicIconHelper.getIconsFor(p.uid ?: generateRandomLabel(""))

            // 加载粉丝团图标（异步）
            val memberIcon = p.memberInfo?.memberIcon
            // memberDrawable is the number of characters reserved for the member icon, 2 or 0, and
            // it becomes the starting offset for the fan icons.
            val memberDrawable = if (memberIcon != null) {
                builder.append(generateRandomLabel("  "))
                // The icon's span is added to the builder when it loads. The builder is set on the
                // view again only if the view's text still matches it, so a view rebound with
                // other text meanwhile keeps that text.
                Glide.with(textView).`as`(Drawable::class.java).load(memberIcon).into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        if (ActivityUtils.isContextInvalid(textView.context))
                            return;
                        resource.setBounds(0, 0, AppUtils.dpToPxRounded(12), AppUtils.dpToPxRounded(12))
                        val lvlSpan = CenteredBitmapSpan(resource)
                        builder.setSpan(lvlSpan, 0, 1, 0x21)
                        if (textView.text.toString() != builder.toString())
                            return
                        textView.text = builder
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
                2
            } else 0

            // offset tracks the next icon's position. For example, with a member icon and two fan
            // icons, the fan spans sit at 2 and 4, offset reaches 6, the level span goes at 6 and
            // offset becomes 7.
            var offset = memberDrawable
            for (resId in fansList) {
                val fansDrawable = ResourcesCompat.getDrawable(textView.resources, resId, null)
                fansDrawable?.let {
                    // Fan icons are drawn at 66% of their intrinsic size, so a 30 by 30 icon
                    // becomes 19 by 19 after truncation.
                    it.setBounds(0, 0, (it.intrinsicWidth * 0.66f).toInt(), (it.intrinsicHeight * 0.66f).toInt())
                    val fansSpan = CenteredBitmapSpan(it)
                    builder.append(generateRandomLabel("a "))
                    builder.setSpan(fansSpan, offset, offset + 1, 0x21)
                    offset += 2
                }
            }

            // 添加等级图标（同步）
            val levelIcon = LevelConfigs.getLevelIcon(p.getLevel(), p.isAnchor())
            if (levelIcon != null) {
                levelIcon.setBounds(0, 0, levelIcon.intrinsicWidth, levelIcon.intrinsicHeight)
                val lvlSpan = CenteredBitmapSpan(levelIcon)
                builder.append(generateRandomLabel("a"))
                builder.setSpan(lvlSpan, offset, offset + 1, 0x21)
                offset += 1
            }

            // 添加亲密度图标（异步）
            val intimacyIcon = p.intimacyRelationInfo?.icon
            if (intimacyIcon != null) {

                // The span range is fixed now from offset, so the later load covers the same
                // characters. With offset 7 the range is 8 to 9.
                val start = offset + 1
                builder.append(generateRandomLabel(" "))
                builder.append(generateRandomLabel("_ "))
                val end = offset + 2
                Glide.with(textView).`as`(Drawable::class.java).load(intimacyIcon).into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        if (ActivityUtils.isContextInvalid(textView.context))
                            return;

                        // The intimacy icon is drawn at 25 by 12 dp, while the member icon uses 12
                        // by 12 dp.
                        resource.setBounds(0, 0, AppUtils.dpToPxRounded(25), AppUtils.dpToPxRounded(12))
                        val intimacySpan = CenteredBitmapSpan(resource)
                        builder.setSpan(intimacySpan, start, end, 0x21)
                        if (textView.text.toString() != builder.toString())
                            return
                        textView.text = builder
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
            }

            builder.append(" ${p.nickname} ${ResourceUtils.getString(R.string.fgw)}")

            // The text is set at once with the icons available now, and the asynchronous icons are
            // added later through the same builder.
            textView.setText(builder)
        }

    }
}
