/*
 * Handles game sound status events. A local file path is played at once through GameSoundPlayer.
 * Otherwise a non-empty sound URL starts an IO coroutine, and its Job is stored in
 * GameSoundPlayer.soundJob.
 */
package app.game;

import app.audio2.Logger;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import app.crash.launch.TextBuilders;
import app.gamestatus.BaseStatusDispatcher;
import app.text.AppHelper;

import android.text.TextUtils;

import com.alnera.lib.game.model.status.GameSoundModel;

public final class GameSoundHandler extends BaseStatusDispatcher {
    public GameSoundHandler() {
        super(0);
    }

    @Override
    public final void onSound(GameSoundModel gameSoundModel) {
        String soundUrl = gameSoundModel.getSoundUrl();
        String filePath = gameSoundModel.getFilePath();
        int times = gameSoundModel.getTimes();
        Logger.info(AppHelper.removeMarkers("Soc(ial)Gam*eHe+lpe,r"), AppHelper.removeMarkers("onG(ame)Sta*tus+Aud,ioP-lay. ru/n p0ara1ms:") + gameSoundModel);
        Logger.info(AppHelper.removeMarkers("Soc(ial)Gam*eHe+lpe,r"), TextBuilders.appendLabeled("sou(ndU)rl:", new StringBuilder(), soundUrl, ",fi(leP)ath*=", filePath));
        // The file path takes precedence, so when both are set the URL is ignored; when neither is
        // set, nothing plays.
        if (!TextUtils.isEmpty(filePath)) {
            GameSoundPlayer.playSoundEffect(times, filePath);
        } else if (!(TextUtils.isEmpty(soundUrl) || soundUrl == null || soundUrl.length() <= 0)) {
            // HttpResult receives the play count and URL. Each new launch overwrites the stored
            // job reference.
            GameSoundPlayer.soundJob = BuildersKt.launch(CoroutineScopeKt.MainScope(), Dispatchers.getIO(), CoroutineStart.DEFAULT, new HttpResult(times, soundUrl, null));
        }
    }
}
