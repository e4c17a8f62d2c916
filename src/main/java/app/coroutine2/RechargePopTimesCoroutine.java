/*
 * Coroutine body that checks whether a recharge count has reached the configured threshold for the
 * blue-gems recharge-pop-times action and reports it if so. It awaits ReportManager.fetchConfig
 * and takes the first config request whose scene and action both match. It compares rechargeTimes
 * with that request's value, and when the count is high enough it sends a one-item
 * UserActionReport through the session's UserRemote.updateProfile. The label field records which
 * suspension point to resume from, and the scope field carries the coroutine scope across it.
 */
package app.coroutine2;

import okio.ByteString;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

import api.user.UserAction;
import api.user.UserActionConfigs;
import api.user.UserActionReport;
import api.user.UserActionRequest;
import api.user.UserActionScene;

import app.audio2.Logger;
import app.di.session.SessionStateHolder;
import app.di.session.UserRemote;
import app.socket.FieldFormatter2;
import app.text.AppHelper;


import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class RechargePopTimesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Set by create before the first run, and stored again before each suspension so that a resumed
    * call can restore it.
    */
   private Object scope;
   public int label;
   public final int rechargeTimes;

   public RechargePopTimesCoroutine(int rechargeTimes, Continuation<? super RechargePopTimesCoroutine> completion) {
      super(2, (Continuation) completion);
      this.rechargeTimes = rechargeTimes;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      CoroutineScope scope;
      Object configResult;
      // Label 0 is the first entry, 1 resumes after fetchConfig with the config as result, and 2
      // resumes after updateProfile and finishes at once. Any other value means the continuation
      // was resumed before it was invoked.
      switch (this.label) {
         case 0:
            ResultKt.throwOnFailure(result);
            scope = (CoroutineScope) this.scope;

            ReportManager manager = ReportManager.INSTANCE;
            this.scope = scope;
            this.label = 1;
            configResult = manager.fetchConfig(this);
            if (configResult == suspended) {
               return suspended;
            }
            break;
         case 1:
            scope = (CoroutineScope) this.scope;
            ResultKt.throwOnFailure(result);
            configResult = result;
            break;
         case 2:
            ResultKt.throwOnFailure(result);
            return kotlin.Unit.INSTANCE;
         default:
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
      }

      UserActionConfigs config = (UserActionConfigs) configResult;
      Object outcome;
      // outcome stays null when the config, its list or a matching request is missing, and that
      // triggers the log line after this block. A match sets it to Unit whether or not a report is
      // sent.
      found: {
         if (config != null) {
            List<UserActionRequest> configs = config.getConfigs();
            if (configs != null) {
               Iterator iterator = ((Iterable) configs).iterator();

               while (true) {
                  if (iterator.hasNext()) {
                     outcome = iterator.next();
                     UserActionRequest it = (UserActionRequest) outcome;
                     if (it.getScene() != UserActionScene.USER_ACTION_SCENE_GIVE_BLUE_GEMS || it.getAction() != UserAction.USER_ACTION_RECHARGE_POP_TIMES) {
                        continue;
                     }
                  } else {
                     outcome = null;
                  }

                  UserActionRequest request = (UserActionRequest) outcome;
                  if (request != null) {
                     long target = request.getValue_();
                     Logger logger = Logger.ErrorLogger;
                     String tag = AppHelper.removeMarkers("Gam(eRe)cha*rge+Exp,eri-men.tHe/lpe0r");
                     StringBuilder builder = new StringBuilder();
                     FieldFormatter2.appendLongWithText("che(ck )blu*e d+iam,ond- po.d c/oun0t, 1tar2get3: ", builder, target, ", c(urr)ent* ");
                     int rechargeTimes = this.rechargeTimes;
                     Logger.appendAndLog(builder, rechargeTimes, logger, tag);
                     long times = rechargeTimes;
                     // The count is widened to long before it is compared with the configured
                     // value. For example, with a target of 3, rechargeTimes 3 sends a report
                     // carrying 3, while rechargeTimes 2 sends nothing beyond the log line above.
                     if (times >= target) {
                        UserRemote remote = SessionStateHolder.getSessionState();
                        UserActionReport report = new UserActionReport(Collections.singletonList(new UserActionRequest(UserAction.USER_ACTION_RECHARGE_POP_TIMES, UserActionScene.USER_ACTION_SCENE_GIVE_BLUE_GEMS, times, ByteString.EMPTY)), ByteString.EMPTY);
                        this.scope = scope;
                        this.label = 2;
                        if (remote.updateProfile(report, this) == suspended) {
                           return suspended;
                        }

                     }

                     outcome = kotlin.Unit.INSTANCE;
                     break found;
                  }
                  break;
               }
            }
         }

         outcome = null;
      }

      if (outcome == null) {
         Logger.ErrorLogger.d(AppHelper.removeMarkers("Gam(eRe)cha*rge+Exp,eri-men.tHe/lpe0r"), AppHelper.removeMarkers("con(fig)s n*ot +con,tai-ns .USE/R_A0CTI1ON_2REC3HAR4GE_5POP6_TI7MES"));
      }

      return kotlin.Unit.INSTANCE;
   }

   @Override
   public final Continuation<kotlin.Unit> create(Object value, Continuation<?> completion) {
      // Each start gets a fresh instance at label 0 that carries over only rechargeTimes. The
      // passed value becomes the scope that case 0 reads.
      RechargePopTimesCoroutine coroutine = new RechargePopTimesCoroutine(this.rechargeTimes, (Continuation) completion);
      coroutine.scope = value;
      return (Continuation<kotlin.Unit>) (Continuation) coroutine;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Builds a new coroutine for this call and runs it at once with Unit as the first result, so
      // the receiver's own label is left untouched.
      return ((RechargePopTimesCoroutine) (Object) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
   }
}
