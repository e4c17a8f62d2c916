/*
 * Shows a row of reward boxes, a progress bar toward them and the rewards of one chosen box.
 * Reward info comes first from the fragment arguments and later from event-bus events. Each event
 * passes through updateProgress and is kept in currentInfo, which takes priority over the
 * arguments. initData builds the adapters only when the info has boxes, and updateProgress calls
 * initData while they are still missing.
 */
package app.audience

import android.os.Bundle
import android.os.Parcelable
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.wb
import app.adapter.GameRewardAltAdapter
import app.adapter.RewardBoxAdapter
import app.analytics3.Analytics.EventTracker
import app.audio2.ResourceUtils
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import app.collections.ListJoiner
import app.device2.PrivateRoomBaseFragment
import app.eventbus.Subscribe as BindEventBus
import app.model3.TaggedValue
import app.storage.AppUtils
import app.text.StringDecoder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.base_comm.BaseRoomParams
import com.alnera.video.vibe.live.data.PlayGameAllRewardInfo
import com.alnera.video.vibe.live.data.PlayGameRewardBoxInfo
import com.alnera.video.vibe.live.data.PlayGameRewardInfo
import java.util.function.Consumer
import org.greenrobot.eventbus.ThreadMode

/**
 * 游戏奖励宝箱进度
 */
@BindEventBus
class GameRewardFragment : PrivateRoomBaseFragment() {

    companion object {
        /**
         * These keys go through StringDecoder.decode both when Factory stores them and when they
         * are read back, so both sides use the same decoded key.
         */
        private const val EXTRA_REWARD_INFO = "gam(e_r)ewa*rd_+inf,o"
        private const val EXTRA_REWARD_TYPE = "pla(y_g)ame*_re+war,d_t-ype"
        const val DEFAULT_TAB = 0
    }

    var progressBar: ProgressBar? = null
    var tipText: TextView? = null
    var boxList: RecyclerView? = null
    var rewardList: RecyclerView? = null
    var boxAdapter: RewardBoxAdapter? = null
    var rewardAdapter: GameRewardAltAdapter? = null
    private var currentInfo: PlayGameRewardInfo? = null


    val rewardInfo:PlayGameRewardInfo? by lazy {
        arguments?.getParcelable<Parcelable>(StringDecoder.decode(EXTRA_REWARD_INFO)) as? PlayGameRewardInfo
    }
    /**
     * A missing argument falls back to a decoded default. liveRoomEvent compares this value with
     * another decoded string to choose between the weekly and daily info.
     */
    val rangeKey: String by lazy {
        arguments?.getString(StringDecoder.decode(EXTRA_REWARD_TYPE))?:StringDecoder.decode("dai(ly")
    }
    override fun getLayoutId(): Int {
        return R.layout.rqs
    }

    override fun initViews() {

    }

    /**
     * Views are looked up on every call. Adapters and layout managers are built only when
     * rewardBoxList is non-empty; otherwise boxAdapter stays null and updateProgress retries
     * later.
     */
    override fun initData() {
        progressBar = rootView.findViewById(R.id.op6)
        tipText = rootView.findViewById(R.id.gl7)
        val rule = rootView.findViewById<TextView>(R.id.g4k)
        boxList = rootView.findViewById(R.id.oxz)
        rewardList = rootView.findViewById(R.id.oxu)
        (currentInfo ?: rewardInfo)?.let {
            if (it.rewardBoxList.isNullOrEmpty()) {
                return@let
            }
            boxAdapter=RewardBoxAdapter()
            // One grid column per box keeps all boxes in a single row, so five boxes give five
            // columns.
            boxList!!.layoutManager =  GridLayoutManager(hostContext, it.rewardBoxList!!.size)
            boxList!!.adapter = boxAdapter
            rewardAdapter=GameRewardAltAdapter()
            rewardList!!.layoutManager = LinearLayoutManager(hostContext, LinearLayoutManager.HORIZONTAL, false)
            rewardList!!.adapter=rewardAdapter
            updateProgress(it)
            // A tapped box replaces the tip and the shown reward contents, and the progress bar is
            // left as it is.
            boxAdapter!!.clickListener = Consumer<PlayGameRewardBoxInfo> { box ->
                updateTip(box)
                rewardAdapter!!.setNewData(box.rewardContentList as List<Any>)
            }
        }
    }


    /*
    * 找到当前进度的那个box
     */
    fun findCurrentBox(): PlayGameRewardBoxInfo? {
        // This reads the info last passed to updateProgress, else the argument-backed rewardInfo. If
        // no box is flagged, one from ListJoiner.pickOne is flagged as selected, so later calls
        // return that same box.
        val current = currentInfo ?: rewardInfo ?: return null
        var info = current.rewardBoxList?.find { it.isSelected }
        if (info == null) {
            info = current.rewardBoxList?.let { ListJoiner.pickOne(it) }
            info?.isSelected = true
        }
        return info
    }

