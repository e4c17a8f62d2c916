package app.webview;

import com.alnera.lib.js_bridge.web.BridgeWebView;

import gFD.Kw;
import gFD.ahz;

import gSL.is_2;

import gYv.Fv;

import hWJ.aUu;

import hiw.Wt_2;

import gVS.iZ;

/**
 * Suspend block that destroys the wrapped WebView. It finishes in one step and never suspends.
 */
public final class WebViewDestroyer extends Fv implements Wt_2 {
   public final BridgeWebView bridgeView;

   public WebViewDestroyer(BridgeWebView view, is_2<? super WebViewDestroyer> continuation) {
      super(2, (is_2) continuation);
      this.bridgeView = view;
   }

   @Override
   public final is_2<ahz> create(Object value, is_2<?> continuation) {
      // Each copy is bound to the same view, so every run destroys that one WebView.
      return (is_2<ahz>) (is_2) new WebViewDestroyer(this.bridgeView, (is_2) continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((WebViewDestroyer) (Object) this.create((aUu) scope, (is_2) continuation)).invokeSuspend(ahz.iZ);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      iZ suspended = iZ.COROUTINE_SUSPENDED;
      Kw.iZ(result);
      // After destroy() the WebView must not be used again. Like other WebView calls, it belongs
      // on the WebView's own thread.
      this.bridgeView.getWebView().destroy();
      return ahz.iZ;
   }
}
