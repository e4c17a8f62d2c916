/*
 * Draws an AnimEffectView over each pair of side-by-side seats in a RecyclerView grid and places
 * it between the two seats' anchor views with ConstraintSet margins. updatePairs compares the
 * incoming relations with activeViews, removes views for pairs that are gone, and adds or relabels
 * the others through addPairView. Until attached2 is true, relations are only stored in
 * pendingRelations. Removed views go into a reuse pool of at most 8. labels records the string
 * each view is playing, so setLabel can skip restarting the same animation.
 */
package app.live.mic

import android.graphics.Rect
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.helper.AppResourceUtils
import com.alnera.video.vibe.lib_commons.widget.AnimEffectView
import com.alnera.video.vibe.live.data.MicPairRelation
import app.audio2.Logger
import app.ui6.ViewLifecycleComponent
import kotlin.math.abs
import app.text.AppHelper

/**
 * layout is the parent that overlay views are added to and positioned in. itemCount limits which
 * seat indices toPairKey accepts.
 */
internal class MicPairOverlay(
    val layout: ConstraintLayout,
    lifecycleOwner: LifecycleOwner,
    val itemCount: Int,
) : ViewLifecycleComponent(layout, lifecycleOwner, false) {

    /**
     * Seats per row; toPairKey uses integer division by this to reject pairs that span two rows.
     */
    val columnCount = 5

    /**
     * One view per normalized pair key, where first is always less than second, so each pair is
     * drawn at most once.
     */
    val activeViews = LinkedHashMap<PairKey, AnimEffectView>()
    /**
     * Holds the label currently started on each view; a view with no entry is not playing
     * anything.
     */
    val labels = LinkedHashMap<AnimEffectView, String>()
    lateinit var recyclerView: RecyclerView
    /**
     * Reuse pool; a view is added only while the pool holds fewer than 8, and any others are
     * released.
     */
    val spareViews = ArrayList<AnimEffectView>()
    var attached2 = false
    /**
     * Holds the latest relation list received before attachment; each call replaces the previous
     * contents rather than adding to them.
     */
    val pendingRelations = ArrayList<MicPairRelation>()

    val layoutChangeListener = ChildAttachListener(this)

    data class PairKey(val first: Int, val second: Int) {
        override fun toString(): String =
            AppHelper.removeMarkers("Con(nec)tio*nKe+y(f,irs-t=") + first + ", s(eco)nd=" + second + ')'
    }

    override fun bindViewContent(view: View) {
        // The layout listener is registered here and removed in onDetached, so it is active only
        // while the content is bound.
        recyclerView = view.findViewById<RecyclerView>(R.id.oxt).apply {
            addOnLayoutChangeListener(layoutChangeListener)
        }
    }

    override fun onDetached() {
        // The listener is removed first, then the active views go to the pool, then every pooled
        // view, including the ones just recycled, is released and the pool is emptied.
        recyclerView.removeOnLayoutChangeListener(layoutChangeListener)
        recycleActiveViews()
        spareViews.forEach { it.release() }
        spareViews.clear()
    }

    /**
     * Removes each active view from the layout and stops its playback. Its labels entry is dropped
     * directly, without going through setLabel. The view is pooled or released by the same 8-view
     * limit that updatePairs uses.
     */
    fun recycleActiveViews() {
        activeViews.values.forEach { anim ->
            layout.removeView(anim)
            anim.clear()
            labels.remove(anim)
            if (spareViews.size < 8) {
                spareViews += anim
            } else {
                anim.release()
            }
        }
        activeViews.clear()
    }

    /**
     * Relations that fail toPairKey are dropped. Pairs no longer requested lose their view, new
     * pairs get one, and pairs that already exist only have their label refreshed.
     */
    fun updatePairs(relations: List<MicPairRelation>) {
        if (!attached2) {
            pendingRelations.clear()
            pendingRelations.addAll(relations)
            return
        }

        // activeViews.keys is a live view, but the subtraction below copies the difference into a
        // new set first, so removing entries inside the loop is fine.
        val existingKeys = activeViews.keys
        // Example with itemCount 10: a relation for (3,2) becomes PairKey(2,3), and (4,5) is
        // dropped because 4 is in row 0 and 5 is in row 1. If keys repeat, toMap keeps the last
        // relation.
        val desiredRelations = relations
            .mapNotNull { relation -> relation.toPairKey()?.let { key -> key to relation } }
            .toMap()

        val toRemove = existingKeys - desiredRelations.keys
        Logger.d(
            AppHelper.removeMarkers("Roo(mMi)cCo*nne+cti,onC-ont.rol/ler"),
            AppHelper.removeMarkers("set(Dat)a: *rem+ove,=") + toRemove.size +
                AppHelper.removeMarkers(", a(ddO)rUp*dat+e=") + desiredRelations.keys.size
        )

        toRemove.forEach { key ->
            activeViews.remove(key)?.let { view ->
                layout.removeView(view)
                // Passing null removes the labels entry and stops playback before the view is
                // pooled.
                setLabel(view, null)
                if (spareViews.size < 8) {
                    spareViews += view
                } else {
                    view.release()
                }
            }
        }

        desiredRelations.forEach { (key, relation) ->
            addPairView(key, relation)
        }
    }

    fun addPairView(key: PairKey, relation: MicPairRelation) {
        if (!attached2) return

        val existingView = activeViews[key]
        if (existingView != null) {
            applyRelationLabel(existingView, relation)
            return
        }

        // A new view gets a generated id because ConstraintSet addresses views by id. A pooled
        // view keeps the id it was given when it was created.
        val view = spareViews.removeLastOrNull() ?: AnimEffectView(layout.context).apply {
            id = View.generateViewId()
            setLoop(-1)
        }

        // The view is added before the ConstraintSet clones the layout, so the clone includes it
        // and applyTo can constrain it.
        layout.addView(view)
        activeViews[key] = view

        val targetRect = computePairRect(key)
        // With no rect, the view stays in the layout and in activeViews with no position
        // constraints, and it is still labeled.
        if (targetRect == null) {
            Logger.info(
                AppHelper.removeMarkers("Roo(mMi)cCo*nne+cti,onC-ont.rol/ler"),
                AppHelper.removeMarkers("lay(out)Chi*ldV+iew, fa-ile.d, /rec0t =1= n2ull")
            )
        } else {
            val anchor = IntArray(2)
            layout.getLocationOnScreen(anchor)
            // Screen coordinates become margins relative to the layout. For example, a rect at
            // screen x 300 in a layout starting at x 20 gives a start margin of 280.
            val left = targetRect.left - anchor[0]
            val top = targetRect.top - anchor[1]
            ConstraintSet().apply {
                clone(layout)
                connect(view.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, left)
                connect(view.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, top)
                constrainWidth(view.id, targetRect.width())
                constrainHeight(view.id, targetRect.height())
                applyTo(layout)
            }
        }

        applyRelationLabel(view, relation)
    }

    /**
     * Returns null if either seat has no bound view holder, if either has no anchor view, or if
     * the computed width is not positive.
     */
    fun computePairRect(key: PairKey): Rect? {
        val viewHolder1 = recyclerView.findViewHolderForAdapterPosition(key.first) ?: return null
        val viewHolder2 = recyclerView.findViewHolderForAdapterPosition(key.second) ?: return null

        val anchor1 = viewHolder1.itemView.findViewById<View>(R.id.nxy) ?: return null
        val anchor2 = viewHolder2.itemView.findViewById<View>(R.id.nxy) ?: return null

        val location1 = IntArray(2).also { anchor1.getLocationOnScreen(it) }
        val location2 = IntArray(2).also { anchor2.getLocationOnScreen(it) }

        val centerX1 = location1[0] + anchor1.width / 2
        val centerY1 = location1[1] + anchor1.height / 2
        val centerX2 = location2[0] + anchor2.width / 2
        val centerY2 = location2[1] + anchor2.height / 2

        // Only the horizontal gap sets the size. Example: centers at (100,500) and (300,500) give
        // distance 200, width 120, height 60, top 470 and left 140, so the rect is
        // (140,470,260,530), centered between the seats.
        val distance = centerX2 - centerX1
        val width = (distance * 0.6f).toInt()
        val height = width / 2
        val top = (centerY1 + centerY2) / 2 - height / 2
        val left = (centerX1 + centerX2 - width) / 2

        // The width is zero or negative whenever the second anchor's center is not to the right of
        // the first's.
        return if (width <= 0) null else Rect(left, top, left + width, top + height)
    }

    // Only horizontally adjacent seats in the same row form a pair.
    fun MicPairRelation.toPairKey(): PairKey? {
        val first = leftMicIndex
        val second = rightMicIndex
        // Any index outside 0 until itemCount is rejected.
        if (first < 0 || first >= itemCount || second < 0 || second >= itemCount) return null
        // With 5 columns, 4/5 is 0 and 5/5 is 1, so seats 4 and 5 are not paired even though they
        // differ by one.
        if (first / columnCount != second / columnCount) return null
        if (abs(first - second) != 1) return null
        // The order is normalized so that (3,2) and (2,3) produce the same key and share one view.
        return if (first < second) PairKey(first, second) else PairKey(second, first)
    }

    fun applyRelationLabel(view: AnimEffectView, relation: MicPairRelation) {
        val resource = AppResourceUtils.getResourceByKey(relation.resKey)
        // A missing resource is only logged; null then reaches setLabel, which clears any label
        // the view was showing.
        if (resource == null) {
            Logger.info(
                AppHelper.removeMarkers("Roo(mMi)cCo*nne+cti,onC-ont.rol/ler"),
                AppHelper.removeMarkers("res(our)ce *is +nul,l, -res.Key/: ") + relation.resKey
            )
        }
        setLabel(view, resource?.value)
    }

    fun setLabel(view: AnimEffectView, value: String?) {
        // Returns early when the value is unchanged, including null over no entry, so identical
        // updates do not restart the animation.
        if (labels[view] == value) return
        if (value == null) {
            labels.remove(view)
        } else {
            labels[view] = value
        }
        // Any current playback is stopped before a new value starts, and also when the value is
        // null.
        view.clear()
        value?.let {
            view.startPlayback(1, it.hashCode().toString(), it, false)
        }
    }
}
