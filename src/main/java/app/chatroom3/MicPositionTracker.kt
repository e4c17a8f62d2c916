/*
 * Caches the on-screen centre points of a room's mic seats, stage card, gift button and
 * video-party cover, and maps a user uid to a seat index and point. setRoom records the room and
 * empties the seat maps; calculatePositions then reads the activity's views and fills the seat
 * maps only while they are empty; updateMicList stores the seat users that hasMicUser and
 * getMicPositionData read. Every point is the view's getLocationOnScreen corner plus half its
 * width and height. The maps use 0-based seat keys, while getMicPosition, getNormalMicPosition and
 * hasMicUser take 1-based ids. All of this is mutable state on a singleton.
 */
package app.chatroom3

import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.audio2.Logger
import logging.ErrorLogHelper2
import app.log.LogFormatter as LogTextBuilder
import app.hash.HashHelper as LogPrinter
import app.text.AppHelper
import app.strings.StringUtils2
import com.alnera.video.vibe.R
import com.alnera.video.vibe.design.component.text.DtTextView
import com.alnera.video.vibe.lib_commons.model.live.MicPositionData
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType
import com.alnera.video.vibe.lib_commons.widget.AvatarImageView
import com.alnera.video.vibe.live.data.LiveMicUserInfo
import com.alnera.video.vibe.widget.RoomVideoPartyMicRegionViewGroup

object MicPositionTracker {
    /** 麦位头像中心：key = 麦位下标, value = [x, y] */
    val micPositions = HashMap<Int, IntArray>()

    /** 麦位文本中心：key = 麦位下标, value = [x, y] */
    val normalMicPositions = HashMap<Int, IntArray>()
    
    /**
     * Computed only for room type 1 and only while null; setRoom does not reset it, nor the gift
     * or video-party points.
     */
    var stagePosition: IntArray? = null
    var giftPosition:IntArray?=null
    /**
     * Set only for room type 2 in video mode; getMicPositionData falls back to it for the owner
     * when no seat point exists.
     */
    var videoPartyPosition: IntArray? = null
    /**
     * Index i holds the user on seat key i, so list order must match the seat order used in
     * calculatePositions.
     */
    var micUsers: List<LiveMicUserInfo>? = null
    var ownerUid:String?=null
    /**
     * -1 until setRoom is called; calculatePositions has separate paths for types 1, 2 and 3.
     */
    var roomType = -1
    var roomMode = 0

    /**
     * Clearing both maps makes the next calculatePositions measure the seats again for the new
     * room.
     */
    fun setRoom(type:Int, mode:Int, uid: String?) {
        roomType = type
        ownerUid = uid
        roomMode = mode
        Logger.d(AppHelper.decode("Roo(mMi)cIn*foM+ana,ger"), AppHelper.decode("upd(ate)Roo*mTy+pe ,roo-mTy.pe=") + roomType + AppHelper.decode(" ow(ner)Uid*=") + uid)
        micPositions.clear()
        normalMicPositions.clear()
    }

