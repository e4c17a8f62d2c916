/*
 * Fetches one page of the voice-room list and stores its users as a resumable suspend lambda. On
 * its first run it takes a timestamp and requests the page given by the view model's chatListPage.
 * If that succeeds, it switches to the main dispatcher to run RefreshFinishCoroutine, then saves
 * each listed user with the timestamp as its request id. The label field records which suspension
 * it resumes from, and L$0, J$0, Z$0 and onResultCallback carry locals across suspensions. Errors
 * caught along the way are posted to the view model's chatErrorData.
 */
package app.live2;

import androidx.lifecycle.MutableLiveData;

import app.api3.RecoApi;
import app.audio2.ToastUtils;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.text.AppHelper;
import app.time.MonotonicClock;
import app.user.UserRepository;

import com.alnera.video.vibe.lib_commons.model.RefreshInfo;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import kotlinx.coroutines.CoroutineScope;

import java.util.Iterator;
import java.util.List;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import app.coroutine.ResultBox;

public final class RefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * The request timestamp is saved before each suspension and restored on resume, so every user
    * saved in one run gets the same value.
    */
   public long J$0;
   /**
    * Resume point: 0 at start, 1 after the paging request, 2 after the main-thread step, 3 after
    * saving a user.
    */
   public int label;
   /**
    * Holds a different object per state: the view model at label 1, the RefreshInfo at label 2 and
    * the user iterator at label 3.
    */
   private Object L$0;
   public Function1 onResultCallback;
   public boolean Z$0;
   public final LiveListViewModel viewModel;
   public final boolean forceRefresh;
   public final Function1<RefreshInfo<UserInfo>, Unit> resultCallback;

   public RefreshCoroutine(LiveListViewModel viewModel, boolean forceRefresh, Function1<? super RefreshInfo<UserInfo>, Unit> resultCallback, Continuation<? super RefreshCoroutine> completion) {
      super(2, (Continuation) completion);
      this.viewModel = viewModel;
      this.forceRefresh = forceRefresh;
      this.resultCallback = (Function1<RefreshInfo<UserInfo>, Unit>) (Function1) resultCallback;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      boolean refresh = this.forceRefresh;
      Function1<RefreshInfo<UserInfo>, Unit> callback = this.resultCallback;
      // create builds a fresh instance with the same captured arguments, so each launch has its
      // own label and saved fields.
      RefreshCoroutine coroutine = new RefreshCoroutine(this.viewModel, refresh, callback, (Continuation) completion);
      coroutine.L$0 = value;
      return (Continuation<Unit>) (Continuation) coroutine;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // The new instance starts with Unit as its initial result, which state 0 checks for failure.
      return ((RefreshCoroutine) (Object) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      int state = this.label;
      Object outcome = null;
      finished: {
         Throwable failure;
         failed: {
            long timestamp;
            Iterator iterator;
            saveUsers: {
               RefreshInfo info;
               readList: {
                  boolean refreshing;
                  Function1 callback;
                  LiveListViewModel model;
                  Object response;
                  if (state != 0) {
                     if (state != 1) {
                        if (state != 2) {
                           if (state != 3) {
                              // Any label other than 0 to 3 means the lambda was resumed in an
                              // invalid state.
                              throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                           }
                           // Resumed after saving a user
                           timestamp = this.J$0;
                           iterator = (Iterator) this.L$0;
                           try {
                              // A failure delivered on resume is rethrown and caught into failure,
                              // so it reaches the error posting below instead of escaping.
                              ResultKt.throwOnFailure(result);
                              break saveUsers;
                           } catch (Throwable e) {
                              failure = e;
                              break failed;
                           }
                        }
                        // Resumed after the main-thread notification
                        timestamp = this.J$0;
                        info = (RefreshInfo) this.L$0;
                        try {
                           ResultKt.throwOnFailure(result);
                           break readList;
                        } catch (Throwable e) {
                           failure = e;
                           break failed;
                        }
                     }
                     // Resumed after the paging request
                     timestamp = this.J$0;
                     refreshing = this.Z$0;
                     callback = this.onResultCallback;
                     model = (LiveListViewModel) this.L$0;
                     try {
                        ResultKt.throwOnFailure(result);
                        // The resumed value is the paging response, and the code goes on as if the
                        // call had returned directly.
                        response = result;
                     } catch (Throwable e) {
                        failure = e;
                        break failed;
                     }
                  } else {
                     ResultKt.throwOnFailure(result);
                     model = this.viewModel;
                     refreshing = this.forceRefresh;
                     callback = this.resultCallback;
                     try {
                        // The timestamp is taken once per run and used both for the request and
                        // later for each saved user.
                        timestamp = MonotonicClock.INSTANCE.nextTimestamp();
                        RecoApi api = ServiceFactory.getService(RecoApi.class, true, true);
                        int page = model.chatListPage;
                        // Locals are stored before the call because after a suspension this method
                        // is re-entered with only these fields.
                        this.L$0 = model;
                        this.onResultCallback = callback;
                        this.Z$0 = refreshing;
                        this.J$0 = timestamp;
                        this.label = 1;
                        response = api.listVoiceRoomPaging(page, timestamp, this);
                        // If the request suspends, the method returns now and later resumes with
                        // label 1.
                        if (response == suspended) {
                           return suspended;
                        }
                     } catch (Throwable e) {
                        failure = e;
                        break failed;
                     }
                  }
                  try {
                     BaseResponse baseResponse = (BaseResponse) response;
                     // A failed response shows its message as a toast only when the message is
                     // non-empty, then ends with a normal outcome, so nothing is posted to
                     // chatErrorData.
                     if (!baseResponse.isSuccess()) {
                        if (baseResponse.getMsg().length() > 0) {
                           ToastUtils.showShortToast(baseResponse.getMsg());
                        }
                        outcome = Unit.INSTANCE;
                        break finished;
                     }
                     info = (RefreshInfo) baseResponse.getData();
                     // A successful response without data ends quietly, with no notification and
                     // no saving.
                     if (info == null) {
                        break finished;
                     }
                     MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
                     RefreshFinishCoroutine finish = new RefreshFinishCoroutine(model, info, null, callback, refreshing);
                     this.L$0 = info;
                     // The callback is cleared because nothing after the main-thread step uses it.
                     this.onResultCallback = null;
                     this.J$0 = timestamp;
                     this.label = 2;
                     // The notification and the callback run on the main thread and finish before
                     // any user is saved.
                     if (BuildersKt.withContext(mainDispatcher, finish, this) == suspended) {
                        return suspended;
                     }
                  } catch (Throwable e) {
                     failure = e;
                     break failed;
                  }
               }
               try {
                  List list = info.getList();
                  // A missing list means there is nothing to save.
                  if (list == null) {
                     break finished;
                  }
                  iterator = list.iterator();
               } catch (Throwable e) {
                  failure = e;
                  break failed;
               }
            }
            try {
               // Users are saved one at a time, and each save may suspend; it then resumes at
               // label 3 with the iterator restored from L$0 and carries on where it stopped.
               while (iterator.hasNext()) {
                  UserInfo user = (UserInfo) iterator.next();
                  user.setReqId(timestamp);
                  this.L$0 = iterator;
                  this.J$0 = timestamp;
                  this.label = 3;
                  if (UserRepository.INSTANCE.saveUserInfo(user, this) == suspended) {
                     return suspended;
                  }
               }
               outcome = Unit.INSTANCE;
               break finished;
            } catch (Throwable e) {
               failure = e;
            }
         }
         outcome = new Result.Failure(failure);
      }

      // Only a caught exception yields an error here; a failed server response was already handled
      // by the toast.
      Throwable error = ResultBox.exceptionOrNull(outcome);
      if (error != null) {
         MutableLiveData<String> errorData = this.viewModel.chatErrorData;
         String message = error.getMessage();
         // A null exception message is replaced with a fallback string before it is posted.
         errorData.postValue(message == null ? AppHelper.removeMarkers("") : message);
      }

      // Caught errors are reported through chatErrorData rather than rethrown, so the caller sees
      // a normal completion.
      return Unit.INSTANCE;
   }
}
