package app.di.service

import app.di.session.UserInfoMapper
import app.model.CallAbilityStatus
import app.model.CallRole
import app.model.PairList
import app.model.RoomPage
import app.model.TextPair
import app.model.ThemeType
import app.privateroom3.PrivateRoomCallInfo2
import app.privateroom3.PrivateRoomInfo2
import app.privateroom3.PrivateRoomListResponse
import app.privateroom3.PrivateRoomPriceSetting2
import app.privateroom3.PrivateRoomSpecieSetting2
import app.privateroom3.PrivateRoomStatusInfo2
import app.privateroom3.PrivateRoomTheme
import app.privateroom3.PrivateRoomTheme2
import app.privateroom3.QuestionGroup
import app.privateroom3.UserPackageInfo
import app.result.PageQuery
import app.syvinex.SyviNexMapper
import com.alnera.lib.scommon.Page
import com.alnera.video.vibe.data.model.privat.PrivateRoomCallInfo
import com.alnera.video.vibe.data.model.privat.PrivateRoomInfo
import com.alnera.video.vibe.data.model.privat.PrivateRoomPriceSetting
import com.alnera.video.vibe.data.model.privat.PrivateRoomSpecieSetting
import com.alnera.video.vibe.data.model.privat.PrivateRoomStatusInfo
import com.alnera.video.vibe.data.model.privat.PrivateRoomThemeInfo
import com.alnera.video.vibe.data.model.privat.PrivateRoomUserInfo

/*
 * Maps the private-room Wire messages (app.privateroom3) to the app's data models
 * (com.alnera.video.vibe.data.model.privat, app.model), field by field. Worked out from the callers
 * (CallInfoFetchJob, CallStatusFetchJob, RoomInfoFetchJob, CurrentRoomInfoFetchJob, ThemeFetchJob,
 * RoomListFetchJob, PrivateRoomApiImpl, ResourceListLoader, SessionTimeCoroutine,
 * RecommendTitleLoader) and the two sides' fields. Enums that stand on both sides under the same
 * constant names are mapped by name; users and package items go through UserInfoMapper and
 * SyviNexMapper.
 */

/** The call as the app keeps it; the local timestamps (linkId, startTs, ...) start empty. */
fun PrivateRoomCallInfo2.toCallInfo(): PrivateRoomCallInfo = PrivateRoomCallInfo(
    establishedAt = established_at,
    roomCallId = room_call_id,
    chatRoomId = chatroom_id,
    channel = channel,
    token = token,
    role = CallRole.valueOf(role.name),
    callerUid = caller_uid,
    calleeUid = callee_uid,
    robotUid = robot_uid,
    callerInfo = caller_info?.toUserInfo(),
    calleeInfo = callee_info?.toUserInfo(),
    robotInfo = robot_info?.toUserInfo(),
    roomInfo = room_info?.toRoomInfo(),
    statusIno = status_ino?.toStatusInfo(),
    durationSec = duration_sec,
    priceSetting = price_setting?.toPriceSetting(),
    specieSetting = specie_setting?.toSpecieSetting()
)

/** The room with its owner, title, call ability and theme (the wire sends no review count). */
fun PrivateRoomInfo2.toRoomInfo(): PrivateRoomInfo = PrivateRoomInfo(
    uid = uid,
    userInfo = userInfo?.let { UserInfoMapper.toUserInfo(it) },
    title = title,
    callAbilityStatus = CallAbilityStatus.valueOf(callAbilityStatus.name),
    useTheme = useTheme?.toThemeInfo()
)

fun PrivateRoomTheme2.toThemeInfo(): PrivateRoomThemeInfo = PrivateRoomThemeInfo(
    themeType = ThemeType.valueOf(themeType.name),
    themeIconUrl = themeIconUrl,
    themeName = themeName,
    titleIconUrl = titleIconUrl,
    infoOptionIconUrl = infoOptionIconUrl,
    themeDesc = themeDesc
)

/** The wire theme of the same name, or null when the wire has none (callers then send no theme). */
fun ThemeType.toProtoTheme(): PrivateRoomTheme? = PrivateRoomTheme.entries.firstOrNull { it.name == name }

/** One page of rooms with the paging position the next request goes on from. */
fun PrivateRoomListResponse.toRoomListPage(): RoomPage = RoomPage(
    pageInfo = page?.toPageQuery(),
    rooms = room_info_list.mapTo(ArrayList(room_info_list.size)) { it.toRoomInfo() }
)

/**
 * A question group as label/detail pairs: the label is the question's id (GroupReplaceLoader
 * collects the labels as selected group ids, GuessPlayCoroutine sends a label as question_id),
 * the detail its text (TextChipAdapter shows the detail).
 */
fun QuestionGroup.toPairList(): PairList = PairList(question_list.map { TextPair(it.msg_id, it.question) })

private fun UserPackageInfo.toUserInfo(): PrivateRoomUserInfo = PrivateRoomUserInfo(
    user_info?.let { UserInfoMapper.toUserInfo(it) },
    package_item?.let { SyviNexMapper.toPackageItem(it) }
)

private fun PrivateRoomStatusInfo2.toStatusInfo(): PrivateRoomStatusInfo =
    PrivateRoomStatusInfo(status, status_update_at, status_timeout_at, status_timeout_sec, action, end_reason)

private fun PrivateRoomPriceSetting2.toPriceSetting(): PrivateRoomPriceSetting =
    PrivateRoomPriceSetting(BaseMinute, BasePrice, PricePerMin)

private fun PrivateRoomSpecieSetting2.toSpecieSetting(): PrivateRoomSpecieSetting = PrivateRoomSpecieSetting(SpeciePerMin)

private fun Page.toPageQuery(): PageQuery = PageQuery(session, has_more, total, offset, limit)