    /**
     * A null activity returns at once, so the gift point is not refreshed either.
     */
    fun calculatePositions(activity: FragmentActivity?) {
        if (activity == null) {return}
        
        // 房间类型 3：只计算左右两个视图的位置
        if (roomType == 3) {
            // Type 3 measures two fixed views, stored under keys 0 and 1. Because this only runs
            // while the map is empty, a pass that stores only one side is not repeated later.
            Logger.d(AppHelper.decode("Roo(mMi)cIn*foM+ana,ger"), AppHelper.decode("cal(cul)ate*Pri+vat,eRo-omS.tag/eAr0ea 1nor2mal3Mic4Pos5iti6on.7siz8e=") + micPositions.size)
            if(micPositions.size<=0) {
                runCatching {
                    val lft = activity.findViewById<View>(R.id.o09)
                    val rft = activity.findViewById<View>(R.id.o0_)
                    val lftPos =getViewCenter(lft)
                    val rftPos =getViewCenter(rft)
                    // A side is stored only when both coordinates are positive, so a view at a
                    // non-positive coordinate leaves its key missing.
                    if(lftPos!=null && lftPos[0] >0 && lftPos[1]>0){
                        micPositions[0] =lftPos
                    }
                    if(rftPos!=null && rftPos[0]>0 &&rftPos[1]>0){
                        micPositions[1] =rftPos
                    }
                    Logger.d(AppHelper.decode("Roo(mMi)cIn*foM+ana,ger"), AppHelper.decode("cal(cul)ate*Pri+vat,eRo-omS.tag/eAr0ea 1lef2tVi3ewP4osi5tio6n=") + lftPos + AppHelper.decode(" ri(ght)Vie*wPo+sit,ion-=") + rftPos)
                }
            }
        }else{
            // 舞台位置尚未计算时计算一次
            if (stagePosition == null && roomType == 1) {
                // Measured once; if the stage card is absent, the log still prints 0,0 from the
                // untouched array.
                runCatching {
                    val pos = IntArray(2)
                    val stageIcon = activity.findViewById<CardView>(R.id.oep)
                    stageIcon?.let {
                        it.getLocationOnScreen(pos)
                        pos[0] += it.width / 2
                        pos[1] += it.height / 2
                        stagePosition = pos
                    }
                    Logger.d(AppHelper.decode("Roo(mMi)cIn*foM+ana,ger"), AppHelper.decode("cal(cul)ate*Sta+geA,rea- x=") + pos[0] + AppHelper.decode(" y=") + pos[1])
                }
            }

            // Seats are measured only when the map is empty. normalMicPositions is cleared as
            // well, so both maps come from the same pass.
            if(micPositions.isEmpty()) {
                val availableMicPositions = mutableMapOf<Int, IntArray>()
                val availableNormalMicPositions = mutableMapOf<Int, IntArray>()
                Logger.d(AppHelper.decode("Roo(mMi)cIn*foM+ana,ger"), AppHelper.decode("cal(cul)ate*Mic+Pos,iti-on .nex/t n0orm1alM2icP3osi4tio5n=") + micPositions)
                micPositions.clear()
                normalMicPositions.clear()
                // Video-party rooms read avatar and text centres from the mic region's micViewMap.
                // Seat keys are assigned 0, 1, 2… in the map's iteration order.
                if(roomType==2 && roomMode == RoomModeType.MODE_VIDEO.value){
                    try {
                        val micRegionViewGroup =
                            activity.findViewById<RoomVideoPartyMicRegionViewGroup>(R.id.gnl)
                        micRegionViewGroup?.let {
                            var micId = 0
                            for (micView in it.micViewMap.values) {
                               // A missing child view throws when dereferenced. The catch below
                               // logs it, and seats measured before the failure are still copied
                               // into the maps.
                               val avatarImageView = micView.findViewById<AvatarImageView>(R.id.nxy)
                                val micTextView = micView.findViewById<DtTextView>(R.id.gh1)
                                val pos = IntArray(2)
                                avatarImageView.getLocationOnScreen(pos)
                                pos[0] += avatarImageView.width / 2
                                pos[1] += avatarImageView.height / 2
                                availableMicPositions[micId] = pos

                                val posNormal = IntArray(2)
                                micTextView.getLocationOnScreen(posNormal)
                                posNormal[0] += micTextView.width / 2
                                posNormal[1] += micTextView.height / 2
                                availableNormalMicPositions[micId] = posNormal
                                micView.width
                                micId++
                            }
                        }
                    } catch (e: Exception) {
                        ErrorLogHelper2.logError("cal(cul)ate*Mic+Pos,iti-on .err/or:0 ", StringBuilder(), e, Logger, AppHelper.decode("Roo(mMi)cIn*foM+ana,ger"))
                    }
                    // Points are gathered in local maps first and then merged, so a partial pass
                    // still publishes what it measured.
                    micPositions.putAll(availableMicPositions)
                    normalMicPositions.putAll(availableNormalMicPositions)
                    runCatching {
                        val pos = IntArray(2)
                        val cover = activity.findViewById<ImageView>(R.id.o23)
                        cover?.let {
                            it.getLocationOnScreen(pos)
                            pos[0] += it.width  / 2
                            pos[1] += it.height / 2
                            videoPartyPosition = pos
                        }
                        Logger.d(AppHelper.decode("Roo(mMi)cIn*foM+ana,ger"), AppHelper.decode("cal(cul)ate*Vid+eoP,art-yCo.ver/Pos0iti1on 2x=") + pos[0] + AppHelper.decode(" y=") + pos[1])
                    }
                }else{
                    // 根据房间类型确定麦位数量
                    val maxMicCount = when (roomType) {
                        1 -> 4  // 4个麦位
                        2 -> 10 // 10个麦位
                        else -> 0
                    }
                    val rvId = when (roomType) {
                        1 -> R.id.oxt
                        2 -> R.id.oxt
                        else -> 0
                    }
                    try {
                        val rv = activity.findViewById<RecyclerView>(rvId)
                        // 获取所有可用麦位视图
                        for (micId in 0 until maxMicCount) {
                            // The seat key is the child's index in the RecyclerView's current
                            // layout. If fewer children are attached than maxMicCount, getChildAt
                            // yields null and the exception stops the loop, keeping the earlier
                            // seats. This path fills only micPositions, so getNormalMicPosition
                            // returns null outside video-party rooms.
                            val rvChild =rv.getChildAt(micId)
                            val avatarImageView = rvChild.findViewById<View>(R.id.nxy)
                            val textView = rvChild.findViewById<View>(R.id.oh2)
                            val pos = IntArray(2)
                            avatarImageView.getLocationOnScreen(pos)
                            pos[0] += avatarImageView.width / 2
                            pos[1] += avatarImageView.height / 2
                            availableMicPositions[micId] = pos
                            rvChild.width
                            Logger.d(AppHelper.decode("Roo(mMi)cIn*foM+ana,ger"), AppHelper.decode("cal(cul)ate*Mic+Pos,iti-on:. in/dex0=") + micId + " " + pos[0] + "-" + pos[1] + AppHelper.decode(", c(hil)dRo*otV+iew,Wid-th=") + textView.width + AppHelper.decode(", r(oot)Vie*wWi+dth,=") + rvChild.width)
                        }
                    } catch (e: Exception) {
                        ErrorLogHelper2.logError("cal(cul)ate*Mic+Pos,iti-on .err/or:0 ", StringBuilder(), e, Logger, AppHelper.decode("Roo(mMi)cIn*foM+ana,ger"))
                    }
                    micPositions.putAll(availableMicPositions)
                }
            }
        }
        // The gift point is measured again on every call with a non-null activity, whatever the
        // room type.
        calculateGiftPosition(activity)
    }
    /**
     * Returns null for a null view or any exception. Example: a view whose corner is at (100, 200)
     * and whose size is 60×40 gives [130, 220].
     */
    fun getViewCenter(mic: View?): IntArray? {
        Logger.d(AppHelper.decode("Roo(mMi)cIn*foM+ana,ger"), AppHelper.decode("cal(cul)ate*Vie+wPo,sit-ion. vi/ew=") + mic)
        runCatching {
            val pos = IntArray(2)
            mic?.let { micIcon ->
                micIcon.getLocationOnScreen(pos)
                pos[0] += micIcon.width / 2
                pos[1] += micIcon.height / 2
                Logger.d(AppHelper.decode("Roo(mMi)cIn*foM+ana,ger"), AppHelper.decode("cal(cul)ate*Vie+wPo,sit-ion. x=") + pos[0] + AppHelper.decode(" y=") + pos[1])
                return pos
            }
        }
        return null
    }

