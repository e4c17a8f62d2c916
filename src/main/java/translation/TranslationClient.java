/*
 * Reads translation switch state for one scene from SceneService. fetchTranslation maps an integer
 * scene index to a TranslationScene and builds a TranslationSceneSwitch request with the caller's
 * switch flag. It then awaits the first response through TranslationClientContinuation on the
 * unconfined dispatcher. The result is a Success with a SwitchState, or that continuation's
 * logged-error value.
 */
package translation;

import app.rpc.CachePolicy;

import com.alnera.lib.scommon.RPCReason;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;

import app.feature2.TranslationSceneSwitch;
import app.feature2.SceneService;
import app.feature2.TranslationScene;

import kotlin.Result;
import app.result.Result2;

import app.switches.SwitchState;

import app.text.AppHelper;

import kotlin.coroutines.Continuation;

public final class TranslationClient {
    /**
     * Computed once in the constructor and sent with every request; it is always the user-action
     * reason value.
     */
    public final int reason;
    public final SceneService service;

    public TranslationClient(SceneService service) {
        this.service = service;
        // Read here so each call reuses the same value instead of looking it up again.
        this.reason = RPCReason.RPC_REASON_USER_ACTION.getValue();
    }

    /**
     * Example: scene 2 requests TRANSLATION_SCENE_CALL. Scene 7 or -1 hits the default, becomes
     * null, and is then replaced by NONE, so an unknown index never raises an error.
     */
    public final Object fetchTranslation(int scene, boolean switchOn, Continuation<? super Result2<SwitchState>> $completion) {
        SceneService sceneService = this.service;
        TranslationSceneSwitch.Companion object = TranslationSceneSwitch.Companion;
        // Scene index to translation scene; unknown indices fall back to NONE below.
        TranslationScene translationSceneFromIndex;
        switch (scene) {
            case 0:
                translationSceneFromIndex = TranslationScene.TRANSLATION_SCENE_NONE;
                break;
            case 1:
                translationSceneFromIndex = TranslationScene.TRANSLATION_SCENE_IM;
                break;
            case 2:
                translationSceneFromIndex = TranslationScene.TRANSLATION_SCENE_CALL;
                break;
            case 3:
                translationSceneFromIndex = TranslationScene.TRANSLATION_SCENE_LIVE;
                break;
            default:
                translationSceneFromIndex = null;
                break;
        }
        if (translationSceneFromIndex == null) {
            translationSceneFromIndex = TranslationScene.TRANSLATION_SCENE_NONE;
        }
        // The request carries the mapped scene, switchOn and an empty ByteString, and uses
        // CachePolicy.MIDDLE. Unconfined dispatch starts the lambda in the calling thread.
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new TranslationClientContinuation(sceneService.fetchSceneStatus(new TranslationSceneSwitch(translationSceneFromIndex, switchOn, okio.ByteString.EMPTY), this.reason, null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers("")), null), $completion);
    }
}
