/*
 * Routes WebChromeClient events to the BridgeWebView given at construction. Error-level console
 * messages go to that view's logger, and progress and title changes go to its listeners.
 * File-chooser requests fire its photo callback. Each listener is fetched from the view when the
 * event arrives and skipped if null, so listeners can change after this client is attached.
 */
package app.webview;

import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alnera.lib.js_bridge.web.BridgeWebView;

import app.text.AppHelper;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

public final class BridgeChromeClient extends WebChromeClient {
   /**
    * Source of the logger and of every listener. It is read on each event, never copied.
    */
   public final BridgeWebView bridgeView;

   public BridgeChromeClient(BridgeWebView view) {
      this.bridgeView = view;
   }

   @Override
   public boolean onConsoleMessage(ConsoleMessage message) {
      if (message != null) {
         ConsoleMessage.MessageLevel level = message.messageLevel();
         // Only ERROR is logged here, and the default case ignores the other levels. Every
         // message, whatever its level, still reaches the superclass.
         if (level != null) {
            switch (level) {
               case ERROR:
                  BridgeWebView.logFor(this.bridgeView).e(AppHelper.removeMarkers("Bri(dge)Web*Vie+w"), AppHelper.removeMarkers("con(sol)eMe*ssa+ge:") + message.message() + AppHelper.removeMarkers(", l(ine)Num*ber+:") + message.lineNumber() + AppHelper.removeMarkers(", s(our)ceI*d:") + message.sourceId());
                  break;
               default:
            }
         }
      }

      return super.onConsoleMessage(message);
   }

   @Override
   public void onProgressChanged(WebView view, int progress) {
      super.onProgressChanged(view, progress);
      // A null listener means the progress update is dropped after the superclass handles it.
      Function1<Integer, Unit> onProgressChanged = this.bridgeView.getOnProgressChanged();
      if (onProgressChanged != null) {
         onProgressChanged.invoke(progress);
      }
   }

   @Override
   public void onReceivedTitle(WebView view, String title) {
      super.onReceivedTitle(view, title);
      Function1<String, Unit> onTitleChanged = this.bridgeView.getOnTitleChanged();
      if (onTitleChanged != null) {
         onTitleChanged.invoke(title);
      }
   }

   @Override
   public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
      // The listener takes no arguments, so it cannot see the chooser params or the callback.
      Function0<Unit> onClickChoosePhoto = this.bridgeView.getOnClickChoosePhoto();
      if (onClickChoosePhoto != null) {
         onClickChoosePhoto.invoke();
      }

      // The listener gets no callback, so the request is answered with no file; an unanswered one
      // keeps the page's later file inputs from opening.
      callback.onReceiveValue(null);
      // Returning true tells WebView the request was handled, which matches the callback having
      // been answered above.
      return true;
   }
}
