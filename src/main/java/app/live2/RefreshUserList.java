/*
 * Fetches one live feed page from RecoApi.listLiveFeed using the category, keyword, sort order and
 * filter it was built with, and reports the result to an optional two-argument callback on the
 * main dispatcher. It then stores each returned user through UserRepository.saveUserInfo, one at a
 * time. RefreshUserList is the suspending body, and NotifySuccess, NotifyEmpty and NotifyFailure
 * are small lambdas that run the callback on the main thread. On success the callback gets true
 * and the page before any user is saved. A non-success response, or an error thrown by the
 * request, a notification or a save, gives it false and null.
 */
package app.live2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.MainCoroutineDispatcher;
import app.api3.RecoApi;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.text.AppHelper;
import app.user.UserRepository;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.scheduling.DefaultScheduler;

import com.alnera.video.vibe.lib_commons.model.RefreshInfo;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import java.util.Iterator;
import java.util.List;
import app.coroutine.ResultBox;

/**
 * Suspending body started with a CoroutineScope receiver. Each create call builds a fresh instance
 * carrying the same query arguments and callback, so one instance can serve as a template for
 * several runs.
 */
public final class RefreshUserList extends SuspendLambda implements Function2<Object, Object, Object> {
   public final int category;
   /**
    * Holds the launch scope before the first step, the callback while the request is pending, then
    * the fetched RefreshInfo across the notify and save suspensions.
    */
   private Object L$0;
   /**
    * Holds the RefreshInfo while the success notification is pending, then the user iterator while
    * a save is pending. It is cleared before the failure notification.
    */
   public Object L$1;
   public int label;
   public final String keyword;
   public final String sortOrder;
   public final String filter;
   /**
    * May be null; every notify lambda checks it before calling.
    */
   public final Function2<Boolean, RefreshInfo<UserInfo>, Unit> callback;

   /**
    * The arity 2 passed to super matches Function2: a scope plus the continuation.
    */
   public RefreshUserList(int category, String keyword, String sortOrder, String filter, Function2<? super Boolean, ? super RefreshInfo<UserInfo>, Unit> callback, Continuation<? super RefreshUserList> completion) {
      super(2, (Continuation)completion);
      this.category = category;
      this.keyword = keyword;
      this.sortOrder = sortOrder;
      this.filter = filter;
      this.callback = (Function2<Boolean, RefreshInfo<UserInfo>, Unit>)(Function2)callback;
   }

