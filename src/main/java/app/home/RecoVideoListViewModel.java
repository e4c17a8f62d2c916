/*
 * View model that holds a list of recommended videos and a status code. Both are filled by a
 * FetchRecoVideosJob launched on the view model's own coroutine scope, so the job is cancelled
 * when the view model is cleared.
 */
package app.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import app.ui6.MainThreadViewModel;

import com.alnera.video.vibe.lib_commons.model.video.RecoVideoEntity;

import java.util.ArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RecoVideoListViewModel extends MainThreadViewModel<String> {
    /**
     * Updated only when a non-empty page arrives.
     */
    public final MutableLiveData<ArrayList<RecoVideoEntity>> videoList = new MutableLiveData<>();

    /**
     * Posted as 1 when a page is empty or the request fails.
     */
    public final MutableLiveData<Integer> statusCode = new MutableLiveData<>();

    /**
     * Loads page {@code page} of recommended videos for userId into videoList (or statusCode) on
     * this view model's scope.
     */
    public final void videoList(String userId, int page) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FetchRecoVideosJob(page, this, userId, null));
    }
}
