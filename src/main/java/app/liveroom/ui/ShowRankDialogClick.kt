/*
 * Handles a tap on the count by building a new bottom dialog with a new adapter. It stores the
 * dialog, the adapter and the dialog's text views in the panel, so that later loads and events can
 * reach them. It then slides the content up, logs the show event, attaches the adapter and shared
 * decoration, and starts a load. The entry stays unclickable for 600 ms to stop double taps from
 * opening two dialogs.
 */
package app.liveroom.ui

import android.animation.ObjectAnimator
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.UserItemAdapter
import app.analytics3.EventTracker
import app.chatroom3.LiveRoomReporter
import app.storage.AppUtils
import app.text.AppHelper
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R

/**
 * 排行榜入口点击事件实现类，弹出排行榜弹窗
 */
class ShowRankDialogClick(
    private val view: TextView,
    private val panel: ConsumeRankPanel
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // ==================== 排行榜弹窗 ====================
        view.isClickable = false
        val rankView = LayoutInflaterHolder.from(panel.host).inflate(R.layout.d1b, null)
        val contentView = rankView.findViewById(R.id.nct) as ConstraintLayout
        // Each open replaces the panel's adapter, so launchRankLoad and event-triggered reloads
        // always fill the newest list.
        panel.rankAdapter = UserItemAdapter(
            rankView.context,
            RankItemClickHandler(rankView)
        )
        val dialog = Dialog(panel.host, R.style.viy).also {
            it.setContentView(rankView)
        }
        // This must be set before launchRankLoad runs, because loadRank and the event handlers
        // reach the dialog through the panel.
        panel.rankDialog = dialog
        val recyclerView: RecyclerView = rankView.findViewById(R.id.ode)
        val closeButton: View = rankView.findViewById(R.id.gm0)
        // The count starts at "0" until the load succeeds.
        panel.rankDialogCountTv = rankView.findViewById(R.id.g50)
        panel.rankTipTv = rankView.findViewById(R.id.gp_)
        panel.rankDialogCountTv.text = AppHelper.removeMarkers("0")
        // ===== 关闭按钮 =====
        dialog.window?.let { window ->
            val screenHeight = AppHelper.getScreenHeight(window.context) * 0.6858974f
            // The offset is 0.6858974 of the screen height, passed through dpToPx; for example, a
            // height of 800 gives 548.7 before conversion. It is both the slide-in start and the
            // slide-out distance.
            val translateHeight = AppUtils.dpToPx(screenHeight)
            closeButton.setOnClickListener(
                SlideOutClickListener(closeButton, contentView, translateHeight, panel)
            )

            // ===== 弹窗位置和动画 =====
            window.setGravity(Gravity.BOTTOM)
            // The close listener, window setup, show and animation happen only when the dialog has
            // a window.
            window.setBackgroundDrawableResource(R.color.asx)
            val layoutParams = window.attributes
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog window's bounds pass to the
            // windows behind it.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            panel.rankDialog?.window?.attributes = layoutParams
            panel.rankDialog?.show()
            // The content starts translateHeight below its place and moves up to 0 over 150 ms.
            ObjectAnimator.ofFloat(contentView, View.TRANSLATION_Y, translateHeight, 0f)
                .setDuration(150).start()
        }
        if (panel.hasRoomParams()) {
            EventTracker.logLiveUserAvatarAudienceList(
                AppHelper.removeMarkers("sho(w"),
                LiveRoomReporter.anchorUid ?: AppHelper.removeMarkers(""),
                panel.roomParams?.getRoomType().toString(),
                panel.roomViewModel.isSharing.toString()
            )
        } else {
            EventTracker.logLiveUserAvatarAudienceList(
                AppHelper.removeMarkers("sho(w"),
                LiveRoomReporter.anchorUid ?: AppHelper.removeMarkers(""),
                panel.roomParams?.getRoomType().toString(),
                panel.roomViewModel.isSharing.toString()
            )
        }
        // Each new RecyclerView gets the same lazily built decoration instance.
        recyclerView.addItemDecoration(panel.decoration)
        recyclerView.adapter = panel.rankAdapter
        // ===== 加载排行榜数据 =====
        panel.launchRankLoad(panel.rankAdapter)

        // The click lock set at the start of onClick is lifted after 600 ms.
        view.postDelayed(
            EnableClickRunnable(view),
            600L
        )
    }
}