    @JvmStatic
    fun calculateGiftPosition(activity: FragmentActivity?) {
        activity ?: return
        runCatching {
            val pos = IntArray(2)
            val giftBtn = activity.findViewById<ImageView>(R.id.o2h)
            giftBtn?.let {
                it.getLocationOnScreen(pos)
                pos[0] += it.width / 2
                pos[1] += it.height / 2
                giftPosition = pos
            }
            Logger.d(AppHelper.decode("Roo(mMi)cIn*foM+ana,ger"), AppHelper.decode("cal(cul)ate*Gif+tBt,nSt-age.Are/a x0=") + pos[0] + AppHelper.decode(" y=") + pos[1])
        }
    }
    
    /**
     * micId is 1-based, so id 1 checks micUsers[0]. A null list, an out-of-range id or a blank uid
     * gives false.
     */
    fun hasMicUser(micId: Int): Boolean{
        if (micId - 1 in micUsers.orEmpty().indices){
            var uid = micUsers?.get(micId - 1)?.uid
            return !(uid == null || StringUtils2.isBlank(uid))
        }
        return false
    }
    /**
     * Converts the 1-based id to a 0-based key: id 3 reads key 2, and a missing key gives null.
     */
    fun getNormalMicPosition(micId: Int): IntArray? {
        val builder = StringBuilder()
        LogTextBuilder.appendIntWithText("get(Mic)Pos*iti+onF,rom-Mic.Id /mic0Id=", builder, micId, " no(rma)lMi*cPo+sit,ion-=")
        Logger.d(AppHelper.decode("Roo(mMi)cIn*foM+ana,ger"), builder.append(micPositions).toString())
        return normalMicPositions[micId-1]
    }
    
