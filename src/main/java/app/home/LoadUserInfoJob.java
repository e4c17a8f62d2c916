package app.home;

import app.chat2.SaveInterestTagsJob;
import app.debug.DebugLog;
import app.text.AppHelper;
import app.ui6.MainThreadViewModel;
import app.user.UserRepository;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.live.LiveChannelInfo;

import java.util.List;

/**
 * Loads a user's profile. It can publish a local copy first and then always fetches from the
 * network. It resumes at state 1 after the local load, 2 after the fetch and 3 after saving tags.
 */
public final class LoadUserInfoJob extends gYv.Fv implements hiw.Wt_2 {
    public int label;
    public final boolean $fromCache;
    public final String $userId;
    public final boolean $reportShow;
    public final UserInfoViewModel this$0;
    public final boolean $loadInterestTags;

    public LoadUserInfoJob(boolean z, String str, boolean v, UserInfoViewModel userInfoViewModel, boolean z2, gSL.is_2<? super LoadUserInfoJob> continuation) {
        super(2, (gSL.is_2) continuation);
        this.$fromCache = z;
        this.$userId = str;
        this.$reportShow = v;
        this.this$0 = userInfoViewModel;
        this.$loadInterestTags = z2;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        gVS.iZ coroutine_suspended = gVS.iZ.COROUTINE_SUSPENDED;
        int label = this.label;
        MainThreadViewModel viewModel = this.this$0;
        String userId = this.$userId;
        fetched: {
            cacheDone: {
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            if (label != 3) {
                                throw new IllegalStateException(AppHelper.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                            }
                            gFD.Kw.iZ($result);
                            return gFD.ahz.iZ;
                        }
                        gFD.Kw.iZ($result);
                        break fetched;
                    }
                    gFD.Kw.iZ($result);
                } else {
                    gFD.Kw.iZ($result);
                    // When fromCache is false, the local load is skipped and the job goes straight
                    // to the network fetch.
                    if (!this.$fromCache) {
                        break cacheDone;
                    }
                    UserRepository userRepository = UserRepository.INSTANCE;
                    this.label = 1;
                    $result = userRepository.loadUserInfo(userId, this);
                    if ($result == coroutine_suspended) {
                        return coroutine_suspended;
                    }
                }
                UserInfo userInfo = (UserInfo) $result;
                // A missing local copy publishes nothing, so the view keeps its old state until
                // the network result arrives.
                if (userInfo != null) {
                    viewModel.liveData.zq(userInfo);
                }
            }
            String tag = AppHelper.decode("Use(rIn)foV*M");
            DebugLog.appendLog("get(Net)Wor*kUs+er1, ", new StringBuilder(), userId, tag);
            UserRepository userRepository2 = UserRepository.INSTANCE;
            String source = AppHelper.decode("hom(epa)ge_*sho+w");
            this.label = 2;
            // reportShow is passed through as given; the home screen always sends true.
            $result = userRepository2.fetchUserInfo(userId, source, this, this.$reportShow);
            if ($result == coroutine_suspended) {
                return coroutine_suspended;
            }
        }
        UserInfo userInfo2 = (UserInfo) $result;
        if (userInfo2 != null) {
            LiveChannelInfo liveChannelInfo = userInfo2.getLiveChannelInfo();
            String liveId;
            // A missing channel or live id is replaced by a fallback, so setLiveId is not given a
            // null.
            if (liveChannelInfo == null || (liveId = liveChannelInfo.getLiveId()) == null) {
                liveId = AppHelper.decode("");
            }
            userInfo2.setLiveId(liveId);
            viewModel.liveData.zq(userInfo2);
            // Tags are saved only when asked for and when the user has any. A null list skips the
            // save.
            if (this.$loadInterestTags) {
                List<String> interestTags = userInfo2.getInterestTags();
                if (interestTags != null) {
                    this.label = 3;
                    Object saved = hWJ.wb.qD(hWJ.bDy_2.c3, new SaveInterestTagsJob(interestTags, null), this);
                    if ((saved != coroutine_suspended ? gFD.ahz.iZ : saved) == coroutine_suspended) {
                        return coroutine_suspended;
                    }
                }
            }
        }
        return gFD.ahz.iZ;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((LoadUserInfoJob) (Object) create((hWJ.aUu) coroutineScope, (gSL.is_2) continuation)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object value, gSL.is_2<?> continuation) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new LoadUserInfoJob(this.$fromCache, this.$userId, this.$reportShow, this.this$0, this.$loadInterestTags, (gSL.is_2) continuation);
    }
}
