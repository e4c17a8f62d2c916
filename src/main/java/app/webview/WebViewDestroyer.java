/*
 * Coroutine body that destroys the WebView inside the given BridgeWebView. create builds a fresh
 * copy bound to a new continuation, and invoke runs that copy straight away. The body never
 * suspends, so the destroy runs on the thread the launching scope dispatches to.
 */
package app.webview;

import com.alnera.lib.js_bridge.web.BridgeWebView;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class WebViewDestroyer extends SuspendLambda implements Function2<Object, Object, Object> {
   public final BridgeWebView bridgeView;

   public WebViewDestroyer(BridgeWebView view, Continuation<? super WebViewDestroyer> continuation) {
      // The arity of 2 matches Function2, with a scope and a continuation.
      super(2, (Continuation) continuation);
      this.bridgeView = view;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
      return (Continuation<Unit>) (Continuation) new WebViewDestroyer(this.bridgeView, (Continuation) continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((WebViewDestroyer) (Object) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed resume result is rethrown here, so destroy is skipped in that case.
      ResultKt.throwOnFailure(result);
      this.bridgeView.getWebView().destroy();
      return Unit.INSTANCE;
   }
}
