/*
 * Turns a guide info response into a profile card event for the guide controller's helper. The
 * card's click handler opens the response's deep link and then launches GuideEventCoroutine on the
 * app's main scope with the controller and the guide id.
 */
package app.aftercall2

import app.coroutines.AppScopes
import app.profile.feed.ProfileCardHolder as GuideContent
import app.profile.feed.ProfileCardModel as GuideDialogEvent
import app.upload3.DeepLinkNavigator
import guide2.GuideInfoResponse
import kotlinx.coroutines.launch

fun pageState(
    data: GuideInfoResponse,
    guand: GuideController,
) {
    // Returns without emitting when the enter-room guide info, the guide config or the
    // controller's helper is null, so a card is built only when all three are present.
    val guideInfo = data.guideInfo?.enterRoomGuideInfo
        ?: return
    val guideConfig = data.guideConfig
        ?: return
    val guideId = data.guideId
    val presenter = guand.guideHelper
        ?: return
    // The click lambda captures guand, guideInfo and guideId, so a click uses the deep link and id
    // from this response.
    val x = GuideDialogEvent(
        topOffset = guand.translationDistance,
        profile = GuideContent.ProfileData(
            countryCode = guideInfo.anchor_age,
            name = guideInfo.anchor_nickname,
            content = guideInfo.anchor_avatar_url,
            buttonText = guideInfo.guide_msg,
            gender = guideInfo.button_text,
            age = guideInfo.anchor_gender,
            imageUrl = guideInfo.cou_flag_url,
            avatarUrl = guideConfig.top_end_img_url
        ),
        onClick = {
            DeepLinkNavigator.navigate(guand.activity, guideInfo.deeplink)
            AppScopes.mainScope.launch(block = GuideEventCoroutine(guand, guideId, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
        }
    )
    // tryEmit never suspends and returns false when the events flow cannot take the value; that
    // result is ignored here.
    presenter.events.tryEmit(x)
}
