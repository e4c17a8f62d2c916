/*
 * Waits a remotely configured time and then sends one reissue fake-call request, gated by a cached
 * A/B flag. The first run loads the flag and stops if it is false; otherwise it reads the wait in
 * seconds from cloud config, logs it and delays. After the delay it clears the manager's active
 * flag, which the trigger job checks before launching a manual request. It then queries the client
 * with the reissue type, no scene and a decoded id. Values needed across suspensions are kept in
 * fields because locals do not survive a return.
 */
package app.lorlavik;

import app.coroutine.DurationDelay;
import app.coroutine.DurationText;

import app.channeltask.ChannelTaskManager;
import app.currency.query.CurrencyClient;
import fakecall.TriggerFakeCallScene;
import fakecall.TriggerFakeCallType;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.time.Duration;
import kotlin.time.DurationUnit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;
import logging.Logger;
import app.feature2.AbTestGroup;
import app.chat.holder.CustomViewHolderFactory;
import app.session2.AbTestFlags;
import app.session2.AbTestHolder;
import app.text.StringDecoder;
import kotlin.time.DurationKt;

public final class ReissueFakeCallJob extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Resume point: 0 at start, 1 after loading the flag, 2 after the delay, 3 after the final
    * query; other values throw.
    */
   public int label;
   /**
    * Holds the manager across suspensions; cleared before the last query because nothing reads it
    * after that.
    */
   public ChannelTaskManager L$0;
   /**
    * Holds the delay across the wait so the after-delay log can print it on resume.
    */
   public long J$0;
   public final ChannelTaskManager manager;

   public ReissueFakeCallJob(ChannelTaskManager manager, Continuation<? super ReissueFakeCallJob> continuation) {
      super(2, (Continuation) continuation);
      this.manager = manager;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
      return (Continuation<Unit>) (Continuation) new ReissueFakeCallJob(this.manager, (Continuation) continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((ReissueFakeCallJob) (Object) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      int state = this.label;
      long delay;
      ChannelTaskManager manager;
      afterDelay: {
         if (state != 0) {
            if (state != 1) {
               if (state != 2) {
                  if (state != 3) {
                     throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                  }
                  // State 3: the reissue query finished; its value is not used.
                  ResultKt.throwOnFailure(result);
                  return Unit.INSTANCE;
               }
               delay = this.J$0;
               manager = this.L$0;
               ResultKt.throwOnFailure(result);
               // State 2: the delay has elapsed, so the flag check is skipped and execution
               // continues after the labelled block.
               break afterDelay;
            }
            // State 1: falls through with the loaded flag in result.
            manager = this.L$0;
            ResultKt.throwOnFailure(result);
         } else {
            ResultKt.throwOnFailure(result);
            manager = this.manager;
            ConcurrentHashMap<String, AbTestGroup> registry = AbTestFlags.registry;
            this.L$0 = manager;
            this.label = 1;
            Object enabled = ((AbTestHolder) AbTestFlags.INSTANCE.getFlag10()).loadCachedGroup(this);
            if (enabled == suspended) {
               return suspended;
            }
            result = enabled;
         }

         // A false flag ends the job with no delay and no request.
         if (!(Boolean) result) {
            return Unit.INSTANCE;
         }

         // Delay length comes from remote config, in seconds
         delay = DurationKt.toDuration(CustomViewHolderFactory.getCloudConfig(StringDecoder.decode("bas(e"), StringDecoder.decode("fun(_ac)tiv*ely+_fa,ke_-cal.l"))
               .getInt(StringDecoder.decode("key(_du)rat*ion+_se,con-ds"), 180), DurationUnit.SECONDS);
         // When the key is not set, getInt returns 180, so the wait is 180 seconds, that is three
         // minutes.
         Logger.INSTANCE.d(StringDecoder.decode("Act(ive)lyT*rig+ger,Fak-eCa.llS/erv0ice"),
               StringDecoder.decode("sta(rt )del*ay ") + DurationText.format(delay)
               + StringDecoder.decode(", c(onf)igu*re +by ,clo-ud .con/tro0l"));
         // Manager and delay are saved before the wait so state 2 can restore them.
         this.L$0 = manager;
         this.J$0 = delay;
         this.label = 2;
         if (DurationDelay.delay(delay, this) == suspended) {
            return suspended;
         }
      }

      // Cleared before the reissue request, so any trigger job that ends its own delay after this
      // point skips launching a manual request.
      manager.active = false;
      Logger.INSTANCE.d(StringDecoder.decode("Act(ive)lyT*rig+ger,Fak-eCa.llS/erv0ice"),
            StringDecoder.decode("del(ay ") + DurationText.format(delay) + StringDecoder.decode(" en(d, )tri*gge+r R,EIS-SUE. fa/ke 0cal1l"));
      CurrencyClient client = (CurrencyClient) manager.configProvider.getValue();
      TriggerFakeCallType type = TriggerFakeCallType.TRIGGER_FAKE_CALL_TYPE_REISSUE;
      TriggerFakeCallScene scene = TriggerFakeCallScene.TRIGGER_FAKE_CALL_SECNE_NONE;
      String triggerId = StringDecoder.decode("");
      this.L$0 = null;
      this.label = 3;
      // Whether query suspends or returns directly, the job ends with Unit; the response is not
      // examined.
      if (client.query(type, scene, triggerId, this) == suspended) {
         return suspended;
      }
      return Unit.INSTANCE;
   }
}
