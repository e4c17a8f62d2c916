/*
 * Suspend function that fetches game info for a game id on the IO dispatcher. If the response has
 * a URL, a name and an id, it opens the game mall screen and then the game screen. It is a Kotlin
 * coroutine state machine: GameLaunchContinuation keeps the label, the resumed result, and the
 * context and game id that must survive the suspension. Label 0 logs, saves state and starts the
 * fetch. Label 1 runs when the fetch resumes. Both paths then fall through to the same result
 * handling.
 */
package app.notification;

import app.audio2.Logger;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import app.game.ui.GameActivity;
import app.game.ui.WebPayActivity;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.logging.CallResult;
import app.logging.ResultUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import app.service3.FetchRequestTask;
import app.text.StringDecoder;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.alnera.video.vibe.lib_commons.model.live.GameInfo;
import com.alnera.video.vibe.lib_commons.model.live.GetGameInfoRsp;

public final class GameLauncherKt {

   public static final Object launchGame(AppCompatActivity activity, String gameId, Continuation completion) {
      Context context = activity;
      GameLaunchContinuation continuation;
      reuse: {
         if (completion instanceof GameLaunchContinuation) {
            continuation = (GameLaunchContinuation)completion;
            // Only a continuation re-entered through GameLaunchContinuation.invokeSuspend has the
            // sign bit set. Subtracting it restores the saved label, so MIN_VALUE|1 becomes 1 and
            // the switch takes the resume branch.
            if ((continuation.label & Integer.MIN_VALUE) != 0) {
               continuation.label -= Integer.MIN_VALUE;
               break reuse;
            }
         }

         // A first call, or any other completion, gets a fresh continuation with label 0 that
         // wraps the caller's completion.
         continuation = new GameLaunchContinuation(completion);
      }

      Object result = continuation.result;
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      switch (continuation.label) {
         case 0:
            // throwOnFailure rethrows if result holds a Kotlin failure. On a fresh continuation
            // the result field is still null.
            ResultKt.throwOnFailure(result);
            Logger.INSTANCE.debug(StringDecoder.removeMarkers("Rec(omm)end*Gam+eNo,tif-ica.tio/nIn0ten1t"), StringDecoder.removeMarkers("Cli(ckG)ame*Not+ifi,cat-ion.Use/Cas0e i1nvo2ke ") + activity + " " + gameId);
            // Context and game id are stored before the label moves to 1 so that case 1 can
            // restore them after the IO call.
            continuation.context = activity;
            continuation.gameId = gameId;
            continuation.label = 1;
            // withContext runs FetchRequestTask on the IO dispatcher. It either returns the result
            // at once or returns COROUTINE_SUSPENDED and later resumes this continuation.
            result = BuildersKt.withContext(Dispatchers.getIO(), new FetchRequestTask(gameId, null), continuation);
            // Returning the marker passes suspension up to the caller. The fetch result comes back
            // later through invokeSuspend with label 1.
            if (result == suspended) {
               return suspended;
            }
            break;
         case 1:
            // Resume branch: context and gameId are reloaded from the fields saved in case 0
            // before the result is checked.
            gameId = continuation.gameId;
            context = continuation.context;
            ResultKt.throwOnFailure(result);
            break;
         default:
            // Any label other than 0 or 1 was never set by this function, so resuming with it is
            // an error.
            throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
      }

      // Both branches reach here with result holding the fetch's CallResult. The Failure and
      // Success checks below only log.
      CallResult callResult = (CallResult)result;
      if (callResult instanceof CallResult.Failure) {
         Logger.INSTANCE.error(StringDecoder.removeMarkers("Rec(omm)end*Gam+eNo,tif-ica.tio/nIn0ten1t"), StringDecoder.removeMarkers("onC(lic)kGa*meN+oti,fic-ati.on /get0Gam1eIn2fo 3fai4lur5e ") + gameId);
      } else if (callResult instanceof CallResult.Success) {
         GetGameInfoRsp value = (GetGameInfoRsp)((CallResult.Success)callResult).value;
         Logger.INSTANCE.debug(StringDecoder.removeMarkers("Rec(omm)end*Gam+eNo,tif-ica.tio/nIn0ten1t"), StringDecoder.removeMarkers("onC(lic)kGa*meN+oti,fic-ati.on /get0Gam1eIn2fo 3suc4ces5s ") + value);
      }

      // Each nested check re-reads getGameInfo and stops without launching anything if the
      // response, the game info, the URL, the name or the id is null.
      GetGameInfoRsp rsp = (GetGameInfoRsp)ResultUtils.getDataOrNull(callResult);
      if (rsp != null) {
         GameInfo gameInfo = rsp.getGameInfo();
         if (gameInfo != null) {
            String gameUrl = gameInfo.getGameUrl();
            if (gameUrl != null) {
               gameInfo = rsp.getGameInfo();
               if (gameInfo != null) {
                  int type = gameInfo.getType();
                  gameInfo = rsp.getGameInfo();
                  if (gameInfo != null) {
                     String gameName = gameInfo.getGameName();
                     if (gameName != null) {
                        gameInfo = rsp.getGameInfo();
                        if (gameInfo != null) {
                           String infoGameId = gameInfo.getGameId();
                           if (infoGameId != null) {
                              gameInfo = rsp.getGameInfo();
                              // showMinifyIcon is the only optional value; it is false when the
                              // game info is null.
                              boolean showMinifyIcon;
                              if (gameInfo != null) {
                                 showMinifyIcon = gameInfo.getShowMinifyIcon();
                              } else {
                                 showMinifyIcon = false;
                              }

                              // The mall screen is launched before the game screen, and both use
                              // the context restored for this call.
                              WebPayActivity.ExtrasLauncher.launch(context, WebPayActivity.Companion.getRouteGameMall(), false, null, null, null, 60);
                              // The game screen gets the values checked above plus a fixed source
                              // string.
                              GameActivity.GameLauncher.launch(context, gameUrl, type, gameName, infoGameId, StringDecoder.removeMarkers("hal(l_g)ame"), showMinifyIcon);
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Unit is returned whether or not any screen was launched.
      return Unit.INSTANCE;
   }
}
