/*
 * Logs the incoming bridge map, then takes a status string and a nested parameter map from it and
 * forwards both to the JsEventListener given at construction. It never suspends and returns null
 * whenever it completes, so the bridge caller gets no payload back.
 */
package app.bridge3;

import app.bridge4.JsEventListener;
import app.game.GameSupport;
import app.loader.LoggerFacade;
import app.text.AppHelper;

import java.util.Map;

import kotlin.coroutines.Continuation;

public final class PlayerStateChangeCommand implements BridgeHandler {
   public final JsEventListener listener;
   public final String tag;

   public PlayerStateChangeCommand(JsEventListener listener) {
      this.listener = listener;
      this.tag = PlayerStateChangeCommand.class.getSimpleName();
   }

   @Override
   public final String name() {
      return AppHelper.removeMarkers("onP(lay)erS*tat+usC,han-ge");
   }

   @Override
   public final Object handle(Map<?, ?> map, Continuation<? super Map<?, ?>> continuation) {
      LoggerFacade logger = LoggerFacade.INSTANCE;
      String logMessage = GameSupport.concatWithMap("bf987f0415", map);
      logger.d(this.tag, logMessage);
      // No try surrounds this cast, so a non-String status throws ClassCastException to the
      // caller. A null map gives a null status.
      String status = (String) (map != null ? map.get(AppHelper.removeMarkers("sta(tus")) : null);
      Object rawParams = map != null ? map.get(AppHelper.removeMarkers("par(am")) : null;
      Map paramMap;
      if (rawParams instanceof Map) {
         paramMap = (Map) rawParams;
      } else {
         paramMap = null;
      }

      // Nothing is dispatched when the param entry is absent or is not a Map, even if a status was
      // sent.
      if (paramMap != null) {
         this.listener.dispatch(status, paramMap);
      }

      return null;
   }
}
