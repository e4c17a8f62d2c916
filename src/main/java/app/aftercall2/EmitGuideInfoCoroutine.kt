package app.aftercall2

import app.coroutines.AppScopes
import app.guide.GuideContent
import app.guide.GuideDialogEvent
import app.upload3.DeepLinkNavigator
import guide2.GuideInfoResponse
import kotlinx.coroutines.launch

/**
 * Returns without emitting if the enter-room guide info, the guide config or the guide helper is
 * null.
 */
fun pageState(
    data: GuideInfoResponse,
    guand: GuideController,
) {
    val guideInfo = data.guideInfo?.enterRoomGuideInfo
        ?: return
    val guideConfig = data.guideConfig
        ?: return
    val guideId = data.guideId
    val presenter = guand.guideHelper
        ?: return
    // On a button click, the deeplink opens first, then GuideEventCoroutine is launched on the
    // app-wide main scope.
    val x = GuideDialogEvent(
        translationDistance = guand.translationDistance,
        profileData = GuideContent.ProfileData(
            age = guideInfo.anchorAge,
            userName = guideInfo.anchorNickname,
            userAvatar = guideInfo.anchorAvatarUrl,
            description = guideInfo.guideMsg,
            btnText = guideInfo.buttonText,
            gender = guideInfo.anchorGender,
            countryIcon = guideInfo.couFlagUrl,
            topEndImage = guideConfig.topEndImgUrl
        ),
        onButtonClick = {
            DeepLinkNavigator.navigate(guand.activity, guideInfo.deeplink)
            AppScopes.mainScope.launch(block = GuideEventCoroutine(guand, guideId, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
        }
    )
    // The result of tryEmit is ignored, so an event that is not accepted is lost.
    presenter.events.tryEmit(x)
}
