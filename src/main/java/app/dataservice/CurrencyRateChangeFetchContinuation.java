/*
 * Runs as the block of BuildersKt.withContext: invoke copies it through create, and invokeSuspend
 * on the copy reads one ApiResponse from the flow and builds the Success from its
 * CurrencyRateChange body, sequence id and headers. The label field carries the step across a
 * suspension in FlowKt.first. Any Exception goes to LogUtil.logError, and its value is returned
 * instead.
 */
package app.dataservice;

import app.chat.api.LogUtil;
import app.net3.ApiResponse;
import app.result.Success;
import app.text.StringDecoder;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import game.lobby.CurrencyRateChange;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

// Takes the first value of the flow and wraps it into a Success.
public final class CurrencyRateChangeFetchContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * 0 before the flow is read, 1 after FlowKt.first has been called.
    */
   public int label;
   public final Flow flow;

   public CurrencyRateChangeFetchContinuation(Flow flow, Continuation completion) {
      super(2, completion);
      this.flow = flow;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      CurrencyRateChangeFetchContinuation created = new CurrencyRateChangeFetchContinuation(this.flow, completion);
      return (Continuation<Unit>) (Continuation) created;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // The fresh copy starts at label 0, so this instance is left unchanged and can be invoked
      // again.
      return ((CurrencyRateChangeFetchContinuation) (Object) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      switch(this.label) {
      case 0:
         ResultKt.throwOnFailure(result);

         try {
            Flow source = this.flow;
            // Set before the call so that, if FlowKt.first suspends, resumption enters case 1
            // rather than reading the flow again.
            this.label = 1;
            result = FlowKt.first(source, this);
            if (result == suspended) {
               return suspended;
            }

            ApiResponse it = (ApiResponse)result;
            CurrencyRateChange body = (CurrencyRateChange)it.body;
            return new Success<>(body, it.sequenceId, it.headers);
         } catch (Exception err) {
            // Also reached on an empty flow, where FlowKt.first throws NoSuchElementException, or
            // when a cast fails.
            String tag = StringDecoder.decode("zyl(-su)spe*nd");
            return LogUtil.logError("err(or=", new StringBuilder(), err, tag, err);
         }
      case 1:
         try {
            // A failure handed in on resumption is rethrown inside the try, so it is logged too.
            ResultKt.throwOnFailure(result);
            ApiResponse it = (ApiResponse)result;
            CurrencyRateChange body = (CurrencyRateChange)it.body;
            return new Success<>(body, it.sequenceId, it.headers);
         } catch (Exception err) {
            String tag = StringDecoder.decode("zyl(-su)spe*nd");
            return LogUtil.logError("err(or=", new StringBuilder(), err, tag, err);
         }
      default:
         throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
      }
   }
}
