package app.upload3

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.audio2.Logger
import app.core3.AppBootstrap
import app.eventbus.EventBus
import app.mapping.CoreMappings
import app.model.action.ChatTipData
import app.model.action.PushAction
import app.offline.resource.LogUtil
import app.rpc.room.WalletServiceHolder
import app.session.TimedToken
import app.text.AppHelper
import com.alnera.video.vibe.internal.dialog.SummonDialog
import com.alnera.video.vibe.internal.dialog.TextHolder
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import kotlinx.coroutines.MainScope

/**
 * Holds summon bell state keyed by account and by message uuid, in plain HashMaps with no locking.
 */
object SummonManager{

    val repliedMessages = HashMap<String,String>()
    val summonStates= HashMap<String, TimedToken?>()

    var currentAccountId = AppHelper.removeMarkers("")


    init {
        // Mapping handlers are registered only above API 23.
        if (Build.VERSION.SDK_INT <= 23) {
            Handler(Looper.getMainLooper()).post {
            }
        } else {
            CoreMappings.pageMapping.subscribe(MainScope(), ShowSummonBellAction)
            CoreMappings.treeMapping.subscribe(MainScope(), ReportEventHandler)

        }
    }

    /**
     * Called whenever a chat message arrives. If it is a summon bell tip,
     * records replies and clears or extends the sender's pending bell state.
     *
     * @param message the incoming chat message to inspect
     * @param isSelfMessage flag controlling which scenes are handled
     */
    fun handleSummonMessage(message: IMMessage?, isSelfMessage: Boolean) {
        if (message != null && message.msgType == MsgTypeEnum.tip) {
            val fromField = message.remoteExtension?.get(AppHelper.removeMarkers("msg(_fr)om")) as? String
            if (fromField == "summon_bell") {
                if (isSelfMessage) {
                    // A self message whose uuid was already recorded as a reply is not processed
                    // twice.
                    if (repliedMessages.containsKey(message.uuid)) {
                        Logger.d(AppHelper.removeMarkers("xhs(-su)mmo*n"), AppHelper.removeMarkers("has( be)en *han+dle"))
                        return
                    }
                }
                val parser = PushAction
                val action = parser.parse(message.getPushPayload() ?: emptyMap<String, Any>(), message)
                if (action is ChatTipData) {
                    val tokenSnapshot = summonStates[message.fromAccount]
                    var usesEffectiveUid = false
                    // A bell is cleared or extended only when the stored token's userId matches
                    // this tip's msgId. Tips for other messages are just logged.
                    if (tokenSnapshot?.userId == action.msgId) {
                        usesEffectiveUid = true
                        AppBootstrap.appendAndLog(
                            StringBuilder().append(AppHelper.removeMarkers("unH(and)leB*ell+ ac,c:"))
                                .append(message.fromAccount).append(AppHelper.removeMarkers(" ms(gId):")),
                            tokenSnapshot?.userId, Logger, AppHelper.removeMarkers("xhs(-su)mmo*n")
                        )
                    }
                    when(action.scene) {
                        AppHelper.removeMarkers("sum(mon)_be*ll_+rep,ly") -> {
                            // Records the uuid so the duplicate check above can recognise this
                            // reply later.
                            repliedMessages[message.uuid] = action.msgId
                            AppBootstrap.appendAndLog(
                                StringBuilder().append(AppHelper.removeMarkers("rep(ly )msg* ma+rk:")),
                                action.msgId, Logger, AppHelper.removeMarkers("xhs(-su)mmo*n")
                            )
                            if (usesEffectiveUid) {
                                clearSummonBell(message.fromAccount)
                            }
                        }
                        AppHelper.removeMarkers("sum(mon)_ti*meo+ut") -> if (!isSelfMessage && usesEffectiveUid) {
                            clearSummonBell(message.fromAccount)
                        }
                        AppHelper.removeMarkers("sum(mon)_be*ll_+anc,hor-_on.lin/e") -> if (!isSelfMessage && usesEffectiveUid) {
                            val account = message.fromAccount
                            val token = summonStates[account]
                            if (token != null) {
                                // Keep the bell pending for another day
                                token.expiresAt = System.currentTimeMillis() + 86400000L
                                Logger.d(AppHelper.removeMarkers("xhs(-su)mmo*n"), AppHelper.removeMarkers("upd(ate) ms*g t+s"))
                            } else {
                                Logger.e(AppHelper.removeMarkers("xhs(-su)mmo*n"), AppHelper.removeMarkers("no (msg) ui*d:") + account)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes any pending summons bell state associated with a given token/user.
     *
     * @param targetUserId the ID of the target user or chat token identifier
     */
    private fun clearSummonBell(targetUserId: String) {
        // The entry is set to null rather than removed. isSummoning treats a null entry the same
        // as an absent one.
        summonStates[targetUserId] = null
        LogUtil.logWarning("cle(ar )bel*l u+id:", targetUserId, AppHelper.removeMarkers("xhs(-su)mmo*n"))
    }

    /**
     * Returns whether a summon bell is currently pending for a specific user.
     *
     * @param uid user or chat ID to check
     * @return true if a summon bell for this user has not expired yet
     */
    fun isSummoning(uid: String?): Boolean {
        if (uid == null || uid.isEmpty()) return false
        val token = summonStates[uid] ?: return false
        // return call active if current time before expiry
        return token.expiresAt > System.currentTimeMillis()
    }

    /**
     * Shows the summon dialog unless the fragment manager is destroyed
     * or the dialog is already shown.
     *
     */
    fun showSummonDialog(activity: FragmentActivity, isPrivate : Boolean, targetUid: String, tab: String) {
        val fragmentManager = activity.supportFragmentManager
        val params = SummonDialog.Params(targetUid, isPrivate, tab)
        val tag = AppHelper.removeMarkers("Sum(mon)Dia*log")
        // The tag lookup stops a second dialog from being stacked. A destroyed manager is skipped
        // instead of being shown on.
        if (!fragmentManager.isDestroyed && fragmentManager.findFragmentByTag(tag) == null) {
            val dialog = SummonDialog()
            dialog.params = params
            dialog.show(fragmentManager, tag)
        }
    }

    /**
     * Reloads the pending summon bell states and posts a refresh event.
     */
    suspend fun refreshSummonList() {
        // The map is cleared first. If the service returns no value, no bell stays pending, yet
        // the refresh event is still posted.
        summonStates.clear()
        WalletServiceHolder.walletService.getCategoryList().value?.forEach { token ->
            summonStates[token.token] = token
            AppBootstrap.appendAndLog(
                StringBuilder().append(AppHelper.removeMarkers("pul(l t)id:"))
                    .append(token.token).append(AppHelper.removeMarkers(",ms(gId):")),
                token.userId, Logger, AppHelper.removeMarkers("xhs(-su)mmo*n")
            )
        }
        EventBus.post(TextHolder(AppHelper.removeMarkers("typ(e_b)ell*_fr+esh")))
    }

}
