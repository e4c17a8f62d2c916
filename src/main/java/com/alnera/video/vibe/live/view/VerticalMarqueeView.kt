package com.alnera.video.vibe.live.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.LinearInterpolator
import app.live.ui2.PageCommitTask
import app.live.ui2.VerticalMarqueeFontUpdateListener
import app.ui.adapter.ItemClickListener
import com.alnera.video.vibe.lib_commons.model.NimChatUserInfo
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The live room's one-line notice marquee above the chat list: each queued text scrolls up into
 * view, stays a second and is pushed out by the next.
 *
 * Worked out from its callers. The room's notice batches (AvatarLoader case 9) append texts to
 * [unusedList1], the matching contents to [unusedList2] and the sender to [unusedList3], and start
 * [animator] once through [atomicFlag]. Each animation run is one page: [PageCommitTask] moves the
 * second row up to the first and pops the queues into the second row when it starts, and when it
 * ends schedules the next page 1 s later through VerticalMarqueeStartRunnable while texts remain,
 * else clears [atomicFlag]. [VerticalMarqueeFontUpdateListener] moves [baselineY] from the centre
 * line up by one view height over the run, so the first row leaves at the top while the second
 * comes in from below. A click hands the shown row's content, [extraText], to the listener set by
 * [setOnContentClickListener] (ChatFragment opens it as a link).
 *
 * A row is highlighted (PageCommitTask) when its content is its sender's uid and the sender's level
 * is 2 or more; highlighted rows draw in [highlightPaint], and with [setShowNewGamePlayerIcon] on they
 * also get a round badge before the text. In a game room ([setGameRoom]) the marquee is as narrow as
 * the chat list beside it, so the rows start at the left edge; elsewhere they are centred.
 */
class VerticalMarqueeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        /** The animator's start value: the first row sits on the centre line. */
        const val ZERO = 0

        /** One page's scroll time. */
        private const val PAGE_DURATION_MS = 500L
    }

    /** Queued texts, one per page. */
    @JvmField
    val unusedList1: MutableList<String> = ArrayList()

    /** Queued contents, one per text. */
    @JvmField
    val unusedList2: MutableList<String> = ArrayList()

    /** Queued senders, one per batch. */
    @JvmField
    val unusedList3: MutableList<NimChatUserInfo> = ArrayList()

    /** True from the first batch's start until the queue runs dry. */
    @JvmField
    val atomicFlag = AtomicBoolean(false)

    @JvmField
    val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFFFFFF.toInt()
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)
    }

    /** Paint for highlighted rows and their badge. */
    private val highlightPaint = TextPaint(textPaint).apply { color = 0xFFFFD54F.toInt() }

    @JvmField
    var fontMetrics: Paint.FontMetrics? = textPaint.fontMetrics

    @JvmField
    var firstText: String = ""

    @JvmField
    var secondText: String = ""

    @JvmField
    var firstTextWidth: Float = 0f

    @JvmField
    var secondTextWidth: Float = 0f

    /** The second row's content; once a page has turned, the shown row's. */
    @JvmField
    var extraText: String? = null

    @JvmField
    var firstUserInfo: NimChatUserInfo? = null

    @JvmField
    var secondUserInfo: NimChatUserInfo? = null

    @JvmField
    var firstRowHighlighted: Boolean = false

    @JvmField
    var secondRowHighlighted: Boolean = false

    /** The first row's baseline; the second row's is one view height below. */
    @JvmField
    var baselineY: Float = 0f

    @JvmField
    var viewHeight: Int = 0

    @JvmField
    var animator: ValueAnimator? = ValueAnimator.ofFloat(ZERO.toFloat(), 1f).apply {
        duration = PAGE_DURATION_MS
        interpolator = LinearInterpolator()
        addUpdateListener(VerticalMarqueeFontUpdateListener(this@VerticalMarqueeView))
        addListener(PageCommitTask(this@VerticalMarqueeView))
    }

    private var gameRoom = false

    private var showNewGamePlayerIcon = false

    fun setGameRoom(gameRoom: Boolean) {
        this.gameRoom = gameRoom
        invalidate()
    }

    fun setShowNewGamePlayerIcon(show: Boolean) {
        showNewGamePlayerIcon = show
        invalidate()
    }

    /** [listener] gets the shown row's content on each click. */
    fun setOnContentClickListener(listener: (String?) -> Unit) {
        setOnClickListener(ItemClickListener(2, listener, this))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewHeight = h
        val metrics = textPaint.fontMetrics
        fontMetrics = metrics
        // Until a page runs, the second row is the one on the centre line.
        if (animator?.isRunning != true) {
            baselineY = viewHeight / 2 + (metrics.bottom - metrics.top) / 2f - metrics.bottom - viewHeight
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val metrics = textPaint.fontMetrics
        val lineHeight = (metrics.bottom - metrics.top).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(lineHeight, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawRow(canvas, firstText, firstTextWidth, firstRowHighlighted, baselineY)
        drawRow(canvas, secondText, secondTextWidth, secondRowHighlighted, baselineY + viewHeight)
    }

    private fun drawRow(canvas: Canvas, text: String, textWidth: Float, highlighted: Boolean, baseline: Float) {
        if (text.isEmpty()) return
        val paint = if (highlighted) highlightPaint else textPaint
        val metrics = fontMetrics ?: paint.fontMetrics
        val badge = highlighted && showNewGamePlayerIcon
        val badgeSize = if (badge) metrics.descent - metrics.ascent else 0f
        val rowWidth = textWidth + badgeSize * 1.5f
        val start = if (gameRoom) paddingLeft.toFloat() else maxOf(paddingLeft.toFloat(), (width - rowWidth) / 2f)
        if (badge) {
            canvas.drawCircle(start + badgeSize / 2f, baseline + (metrics.ascent + metrics.descent) / 2f, badgeSize / 2f, paint)
        }
        canvas.drawText(text, start + badgeSize * 1.5f, baseline, paint)
    }
}
