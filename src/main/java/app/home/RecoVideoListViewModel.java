package app.home;

import androidx.lifecycle.MutableLiveData;

import app.ui6.MainThreadViewModel;

import com.alnera.video.vibe.lib_commons.model.video.RecoVideoEntity;

import java.util.ArrayList;

/**
 * videoList only ever receives non-empty pages. statusCode 1 means the page was empty or the
 * request failed.
 */
public final class RecoVideoListViewModel extends MainThreadViewModel<String> {
    public final MutableLiveData<ArrayList<RecoVideoEntity>> videoList = new MutableLiveData<>();

    public final MutableLiveData<Integer> statusCode = new MutableLiveData<>();
}