   /**
    * Copies the captured arguments into a new instance and parks the scope in L$0, where step 0
    * reads it.
    */
   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      RefreshUserList refreshUserList = new RefreshUserList(this.category, this.keyword, this.sortOrder, this.filter, this.callback, (Continuation)completion);
      refreshUserList.L$0 = value;
      return (Continuation)refreshUserList;
   }

   /**
    * Builds the running copy through create, then starts it at label 0 with Unit as the resume
    * value.
    */
   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((RefreshUserList)(Object)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   // Coroutine state machine: label holds the step to resume at, L$0/L$1 the values kept across suspensions.
   @Override
   public final Object invokeSuspend(Object result) {
      // Labels: 0 start and request, 1 response arrived, 2 success notified, 3 one user saved, 4
      // non-success notified, 5 failure notified.
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      int label = this.label;
      Object outcome;
      // The labeled blocks are jump targets. Leaving done goes to the failure check, failed wraps
      // the error in Result.Failure, saving enters the save loop, listing reads the page list, and
      // notified ends the non-success path.
      done: {
         Throwable error;
         failed: {
            Iterator iterator;
            saving: {
               RefreshInfo info;
               listing: {
                  notified: {
                     Function2 callback;
                     Object response;
                     if (label != 0) {
                        if (label != 1) {
                           if (label != 2) {
                              if (label != 3) {
                                 if (label != 4) {
                                    if (label != 5) {
                                       // Reached only when label holds a value that no step sets.
                                       throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                                    }
                                    // Resumed after the failure callback; nothing is left to do.
                                    ResultKt.throwOnFailure(result);
                                    return Unit.INSTANCE;
                                 }
                                 // Resumed after the non-success notification. Its return value
                                 // becomes outcome, and control then goes to the final check.
                                 try {
                                    ResultKt.throwOnFailure(result);
                                    outcome = result;
                                    break notified;
                                 } catch (Throwable e) {
                                    error = e;
                                    break failed;
                                 }
                              }
                              // Resumed after one save: restore the iterator and page, then
                              // re-enter the loop at the next user.
                              iterator = (Iterator)this.L$1;
                              outcome = (RefreshInfo)this.L$0;
                              try {
                                 ResultKt.throwOnFailure(result);
                                 break saving;
                              } catch (Throwable e) {
                                 error = e;
                                 break failed;
                              }
                           }
                           // Resumed after the success callback: restore the page so its user list
                           // can be read.
                           info = (RefreshInfo)this.L$1;
                           outcome = (RefreshInfo)this.L$0;
                           try {
                              ResultKt.throwOnFailure(result);
                              break listing;
                           } catch (Throwable e) {
                              error = e;
                              break failed;
                           }
                        }
                        // Locals do not survive a suspension, so the callback is read back from
                        // L$0.
                        callback = (Function2)this.L$0;
                        try {
                           ResultKt.throwOnFailure(result);
                           response = result;
                        } catch (Throwable e) {
                           error = e;
                           break failed;
                        }
                     } else {
                        // This check sits outside any try, so a failed start result reaches the
                        // caller instead of the callback.
                        ResultKt.throwOnFailure(result);
                        CoroutineScope scope = (CoroutineScope)this.L$0;
                        int category = this.category;
                        String keyword = this.keyword;
                        String sortOrder = this.sortOrder;
                        String filter = this.filter;
                        callback = this.callback;
                        try {
                           RecoApi api = ServiceFactory.getService(RecoApi.class, true, true);
                           // Only the callback is needed once the response arrives, so it alone is
                           // kept before suspending.
                           this.L$0 = callback;
                           this.label = 1;
                           // If the call suspends, COROUTINE_SUSPENDED is returned, and the
                           // continuation later re-enters here with label 1.
                           response = api.listLiveFeed(category, keyword, sortOrder, filter, this);
                           if (response == suspended) {
                              return suspended;
                           }
                        } catch (Throwable e) {
                           error = e;
                           break failed;
                        }
                     }

                     try {
                        BaseResponse baseResponse = (BaseResponse)response;
                        if (baseResponse.isSuccess()) {
                           info = (RefreshInfo)baseResponse.getData();
                           outcome = info;
                           // Success with data: notify first, then save the users.
                           if (outcome != null) {
                              kotlinx.coroutines.CoroutineDispatcher defaultScheduler = Dispatchers.getDefault();
                              MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
                              RefreshUserList.NotifySuccess notifySuccess = new RefreshUserList.NotifySuccess(callback, info, null);
                              // L$0 keeps the outcome for the final check and L$1 keeps the page
                              // for reading its list; here both hold the same object.
                              this.L$0 = outcome;
                              this.L$1 = outcome;
                              this.label = 2;
                              // Suspends until the lambda has finished on the main dispatcher, so
                              // the callback completes before any save starts.
                              if (BuildersKt.withContext(mainDispatcher, notifySuccess, this) == suspended) {
                                 return suspended;
                              }
                              break listing;
                           }
                           // A successful response with null data ends the run with a null
                           // outcome. No callback runs and nothing is saved.
                           outcome = null;
                           break done;
                        }

                        kotlinx.coroutines.CoroutineDispatcher defaultScheduler = Dispatchers.getDefault();
                        MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
                        // Non-success response: the callback gets false and null, the same
                        // arguments as on failure.
                        RefreshUserList.NotifyEmpty notifyEmpty = new RefreshUserList.NotifyEmpty(callback, null);
                        // Nothing is needed after this notification, so L$0 is cleared.
                        this.L$0 = null;
                        this.label = 4;
                        outcome = BuildersKt.withContext(mainDispatcher, notifyEmpty, this);
                        if (outcome == suspended) {
                           return suspended;
                        }
                     } catch (Throwable e) {
                        error = e;
                        break failed;
                     }
                  }
                  break done;
               }

               try {
                  List list = info.getList();
                  // A page without a list ends the run with the page as outcome, so no failure
                  // notification follows.
                  if (list == null) {
                     break done;
                  }
                  iterator = ((Iterable)list).iterator();
               } catch (Throwable e) {
                  error = e;
                  break failed;
               }
            }

            try {
               // Saves run one after another, each awaited before the next. An exception stops the
               // loop, leaving later users unsaved, and leads to the failure callback even though
               // the success callback has already run.
               while (iterator.hasNext()) {
                  UserInfo user = (UserInfo)iterator.next();
                  UserRepository repository = UserRepository.INSTANCE;
                  // The outcome and the iterator are kept so that label 3 can continue with the
                  // next user.
                  this.L$0 = outcome;
                  this.L$1 = iterator;
                  this.label = 3;
                  if (repository.saveUserInfo(user, this) == suspended) {
                     return suspended;
                  }
               }
               break done;
            } catch (Throwable e) {
               error = e;
            }
         }
         // Every caught error ends here as a Result.Failure, so the check below sees it.
         outcome = new Result.Failure(error);
      }

      if (ResultBox.exceptionOrNull(outcome) != null) {
         kotlinx.coroutines.CoroutineDispatcher defaultScheduler = Dispatchers.getDefault();
         MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
         RefreshUserList.NotifyFailure notifyFailure = new RefreshUserList.NotifyFailure(this.callback, null);
         // L$1 is dropped because the iterator is no longer needed after a failure.
         this.L$0 = outcome;
         this.L$1 = null;
         this.label = 5;
         if (BuildersKt.withContext(mainDispatcher, notifyFailure, this) == suspended) {
            return suspended;
         }
      }

      return Unit.INSTANCE;
   }

   /**
    * Runs on the main dispatcher and calls the callback with false and null when it is set.
    */
   public static final class NotifyFailure extends SuspendLambda implements Function2<Object, Object, Object> {
      public final Function2<Boolean, RefreshInfo<UserInfo>, Unit> callback;

      public NotifyFailure(Function2<? super Boolean, ? super RefreshInfo<UserInfo>, Unit> callback, Continuation<? super RefreshUserList.NotifyFailure> completion) {
         super(2, (Continuation)completion);
         this.callback = (Function2<Boolean, RefreshInfo<UserInfo>, Unit>)(Function2)callback;
      }

      @Override
      public final Continuation<Unit> create(Object value, Continuation<?> completion) {
         return (Continuation)(new RefreshUserList.NotifyFailure(this.callback, (Continuation)completion));
      }

      @Override
      public final Object invoke(Object scope, Object completion) {
         return ((RefreshUserList.NotifyFailure)(Object)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
      }

      @Override
      public final Object invokeSuspend(Object result) {
         ResultKt.throwOnFailure(result);
         Function2 callback = this.callback;
         if (callback != null) {
            callback.invoke(false, null);
         }

         return Unit.INSTANCE;
      }
   }

   /**
    * Same call as NotifyFailure, used when the response reports no success.
    */
   public static final class NotifyEmpty extends SuspendLambda implements Function2<Object, Object, Object> {
      public final Function2<Boolean, RefreshInfo<UserInfo>, Unit> callback;

      public NotifyEmpty(Function2<? super Boolean, ? super RefreshInfo<UserInfo>, Unit> callback, Continuation<? super RefreshUserList.NotifyEmpty> completion) {
         super(2, (Continuation)completion);
         this.callback = (Function2<Boolean, RefreshInfo<UserInfo>, Unit>)(Function2)callback;
      }

      @Override
      public final Continuation<Unit> create(Object value, Continuation<?> completion) {
         return (Continuation)(new RefreshUserList.NotifyEmpty(this.callback, (Continuation)completion));
      }

      @Override
      public final Object invoke(Object scope, Object completion) {
         return ((RefreshUserList.NotifyEmpty)(Object)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
      }

      @Override
      public final Object invokeSuspend(Object result) {
         // Returns null instead of Unit when there is no callback.
         ResultKt.throwOnFailure(result);
         Unit unit = null;
         Function2 callback = this.callback;
         if (callback != null) {
            callback.invoke(false, null);
            unit = Unit.INSTANCE;
         }

         return unit;
      }
   }

   /**
    * Carries the page to the main thread and calls the callback with true and that page.
    */
   public static final class NotifySuccess extends SuspendLambda implements Function2<Object, Object, Object> {
      public final Function2<Boolean, RefreshInfo<UserInfo>, Unit> callback;
      public final RefreshInfo<UserInfo> info;

      public NotifySuccess(Function2<? super Boolean, ? super RefreshInfo<UserInfo>, Unit> callback, RefreshInfo<UserInfo> info, Continuation<? super RefreshUserList.NotifySuccess> completion) {
         super(2, (Continuation)completion);
         this.callback = (Function2<Boolean, RefreshInfo<UserInfo>, Unit>)(Function2)callback;
         this.info = info;
      }

      @Override
      public final Continuation<Unit> create(Object value, Continuation<?> completion) {
         return (Continuation)(new RefreshUserList.NotifySuccess(this.callback, this.info, (Continuation)completion));
      }

      @Override
      public final Object invoke(Object scope, Object completion) {
         return ((RefreshUserList.NotifySuccess)(Object)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
      }

      @Override
      public final Object invokeSuspend(Object result) {
         // Returns Unit after the callback, or null when there is no callback.
         ResultKt.throwOnFailure(result);
         Function2 callback = this.callback;
         Unit unit;
         if (callback != null) {
            callback.invoke(true, this.info);
            unit = Unit.INSTANCE;
         } else {
            unit = null;
         }

         return unit;
      }
   }
}
