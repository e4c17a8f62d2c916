/*
 * Turns raw touches on the container into SizeConfig events sent to every registered RoomListener,
 * and into tap and long-press runnables posted on mainHandler. The fields carry one gesture's
 * state across callbacks: ACTION_DOWN resets it and reports the start, and single-pointer moves
 * report drag steps once past touchSlop. ACTION_UP then reports the whole swipe or counts a tap. A
 * second pointer marks the gesture as multi-touch, which stops the single-pointer move and up
 * handling. touchSlop is read in onRoomReady.
 */
package app.liveroom.ui

import app.live.base.BaseLiveRoomController as LiveRoomController
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import app.audio2.Logger
import app.call.ui2.SingleTapRunnable
import app.live.model.SizeConfig
import app.text.AppHelper
import app.ui11.DispatchRunnable2
import app.ui11.DispatchTask
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import com.alnera.video.vibe.live.view.TouchFrameLayout
import kotlin.math.absoluteValue
import kotlin.math.sqrt

class RoomProfile(
    container: FrameLayout,
    lifecycleOwner: LifecycleOwner
) : LiveRoomController(container, lifecycleOwner) {

    private val container: View = container
    /**
     * Raw screen position of ACTION_DOWN; drag detection and swipe direction are measured from
     * here, not from the previous move.
     */
    private var startRawX = 0f
    private var startRawY = 0f
    /**
     * Y of the previous single-pointer move, so each move event reports only the step since the
     * last one.
     */
    private var lastRawY = 0f
    private var isDragging = false
    private var isMultiTouch = false
    private var pinchStartDistance = -1f
    private val maxScale = 1f
    internal var tapCount = 0
    internal var lastTapTime = 0L
    private val singleTapRunnable = SingleTapRunnable(this, 9)
    private val doubleTapRunnable = DispatchTask(this, 9)
    private var touchEnabled = true
    /**
     * Receivers for dispatchEvent; because this is a set, a listener added twice still gets each
     * event once.
     */
    @JvmField val listeners = mutableSetOf<RoomListener>()
    private val longPressRunnable = DispatchRunnable2(this, 6)

    internal var isSingleTap = true
    /**
     * Despite the names, these hold the latest single-pointer move position and are overwritten on
     * every move.
     */
    internal var downRawX = 0f
    internal var downRawY = 0f
    /**
     * Stays 0 until onRoomReady runs, so before that any nonzero movement starts a drag.
     */
    private var touchSlop = 0

    // 0: none, 1/2: horizontal, 3/4: vertical
    private fun getDirection(dx: Float, dy: Float): Int {
        val absX = dx.absoluteValue
        val absY = dy.absoluteValue
        // Horizontal needs x to both dominate and exceed touchSlop; otherwise the sign of dy
        // decides, with no slop check. With slop 8: dx 20, dy 5 gives 1; dx 6, dy 2 gives 3
        // because 6 is within slop; dx 6, dy 0 gives 0.
        val isHorizontal = absX >= absY && dx.absoluteValue > touchSlop
        val direction = when {
            dx > 0 && isHorizontal -> 1
            dx < 0 && isHorizontal -> 2
            dy > 0 && !isHorizontal -> 3
            dy < 0 && !isHorizontal -> 4
            else -> 0
        }
        return direction
    }

    override fun initViews(view: View) {
        (container as? TouchFrameLayout)?.setTouchListener { event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    touchEnabled = true
                    startRawX = event.getRawX()
                    startRawY = event.getRawY()
                    lastRawY = startRawY
                    isDragging = false
                    // Cleared on down and set when another pointer goes down, so it holds for the
                    // rest of the gesture and blocks both single-pointer moves and up handling.
                    isMultiTouch = false
                    // Reports the press with limit 0 and the absolute starting y, before any drag
                    // is known.
                    dispatchEvent(SizeConfig(startRawY).apply {
                        limit = 0
                    })
                }

                MotionEvent.ACTION_MOVE -> {
                    if (!touchEnabled) return@setTouchListener

                    if (event.pointerCount == 1 && !isMultiTouch) {
                        downRawX = event.getRawX()
                        downRawY = event.getRawY()
                        // Once total movement from the down point exceeds touchSlop on either
                        // axis, the gesture stays a drag until up or a second pointer.
                        if (!isDragging) {
                            isDragging =
                                Math.abs(startRawX - downRawX) > touchSlop || Math.abs(startRawY - downRawY) > touchSlop
                        }
                        if (isDragging) {
                            // Deltas are start minus current, so moving left or up gives positive
                            // values; for example, start x 500 and now 420 gives 80 and direction
                            // 1.
                            val deltaX = (startRawX - downRawX).toInt()
                            val deltaY = (startRawY - downRawY).toInt()

                            val getDirection = getDirection(deltaX.toFloat(), deltaY.toFloat())

                            // The size is the step since the previous move, not the total:
                            // lastRawY 800 and now 790 give 10.
                            val config = SizeConfig(lastRawY - downRawY)
                            config.index = getDirection
                            dispatchEvent(config)
                        }

                        downRawX

                        lastRawY = downRawY
                    } else if (event.pointerCount == 2) {
                        //多指
                        isDragging = false
                        // A two-finger move cancels the drag, any pending long press and the tap
                        // count.
                        mainHandler.removeCallbacks(longPressRunnable)
                        tapCount = 0
                    }
                }

                MotionEvent.ACTION_UP -> {
                    if (System.currentTimeMillis() < 1000L || isMultiTouch) {
                        return@setTouchListener
                    }
                    if (isDragging) {
                        if (touchEnabled) {
                            // Uses the up position rather than the last move, and reports the
                            // total y travel with limit 1 to mark the end of the swipe.
                            val deltaX = (startRawX - event.getRawX()).toInt()
                            val deltaY = (startRawY - event.getRawY()).toInt()
                            val getDirection = getDirection(deltaX.toFloat(), deltaY.toFloat())
                            if (maxScale > 1 && (getDirection == 1 || getDirection == 2)) {

                            } else {
                                Logger.debug(
                                    AppHelper.decode("dq-(Roo)mTo*uch+Con,tro-lle.r"),
                                    AppHelper.decode("swi(peD)ire*cti+on=") + getDirection +
                                        AppHelper.decode(",2d(ist)anc*eX=") + deltaX.toFloat() +
                                        AppHelper.decode(",2d(ist)anc*eY=") + deltaY.toFloat()
                                )
                                dispatchEvent(SizeConfig(deltaY.toFloat()).apply {
                                    index = getDirection
                                    limit = 1
                                })
                            }
                        }
                    } else {
                        if (!isDragging) {
                            // Only taps without a drag count. The first tap reschedules the
                            // single-tap runnable 200 ms ahead. A second tap within 300 ms clears
                            // the count, sets isSingleTap false and posts the double-tap runnable
                            // after 1000 ms. A second tap at 300 ms or later posts nothing here.
                            tapCount++
                            if (tapCount == 1) {
                                lastTapTime = System.currentTimeMillis()
                                mainHandler.removeCallbacks(singleTapRunnable)
                                mainHandler.postDelayed(singleTapRunnable, 200)
                            } else if (tapCount == 2 && (System.currentTimeMillis() - lastTapTime) < 300) {
                                tapCount = 0
                                isSingleTap = false
                                mainHandler.removeCallbacks(doubleTapRunnable)
                                mainHandler.postDelayed(doubleTapRunnable, 1000)
                            }
                        }
                    }
                    // Cleared on every up, so the next gesture starts in a non-drag state.
                    isDragging = false
                }

                MotionEvent.ACTION_POINTER_DOWN -> {
                    // Set before the touchEnabled check, so a second finger blocks the rest of the
                    // gesture even when touch handling is off.
                    isMultiTouch = true
                    if (!touchEnabled) return@setTouchListener
                    if (event.pointerCount == 2) {
                        val preCenterX = event.getRawX()
                        val preCenterY = event.getRawY()

                        isDragging = false

                        val curDistance = if (event.pointerCount == 1) {
                            0f
                        } else {
                            val x: Float = event.getX(0) - event.getX(1)
                            val y: Float = event.getY(0) - event.getY(1)
                            // Euclidean distance between the first two pointers, in view
                            // coordinates.
                            sqrt(((x * x + y * y).toDouble())).toFloat()
                        }

                        if (pinchStartDistance > 0) {
                            pinchStartDistance = curDistance
                        }
                    }
                }

                MotionEvent.ACTION_POINTER_UP -> {
                    if (touchEnabled) {
                        // Removing first keeps at most one long-press runnable pending; it fires
                        // 1000 ms after the latest pointer lift unless a two-finger move cancels
                        // it.
                        mainHandler.removeCallbacks(longPressRunnable)
                        mainHandler.postDelayed(longPressRunnable, 1000)
                    }
                }
            }
        }
    }

    override fun onRoomReady() {
        val vc = ViewConfiguration.get(host)
        // The platform's density-scaled minimum distance before movement counts as a drag.
        touchSlop = vc.scaledTouchSlop
    }

    override fun onRoomInfoUpdated(info: LiveRoomInfo) {
    }

    override fun onCleanup() {
    }

    private fun dispatchEvent(event: SizeConfig) {
        // Listeners run synchronously inside the touch callback, in set iteration order.
        listeners.forEach { it.onEvent(event) }
    }

}
