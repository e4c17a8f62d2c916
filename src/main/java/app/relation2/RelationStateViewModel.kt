/*
 * Builds the state for a relationship invite screen from navigation arguments, the signed-in user,
 * a cached target user and fetched bind info. The relation kind, user info and bind info are
 * combined into card data. That card data is combined again with kind and bind info to add a coin
 * price, and the result is held as a StateFlow. On creation, a bind-info fetch is launched when
 * the target uid parses as a Long; otherwise an error is logged.
 */
package app.relation2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.audio2.AppLogger
import app.compose.RelationshipInfo
import app.dialog.Dismissal
import app.dialog.RelationKind
import app.dialog.RelationshipInviteState
import app.model2.RelationType
import app.text.AppHelper
import app.user.UserInfoCache2
import app.user.UserManager
import com.alnera.video.vibe.data.model.relation.BindInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class RelationStateViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Keys pass through AppHelper.removeMarkers before lookup, and each value is null when absent.
     */
    val type: Int? = savedStateHandle[AppHelper.removeMarkers("typ(e")]
    val uid: String? = savedStateHandle[AppHelper.removeMarkers("uid")]
    val from: String? = savedStateHandle[AppHelper.removeMarkers("fro(m")]

    /**
     * A missing or unknown type falls back to Couple.
     */
    val relationType = MutableStateFlow(RelationKind.entries.firstOrNull { it.value == type } ?: RelationKind.Couple)
    val userInfo = UserManager.userInfoFlow
    /**
     * The cache is read once. When there is no uid argument this is null, and the target fields
     * can come only from bindInfo.
     */
    val targetUserInfo = uid?.let {
        UserInfoCache2.getCache(it)
    }
    /**
     * Starts as null, so the first card uses only the user flow and the cached target.
     */
    val bindInfo = MutableStateFlow<BindInfo?>(null)

    /**
     * null maps to NONE, and each kind maps to the type with the same name. The result selects the
     * matching config from bindInfo.
     */
    fun RelationKind?.toRelationType(): RelationType {
        return when (this) {
            null -> RelationType.NONE
            RelationKind.Couple -> RelationType.COUPLE
            RelationKind.Bestie -> RelationType.BESTIE
            RelationKind.Soulmate -> RelationType.SOULMATE
        }
    }

    /**
     * Bind info takes priority over the user flow and the cache for avatars and names. The first
     * matching config's first gift supplies the gift fields and the config supplies the ring;
     * these stay null when nothing matches.
     */
    val uiState = combine(relationType, userInfo, bindInfo) { ty, user, bind ->
        val config = bind?.relationConfigList?.firstOrNull { it.relationType == ty.toRelationType() }
        val giftItem = config?.giftList?.firstOrNull()
        RelationshipInfo(
            type = ty,
            selfAvatarUrl = bind?.userInfo?.avatar ?: user?.avatarUrl,
            targetAvatarUrl = bind?.targetUserInfo?.avatar ?: targetUserInfo?.avatarUrl,
            selfName = bind?.userInfo?.nickname ?: user?.nickName ?: AppHelper.removeMarkers(""),
            targetName = bind?.targetUserInfo?.nickname ?: targetUserInfo?.nickname ?: AppHelper.removeMarkers(""),
            giftImgUrl = giftItem?.giftIcon,
            giftName = giftItem?.giftName,
            ringResKey = config?.ringIcon
        )
    }

    /**
     * uiState already depends on relationType and bindInfo. A change to either can therefore emit
     * here twice: once from the direct input and once through uiState, the first time with the old
     * card data.
     */
    private val inviteFlow = combine(relationType, uiState, bindInfo) { ty, cardData, bind ->
        val config = bind?.relationConfigList?.firstOrNull { it.relationType == ty.toRelationType() }
        val giftItem = config?.giftList?.firstOrNull()
        // coins is the first gift's display coins as text, or the removeMarkers fallback when
        // there is no gift.
        RelationshipInviteState(
            type = ty,
            cardData = cardData,
            coins = (giftItem?.giftDisplayCoins?.toString()) ?: AppHelper.removeMarkers("")
        )
    }

    /**
     * The upstream stays active for 5 seconds after the last subscriber leaves. Until inviteFlow
     * emits, subscribers see this initial value, built from the current kind, user and cached
     * target with no gift, ring or coins.
     */
    val stateFlow = inviteFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), RelationshipInviteState(
        type = relationType.value,
        cardData = RelationshipInfo(
            type = relationType.value,
            selfAvatarUrl = userInfo.value?.avatarUrl,
            targetAvatarUrl = targetUserInfo?.avatarUrl,
            selfName = userInfo.value?.nickName ?: AppHelper.removeMarkers(""),
            targetName = targetUserInfo?.nickname ?: AppHelper.removeMarkers(""),
            giftImgUrl = null,
            giftName = null,
            ringResKey = null
        ),
        coins = (AppHelper.removeMarkers("")))
    )

    /**
     * There is no replay, so a Dismissal emitted with no collector is lost.
     */
    val eventFlow = MutableSharedFlow<Dismissal>()
    val events = eventFlow.asSharedFlow()

    init {
        val longUid = uid?.toLongOrNull()
        if (longUid != null) {
            // The fetch runs in viewModelScope and is handed this view model. The cast adapts it
            // to launch's block type.
            viewModelScope.launch(block = BindInfoFetcher(longUid, this@RelationStateViewModel, null) as suspend CoroutineScope.() -> Unit)
        } else {
            // A missing or non-numeric uid skips the fetch, so bindInfo keeps its initial null
            // unless something else sets it.
            AppLogger.ErrorLogger.e(AppHelper.removeMarkers("Rel(ati)ons*hip+Inv,ite-Dia.log/Vie0wMo1del"), "tar(get)Uid* $uid ca(n't) ca*st +to ,lon-g.")
        }
    }
}
