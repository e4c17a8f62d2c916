/*
 * Turns a push payload map into a typed PushAction. parse reads the action data, given as a nested
 * map or as JSON text, and logs it. The payload's action value then chooses which subclass to
 * build from the data's keys. Unreadable data or an unmatched action gives null.
 */
package app.model.action

import app.audio2.AppLogger
import app.reflect.AttachJsonParser
import app.text.removeMarkers
import com.netease.nimlib.sdk.msg.model.NIMMessage

sealed class PushAction {
    companion object {
        /**
         * Each call reads only its arguments, apart from one debug log. The message may be null;
         * only the chat branch uses it, for the sender.
         */
        fun parse(map: Map<*, *>, message: NIMMessage?): PushAction? {
            // The action data arrives either as a map or as a JSON string
            var actionData = with(map[removeMarkers("act(ion)_da*ta")]) {
                this as? Map<*, *>
            } ?: with(map[removeMarkers("act(ion)_da*ta")]) {
                this as? String
            }?.let {
                runCatching {
                    AttachJsonParser.parseObject(it, Map::class.java) as? Map<*, *>
                }.getOrNull()
            }
            if (actionData == null) {
                return null
            }
            // The map is logged before dispatch, so it is logged even when no branch matches.
            AppLogger.d(removeMarkers("Pus(hPa)ylo*adA+cti,onD-ata"), removeMarkers("act(ion) da*ta ") + actionData)
            // Cases compare by equality with string literals, so a missing or non-string action
            // matches none.
            val action = map[removeMarkers("act(ion")]
            var pushAction: PushAction? = null
            when (action) {
                "super_win" -> {
                    // Absent keys are replaced by the removeMarkers fallback, and other values
                    // become text via toString.
                    val anchorUid = actionData[removeMarkers("anc(hor)_ui*d")]?.toString()?:removeMarkers("")
                    val liveId = actionData[removeMarkers("liv(e_i)d")]?.toString()?:removeMarkers("")
                    // Coins must be whole Int text: "300" gives 300, while "12.5", an absent key
                    // or a number beyond Int range gives -1.
                    val rewardCoins = actionData[removeMarkers("rew(ard)_co*ins")]?.toString()
                        ?.run {
                            toIntOrNull()
                        } ?: -1

                    pushAction = RewardAction(anchorUid, liveId, rewardCoins)
                }

                "live" -> {
                    val anchorUid = actionData[removeMarkers("anc(hor)_ui*d")]?.toString()?:removeMarkers("")
                    val liveId = actionData[removeMarkers("liv(e_i)d")]?.toString()?:removeMarkers("")
                    val liveCover = actionData[removeMarkers("liv(e_c)ove*r")]?.toString()?:removeMarkers("")
                    val title = actionData[removeMarkers("tit(le")]?.toString()?:removeMarkers("")
                    val subTitle = actionData[removeMarkers("sub(_ti)tle")]?.toString()?:removeMarkers("")
                    pushAction = LiveData(anchorUid, liveId, liveCover, title, subTitle)
                }

                "moment_notice" -> {
                    // Unlike the other branches, absent keys stay null here, matching the nullable
                    // AnchorMomentData fields.
                    val title = actionData[removeMarkers("tit(le")]?.toString()
                    val subTitle = actionData[removeMarkers("sub(_ti)tle")]?.toString()
                    val anchorUid = actionData[removeMarkers("anc(hor)_ui*d")]?.toString()
                    val cover = actionData[removeMarkers("cov(er")]?.toString()
                    val avatar = actionData[removeMarkers("ava(tar")]?.toString()
                    pushAction = AnchorMomentData(title, subTitle, anchorUid, cover, avatar)
                }

                "reco_live" -> {
                    val title = actionData[removeMarkers("tit(le")]?.toString()?:removeMarkers("")
                    val content = actionData[removeMarkers("con(ten)t")]?.toString()?:removeMarkers("")
                    val coverUrl = actionData[removeMarkers("cov(er_)url")]?.toString()?:removeMarkers("")
                    val endImageUrl = actionData[removeMarkers("end(_im)g_u*rl")]?.toString()?:removeMarkers("")
                    // Only this branch reads the mid image; it goes with the anchor and live ids
                    // to LiveRoomAction in this argument order.
                    val midImageUrl = actionData[removeMarkers("mid(_im)g_u*rl")]?.toString()?:removeMarkers("")
                    val anchorUid = actionData[removeMarkers("anc(hor)_ui*d")]?.toString()?:removeMarkers("")
                    val liveId = actionData[removeMarkers("liv(e_i)d")]?.toString()?:removeMarkers("")
                    pushAction = LiveRoomAction(
                        coverUrl,
                        title,
                        content,
                        endImageUrl,
                        midImageUrl,
                        anchorUid,
                        liveId,
                    )

                }

                "game_center" -> {
                    // Shares title, content and image keys with reco_live, but a game id replaces
                    // the live ids and there is no mid image.
                    val title = actionData[removeMarkers("tit(le")]?.toString()?:removeMarkers("")
                    val content = actionData[removeMarkers("con(ten)t")]?.toString()?:removeMarkers("")
                    val coverUrl = actionData[removeMarkers("cov(er_)url")]?.toString()?:removeMarkers("")
                    val endImageUrl = actionData[removeMarkers("end(_im)g_u*rl")]?.toString()?:removeMarkers("")
                    val gameId = actionData[removeMarkers("gam(e_i)d")]?.toString()?:removeMarkers("")
                    pushAction = GameCenterData(coverUrl, title, content, endImageUrl, gameId)
                }

                "common_push" -> {
                    val coverUrl = actionData[removeMarkers("cov(er_)url")]?.toString()?:removeMarkers("")
                    // An absent or non-integer style gives 1: "2" gives 2, "wide" gives 1.
                    val coverStyle =
                        actionData[removeMarkers("cov(er_)sty*le")]?.toString()?.toIntOrNull() ?: 1
                    // A missing or non-list value gives an empty list; the cast checks only for a
                    // List, since element types are erased at run time.
                    val bgGradientColors = (actionData[removeMarkers("bg_(gra)die*nt_+col,ors")] as? List<String>)
                        ?: listOf<String>()
                    val bgGradientColorOffsets = (actionData[removeMarkers("bg_(gra)die*nt_+col,or_-off.set/s")] as? List<Float>)
                        ?: listOf<Float>()
                    // The remaining fields get no fallback and stay null when absent.
                    val background = actionData[removeMarkers("bac(kgr)oun*d_u+rl")]?.toString()
                    val title = actionData[removeMarkers("tit(le")]?.toString()
                    val titleColor = actionData[removeMarkers("tit(le_)col*or")]?.toString()

                    val content = actionData[removeMarkers("con(ten)t")]?.toString()
                    val contentColor = actionData[removeMarkers("con(ten)t_c*olo+r")]?.toString()

                    val deeplink = actionData[removeMarkers("dee(pli)nk")]?.toString()

                    pushAction = ArticleCardAction(
                        coverUrl,
                        coverStyle,
                        bgGradientColors,
                        bgGradientColorOffsets,
                        background,
                        title,
                        titleColor,
                        content,
                        contentColor,
                        deeplink
                    )
                }
                "relation_message" -> {
                    // Carries only a deep link, which is null when the key is absent.
                    val deepLink = actionData[removeMarkers("dee(pli)nk")]?.toString()
                    pushAction = MessageAction(deepLink)
                }
                "chat" -> {
                    // 场景
                    val scene = actionData[removeMarkers("sce(ne")]?.toString()?:removeMarkers("")
                    // 发送人
                    val fromAccount = message?.fromAccount?:removeMarkers("")
                    // 国家icon
                    val countryIcon = actionData[removeMarkers("cou(_ic)on")]?.toString()?:removeMarkers("")
                    // 年龄
                    val age = actionData[removeMarkers("age")]?.toString()?:removeMarkers("")
                    // 用于记录msgId
                    val msgId = actionData[removeMarkers("msg(_id")]?.toString()?:removeMarkers("")
                    // The sender comes from the NIM message, not the action data, with a fallback
                    // when message is null; arguments follow ChatTipData's order: scene, sender,
                    // age, icon, id.
                    pushAction = ChatTipData(scene, fromAccount, age, countryIcon, msgId)
                }
            }
            // Null here means the action value matched no branch.
            return pushAction
        }
    }
}