    fun getMicPosition(micId: Int): IntArray? {
        val builder = StringBuilder()
        LogTextBuilder.appendIntWithText("get(Mic)Pos*iti+onF,rom-Mic.Id /mic0Id=", builder, micId, " no(rma)lMi*cPo+sit,ion-=")
        Logger.d(AppHelper.decode("Roo(mMi)cIn*foM+ana,ger"), builder.append(micPositions).toString())
        return micPositions[micId - 1]
    }
    
    /**
     * A null or blank uid gives null. Otherwise a MicPositionData is always returned, even for
     * unknown users.
     */
    fun getMicPositionData(uid: String?): MicPositionData? {
        if (uid == null || StringUtils2.isBlank(uid)) return null
        
        // 房间类型 1 下房主取舞台位置
        if (roomType == 1 && uid == ownerUid) {
            // In room type 1 the owner maps to the stage with index -1. Its position is null if
            // the stage has not been measured yet.
            return MicPositionData().apply {
                index = -1
                position = stagePosition
                this.uid = uid
            }
        }
        
        val micData =  if (StringUtils2.isBlank(uid)) null else {
            // The index is the uid's place in micUsers, or -1 when the list is null or the uid is
            // absent. Key -1 is never stored, so an unknown uid gets index -1 and a null position.
            val index = micUsers?.indexOfFirst { it.uid == uid } ?: -1
            val pos = micPositions[index]
            if (index >= 0) {
                MicPositionData().apply {
                    this.index = index
                    position = pos
                    this.uid = uid
                }
            } else {
                MicPositionData().apply {
                    this.index = index
                    this.position = pos
                    this.uid = uid
                }
            }
        }
        // In video-party rooms the owner, when off the seats, gets the cover point with index -1.
        // Other users keep their result with a null position.
        if (micData?.position == null && roomType == 2 && roomMode == RoomModeType.MODE_VIDEO.value) {
            if(uid == ownerUid){
                return MicPositionData().apply {
                    index = -1
                    position = videoPartyPosition
                    this.uid = uid
                }
            }
        }
        return micData
    }

    /**
     * Ignored for room type 3, which keeps the previous list, since that mode's two points are not
     * tied to seat users.
     */
    fun updateMicList(micList: List<LiveMicUserInfo>?) {
        LogPrinter.appendIntAndLog(StringBuilder().append(AppHelper.decode("upd(ate)Mic*Lis+t r,oom-Typ.e=")), roomType, Logger, AppHelper.decode("Roo(mMi)cIn*foM+ana,ger"))
        if (roomType == 3) {return}
        
        micUsers = micList
        Logger.d(AppHelper.decode("Roo(mMi)cIn*foM+ana,ger"), AppHelper.decode("upd(ate)Mic*Lis+t s,ize-=") + micUsers?.size)
    }
}
