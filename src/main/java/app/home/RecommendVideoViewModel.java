/*
 * Pages through recommended videos from RecoApi and posts each page to liveData as a RefreshInfo.
 * loadVideos uses the loading flag as a gate so that at most one request is in flight. It launches
 * LoadVideosJob on the IO dispatcher in the view model scope, and the job clears the flag on every
 * path that completes. The page counter advances only after a successful response, so a failed
 * load requests the same page next time. Error text for the UI goes to errorMessage.
 */
package app.home;

import app.api3.RecoApi;
import app.audio2.Logger;
import app.audio2.ResourceUtils;
import app.audio2.ViewTypeChecker;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.text.AppHelper;
import app.ui6.MainThreadViewModel;
import app.user.UserStatusRepository;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.RefreshInfo;
import com.alnera.video.vibe.lib_commons.model.video.RecoVideoEntity;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class RecommendVideoViewModel extends MainThreadViewModel<RefreshInfo<RecoVideoEntity>> {

    /**
     * Next page to request, starting at 1; it is read when the request starts and incremented only
     * on success.
     */
    public int page = 1;

    /**
     * True while a load is running; loadVideos sets it, and the job clears it on success, on
     * server failure and on exception alike.
     */
    public final AtomicBoolean loading = new AtomicBoolean();

    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();

    public final UserStatusRepository throttle = new UserStatusRepository();

    public final LinkedHashSet seenVideoIds = new LinkedHashSet<>();

    /**
     * Evaluated once at construction: 10000 when ViewTypeChecker.matchesAny(4) is true, otherwise
     * 4.
     */
    public final int pageSize = ViewTypeChecker.matchesAny(4) ? 10000 : 4;

    // 请求推荐短视频信息
    public final void loadVideos(boolean isRefresh) {
        // compareAndSet makes a call that arrives during a running load return at once, so a
        // refresh requested then is dropped, not queued, and page is not reset.
        if (!loading.compareAndSet(false, true)) return;
        // 重置页码
        if (isRefresh) {
            // The reset happens after the gate, so the job started below reads page 1; for
            // example, after pages 1 and 2 have loaded, page is 3 and a refresh requests 1 again.
            page = 1;
        }

        // Local coroutine body; it reads isRefresh from the enclosing call and reads page from the
        // view model when it starts.
        final class LoadVideosJob extends SuspendLambda implements Function2<Object, Object, Object> {
            public int label;

            public LoadVideosJob(Continuation<? super LoadVideosJob> continuation) {
                super(2, (Continuation) continuation);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
                return (Continuation<Unit>) (Continuation) new LoadVideosJob((Continuation) continuation);
            }

            @Override
            public final Object invoke(Object scope, Object continuation) {
                return ((LoadVideosJob) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object $result) {
                CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                int label = this.label;
                RecommendVideoViewModel viewModel = RecommendVideoViewModel.this;
                done: {
                    Throwable error;
                    failed: {
                        // Label 1 resumes after getRecoVideos with the response in $result; any
                        // other nonzero label is rejected.
                        if (label != 0) {
                            if (label != 1) {
                                throw new IllegalStateException(AppHelper.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                            }
                            try {
                                ResultKt.throwOnFailure($result);
                            } catch (Exception e) {
                                error = e;
                                break failed;
                            }
                        } else {
                            ResultKt.throwOnFailure($result);
                            try {
                                RecoApi recoApi = ServiceFactory.create(RecoApi.class, true, true);
                                // The page is read here, not captured, so it reflects any reset
                                // made just before the launch.
                                int currentPage = viewModel.page;
                                this.label = 1;
                                $result = recoApi.getRecoVideos(currentPage, this);
                                if ($result == coroutine_suspended) {
                                    return coroutine_suspended;
                                }
                            } catch (Exception e) {
                                error = e;
                                break failed;
                            }
                        }
                        try {
                            BaseResponse response = (BaseResponse) $result;
                            Logger.INSTANCE.d(AppHelper.decode("Pop(ula)rVi*ewM+ode,l"),
                                    AppHelper.decode("loa(dVi)deo*Dat+a r,esu-lt=") + response);
                            // Example: a successful response for page 2 sets page to 3 and posts
                            // the list with isRefresh carried through; the cast expects the data
                            // to be a List.
                            if (response.isSuccess()) {
                                viewModel.page++;
                                viewModel.liveData.postValue(new RefreshInfo<>((List) response.getData(), true, isRefresh, true, null));
                                break done;
                            }
                            // A failed response with status 4135 posts no message, any other
                            // status posts the server's msg, and page stays unchanged either way.
                            if (response.getStatus() != 4135) {
                                viewModel.errorMessage.postValue(response.getMsg());
                            }
                            break done;
                        } catch (Exception e) {
                            error = e;
                        }
                    }
                    error.printStackTrace();
                    Logger.error(AppHelper.decode("Pop(ula)rVi*ewM+ode,l"), error.getMessage());
                    // Exceptions, unlike server failures, show a fixed string resource instead of
                    // any server text.
                    viewModel.errorMessage.postValue(ResourceUtils.getString(R.string.ffi));
                }
                // Every path that does not throw out of the job reaches this line, which lets the
                // next loadVideos call pass the gate.
                viewModel.loading.set(false);
                return Unit.INSTANCE;
            }
        }

        // The job uses postValue throughout because it runs on the IO dispatcher, not the main
        // thread.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new LoadVideosJob(null));
    }

}
