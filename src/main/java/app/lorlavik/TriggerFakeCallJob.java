/*
 * Waits a random, remotely configured time and then launches a manual fake-call request for one
 * trigger id and scene, unless that id was already handled. The body first loads a cached A/B flag
 * and stops if it is false. It then checks the manager's listeners set, where a successful request
 * records its id, and stops if the id is present. After the delay it makes sure the captured scope
 * is still active and checks the set again, since a request may have succeeded meanwhile. It
 * launches the request on the manager's service scope only while the manager's active flag, which
 * the reissue job clears, is still set.
 */
package app.lorlavik;

import app.channeltask.ChannelTaskManager;
import androidx.appcompat.app.EW;
import fakecall.TriggerFakeCallScene;
import java.util.concurrent.ConcurrentHashMap;
import kotlinx.coroutines.JobKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.random.Random;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.DelayKt;
import app.logs.LogAppender;
import logging.Logger;
import app.feature2.AbTestGroup;
import app.chat.holder.CustomViewHolderFactory;
import app.session2.AbTestFlags;
import app.session2.AbTestHolder;
import app.text.StringDecoder;
import app.socket.FieldFormatter2;

public final class TriggerFakeCallJob extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * L$0 to L$3 and J$0 carry the scope, manager, trigger id, scene and delay across suspensions;
    * they are written before each suspension and read back in the matching resume branch.
    */
   public TriggerFakeCallScene L$3;
   public long J$0;
   private Object L$0;
   /**
    * Resume point: 0 at start, 1 after loading the flag, 2 after the delay; other values throw.
    */
   public int label;
   public ChannelTaskManager L$1;
   public String L$2;
   public final ChannelTaskManager manager;
   public final String triggerId;
   public final TriggerFakeCallScene scene;

   public TriggerFakeCallJob(TriggerFakeCallScene scene, ChannelTaskManager manager, String triggerId, Continuation continuation) {
      super(2, continuation);
      this.manager = manager;
      this.triggerId = triggerId;
      this.scene = scene;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
      String id = this.triggerId;
      TriggerFakeCallJob job = new TriggerFakeCallJob(this.scene, this.manager, id, continuation);
      // The scope passed to invoke is stored here so invokeSuspend can check its cancellation
      // after the delay.
      job.L$0 = value;
      return (Continuation<Unit>) (Continuation) job;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((TriggerFakeCallJob) (Object) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      int state = this.label;
      long delay;
      TriggerFakeCallScene scene;
      String triggerId;
      ChannelTaskManager manager;
      CoroutineScope scope;
      afterDelay: {
         if (state != 0) {
            if (state != 1) {
               if (state != 2) {
                  throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
               }
               delay = this.J$0;
               scene = this.L$3;
               triggerId = this.L$2;
               manager = this.L$1;
               scope = (CoroutineScope) this.L$0;
               ResultKt.throwOnFailure(result);
               // State 2: the delay is over, so the flag check and the first listener check are
               // skipped.
               break afterDelay;
            }
            scene = this.L$3;
            triggerId = this.L$2;
            manager = this.L$1;
            scope = (CoroutineScope) this.L$0;
            // State 1: the loaded flag arrives in result and is checked below.
            ResultKt.throwOnFailure(result);
         } else {
            ResultKt.throwOnFailure(result);
            scope = (CoroutineScope) this.L$0;
            Logger.INSTANCE.d(StringDecoder.decode("Act(ive)lyT*rig+ger,Fak-eCa.llS/erv0ice"),
                  StringDecoder.decode("tri(gge)rWa*iti+ngF,ake-Cal.l"));
            manager = this.manager;
            triggerId = this.triggerId;
            scene = this.scene;
            ConcurrentHashMap<String, AbTestGroup> registry = AbTestFlags.registry;
            this.L$0 = scope;
            this.L$1 = manager;
            this.L$2 = triggerId;
            this.L$3 = scene;
            this.label = 1;
            Object enabled = ((AbTestHolder) AbTestFlags.INSTANCE.getFlag10()).loadCachedGroup(this);
            if (enabled == suspended) {
               return suspended;
            }
            result = enabled;
         }

         if (!(Boolean) result) {
            return Unit.INSTANCE;
         }

         // First check, made before any waiting.
         boolean contains = manager.listeners.contains(triggerId);
         Logger logger = Logger.INSTANCE;
         String tag = StringDecoder.decode("Act(ive)lyT*rig+ger,Fak-eCa.llS/erv0ice");
         LogAppender.appendBooleanAndLog("if (che)cke*d f+ake, ca-ll .1 ", new StringBuilder(), contains, logger, tag);
         // The id was already recorded by a successful request, so there is no delay and no second
         // request.
         if (contains) {
            return Unit.INSTANCE;
         }

         // The bounds default to 5000 and 10000 ms. Random.nextLong uses a half-open range, so the
         // defaults give a delay from 5000 to 9999 ms, for example 7342; if the maximum is not
         // above the minimum, nextLong throws IllegalArgumentException.
         long minDelay = CustomViewHolderFactory.getCloudConfig(StringDecoder.decode("bas(e"), StringDecoder.decode("fun(_ac)tiv*ely+_fa,ke_-cal.l"))
               .getLong(StringDecoder.decode("key(_ra)ndo*m_d+ela,y_m-in_.mil/lis"), 5000L);
         long maxDelay = CustomViewHolderFactory.getCloudConfig(StringDecoder.decode("bas(e"), StringDecoder.decode("fun(_ac)tiv*ely+_fa,ke_-cal.l"))
               .getLong(StringDecoder.decode("key(_ra)ndo*m_d+ela,y_m-ax_.mil/lis"), 10000L);
         // Random delay between the configured bounds before triggering
         delay = Random.Default.nextLong(minDelay, maxDelay);
         logger.d(StringDecoder.decode("Act(ive)lyT*rig+ger,Fak-eCa.llS/erv0ice"),
               EW.c3("sta(rt )del*ay ", new StringBuilder(), delay, " fo(r f)ake* ca+ll."));
         // Everything needed after the wait is saved first, because a suspension returns from this
         // method and the locals are lost.
         this.L$0 = scope;
         this.L$1 = manager;
         this.L$2 = triggerId;
         this.L$3 = scene;
         this.J$0 = delay;
         this.label = 2;
         // The wait is in milliseconds. It is cancellable, so cancelling the coroutine ends the
         // job here with a CancellationException.
         if (DelayKt.delay(delay, this) == suspended) {
            return suspended;
         }
      }

      Logger logger = Logger.INSTANCE;
      String tag = StringDecoder.decode("Act(ive)lyT*rig+ger,Fak-eCa.llS/erv0ice");
      StringBuilder builder = new StringBuilder();
      FieldFormatter2.appendLongWithText("del(ay ", builder, delay, " en(d, )che*ck +sco,pe -if .act/ive0 ");
      logger.d(tag, builder.append(CoroutineScopeKt.isActive(scope)).toString());
      // Throws CancellationException if the captured scope's job was cancelled during the wait, so
      // no request is launched for a cancelled trigger.
      JobKt.ensureActive(scope.getCoroutineContext());
      // Checked again because a request for the same id may have succeeded while this job waited.
      boolean contains = manager.listeners.contains(triggerId);
      String checkTag = StringDecoder.decode("Act(ive)lyT*rig+ger,Fak-eCa.llS/erv0ice");
      LogAppender.appendBooleanAndLog("if (che)cke*d f+ake, ca-ll .2 ", new StringBuilder(), contains, logger, checkTag);
      if (!contains) {
         String activeTag = StringDecoder.decode("Act(ive)lyT*rig+ger,Fak-eCa.llS/erv0ice");
         LogAppender.appendBooleanAndLog(new StringBuilder().append(StringDecoder.decode("isI(nAc)tiv*ely+ ")), manager.active, logger, activeTag);
         // Request the fake call only while the manager is still active
         if (manager.active) {
            // The request starts as a separate coroutine in the manager's service scope, using the
            // dispatcher from scopeProvider. It therefore runs apart from this job, which returns
            // right away.
            BuildersKt.launch(manager.service, (CoroutineDispatcher) manager.scopeProvider.getValue(), kotlinx.coroutines.CoroutineStart.DEFAULT, new FakeCallRequest(scene, manager, triggerId, null));
         }
      }
      // Each path that is not cancelled ends with Unit; the launched request logs its own outcome.
      return Unit.INSTANCE;
   }
}
