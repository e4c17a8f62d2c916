/*
 * Loads one page of voice rooms for a LiveListViewModel and keeps its users. UserListLoader takes
 * a request id from MonotonicClock and asks RecoApi.listVoiceRoomPaging for the page at
 * holder.partyListPage. It then hands the page to ApplyPageResult on the main dispatcher, which
 * updates chatUsers and chatRefreshData and calls the optional onLoaded callback. Afterwards each
 * user is tagged with the request id and saved through UserRepository, one at a time. A
 * non-success response only shows its message as a toast, and errors thrown along the way are
 * posted to holder.chatErrorData.
 */
package app.live2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.MainCoroutineDispatcher;
import app.api3.RecoApi;
import app.audio2.ToastUtils;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.text.AppHelper;
import app.time.MonotonicClock;
import app.user.UserRepository;
import androidx.lifecycle.MutableLiveData;
import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.scheduling.DefaultScheduler;

import com.alnera.video.vibe.lib_commons.model.RefreshInfo;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import app.coroutine.ResultBox;

/**
 * Suspending body started with a CoroutineScope receiver. create copies the holder, reload flag
 * and callback into each run.
 */
public final class UserListLoader extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Holds onLoaded across the request suspension, and is cleared once it has been handed to
    * ApplyPageResult.
    */
   public Function1 callback;
   /**
    * When true, the fetched page replaces chatUsers instead of being appended to it.
    */
   public final boolean forceReload;
   public final LiveListViewModel holder;
   /**
    * Holds the scope at start, then the holder, then the page, then the user iterator, as each
    * step needs them.
    */
   private Object L$0;
   public int label;
   public final Function1<RefreshInfo<UserInfo>, Unit> onLoaded;
   /**
    * Copy of forceReload, kept across the request suspension.
    */
   public boolean refreshing;
   /**
    * Kept across every suspension because it is written onto each saved user.
    */
   public long reqId;

   public UserListLoader(LiveListViewModel holder, boolean forceReload, Function1<? super RefreshInfo<UserInfo>, Unit> onLoaded, Continuation<? super UserListLoader> completion) {
      super(2, (Continuation)completion);
      this.holder = holder;
      this.forceReload = forceReload;
      this.onLoaded = (Function1<RefreshInfo<UserInfo>, Unit>)(Function1)onLoaded;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // Reading the holder and flags from this instance means each run shares the same
      // LiveListViewModel.
      UserListLoader loader = new UserListLoader(this.holder, this.forceReload, this.onLoaded, (Continuation)completion);
      loader.L$0 = value;
      return (Continuation)loader;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((UserListLoader)(Object)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   // Coroutine state machine: label holds the step to resume at, L$0 and the fields the values kept across suspensions.
   @Override
   public final Object invokeSuspend(Object result) {
      // Labels: 0 start and request, 1 response arrived, 2 page applied on main, 3 one user saved.
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      int label = this.label;
      Object outcome;
      // Leaving finished yields a Unit outcome, failed wraps the error in Result.Failure, saving
      // enters the save loop, and listing reads the page list.
      done: {
         Throwable error;
         failed: {
            finished: {
               long reqId;
               Iterator iterator;
               saving: {
                  RefreshInfo info;
                  listing: {
                     boolean refreshing;
                     Function1 callback;
                     LiveListViewModel holder;
                     if (label != 0) {
                        if (label != 1) {
                           if (label != 2) {
                              if (label != 3) {
                                 throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                              }
                              // Resumed after one save: restore the id and iterator, then continue
                              // the loop.
                              reqId = this.reqId;
                              iterator = (Iterator)this.L$0;
                              try {
                                 ResultKt.throwOnFailure(result);
                                 break saving;
                              } catch (Throwable e) {
                                 error = e;
                                 break failed;
                              }
                           }
                           // Resumed after ApplyPageResult: restore the id and page to read its
                           // list.
                           reqId = this.reqId;
                           info = (RefreshInfo)this.L$0;
                           try {
                              ResultKt.throwOnFailure(result);
                              break listing;
                           } catch (Throwable e) {
                              error = e;
                              break failed;
                           }
                        }
                        // Resumed after the request: locals are rebuilt from the fields saved
                        // before suspending.
                        reqId = this.reqId;
                        refreshing = this.refreshing;
                        callback = this.callback;
                        holder = (LiveListViewModel)this.L$0;
                        try {
                           ResultKt.throwOnFailure(result);
                        } catch (Throwable e) {
                           error = e;
                           break failed;
                        }
                     } else {
                        // This check is outside any try, so a failed start result goes to the
                        // caller rather than to chatErrorData.
                        ResultKt.throwOnFailure(result);
                        CoroutineScope scope = (CoroutineScope)this.L$0;
                        holder = this.holder;
                        refreshing = this.forceReload;
                        callback = this.onLoaded;
                        try {
                           // Taken once per run, sent with the request and later stamped on each
                           // user, so the saved users can be matched to this request.
                           reqId = MonotonicClock.INSTANCE.nextTimestamp();
                           RecoApi api = ServiceFactory.getService(RecoApi.class, true, true);
                           // The page is read at request time; this code does not advance it.
                           int page = holder.partyListPage;
                           this.L$0 = holder;
                           this.callback = callback;
                           this.refreshing = refreshing;
                           this.reqId = reqId;
                           this.label = 1;
                           result = api.listVoiceRoomPaging(page, reqId, this);
                           if (result == suspended) {
                              return suspended;
                           }
                        } catch (Throwable e) {
                           error = e;
                           break failed;
                        }
                     }

                     try {
                        BaseResponse response = (BaseResponse)result;
                        // A non-success response ends quietly with a Unit outcome: no callback, no
                        // LiveData update and no error post. The toast appears only when the
                        // message is non-empty.
                        if (!response.isSuccess()) {
                           if (response.getMsg().length() > 0) {
                              Lazy instanceDelegate = ToastUtils.instanceDelegate;
                              ToastUtils.showShortToast(response.getMsg());
                           }
                           break finished;
                        }

                        info = (RefreshInfo)response.getData();
                        // A success without data also ends quietly.
                        if (info == null) {
                           break finished;
                        }

                        kotlinx.coroutines.CoroutineDispatcher defaultScheduler = Dispatchers.getDefault();
                        MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
                        // The argument order differs from the field order: completion third,
                        // callback fourth, reload flag last. The null completion is fine because
                        // invoke builds the running copy through create with the real
                        // continuation.
                        UserListLoader.ApplyPageResult applyPageResult = new UserListLoader.ApplyPageResult(holder, info, null, callback, refreshing);
                        this.L$0 = info;
                        // The callback is dropped because the steps after this point never read
                        // it.
                        this.callback = null;
                        this.reqId = reqId;
                        this.label = 2;
                        // Waits until the page has been applied on main before any user is saved.
                        if (BuildersKt.withContext(mainDispatcher, applyPageResult, this) == suspended) {
                           return suspended;
                        }
                     } catch (Throwable e) {
                        error = e;
                        break failed;
                     }
                  }

                  try {
                     List list = info.getList();
                     // A page without a list skips saving and finishes normally.
                     if (list == null) {
                        break finished;
                     }
                     iterator = ((Iterable)list).iterator();
                  } catch (Throwable e) {
                     error = e;
                     break failed;
                  }
               }

               try {
                  while (iterator.hasNext()) {
                     UserInfo user = (UserInfo)iterator.next();
                     // The id is set before each save so the stored record carries it. A throw
                     // here or in saveUserInfo stops the loop and is posted as an error.
                     user.setReqId(reqId);
                     UserRepository repository = UserRepository.INSTANCE;
                     this.L$0 = iterator;
                     this.reqId = reqId;
                     this.label = 3;
                     if (repository.saveUserInfo(user, this) == suspended) {
                        return suspended;
                     }
                  }
               } catch (Throwable e) {
                  error = e;
                  break failed;
               }
            }
            outcome = Unit.INSTANCE;
            break done;
         }
         outcome = new Result.Failure(error);
      }

      // Only a Result.Failure outcome produces a throwable here; the other endings leave
      // chatErrorData untouched.
      Throwable failure = ResultBox.exceptionOrNull(outcome);
      if (failure != null) {
         MutableLiveData<String> errorData = this.holder.chatErrorData;
         String message = failure.getMessage();
         // postValue may be called from any thread, unlike setValue. A throwable without a message
         // posts the AppHelper.removeMarkers fallback instead.
         errorData.postValue(message == null ? AppHelper.removeMarkers("") : message);
      }

      return Unit.INSTANCE;
   }

   /**
    * Runs on the main dispatcher because LiveData.setValue must be called on the main thread.
    */
   public static final class ApplyPageResult extends SuspendLambda implements Function2<Object, Object, Object> {
      public final boolean forceReload;
      public final LiveListViewModel holder;
      public final RefreshInfo<UserInfo> info;
      public final Function1<RefreshInfo<UserInfo>, Unit> callback;

      /**
       * Parameters are ordered holder, info, completion, callback, reload flag, which is not the
       * order of the fields.
       */
      public ApplyPageResult(LiveListViewModel holder, RefreshInfo info, Continuation completion, Function1 callback, boolean forceReload) {
         super(2, completion);
         this.forceReload = forceReload;
         this.holder = holder;
         this.info = info;
         this.callback = callback;
      }

      @Override
      public final Continuation<Unit> create(Object value, Continuation<?> completion) {
         return (Continuation)(new UserListLoader.ApplyPageResult(this.holder, this.info, completion, this.callback, this.forceReload));
      }

      @Override
      public final Object invoke(Object scope, Object completion) {
         return ((UserListLoader.ApplyPageResult)(Object)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
      }

      @Override
      public final Object invokeSuspend(Object result) {
         ResultKt.throwOnFailure(result);
         boolean isReload = this.forceReload;
         LiveListViewModel holder = this.holder;
         // Clearing comes before publishing, so observers never see a reload mixed with old users.
         if (isReload) {
            holder.chatUsers.clear();
         }

         RefreshInfo<UserInfo> info = this.info;
         // Marks the page as a refresh when it replaces the list, so observers can tell a reload
         // from an appended page.
         info.setRefreshing(isReload);
         holder.chatRefreshData.setValue(info);
         Function1<RefreshInfo<UserInfo>, Unit> callback = this.callback;
         if (callback != null) {
            // The callback sees the page before its users are added to chatUsers.
            callback.invoke(info);
         }

         List<UserInfo> list = info.getList();
         if (list != null) {
            // On reload this refills the list that was just cleared; otherwise it appends the
            // page.
            holder.chatUsers.addAll((Collection)list);
            info.getHasMore();
            return Unit.INSTANCE;
         } else {
            // The loader only compares this result with COROUTINE_SUSPENDED, so returning null has
            // no effect there.
            return null;
         }
      }
   }
}
