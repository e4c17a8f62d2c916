/*
 * Shows a track list in one of two modes: play mode, where a tap plays or pauses a track, and
 * multi-select mode, where a tap toggles a row's tempSelect flag. Every change goes out through
 * the listener as an int code: 1 with the track to play, 2 to pause, 3 with the count of
 * tempSelect rows, and 4 with a removed track and its old index. currentMusic and isPlaying are
 * shared state. playMusic writes them, bindItem reads them to animate the current row, and
 * plyAdjcnt locates the current track to step forward or back with wrap-around. A long press asks
 * for confirmation and then removes the row.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.analytics3.EventTracker
import app.audio2.ClickListeners
import app.audio2.DialogFactory
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.collections.ListJoiner
import app.core3.AppBootstrap
import app.dialogview.DialogViewHelper
import app.live3.BatchGiftHandler
import app.live4.MusicEventHandler
import app.live4.RoomModeSupplier
import app.locator.ResourceHelper
import app.obvoro.ActionDismissClick
import app.obvoro.DismissOnTap
import app.storage.ActivityUtils
import app.text.removeMarkers
import app.ui6.RecyclerAdapterBase
import app.ui6.RecyclerAdapterBase.ItemViewHolder
import app.user.UserManager
import com.airbnb.lottie.LottieAnimationView
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.MusicInfo

class MusicAdapter(
    context: FragmentActivity,
    positionProvider: RoomModeSupplier,
    listener: MusicEventHandler
) : app.ui6.RecyclerAdapterBase(context) {

    private val context: Context = context

    /**
     * This is read only when a play or pause tap is logged, and it is sent as text.
     */
    val positionProvider: () -> Int = positionProvider

    private val listener: (Int, MusicInfo?, Int) -> Unit = listener

    /**
     * This is set only by setMusicList, and it switches every row between checkbox mode and play
     * mode.
     */
    private var isMultiSelect = false
    val musicList = ArrayList<MusicInfo>()

    var isPlaying = false

    var currentMusic: MusicInfo? = null

    var source = removeMarkers("aud(ien)ce")

    /**
     * This never changes, so every logged tap carries the text "-1".
     */
    private val initialPosition = -1

    /**
     * Resolved once at construction and used only by getPremiumFlag.
     */
    val playbackService = app.locator.ResourceHelper.requireService(BatchGiftHandler::class.java)

    /**
     * musicList is cleared and refilled with the sorted result, so it is a separate list from the
     * caller's, and the whole list is then rebound.
     */
    fun setMusicList(mList1: List<MusicInfo>, isSelect: Boolean) {
        this.isMultiSelect = isSelect
        val sortedList = ListJoiner.sortedWith<MusicInfo>(
            mList1,
            MusicNumberComparator()
        )
        this.musicList.clear()
        this.musicList.addAll(sortedList)
        notifyDataSetChanged()
    }

    /**
     * Finds the current track in mList, steps one place and wraps around, then force-plays the
     * result. Example with 3 items: current at 2 going next gives 3, which wraps to 0. Going
     * previous from -1 (no current) gives -2, which wraps to 2. An empty list yields no item, so
     * nothing plays.
     */
    private fun plyAdjcnt(mList: List<MusicInfo>, isNext: Boolean) {
        val indexFromList = this.indexOfCurrent(mList)
        var indexTo = if (isNext) indexFromList + 1 else indexFromList - 1
        if (mList.isNotEmpty()) {
            if (indexTo < 0) {
                indexTo = mList.size - 1
            } else if (indexTo >= mList.size) {
                indexTo = 0
            }
        }
        val musicItem = getItemOrFirst(indexTo, mList)
        if (musicItem != null) {
            playMusic(musicItem, true)
        }
    }

    /**
     * All three indicators are hidden first because rows are recycled. Only the indicators for the
     * current mode are then shown again.
     */
    override fun bindItem(holder: ItemViewHolder, position: Int) {
        val view = holder.itemView
        val itemView = RecyclerAdapterBase.findView(R.id.nk0, view)
        val textView = RecyclerAdapterBase.findView(R.id.g4l, view) as TextView
        val numberText = RecyclerAdapterBase.findView(R.id.g8x, view) as TextView
        val checkIcon = RecyclerAdapterBase.findView(R.id.o2e, view) as ImageView
        val animIcon = RecyclerAdapterBase.findView(R.id.oa8, view) as LottieAnimationView

        // The click listeners are attached once per view, so they read the row's present position
        // from this tag.
        itemView.tag = position

        val item = musicList[position]

        textView.text = item.name ?: removeMarkers("")

        numberText.visibility = View.GONE
        checkIcon.visibility = View.GONE
        animIcon.visibility = View.GONE

        if (isMultiSelect) {
            checkIcon.visibility = View.VISIBLE
            checkIcon.setImageResource(if (item.tempSelect) R.mipmap.su4 else R.mipmap.su1)
            textView.setTextColor(ResourceUtils.getColor(R.color.atj))
        } else {
            // The current row is matched by commonInfo, not by equality. It shows the animation,
            // which plays or pauses according to isPlaying.
            if (currentMusic != null && currentMusic!!.commonInfo(item)) {
                animIcon.visibility = View.VISIBLE
                textView.setTextColor(ResourceUtils.getColor(R.color.cj4))
                if (isPlaying) {
                    animIcon.playAnimation()
                } else {
                    animIcon.pauseAnimation()
                }
            } else {
                numberText.visibility = View.VISIBLE
                // The number shown is 1-based; position 0 shows "1".
                numberText.text = (position + 1).toString()
                textView.setTextColor(ResourceUtils.getColor(R.color.atj))
            }
        }
    }

    override fun initItemView(view: View) {
        val targetView = view.findViewById<View>(R.id.nk0)
        targetView.setOnClickListener {
            // Taps are ignored for 600 ms after each accepted tap, which drops repeated toggles or
            // play/pause flips.
            targetView.isClickable = false
            val pos = targetView.tag as Int
            // This guards against a tag that still holds a position from before the list shrank.
            if (musicList.size > pos) {
                val item = musicList[pos]
                if (isMultiSelect) {
                    item.tempSelect = !item.tempSelect
                    notifyItemChanged(pos)
                    val selectedItems = mutableListOf<MusicInfo>()
                    for (musicItem in musicList) {
                        if (musicItem.tempSelect) {
                            selectedItems.add(musicItem)
                        }
                    }
                    listener.invoke(3, null, selectedItems.size)
                } else {
                    val stateStr = if (isPlaying) "cli(ck_)pau*se" else "cli(ck_)pla*y"
                    EventTracker.logPlayTool(
                        removeMarkers(stateStr),
                        initialPosition.toString(),
                        source,
                        getPremiumFlag(),
                        positionProvider.invoke().toString()
                    )
                    // Not forced, so tapping the current track pauses it while it plays.
                    playMusic(item, false)
                }
            }
            targetView.postDelayed({
                targetView.isClickable = true
            }, 600)
        }

        // A long press is always consumed, so it never also fires the click. The removal runs only
        // if the confirm button is tapped.
        targetView.setOnLongClickListener {
            val pos = targetView.tag as Int
            if (musicList.size > pos) {
                val item = musicList[pos]
                val deleteAction = {
                    item.select = false
                    item.tempSelect = false
                    musicList.removeAt(pos)
                    // The playing item was removed: continue with the item now at its position
                    if (currentMusic == item) {
                        // getItemOrFirst picks the track that moved into the removed index. If the
                        // last track was removed, it wraps to the first track.
                        val nextItem = getItemOrFirst(pos, musicList)
                        if (nextItem != null) {
                            playMusic(nextItem, false)
                        }
                    }
                    notifyDataSetChanged()
                    listener.invoke(4, item, pos)
                }
                val dialogView = LayoutInflaterHolder.inflaterOf(context).inflate(R.layout.d_k, null)
                val dialog = DialogFactory.createCustomDialog(context, dialogView, false, false, false, false, false, false, 0f, 508)
                val cancelText = DialogViewHelper.configureAndFind(dialog, true, true, dialogView, R.id.tvCancel) as TextView
                val confirmText = dialogView.findViewById<TextView>(R.id.tvConfirm)

                ClickListeners.setClickListener(cancelText, DismissOnTap(dialog))
                ClickListeners.setClickListener(confirmText, ActionDismissClick(dialog, deleteAction))

                // The dialog is shown only while the activity is not destroyed.
                if (!ActivityUtils.isDestroyed(context)) {
                    dialog.show()
                }
            }
            return@setOnLongClickListener true
        }
    }

    override fun getItemCount(): Int {
        return musicList.size
    }

    override fun getItemLayoutId(): Int {
        return R.layout.s9h
    }

    /**
     * Returns the first index whose track matches currentMusic by commonInfo. It returns -1 when
     * there is no current track or no match.
     */
    fun indexOfCurrent(mList: List<MusicInfo>): Int {
        if (currentMusic == null) {
            return -1
        } else {
            val size = mList.size
            for (i in 0 until size) {
                val currentItem = mList[i]
                if (currentMusic!!.commonInfo(currentItem)) {
                    return i
                }
            }
        }
        return -1
    }

    companion object {
        /**
         * An index at or past the end falls back to element 0: index 5 on 3 items gives the first
         * item. A null or empty list gives null.
         */
        fun getItemOrFirst(index: Int, mList: List<MusicInfo>?): MusicInfo? {
            if (mList == null || mList.isEmpty()) {
                return null
            } else {
                return if (mList.size <= index) {
                    mList[0]
                } else {
                    mList[index]
                }
            }
        }
    }

    /**
     * Filters on select, not on tempSelect, so it returns the committed selection rather than the
     * rows being toggled.
     */
    fun getSelectedItems(): List<MusicInfo> {
        val copy = ListJoiner.toArrayList<MusicInfo>(musicList)
        val selectedList = ArrayList<MusicInfo>()
        for (item in copy) {
            if (item.select) {
                selectedList.add(item)
            }
        }
        return selectedList
    }

    /**
     * Filters on tempSelect, the flag that taps toggle in multi-select mode.
     */
    fun getTempSelectedItems(): ArrayList<MusicInfo> {
        val selectedList = ArrayList<MusicInfo>()
        for (item in musicList) {
            if (item.tempSelect) {
                selectedList.add(item)
            }
        }
        return selectedList
    }

    /**
     * Yields "1" or "0" for the event log, depending on whether the playback service allows the
     * current user id.
     */
    fun getPremiumFlag(): String {
        val userId = UserManager.instance.getUid()
        return removeMarkers(if (playbackService.isGiftAllowed(userId)) "1" else "0")
    }

    fun playMusic(musicInfo: MusicInfo, isForcePlay: Boolean) {
        val kit = Logger.fileKit
        val tag = removeMarkers("Mus(icA)dap*ter")
        val builder = StringBuilder().append(removeMarkers("pla(yin)g "))
        // The log records the previously current track, before this call changes it.
        AppBootstrap.appendAndLog(builder, currentMusic?.name, kit, tag)
        // Tapping the current track while it plays, without force, pauses and rebinds only its row.
        // Otherwise the tapped track becomes current and plays, and every row is rebound because
        // both the old and the new row change.
        val isSameMusic = musicInfo == currentMusic
        if (isSameMusic && isPlaying && !isForcePlay) {
            kit.d(removeMarkers("Mus(icA)dap*ter"), removeMarkers("com(mon) mu*sic"))
            listener.invoke(2, null, 0)
            this.isPlaying = false
            notifyItemChanged(this.indexOfCurrent(musicList))
        } else {
            this.isPlaying = true
            currentMusic = musicInfo
            listener.invoke(1, musicInfo, 0)
            notifyDataSetChanged()
        }
    }

    /**
     * In multi-select mode, stepping moves only among select-flagged tracks. Otherwise it moves
     * through the whole list.
     */
    fun playNext(isNext: Boolean) {
        if (isMultiSelect) {
            val selected = getSelectedItems()
            plyAdjcnt(selected, isNext)
        } else {
            plyAdjcnt(musicList, isNext)
        }
    }
}