    fun updateTip(box: PlayGameRewardBoxInfo) {
        val current = currentInfo ?: rewardInfo ?: return
        val tip = when {
            box.status == 0 -> {
                // Remaining amount to reach this box: a threshold of 500 and a current value of
                // 320 show 180 in the tip.
                val needCount = box.taskProgressValue - current.curProgressValue
                String.format(ResourceUtils.getString(R.string.izl), AppUtils.formatCount(needCount))
            }
            else -> {
                ResourceUtils.getString(R.string.vk0)
            }
        }
        tipText!!.text = tip
    }


    /**
     * 更新进度条
     */
    fun updateProgress(rewardInfo: PlayGameRewardInfo) {
        currentInfo = rewardInfo
        if (boxAdapter == null) {
            // While boxList is null nothing is built, but the info stays in currentInfo for a
            // later initData.
            if (boxList != null && !rewardInfo.rewardBoxList.isNullOrEmpty()) initData()
            return
        }
        val rewardBox = findCurrentBox()?:return
        val rewardList = rewardInfo.rewardBoxList

        if (0 < rewardInfo.totalProgressValue) {
            rewardList?.let { rewardList ->

                if (rewardList.isNotEmpty()) {
                    var progress = 0F
                    // Each box owns an equal share of the bar, so four boxes give 25 each.
                    val per = 100F / rewardList.size
                    for ((index, box) in rewardList.withIndex()) {
                           // Finished boxes add a full share. The first unfinished box adds the
                           // covered fraction of its gap, capped 5 below a full share, and ends
                           // the loop. With four boxes, two finished and the third spanning 200 to
                           // 300 at a current value of 260: 50 + 60 × 25 / 100 = 65.
                           if(box.status==0){
                               //第一个
                               val part = if(index>0){
                                   (rewardInfo.curProgressValue- rewardList[index-1].taskProgressValue) * per / (box.taskProgressValue- rewardList[index-1].taskProgressValue)
                               }else{
                                   rewardInfo.curProgressValue *   per / (box.taskProgressValue)
                               }
                               progress += if(part>per-5){
                                   per-5
                               }else{
                                   part
                               }
                               break
                           }else{
                               progress += per
                           }
                    }
                    // A small positive value is raised to 3 so that some progress stays visible.
                    progress = if(0<progress && progress<3){
                        3F
                    }else{
                        progress
                    }
                    // A value landing exactly on a boundary before the last box is pulled back by
                    // 5, so the bar stops short of an unreached box. With four boxes, 50 becomes
                    // 45, while a full 100 stays.
                    progress = if(progress%per==0F && (progress/per<rewardList.size)){
                        //对齐宝箱
                        progress-5
                    }else{
                        progress
                    }
                    progressBar!!.progress = progress.toInt()
                }
            }
        }
        // The tip and reward list follow the selected box. The box list is refreshed even when
        // totalProgressValue is not positive.
        updateTip(rewardBox)
        rewardAdapter!!.setNewData(rewardBox.rewardContentList as List<Any>)
        boxAdapter!!.setNewData(rewardInfo.rewardBoxList)
    }

    /**
     * 奖励信息更新后刷新进度
     */
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun liveRoomEvent(eventMsg: TaggedValue) {
        // For this code the payload is cast to PlayGameAllRewardInfo. Any other payload type ends
        // handling, and a missing info for the chosen range changes nothing.
        if (eventMsg.code == 4161) {
            val info = eventMsg.payload as? PlayGameAllRewardInfo ?: return
            if (rangeKey == StringDecoder.decode("wee(kly")) {
                info.gameRewardWeeklyInfo?.let {
                    updateProgress(it)
                }
            } else {
                info.gameRewardDailyInfo?.let {
                    updateProgress(it)
                }
            }

        }
    }

    override fun onResume() {
        super.onResume()
        // Logs only when a box is found, and the lookup may flag a box as selected. The room type
        // falls back to -1 when roomParams is null.
        findCurrentBox()?.let {
            val click = StringDecoder.decode("rev(iew)_pa*cka+ge")
            val act = StringDecoder.decode(if (rangeKey == "daily") "day(_pa)cka*ge" else "wee(k_p)ack*age")
            EventTracker.logGamePackage(
                click, act, it.taskId, (roomParams?.roomType ?: -1).toString(),
                modeType = roomParams?.let { params -> wb.`is`(params) } ?: StringDecoder.decode("")
            )
        }
    }

    object Factory {
        @JvmStatic
        fun newInstance(rewardInfo: PlayGameRewardInfo?,  rangeKey: String?, roomParams: BaseRoomParams?): GameRewardFragment {
            return GameRewardFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(StringDecoder.decode(EXTRA_REWARD_INFO), rewardInfo)
                    putString(StringDecoder.decode(EXTRA_REWARD_TYPE), rangeKey)
                    putParcelable(StringDecoder.decode("roo(m_d)ata"), roomParams)
                }
            }
        }
    }
}
