package app.home;

import app.text.StringDecoder;
import app.user.UserRepository;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.live.LiveChannelInfo;

// Publishes the locally loaded user info first, then the fetched one with its live id.
public final class LiveInfoLoader extends gYv.Fv implements hiw.Wt_2 {
    public int stage;
    public final String userId;
    public final ContentReviewViewModel viewModel;

    public LiveInfoLoader(String userId, ContentReviewViewModel viewModel, gSL.is_2<? super LiveInfoLoader> $completion) {
        super(2, (gSL.is_2) $completion);
        this.userId = userId;
        this.viewModel = viewModel;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object value, gSL.is_2<?> completion) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new LiveInfoLoader(this.userId, this.viewModel, (gSL.is_2) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LiveInfoLoader) (Object) create((hWJ.aUu) obj, (gSL.is_2) obj2)).invokeSuspend(gFD.ahz.iZ);
    }

    /**
     * The stored info is passed to userInfoState first and the fetched info second, so the fetched
     * one comes last. A null result from either step is skipped.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        gVS.iZ coroutineSuspended = gVS.iZ.COROUTINE_SUSPENDED;
        int stage = this.stage;
        String userId = this.userId;
        ContentReviewViewModel viewModel = this.viewModel;
        loaded: {
            if (stage != 0) {
                if (stage != 1) {
                    if (stage != 2) {
                        throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                    gFD.Kw.iZ($result);
                    // A resume at stage 2 jumps past the first step straight to handling the
                    // fetched info.
                    break loaded;
                }
                gFD.Kw.iZ($result);
            } else {
                gFD.Kw.iZ($result);
                UserRepository repository = UserRepository.INSTANCE;
                this.stage = 1;
                $result = repository.loadUserInfo(userId, this);
                if ($result == coroutineSuspended) {
                    return coroutineSuspended;
                }
            }
            // A null result here does not stop the second request.
            UserInfo info = (UserInfo) $result;
            if (info != null) {
                viewModel.userInfoState.zq(info);
            }
            UserRepository repository = UserRepository.INSTANCE;
            this.stage = 2;
            // stage 2 marks that the next resume holds the result of getUserInfo.
            $result = UserRepository.getUserInfo(repository, userId, null, this, 6);
            if ($result == coroutineSuspended) {
                return coroutineSuspended;
            }
        }
        UserInfo info = (UserInfo) $result;
        if (info != null) {
            LiveChannelInfo liveChannelInfo = info.getLiveChannelInfo();
            String liveId;
            // If the channel info or its live id is missing, the decoded fallback is used instead,
            // so setLiveId is never given a null.
            if (liveChannelInfo == null || (liveId = liveChannelInfo.getLiveId()) == null) {
                liveId = StringDecoder.removeMarkers("");
            }
            info.setLiveId(liveId);
            viewModel.userInfoState.zq(info);
        }
        return gFD.ahz.iZ;
    }
}
