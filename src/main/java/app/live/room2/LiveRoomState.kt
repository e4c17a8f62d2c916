package app.live.room2

import app.live.model.LiveModeType as PlayerItem
import com.alnera.video.vibe.lib_commons.model.live.GameInfo

/**
 * The live set-up panel's state, built by LiveRoomViewModel.uiState (positionally) and read by
 * GameRoomPanel under these names. Each name is the reader's; what it holds is the value
 * uiState puts in that place:
 * [members] the current mic's seat modes (liveModeTypeList), [games] its themes (themeList,
 * the type-2 chat-mode list), [showGames] its games (gameList, the type-1 list);
 * [isSelected] a type-2 mic with take-mic ways (the mic-way selector is shown);
 * [showAnnouncement] a type-2 mic; [showBeauty] the anchor with video encoding on outside
 * type 2; [callAbilityClickable] the anchor who is neither party nor exotic anchor (the call
 * ability icon is shown); [callAbilityAvailable] false on the video tab and on a type-0 tab
 * while [callAbilityEnabled] (icon dimmed); [showEntryFee] the call-ability switch itself
 * (PartyAnchorState, key "call ability"; the icon's on/off image, flipped by a tap);
 * [takeMicSelected] a type-0 mic with tickets for a non-exotic user (the ticket panel is
 * shown); [callAbilityEnabled] the view model's isLoading flag, which the ticket panel sets and
 * which turns call ability off on a type-0 tab; [selectedMicWay] micCount, the chosen take-mic
 * way; [noticeText] and [noticeDeeplink] the mic's notice content and deeplink.
 */
data class LiveRoomState(
    val members: List<PlayerItem>? = null,
    val games: List<GameInfo>? = null,
    val showGames: List<GameInfo>? = null,
    val isSelected: Boolean = false,
    val showAnnouncement: Boolean = false,
    val showBeauty: Boolean = false,
    val callAbilityClickable: Boolean = false,
    val callAbilityAvailable: Boolean = false,
    val showEntryFee: Boolean = true,
    val takeMicSelected: Boolean = false,
    val callAbilityEnabled: Boolean = false,
    val selectedMicWay: Int = 0,
    val noticeText: String? = null,
    val noticeDeeplink: String? = null,
)
