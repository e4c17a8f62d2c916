/*
 * Coroutine body that fetches the next page of topics for a NextTopicViewModel and merges it into
 * the view model's state. It sends the view model's PageQuery to fetchTopicPage. On Success it
 * appends any returned topics, moves the query's offset to the next page or back to 0, and calls
 * clearState. A NetException failure is logged with its code and message, and other failures are
 * ignored. label is 0 before the request and 1 after a suspended request resumes.
 */
package app.viewmodel;

import com.alnera.lib.scommon.Page;
import com.alnera.lib.wire.publish.NetException;

import java.util.Collection;
import java.util.List;

import app.audio2.Logger;
import app.di.service.PrivateRoomApi;
import app.di.service.ServiceHolder;
import app.privateroom3.PageTopicsResponse;
import app.result.Failure;
import app.result.PageQuery;
import app.result.Result2;
import app.result.Success;
import app.text.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LoadMoreListTask extends SuspendLambda implements Function2<Object, Object, Object> {
   public int label;
   public final NextTopicViewModel state;

   public LoadMoreListTask(NextTopicViewModel state, Continuation<? super LoadMoreListTask> completion) {
      super(2, (Continuation) completion);
      this.state = state;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) new LoadMoreListTask(this.state, (Continuation) completion);
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((LoadMoreListTask) (Object) this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      CoroutineSingletons object = CoroutineSingletons.COROUTINE_SUSPENDED;
      NextTopicViewModel state = this.state;
      switch (this.label) {
         case 0:
            ResultKt.throwOnFailure($result);
            PrivateRoomApi api = ServiceHolder.getService();
            // The same PageQuery (the view model's timer field) is reused across loads. Its offset is changed in place after a
            // success.
            PageQuery param2 = state.timer;
            this.label = 1;
            $result = api.fetchTopicPage(param2, this);
            if ($result == object) {
               return object;
            }
            break;
         case 1:
            ResultKt.throwOnFailure($result);
            break;
         default:
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
      }

      Result2 result = (Result2) $result;
      if (result instanceof Success) {
         PageTopicsResponse resp = (PageTopicsResponse) ((Success) result).value;
         List topics = resp != null ? resp.getTopicsList() : null;
         PageQuery pageRequest = state.timer;
         // The offset falls back to 0 unless the response has a page with has_more set. For
         // example, has_more true with offset 40 stores 40, while has_more false stores 0 whatever
         // offset the page reports.
         long offset = 0L;
         if (resp != null) {
            Page page = resp.getPage();
            if (page != null && page.getHas_more()) {
               Page nextPage = resp.getPage();
               if (nextPage != null) {
                  offset = nextPage.getOffset();
               }
            }
         }

         // The offset is written into the shared PageQuery itself, so the next LoadMoreListTask
         // sends it without any other hand-off.
         pageRequest.offset = offset;
         Collection collection = topics;
         // A non-empty page is appended to the existing topics; nothing is removed.
         if (collection != null && !collection.isEmpty()) {
            state.topics.addAll(collection);
         }

         // An empty or missing topic list resets position to 0.
         if (collection == null || collection.isEmpty()) {
            state.position = 0;
         }

         // clearState runs after every successful response, including empty ones.
         state.clearState();
      }

      if (result instanceof Failure) {
         Throwable error = ((Failure) result).error;
         if (error instanceof NetException) {
            NetException e = (NetException) error;
            Logger.INSTANCE.error(AppHelper.removeMarkers("Pri(vat)eRo*omT+ips,Pan-elV.iew/Mod0el"),
                  AppHelper.removeMarkers("get(Top)icL*ist+ co,de=") + e.getCode() + AppHelper.removeMarkers(" ,m(ess)age*=")
                  + e.getMessage());
         }
      }

      return Unit.INSTANCE;
   }
}
