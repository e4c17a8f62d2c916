/*
 * Runs one of two unrelated actions chosen by branch: 0 delivers a posted result to a BaseJob, and
 * any other value loads an SVGA asset through SVGAParser. The four fields are untyped and cast per
 * branch, so the constructor arguments must match the types that branch casts to.
 */
package billing.query;

import android.util.Pair;

import app.text.AppHelper;
import app.util2.AppUtils;

import com.opensource.svgaplayer.SVGACache;

import com.opensource.svgaplayer.SVGAParser;

import scheduler.JobContext;

import java.util.Objects;

public final class JobTask implements Runnable
{

   /**
    * Branch 0: job, result, expected state, context. Otherwise: parser, asset path, completion
    * callback, and a token that must be non-null.
    */
   public final Object owner, payload, extra, token;
   public final int branch;
   public JobTask(final Object owner, final Object payload, final Object extra, final Object token, final int branch)
   {
      this.branch = branch;
      this.owner = owner;
      this.payload = payload;
      this.extra = extra;
      this.token = token;
   }
   @Override
   public final void run()
   {
      switch(this.branch)
      {
         case 0:
         {
            final var owner = (BaseJob<?, ?>)this.owner;
            final var result = (JobOutcome<?>)this.payload;
            final var state = (ActivityStateTracker)this.extra;
            final var params = (JobContext<?>)this.token;
            synchronized(BaseJob.LOCK)
            {
               // While a started resume task is pending, the result is parked instead of handled,
               // and the job's state is left unchanged.
               if(owner.timeoutTask != null && owner.timeoutTask.isStarted())
               {
                  owner.pendingResult = new Pair(result, state);
                  return;
               }
               // A result whose expected state no longer matches is logged and discarded.
               if(owner.state != state)
               {
                  owner.logger.verbose(AppHelper.removeMarkers("upd(ate)Job*Fro+mSt,ate- fa.ile/d, 0job1 no2t i3n t4he 5mat6chi7ng 8fro9m s:tat;e. <cur=ren>t s?tat@e =A ") + owner.state + AppHelper.removeMarkers(" fr(om )sta*te += ") + state);
                  return;
               }
               // Setting Running first lets handleResult's check for awaited calls on a job that
               // is not running pass.
               owner.state = ActivityStateTracker.Running;
            }
            // Called outside LOCK; handleResult takes the lock itself.
            owner.handleResult(params, result, true);
            break;
         }
         default:
         {
            final var loader = (SVGAParser)this.owner;
            final var assetPath = (String)this.payload;
            final var callback = (SVGAParser.ParseCompletion)this.extra;
            // The token is otherwise unused; only its non-null check matters.
            Objects.requireNonNull(this.token);
            try
            {
               final var context = loader.context;
               // A null context, asset manager or stream ends the load without calling the
               // callback.
               if(context != null)
               {
                  final var assets = context.getAssets();
                  if(assets != null)
                  {
                     final var raw = AppUtils.openAssetStream(assets, assetPath);
                     if(raw != null)
                     {
                        // The cache key is built from a fixed prefix joined with the asset path.
                        final var source = SVGACache.buildCacheKey(AppHelper.removeMarkers("fil(e:/)//a*sse+ts/").concat(assetPath));
                        loader.decodeFromInputStream(raw, source, callback, true, assetPath);
                     }
                  }
               }
            }
            catch(final Exception e)
            {
               loader.getClass();
               // Any exception from opening or loading goes to SVGAParser.invokeErrorCallback along with the callback and
               // the path.
               SVGAParser.invokeErrorCallback(e, callback, assetPath);
            }
            break;
         }
      }
   }
}
